/*
 * Parses the relations XML document held by an AbstractModel into relation definitions and method
 * models, and edits that document. loadFromModel hands the relations container to parseRelations
 * and the methods container to parseMethods, and keeps both as parents for later additions.
 * Relation-reference edits run as named transaction tasks. Each task changes the DOM and then
 * resyncs the owning method's input and output elements with its references.
 */
package oracle.arisidext.releditor.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.releditor.RelEditorXmlKeys;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.task.FixedNameTransactionTask;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The Model that handles the parsering the xml.
 */
public class ObjectRelationsModel extends AbstractParser{
  // No initialisers here: the AbstractParser constructor has already loaded these (clearRepr and
  // loadFromModel) before field initialisers would run, and would wipe them.
  private List<BooleanMethodModel> methods;

  // used for lookup by name
  private HashMap<String, Relation> relMap;

  // used for filling up a list at cell editor.
  private List<Relation> relList;

  private CarmlInfoModel carmlInfo;

  // used for adding relations later.
  private Node rootNode;
  private Node relParent;
  private Node methParent;

  public ObjectRelationsModel(AbstractModel m) {
    super(m);
  }

  @Override
  public void loadFromModel(AbstractModel xmlModel) {
    // get the XML document from the Model
    Document doc = xmlModel.getBaseModel().getDocument();
    rootNode = doc.getDocumentElement();

    Node child = rootNode.getFirstChild();
    for(; child != null; child=child.getNextSibling()) {
      // Only direct children of the root are inspected. RelationReference resolves relation names
      // through relMap when it is built, so references resolve only for relations parsed before
      // their methods container.
      if (null != matches(child, RelEditorXmlKeys.RELATIONS)) {
        relParent = child;
        parseRelations(child);
      } else if (null != matches(child, RelEditorXmlKeys.METHODS)) {
        methParent = child;
        parseMethods(child);
      }
    }
  }

  /**
   * Adds an empty relation element under the relations container that loadFromModel remembered.
   */
  public void addRelation(){
    addObject(relParent, RelEditorXmlKeys.RELATION);
  }

  public void addRelation(Map<QualifiedName, String> attrs){
    addObject(relParent, RelEditorXmlKeys.RELATION, attrs);
  }



  /**
   * RelationReference.delete first unlinks the reference from its parent or method and then calls
   * this, so the resync no longer counts it.
   */
  void deleteRelationReference(final RelationReference ref){
    FixedNameTransactionTask task =
      new FixedNameTransactionTask("DeleteRelRefNode") {
      protected void performTask(final AbstractModel model) {
        delObjectImpl(model, ref.getRefNode());


        // now update all the I/O of the owning method
        BooleanMethodModel m = ref.getMethod();
        // A MethodModel also has outputs, so it gets the full resync; any other boolean method
        // only has its inputs checked.
        if (m instanceof MethodModel)
          checkAndUpdateMethodInOut(model, (MethodModel) m, null);
        else
          checkAndUpdateMethodInOutBool(model, m);
      }
    };
    execute(task);
  }

  /**
   * The parent is either a method, for a top-level reference, or another reference, for a nested
   * one. The owning method is found either way, and any other parent throws
   * IllegalArgumentException.
   */
  public void addRelationReference(final AbstractXmlNodeModel parent, final Map<QualifiedName, String> attrs, final String entityNameToAdd) {
    final BooleanMethodModel method;
    if (parent instanceof BooleanMethodModel) {
      method = (BooleanMethodModel) parent;
    } else if (parent instanceof RelationReference) {
      method = ((RelationReference) parent).getMethod();
    } else
      throw new IllegalArgumentException();

    FixedNameTransactionTask task =
      new FixedNameTransactionTask("AddNode") {
      @Override
      protected void performTask(final AbstractModel model) {
        Node added = addObjectImpl(model, parent.getRefNode(), RelEditorXmlKeys.RELATION_REF, attrs);
        // A new top-level reference joins its method's list at once, as a deleted one leaves it,
        // so the resync counts its source entity as an input.
        if (parent == method)
          method.addRelationRef(new RelationReference(ObjectRelationsModel.this, added, null, method));

        // A nested addition is not put into its parent's child list, so entityNameToAdd is passed
        // so that it is counted as an expected output.
        if (method instanceof MethodModel)
          checkAndUpdateMethodInOut(model, (MethodModel) method, entityNameToAdd);
        else
          checkAndUpdateMethodInOutBool(model, method);
      }
    };
    execute(task);
  }

  public List<BooleanMethodModel> getMethods() {
    return Collections.unmodifiableList(methods);
  }

  public List<Relation> getRelations() {
    return Collections.unmodifiableList(relList);
  }

  /**
   * Check that the inputs correspond to the source entities of the method's top-level relation references.
   */
  public void checkAndUpdateMethodInOutBool(AbstractModel model, final BooleanMethodModel method) {
    // Only top-level references give inputs. A reference whose name resolves to no relation gives
    // nothing, and a reversed reference gives the relation's target entity.
    List<RelationReference> references = method.getRelationRefs();

    HashSet<String> expectInputNames = new HashSet<String>();
    for (RelationReference rr : references) {
      if (rr.getRelationRef() != null)
        expectInputNames.add(rr.getRelationRef().getFromName());
    }

    // initialize the map used.
    HashMap<String, InputObject> actualInputs = new HashMap<String, InputObject>();
    // Inputs are keyed by their name attribute. With duplicate names, only the last input seen
    // stays in the map.
    for (InputObject input : method.getInputs())
      actualInputs.put(input.getRef(), input);
    HashSet<String> actualInputNames = new HashSet<String>(actualInputs.keySet());

    // Two-way set difference. Example: expected {A, B} and actual {B, C} deletes C here, and the
    // step below adds A.
    actualInputNames.removeAll(expectInputNames);

    // delete Inputs as necesery.
    for (String input : actualInputNames)
      delObjectImpl(model, actualInputs.get(input).getRefNode());

    expectInputNames.removeAll(actualInputs.keySet());

    // add new inputs as necesery
    for (String newInputRef: expectInputNames)
      addObjectImpl(model, method.getRefNode(), RelEditorXmlKeys.INPUTOBJ,
                Collections.singletonMap(RelEditorXmlKeys.NAMEATTR, newInputRef));
  }

  /**
   * Checks and updates all the Inputs and Outputs of the method.
   */
  public void checkAndUpdateMethodInOut(AbstractModel model, final MethodModel method, String added) {

    List<RelationReference> references = method.getRelationRefs();

    // Check the inputs.
    checkAndUpdateMethodInOutBool(model, method);

    // Now lets handle the outputs.
    HashSet<String> expectOutputNames = new HashSet<String>();

    // Collects leaf references from every top-level tree. If it stays null, the method has no
    // references, and only an added name can be an expected output.
    HashSet<RelationReference> leafs = null;
    for (RelationReference rr : references) {
      if (leafs == null) {
        leafs = rr.getLeafs();
      } else {
        leafs.addAll(rr.getLeafs());
      }
    }

    if (leafs != null) {
      for (RelationReference rr : leafs) {
        if (rr.getRelationRef() != null)
          expectOutputNames.add(rr.getRelationRef().getToName());
      }
    }


    if (added != null) {
      // The name requested by addRelationReference is added without being checked against any
      // reference.
      expectOutputNames.add(added);
    }


    HashMap<String, OutputObject> actualOuts = new HashMap<String, OutputObject>();
    for (OutputObject out : method.getOutputs())
      actualOuts.put(out.getRef(), out);

    HashSet<String> actualOutputNames = new HashSet<String>(actualOuts.keySet());

    // This uses the same difference as for inputs: unexpected outputs are deleted, then missing
    // ones are added with their name attribute.
    actualOutputNames.removeAll(expectOutputNames);


    // delete Outputs as necesery.
    for (String output : actualOutputNames)
      delObjectImpl(model, actualOuts.get(output).getRefNode());


    expectOutputNames.removeAll(actualOuts.keySet());

    // add new outputs as necesery
    for (String newOutput: expectOutputNames)
      addObjectImpl(model, method.getRefNode(), RelEditorXmlKeys.OUTPUTOBJ,
                Collections.singletonMap(RelEditorXmlKeys.NAMEATTR, newOutput));
  }

  public List<Relation> getRelationsFromEntity(String entityName) {
    LinkedList<Relation> rels = new LinkedList<Relation>();
    // A null entity name gives an empty list, with no scan.
    if (entityName == null) {
      return rels;
    } else {
      for(Relation r : relList) {
        if(entityName.equals(r.getFromName()))
          rels.add(r);
      }
      return rels;
    }
  }

  public List<Relation> getRelationsToEntity(String entityName) {
    LinkedList<Relation> rels = new LinkedList<Relation>();
    if (entityName == null) {
      return rels;
    } else {
      for(Relation r : relList) {
        // Same document-order scan as getRelationsFromEntity, but it matches the target entity.
        if(entityName.equals(r.getToName()))
          rels.add(r);
      }
      return rels;
    }
  }

  /**
   * Gets a relation by its attribute "name".
   */
  protected Relation getRelationByName(String name) {
    // relMap is assigned only in clearRepr, so it is null until that runs.
    if (relMap == null)
      return null;
    return relMap.get(name);
  }

  public CarmlInfoModel getCarmlInfoModel() {
    return carmlInfo;
  }

  public void setCarmlInfoModel(CarmlInfoModel carmlInfo) {
    this.carmlInfo = carmlInfo;
  }

  /**
   * New collections are created rather than cleared, so lists handed out earlier by the getters
   * keep their old contents.
   */
  @Override
  protected void clearRepr() {
    // Resets all parsed state before a reload.
    methods = new LinkedList<BooleanMethodModel>();
    relMap = new HashMap<String, Relation>();
    relList = new LinkedList<Relation>();
    relParent = null;
    methParent = null;
    rootNode = null;
  }

  // parsering methods
  private void parseMethods(Node methodPar){
    Node child = methodPar.getFirstChild();
    for(; child != null; child=child.getNextSibling()) {
      // Boolean method elements are tested first, and a method element becomes a MethodModel,
      // which also parses its outputs. Other children are ignored.
      if (BooleanMethodModel.matches(child)) {

        methods.add(new BooleanMethodModel(this, child));
      } else if (MethodModel.matches(child))
        methods.add(new MethodModel(this, child));
    }
  }

  private void parseRelations(Node relationsPar){
    Node child = relationsPar.getFirstChild();

    for(; child != null; child=child.getNextSibling()) {
      if (Relation.matches(child)) {
        Relation r;
        // A later relation with the same name replaces the earlier one in relMap, while relList
        // keeps both.
        relMap.put((r = new Relation(this, child)).getName(), r);
        relList.add(r);
      }
    }
  }

  public void addMethod(final QualifiedName toAdd) {
    // Only the two method element kinds are accepted. Any other name throws before the document is
    // touched.
    if (!Arrays.asList(RelEditorXmlKeys.BOOLMETHOD, RelEditorXmlKeys.METHOD).contains(toAdd))
      throw new IllegalArgumentException();
    super.addObject(methParent, toAdd);
  }
}

/*
 * Shows a dialog for adding or editing a relation: a name field, plus From and To panels that each
 * hold an entity field and an attribute field. runAdd and runEdit are the entry points. Each
 * builds the dialog through layoutDialog, the edit path pre-fills the fields from the relation,
 * and run writes all five values back. The values go as one map keyed by attribute name, either
 * onto the edited relation or to the model as a new relation.
 */
package oracle.arisidext.releditor.components;

import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import oracle.arisidext.common.components.JTextAttributeEditor;
import oracle.arisidext.releditor.RelEditorXmlKeys;
import oracle.arisidext.releditor.model.ObjectRelationsModel;
import oracle.arisidext.releditor.model.Relation;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.layout.EqualRowLayout;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

public class RelationDialog {
  
  private Relation toEdit;
  
  private ObjectRelationsModel m;
  
  private JEWTDialog dialog;
  
  private JTextAttributeEditor name;
  
  private JTextAttributeEditor fromEnt;
  
  private JTextAttributeEditor fromAttr;
  
  private JTextAttributeEditor toEnt;
  
  private JTextAttributeEditor toAttr;
  
  
  /**
   * toEdit must be assigned before layoutDialog, since the title depends on it. setDefaults must
   * come after layoutDialog, since it fills the editors created there.
   */
  private RelationDialog(ObjectRelationsModel m,
                         Relation toEdit) {
   
    this.m = m;
    this.toEdit = toEdit;
    
    layoutDialog();
    
    setDefaults(toEdit);
   
    
  }
  
  /**
   * With toEdit null, the title reads "Add a Relation" and the fields start empty.
   */
  private RelationDialog(ObjectRelationsModel m) {
    this.m = m;
    
    toEdit = null;
    
    layoutDialog();
  
      
  }
  
  private void layoutDialog() {
    

    
    
    dialog = new JEWTDialog(WindowUtils.parentFrame(WindowUtils.getActiveWindow()), 
                                        (toEdit==null?"Add":"Edit") + " a Relation",
                                         7);
      
    JPanel p = new JPanel();
      
    FieldLayoutBuilder b = new FieldLayoutBuilder(p);
     
    
      
    name = new JTextAttributeEditor(RelEditorXmlKeys.NAMEATTR);
    fromEnt = new JTextAttributeEditor(RelEditorXmlKeys.FROM_ENTITY);
    fromAttr = new JTextAttributeEditor(RelEditorXmlKeys.FROM_ATTR);
    toEnt = new JTextAttributeEditor(RelEditorXmlKeys.TO_ENTITY);
    toAttr = new JTextAttributeEditor(RelEditorXmlKeys.TO_ATTR);
    
    // Field labels use the model's display name for each attribute of a relation element, looked
    // up through _meta, rather than the raw qualified name.
    b.add(b.field().label().withText("&"+_meta(name.getAttributeName())+":").component(name.getComponent()));
    
    JPanel map = new JPanel(new EqualRowLayout(8));
    
    JPanel left = new JPanel();
    JPanel right = new JPanel();
    
    left.setBorder(BorderFactory.createTitledBorder("From"));
    right.setBorder(BorderFactory.createTitledBorder("To"));
    
    map.add(left);
    map.add(right);
    
    // The From and To panels are fetched back by index 0 and 1, which matches the order in which
    // they were added to map.
    FieldLayoutBuilder l = new FieldLayoutBuilder((JPanel)map.getComponent(0));
    FieldLayoutBuilder r = new FieldLayoutBuilder((JPanel)map.getComponent(1));
    
    l.add(l.field().label().withText("&"+_meta(fromEnt.getAttributeName())+":").component(fromEnt.getComponent()));
    l.add(l.field().label().withText("&"+_meta(fromAttr.getAttributeName())+":").component(fromAttr.getComponent()));
    
    r.add(r.field().label().withText("&"+_meta(toEnt.getAttributeName())+":").component(toEnt.getComponent()));
    r.add(r.field().label().withText("&"+_meta(toAttr.getAttributeName())+":").component(toAttr.getComponent()));
    
    b.addRow(map);
    
    dialog.setContent(p);      
      
    
  }
  
  /**
   * Looks up the model's display name for attribute qn on the relation element type.
   */
  private String _meta(QualifiedName qn) {
    return m.getSNameAttr(RelEditorXmlKeys.RELATION, qn);
  }
  
  
  private void run() {
    
    // Values are written only when runDialog returns true; otherwise neither the relation nor the
    // model is touched.
    if (dialog.runDialog()) {
      
      HashMap<QualifiedName, String> attrs = new HashMap<QualifiedName, String>();
      
      // All five fields are sent, including unchanged ones, each keyed by its editor's qualified
      // attribute name.
      attrs.put(name.getAttributeName(), name.getText());
      
      attrs.put(fromAttr.getAttributeName(), fromAttr.getText());
      attrs.put(toAttr.getAttributeName(), toAttr.getText());
      attrs.put(fromEnt.getAttributeName(), fromEnt.getText());
      attrs.put(toEnt.getAttributeName(), toEnt.getText());
      if (toEdit!=null)
        toEdit.setAttributes(null, attrs);
      else
        m.addRelation(attrs);
    } 
    
    
  }
  
  public static void runAdd(ObjectRelationsModel model) {
    
    RelationDialog d = new RelationDialog(model);
    
    d.run();
    
      
    
  }
  
  public static void runEdit(ObjectRelationsModel model,
                                     Relation toEdit) {
    RelationDialog d = new RelationDialog(model, toEdit);
    
    d.run();  
    
  }
  
  /**
   * Copies the relation's name and its four endpoint values into the editors. The editors must
   * already exist, so layoutDialog has to run first.
   */
  private void setDefaults(Relation toEdit) {
    
    name.setText(toEdit.getName());
    
    fromAttr.setText(toEdit.getFromAttr());
    fromEnt.setText(toEdit.getFromName());
        
        
    toAttr.setText(toEdit.getToAttr());
    toEnt.setText(toEdit.getToName());    
    
  }
  
  

}

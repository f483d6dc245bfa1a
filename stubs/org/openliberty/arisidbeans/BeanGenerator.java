/* Stand-in for the outside bean generator org.openliberty.arisidbeans.BeanGenerator: writes one
   Java bean per CARML entity (plain, or from the ADF Velocity templates) and the entity's OVD map
   file. Only the members the plug-in calls (by reflection) are public. */
package org.openliberty.arisidbeans;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.lang.model.SourceVersion;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import com.oracle.igf.config.mappingjaxb.AttributesType;
import com.oracle.igf.config.mappingjaxb.CarmlOvdMapping;
import com.oracle.igf.config.mappingjaxb.EntitiesType;
import com.oracle.igf.config.mappingjaxb.EntityType;
import com.oracle.igf.config.mappingjaxb.MultiLanguageAttributesType;
import com.oracle.igf.config.mappingjaxb.ObjectclassesType;
import com.oracle.igf.config.mappingjaxb.PagingType;
import com.oracle.igf.config.mappingjaxb.PasswordAttributesType;
import com.oracle.igf.config.mappingjaxb.PrivacyControlType;

import oracle.xml.parser.v2.DOMParser;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BeanGenerator {
  private static final String CARML_NS = "urn:igf:client:1.0:carml";
  private static final Set<String> INTERACTIONS = new HashSet<String>(Arrays.asList(
    "AddInteraction", "DeleteInteraction", "CompInteraction", "FindInteraction",
    "ModifyInteraction", "ReadInteraction", "SearchInteraction"));
  /** The CARML editor's name for interactions without EntityName (relations files use it). */
  private static final String DEFAULT_ENTITY = "//Default Entity";
  /** Bean class and map entity name of the default entity. */
  private static final String DEFAULT_NAME = "DefaultEntity";
  /** Method names of Object that a generated no-argument method must not take. */
  private static final List<String> OBJECT_METHODS = Arrays.asList(
    "getClass", "hashCode", "toString", "clone", "finalize", "notify", "notifyAll", "wait");

  private String mapfileName;

  /**
   * Does all of the generation.
   * @param packageName package of the beans, e.g. "a.b"
   * @param outDir folder of that package, where the beans are written
   * @param relFile relations file path, or null for no relation methods
   * @param carmlFile CARML file path
   * @param generateMapfile whether to write the map file beside the CARML file
   * @param objMgrTemplate ADF object-manager template, or null for plain beans
   * @param objTemplate ADF object template, or null for plain beans
   * @param mappingTemplate accepted and not used (the plug-in always passes null)
   */
  public BeanGenerator(String packageName, String outDir, String relFile, String carmlFile,
                       boolean generateMapfile, String objMgrTemplate, String objTemplate,
                       String mappingTemplate) throws Exception {
    Document carml = parse(new File(carmlFile));
    Map<String, Entity> entities = readEntities(carml);
    if (relFile != null) {
      readMethods(parse(new File(relFile)), entities);
    }
    // a missing CarmlURI is "null", as in the CARML editor's map file name
    Element root = carml.getDocumentElement();
    String carmlUri = root.hasAttribute("CarmlURI") ? root.getAttribute("CarmlURI") : "null";

    File dir = new File(outDir);
    dir.mkdirs();
    boolean adf = objMgrTemplate != null && objTemplate != null;
    VelocityEngine engine = null;
    if (adf) {
      engine = new VelocityEngine();
      engine.init();
    }
    for (Entity e : entities.values()) {
      if (adf) {
        VelocityContext vc = templateContext(packageName, carmlUri, e);
        write(new File(dir, e.bean + ".java"), render(engine, objTemplate, vc));
        write(new File(dir, e.bean + "Manager.java"), render(engine, objMgrTemplate, vc));
      } else {
        write(new File(dir, e.bean + ".java"), beanSource(packageName, carmlUri, e));
      }
    }

    if (generateMapfile) {
      File parent = new File(carmlFile).getAbsoluteFile().getParentFile();
      File map = new File(parent, "igf-map-config-" +
                          carmlUri.replaceAll("[^a-zA-Z0-9]", "_") + ".xml");
      // The previous map file is kept as <mapfile>.old for the caller to merge.
      if (map.exists()) {
        Files.move(map.toPath(), new File(map.getPath() + ".old").toPath(),
                   StandardCopyOption.REPLACE_EXISTING);
      }
      writeMapfile(map, entities);
      mapfileName = map.getAbsolutePath();
    }
  }

  /** Absolute path of the map file written, or null when none was asked for. */
  public String getMapfileName() {
    return mapfileName;
  }

  // ---------------------------------------------------------------- reading

  /** One CARML entity: its names and what its interactions reference. */
  private static class Entity {
    String name;     // map entity name
    String bean;     // bean class name
    Set<String> attributes = new LinkedHashSet<String>();
    Set<String> predicates = new LinkedHashSet<String>();
    Set<String> roles = new LinkedHashSet<String>();
    List<Map<String, Object>> properties = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> methods = new ArrayList<Map<String, Object>>();
    Set<String> members = new HashSet<String>(OBJECT_METHODS);  // method names in use
  }

  private static Document parse(File f) throws Exception {
    DOMParser p = new DOMParser();
    p.parse(f.toURI().toURL());
    return p.getDocument();
  }

  /** Entities in document order of their first interaction, keyed by CARML entity name. */
  private static Map<String, Entity> readEntities(Document doc) {
    Map<String, String> cardinality = new HashMap<String, String>();
    NodeList defs = doc.getElementsByTagNameNS(CARML_NS, "Attribute");
    for (int i = 0; i < defs.getLength(); i++) {
      Element a = (Element)defs.item(i);
      cardinality.put(a.getAttribute("Name"), a.getAttribute("Cardinality"));
    }

    Map<String, Entity> entities = new LinkedHashMap<String, Entity>();
    Set<String> classNames = new HashSet<String>();
    for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element) || !CARML_NS.equals(n.getNamespaceURI()) ||
          !INTERACTIONS.contains(n.getLocalName())) {
        continue;
      }
      Element intxn = (Element)n;
      String name = intxn.getAttribute("EntityName");
      if (name.isEmpty()) {
        name = DEFAULT_ENTITY;
      }
      Entity e = entities.get(name);
      if (e == null) {
        e = new Entity();
        e.name = name.equals(DEFAULT_ENTITY) ? DEFAULT_NAME : name;
        e.bean = unique(capitalize(identifier(e.name)), classNames);
        entities.put(name, e);
      }
      collectRefs(intxn, "AttributeRef", e.attributes);
      collectRefs(intxn, "AttrRefFilter", e.attributes);
      collectRefs(intxn, "PredicateRef", e.predicates);
      collectRefs(intxn, "PredRefFilter", e.predicates);
      collectRefs(intxn, "RoleRef", e.roles);
      collectRefs(intxn, "RoleRefFilter", e.roles);
    }

    for (Entity e : entities.values()) {
      for (String attr : e.attributes) {
        String prop = identifier(attr);
        String cap = capitalize(prop);
        // "changes" is the property change field of template/ADFObject.vm
        while (prop.equals("changes") || e.members.contains("get" + cap) ||
               e.members.contains("set" + cap)) {
          prop += "_";
          cap += "_";
        }
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("carmlName", attr);
        p.put("name", prop);
        p.put("type", "multiple".equals(cardinality.get(attr)) ?
                      "java.util.List<java.lang.String>" : "java.lang.String");
        p.put("getter", "get" + cap);
        p.put("setter", "set" + cap);
        e.members.add("get" + cap);
        e.members.add("set" + cap);
        e.properties.add(p);
      }
    }
    return entities;
  }

  private static void collectRefs(Element intxn, String tag, Set<String> into) {
    NodeList refs = intxn.getElementsByTagNameNS(CARML_NS, tag);
    for (int i = 0; i < refs.getLength(); i++) {
      String ref = ((Element)refs.item(i)).getAttribute("Ref");
      if (!ref.isEmpty()) {
        into.add(ref);
      }
    }
  }

  /**
   * Adds a method per Method / BooleanMethod of the relations file to the bean of each of its
   * input entities; input entities without a bean are skipped.
   */
  private static void readMethods(Document rel, Map<String, Entity> entities) {
    NodeList all = rel.getDocumentElement().getElementsByTagName("*");
    for (int i = 0; i < all.getLength(); i++) {
      Element m = (Element)all.item(i);
      String kind = m.getLocalName();
      boolean bool = kind.equals("BooleanMethod");
      if (!bool && !kind.equals("Method")) {
        continue;
      }
      List<String> inputs = childNames(m, "InputEntity");
      Set<String> outputs = new LinkedHashSet<String>(childNames(m, "OutputEntity"));
      String type = "boolean";
      if (!bool) {
        Entity out = outputs.size() == 1 ? entities.get(outputs.iterator().next()) : null;
        type = "java.util.List<" + (out == null ? "java.lang.Object" : out.bean) + ">";
      }
      for (String in : new LinkedHashSet<String>(inputs)) {
        Entity e = entities.get(in);
        if (e == null) {
          continue;
        }
        Map<String, Object> method = new HashMap<String, Object>();
        method.put("name", unique(identifier(m.getAttribute("Name")), e.members));
        String description = m.getAttribute("Description");
        method.put("description", doc(description.isEmpty() ?
                                      "Relation method " + m.getAttribute("Name") : description));
        method.put("returnType", type);
        method.put("booleanMethod", bool);
        e.methods.add(method);
      }
    }
  }

  private static List<String> childNames(Element parent, String tag) {
    List<String> names = new ArrayList<String>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && tag.equals(n.getNodeName())) {
        names.add(((Element)n).getAttribute("Name"));
      }
    }
    return names;
  }

  // ---------------------------------------------------------------- names

  /** The name with every character not allowed in a Java identifier replaced by '_'. */
  private static String identifier(String name) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      b.append(Character.isJavaIdentifierPart(c) ? c : '_');
    }
    if (b.length() == 0 || !Character.isJavaIdentifierStart(b.charAt(0))) {
      b.insert(0, '_');
    }
    String s = b.toString();
    return SourceVersion.isKeyword(s) || s.equals("_") ? s + "_" : s;
  }

  private static String capitalize(String s) {
    return Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  /** The name, with '_' appended until it is not in used; the result is added to used. */
  private static String unique(String name, Set<String> used) {
    while (used.contains(name)) {
      name += "_";
    }
    used.add(name);
    return name;
  }

  // ---------------------------------------------------------------- writing

  private static void write(File f, String text) throws IOException {
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /** Text safe inside a Javadoc comment. */
  private static String doc(String s) {
    return s.replace("*/", "*&#47;");
  }

  private static String beanSource(String pkg, String carmlUri, Entity e) {
    StringBuilder b = new StringBuilder();
    if (!pkg.isEmpty()) {
      b.append("package ").append(pkg).append(";\n\n");
    }
    b.append("/** Bean for the entity \"").append(doc(e.name)).append("\" of CARML ")
     .append(doc(carmlUri)).append(". */\n");
    b.append("public class ").append(e.bean).append(" implements java.io.Serializable {\n");
    for (Map<String, Object> p : e.properties) {
      b.append("  private ").append(p.get("type")).append(' ').append(p.get("name"))
       .append(";\n");
    }
    for (Map<String, Object> p : e.properties) {
      b.append("\n  /** CARML attribute ").append(doc((String)p.get("carmlName")))
       .append(". */\n");
      b.append("  public ").append(p.get("type")).append(' ').append(p.get("getter"))
       .append("() {\n    return ").append(p.get("name")).append(";\n  }\n\n");
      b.append("  public void ").append(p.get("setter")).append('(').append(p.get("type"))
       .append(" value) {\n    this.").append(p.get("name")).append(" = value;\n  }\n");
    }
    for (Map<String, Object> m : e.methods) {
      b.append("\n  /** ").append(m.get("description")).append(" */\n");
      b.append("  public ").append(m.get("returnType")).append(' ').append(m.get("name"))
       .append("() {\n");
      b.append(Boolean.TRUE.equals(m.get("booleanMethod")) ?
               "    return false;\n" : "    return new java.util.ArrayList<>();\n");
      b.append("  }\n");
    }
    b.append("}\n");
    return b.toString();
  }

  private static VelocityContext templateContext(String pkg, String carmlUri, Entity e) {
    VelocityContext vc = new VelocityContext();
    vc.put("packageName", pkg);
    // names and descriptions are made safe for comments
    vc.put("carmlUri", doc(carmlUri));
    vc.put("entityName", doc(e.name));
    vc.put("className", e.bean);
    vc.put("managerClassName", e.bean + "Manager");
    vc.put("properties", e.properties);
    vc.put("methods", e.methods);
    return vc;
  }

  /** Renders the template found on the class path under path, or else at that file path. */
  private static String render(VelocityEngine engine, String path, VelocityContext vc)
    throws IOException {
    InputStream in = BeanGenerator.class.getClassLoader().getResourceAsStream(path);
    if (in == null) {
      if (!new File(path).isFile()) {
        throw new FileNotFoundException("Template not found: " + path);
      }
      in = new FileInputStream(path);
    }
    StringWriter out = new StringWriter();
    try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
      engine.evaluate(vc, out, path, r);
    }
    return out.toString();
  }

  /**
   * Writes the map file: paging and privacy control off, and per entity placeholder bases, the
   * first attribute as RDN attribute, empty value groups and each attribute, predicate and role
   * mapped to the same name.
   */
  private static void writeMapfile(File map, Map<String, Entity> entities) throws Exception {
    CarmlOvdMapping root = new CarmlOvdMapping();
    PagingType paging = new PagingType();
    paging.setEnabled("false");
    root.setPaging(paging);
    PrivacyControlType privacy = new PrivacyControlType();
    privacy.setCritical("false");
    root.setPrivacyControl(privacy);
    root.setEntities(new EntitiesType());
    for (Entity e : entities.values()) {
      EntityType et = new EntityType();
      et.setName(e.name);
      et.setSearchBase("dc=example,dc=com");
      et.setCreateBase("dc=example,dc=com");
      et.setRdnAttribute(e.attributes.isEmpty() ? "cn" : e.attributes.iterator().next());
      et.setObjectclasses(new ObjectclassesType());
      et.setFilterObjectclasses(new ObjectclassesType());
      et.setPasswordAttributes(new PasswordAttributesType());
      et.setMultiLanguageAttributes(new MultiLanguageAttributesType());
      et.setAttributes(mappings(e.attributes));
      if (!e.predicates.isEmpty()) {
        et.setPredicates(mappings(e.predicates));
      }
      if (!e.roles.isEmpty()) {
        et.setRoles(mappings(e.roles));
      }
      root.getEntities().getEntity().add(et);
    }
    Marshaller m = JAXBContext.newInstance(CarmlOvdMapping.class).createMarshaller();
    m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
    m.marshal(root, map);
  }

  private static AttributesType mappings(Set<String> names) {
    AttributesType t = new AttributesType();
    for (String n : names) {
      AttributesType.Attribute a = new AttributesType.Attribute();
      a.setCarmlname(n);
      a.setTargetname(n);
      t.getAttribute().add(a);
    }
    return t;
  }
}

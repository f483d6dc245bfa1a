/* Stand-in for the outside mapping classes (com.oracle.igf.config.mappingjaxb): JAXB binding of
   the OVD map file, root CarmlOvdMapping, no namespace. */
package com.oracle.igf.config.mappingjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One &lt;entity name=".."&gt;: search base, create base, RDN attribute, the four text-value
 * groups and the attribute, predicate and role mappings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityType", propOrder = { "searchBase", "createBase", "rdnAttribute",
                                            "objectclasses", "filterObjectclasses",
                                            "passwordAttributes", "multiLanguageAttributes",
                                            "attributes", "predicates", "roles" })
public class EntityType {
  @XmlAttribute(name = "name")
  protected String name;
  protected String searchBase;
  protected String createBase;
  protected String rdnAttribute;
  protected ObjectclassesType objectclasses;
  protected ObjectclassesType filterObjectclasses;
  protected PasswordAttributesType passwordAttributes;
  protected MultiLanguageAttributesType multiLanguageAttributes;
  protected AttributesType attributes;
  protected AttributesType predicates;
  protected AttributesType roles;

  public String getName() {
    return name;
  }

  public void setName(String value) {
    name = value;
  }

  public String getSearchBase() {
    return searchBase;
  }

  public void setSearchBase(String value) {
    searchBase = value;
  }

  public String getCreateBase() {
    return createBase;
  }

  public void setCreateBase(String value) {
    createBase = value;
  }

  public String getRdnAttribute() {
    return rdnAttribute;
  }

  public void setRdnAttribute(String value) {
    rdnAttribute = value;
  }

  public ObjectclassesType getObjectclasses() {
    return objectclasses;
  }

  public void setObjectclasses(ObjectclassesType value) {
    objectclasses = value;
  }

  public ObjectclassesType getFilterObjectclasses() {
    return filterObjectclasses;
  }

  public void setFilterObjectclasses(ObjectclassesType value) {
    filterObjectclasses = value;
  }

  public PasswordAttributesType getPasswordAttributes() {
    return passwordAttributes;
  }

  public void setPasswordAttributes(PasswordAttributesType value) {
    passwordAttributes = value;
  }

  public MultiLanguageAttributesType getMultiLanguageAttributes() {
    return multiLanguageAttributes;
  }

  public void setMultiLanguageAttributes(MultiLanguageAttributesType value) {
    multiLanguageAttributes = value;
  }

  public AttributesType getAttributes() {
    return attributes;
  }

  public void setAttributes(AttributesType value) {
    attributes = value;
  }

  public void setPredicates(AttributesType value) {
    predicates = value;
  }

  public void setRoles(AttributesType value) {
    roles = value;
  }
}

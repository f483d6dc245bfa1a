/* Stand-in for the outside mapping classes (com.oracle.igf.config.mappingjaxb): JAXB binding of
   the OVD map file, root CarmlOvdMapping, no namespace. */
package com.oracle.igf.config.mappingjaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;attributes&gt;, &lt;predicates&gt; and &lt;roles&gt;: a list of &lt;attribute&gt;
 * mappings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "attributesType", propOrder = { "attribute" })
public class AttributesType {
  protected List<AttributesType.Attribute> attribute;

  /** The live list of mappings (never null). */
  public List<AttributesType.Attribute> getAttribute() {
    if (attribute == null) {
      attribute = new ArrayList<AttributesType.Attribute>();
    }
    return attribute;
  }

  /** &lt;attribute carmlname=".." targetname=".." description=".."/&gt;. */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "")
  public static class Attribute {
    @XmlAttribute(name = "carmlname")
    protected String carmlname;
    @XmlAttribute(name = "targetname")
    protected String targetname;
    @XmlAttribute(name = "description")
    protected String description;

    public String getCarmlname() {
      return carmlname;
    }

    public void setCarmlname(String value) {
      carmlname = value;
    }

    public String getTargetname() {
      return targetname;
    }

    public void setTargetname(String value) {
      targetname = value;
    }

    public String getDescription() {
      return description;
    }

    public void setDescription(String value) {
      description = value;
    }
  }
}

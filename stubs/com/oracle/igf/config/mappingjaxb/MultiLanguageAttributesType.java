/* Stand-in for the outside mapping classes (com.oracle.igf.config.mappingjaxb): JAXB binding of
   the OVD map file, root CarmlOvdMapping, no namespace. */
package com.oracle.igf.config.mappingjaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** &lt;multiLanguageAttributes&gt;: a list of &lt;multiLanguageAttribute&gt; text values. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "multiLanguageAttributesType", propOrder = { "multiLanguageAttribute" })
public class MultiLanguageAttributesType {
  protected List<String> multiLanguageAttribute;

  /** The live list of values (never null). */
  public List<String> getMultiLanguageAttribute() {
    if (multiLanguageAttribute == null) {
      multiLanguageAttribute = new ArrayList<String>();
    }
    return multiLanguageAttribute;
  }
}

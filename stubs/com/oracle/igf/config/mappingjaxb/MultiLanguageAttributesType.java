/* Stand-in for the outside mapping classes (com.oracle.igf.config.mappingjaxb): JAXB binding of
   the OVD map file, root CarmlOvdMapping, no namespace. */
package com.oracle.igf.config.mappingjaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** &lt;multiLanguageAttributes&gt;: a list of &lt;multiLanguageAttribute&gt; text values. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "multiLanguageAttributesType", propOrder = { "multiLanguageAttribute" })
public class MultiLanguageAttributesType {
  /** Read and written by JAXB (field access); the plug-in copies the whole object in a merge. */
  protected List<String> multiLanguageAttribute;
}

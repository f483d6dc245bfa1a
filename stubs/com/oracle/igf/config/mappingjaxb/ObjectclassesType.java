/* Stand-in for the outside mapping classes (com.oracle.igf.config.mappingjaxb): JAXB binding of
   the OVD map file, root CarmlOvdMapping, no namespace. */
package com.oracle.igf.config.mappingjaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;objectclasses&gt; and &lt;filterObjectclasses&gt;: a list of &lt;objectclass&gt; text
 * values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "objectclassesType", propOrder = { "objectclass" })
public class ObjectclassesType {
  /** Read and written by JAXB (field access); the plug-in copies the whole object in a merge. */
  protected List<String> objectclass;
}

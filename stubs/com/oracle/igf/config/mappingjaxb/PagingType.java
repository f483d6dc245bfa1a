/* Stand-in for the outside mapping classes (com.oracle.igf.config.mappingjaxb): JAXB binding of
   the OVD map file, root CarmlOvdMapping, no namespace. */
package com.oracle.igf.config.mappingjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** &lt;paging enabled="true|false"/&gt;; the value is kept as written. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pagingType")
public class PagingType {
  @XmlAttribute(name = "enabled")
  protected String enabled;

  public void setEnabled(String value) {
    enabled = value;
  }
}

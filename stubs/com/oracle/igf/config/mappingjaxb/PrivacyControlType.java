/* Stand-in for the outside mapping classes (com.oracle.igf.config.mappingjaxb): JAXB binding of
   the OVD map file, root CarmlOvdMapping, no namespace. */
package com.oracle.igf.config.mappingjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/** &lt;privacyControl critical="true|false"/&gt;; the value is kept as written. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "privacyControlType")
public class PrivacyControlType {
  @XmlAttribute(name = "critical")
  protected String critical;

  public void setCritical(String value) {
    critical = value;
  }
}

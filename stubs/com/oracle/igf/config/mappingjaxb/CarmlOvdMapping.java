/* Stand-in for the outside mapping classes (com.oracle.igf.config.mappingjaxb): JAXB binding of
   the OVD map file, root CarmlOvdMapping, no namespace. */
package com.oracle.igf.config.mappingjaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/** The map file root: paging, privacyControl and entities. */
@XmlRootElement(name = "CarmlOvdMapping")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "paging", "privacyControl", "entities" })
public class CarmlOvdMapping {
  protected PagingType paging;
  protected PrivacyControlType privacyControl;
  protected EntitiesType entities;

  public PagingType getPaging() {
    return paging;
  }

  public void setPaging(PagingType value) {
    paging = value;
  }

  public PrivacyControlType getPrivacyControl() {
    return privacyControl;
  }

  public void setPrivacyControl(PrivacyControlType value) {
    privacyControl = value;
  }

  public EntitiesType getEntities() {
    return entities;
  }

  public void setEntities(EntitiesType value) {
    entities = value;
  }
}

/* Stand-in for the outside mapping classes (com.oracle.igf.config.mappingjaxb): JAXB binding of
   the OVD map file, root CarmlOvdMapping, no namespace. */
package com.oracle.igf.config.mappingjaxb;

import javax.xml.bind.annotation.XmlRegistry;

/** Lets JAXBContext.newInstance("com.oracle.igf.config.mappingjaxb") find the classes. */
@XmlRegistry
public class ObjectFactory {

  public CarmlOvdMapping createCarmlOvdMapping() {
    return new CarmlOvdMapping();
  }

  public EntityType createEntityType() {
    return new EntityType();
  }

  public AttributesType createAttributesType() {
    return new AttributesType();
  }

  public AttributesType.Attribute createAttributesTypeAttribute() {
    return new AttributesType.Attribute();
  }
}

/* Stand-in for the outside mapping classes (com.oracle.igf.config.mappingjaxb): JAXB binding of
   the OVD map file, root CarmlOvdMapping, no namespace. */
package com.oracle.igf.config.mappingjaxb;

import javax.xml.bind.annotation.XmlRegistry;

/** Lets JAXBContext.newInstance("com.oracle.igf.config.mappingjaxb") find the classes. */
@XmlRegistry
public class ObjectFactory {

  /** JAXB reads the root class from this method's return type and the other classes from its fields. */
  public CarmlOvdMapping createCarmlOvdMapping() {
    return new CarmlOvdMapping();
  }
}

/* Stand-in for the outside mapping classes (com.oracle.igf.config.mappingjaxb): JAXB binding of
   the OVD map file, root CarmlOvdMapping, no namespace. */
package com.oracle.igf.config.mappingjaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** &lt;entities&gt; with its &lt;entity&gt; children. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entitiesType", propOrder = { "entity" })
public class EntitiesType {
  protected List<EntityType> entity;

  /** The live list of entities (never null). */
  public List<EntityType> getEntity() {
    if (entity == null) {
      entity = new ArrayList<EntityType>();
    }
    return entity;
  }
}

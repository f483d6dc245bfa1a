/*
 * Loads entity names and attribute names from a CARML document at a URL, using the Oracle XML DOM
 * parser, and splits them with EntitiesModel.shallowParse. isFilled reports whether loading
 * finished. With a null URL, or when parsing fails with a parse, SAX or IO error, the model stays
 * unfilled, with an empty entity list and a null attribute array.
 */
package oracle.arisidext.releditor.model;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.interactions.model.EntitiesModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.util.Tuple;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class CarmlInfoModel {

  private List<String> entityList = new ArrayList<String>();
  private String[] attrList;
  private boolean isFilled = false;

  public CarmlInfoModel(URL url) {
    if (url == null)
      return;

    DOMParser parser = new DOMParser();
    try {
      System.out.println("Trying to parse: "+url);
      parser.parse(url);
      Document doc = parser.getDocument();
      parse(doc);
      isFilled = true;
    } catch (XMLParseException e) {
      e.printStackTrace();
      isFilled = false;
    } catch (SAXException e) {
      e.printStackTrace();
      isFilled = false;
    } catch (IOException e) {
      e.printStackTrace();
      isFilled = false;
    }
  }


  private void parse (Document doc) {
    Tuple tuple = EntitiesModel.shallowParse(doc);
    entityList = (List<String>) tuple.object1();
    // The tuple's second element maps qualified element names to string arrays. Only the attribute
    // entry is kept, so attrList is null when that key is absent.
    Map<QualifiedName, String[]> map = (Map<QualifiedName, String[]>) tuple.object2();
    attrList =  map.get(CarmlXmlKeys.ATTRIBUTE);
  }


  public String[] getEntities() {
    return entityList.toArray(new String[0]);
  }

  public String[] getAttrs() {
    return attrList;
  }

  public boolean isFilled() {
    return isFilled;
  }


}

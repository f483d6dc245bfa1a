/*
 * Wraps the privacy-control element, reading and writing its critical attribute as a raw string
 * with no namespace; matches recognises the element by its qualified name.
 */
package oracle.arisidext.mapeditor.model;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.mapeditor.MapEditorKeys;

import org.w3c.dom.Node;

public class PrivacyControl extends AbstractXmlNodeModel {

    public PrivacyControl(MappingController parentModeler, Node n) {
        super(parentModeler, n);
    }

    public String getCritical() {
        return getAttribute(MapEditorKeys.CRITICAL_ATTR);
    }

    public void setCritical(String val) {
        setAttribute(null, MapEditorKeys.CRITICAL_ATTR, val);
    }

    static boolean matches(Node n) {
        return null != AbstractParser.matches(n, MapEditorKeys.PRIVCTRL);
    }
}

/*
 * Wraps the paging element and exposes its enabled attribute as a raw string, written without a
 * namespace; matches recognises the element by its qualified name.
 */
package oracle.arisidext.mapeditor.model;

import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.mapeditor.MapEditorKeys;

import org.w3c.dom.Node;

public class Paging extends AbstractXmlNodeModel {

    public Paging(MappingController mc, Node myNode) {
        super(mc, myNode);
    }

    public String getEnabled() {
        return getAttribute(MapEditorKeys.ENABLED_ATTR);
    }

    public void setEnabled(String val) {
        setAttribute(null, MapEditorKeys.ENABLED_ATTR, val);
    }

    static boolean matches(Node n) {
        return null != AbstractParser.matches(n, MapEditorKeys.PAGING);
    }
}

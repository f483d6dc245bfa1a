/*
 * Supplies relations documents with the metadata provider that RelEditorAddin registers.
 */
package oracle.arisidext.releditor;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;

public class RelXmlNode extends XMLSourceNode {
    /**
     * Ignores both arguments and looks the provider up by id, so RelEditorAddin.registerMetadata
     * must have run first.
     */
    protected MetadataProvider createMetadataProvider(JDevXmlContext context,
                                                      boolean isSourceModel) {
        return MetadataRegistry.getInstance().getMetadataProvider(RelEditorConstants.METADATA_PROVIDER_ID);
    }


}

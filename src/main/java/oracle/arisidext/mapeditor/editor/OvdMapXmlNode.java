/*
 * Gives map documents the metadata provider that MapEditorAddin registered under
 * METADATA_PROVIDER_ID.
 */
package oracle.arisidext.mapeditor.editor;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;

/**
 * Map editor node for file type association
 */

public class OvdMapXmlNode extends XMLSourceNode {

    protected MetadataProvider createMetadataProvider(
        JDevXmlContext context, boolean isSourceModel) {
        // Looks up by id, so it depends on registerMetadata having run and having succeeded.
        return (MetadataRegistry.getInstance().getMetadataProvider(
           MapEditorConstants.METADATA_PROVIDER_ID));
    }
}

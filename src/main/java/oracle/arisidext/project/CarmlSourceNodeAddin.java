/*
 * At startup, files whose root element is ClientAttrReq are opened as CarmlXmlSourceNode. A
 * metadata provider built from CarmlEditorMetadata.xml is registered under METADATA_PROVIDER_ID,
 * which is where CarmlXmlSourceNode looks it up.
 */
package oracle.arisidext.project;

import java.net.URL;

import oracle.arisidext.carmleditor.CarmlEditor;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.standalone.OracleStandaloneMetadataFactory;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFile;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileRegistry;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataProvider;
import oracle.ide.Addin;
import oracle.ide.xml.XMLRecognizer;

/**
 * CarmlSourceNodeAddin maps the CARML root element to the Carml XML source node
 * and registers the CARML XML metadata provider.
 */
public class CarmlSourceNodeAddin implements Addin {

  /**
   * Shared with CarmlXmlSourceNode, which fetches the provider by this ID, so both sides must use
   * the same string.
   */
  public static final String METADATA_PROVIDER_ID = "CARML_XML_METADATA";

  public void initialize() {
    
    XMLRecognizer.mapRootElementToClass("ClientAttrReq",
                                        CarmlXmlSourceNode.class);

    // Resolved relative to the CarmlEditor class's package, so the file must sit beside that
    // class; getResource returns null when the file is absent.
    URL url =
      CarmlEditor.class.getResource("CarmlEditorMetadata.xml");

    try {
      StandaloneMetadataFile file =
        OracleStandaloneMetadataFactory.
        createStandaloneMetadataFile(url);
      StandaloneMetadataFileRegistry reg =
        new StandaloneMetadataFileRegistry();
      reg.addStandaloneMetadataFile(file);
      // The new provider puts the file's metadata on top of the base metadata provider.
      StandaloneMetadataProvider sProvider =
        new StandaloneMetadataProvider(MetadataRegistry.getInstance().getBaseMetadataProvider(),
                                       reg);
      MetadataRegistry.getInstance().registerMetadataProvider(METADATA_PROVIDER_ID,
                                                              sProvider);
    } catch (StandaloneMetadataFileException smfe) {
      smfe.printStackTrace();
    }
  }
}

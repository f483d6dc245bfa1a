/*
 * Stand-in for the host IDE's oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditorAddin:
 * base of the add-ins that register an overview editor for a kind of XML file.
 */
package oracle.bali.xml.gui.jdev.overviewEditor;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.standalone.OracleStandaloneMetadataFactory;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileRegistry;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataProvider;
import oracle.ide.Addin;

public abstract class AbstractOverviewEditorAddin implements Addin {
  /** (node class, editor class) recorded by the seven-argument initialize. */
  private static final class Registration {
    final Class<?> nodeClass;
    final Class<?> editorClass;

    Registration(Class<?> nodeClass, Class<?> editorClass) {
      this.nodeClass = nodeClass;
      this.editorClass = editorClass;
    }
  }

  private static final List<Registration> registrations = new ArrayList<Registration>();

  public AbstractOverviewEditorAddin() {
  }

  /** Registers the editor's pages. */
  public void initialize() {
    registerPanelWrapperFactory();
  }

  /**
   * Records that nodeClass opens in editorClass. The root element and namespace are not kept:
   * XMLRecognizer (mapRootElementToClass) is what picks a file's node class.
   */
  protected void initialize(String documentInfo, Class nodeClass, Class editorClass, String extension,
                            String namespace, String rootElement, String preferredLayoutBaseName) {
    synchronized (registrations) {
      registrations.add(new Registration(nodeClass, editorClass));
    }
  }

  /** Hook: the editor class (an AbstractOverviewEditor). */
  public abstract Class getEditorClass();

  /** Hook: registers the factories of the editor's pages. */
  protected abstract void registerPanelWrapperFactory();

  /** Reads the metadata file resourceName beside anchor and registers it under providerId. */
  protected void registerMetadataProvider(Class anchor, String resourceName, String providerId) {
    URL url = anchor.getResource(resourceName);
    try {
      StandaloneMetadataFileRegistry reg = new StandaloneMetadataFileRegistry();
      reg.addStandaloneMetadataFile(OracleStandaloneMetadataFactory.createStandaloneMetadataFile(url));
      MetadataRegistry.getInstance().registerMetadataProvider(providerId,
        new StandaloneMetadataProvider(MetadataRegistry.getInstance().getBaseMetadataProvider(), reg));
    } catch (StandaloneMetadataFileException e) {
      e.printStackTrace();
    }
  }

  /** The editor class recorded for exactly this node class, or null. */
  static Class<?> findEditorClass(Class<?> nodeClass) {
    synchronized (registrations) {
      for (Registration r : registrations) {
        if (r.nodeClass == nodeClass) {
          return r.editorClass;
        }
      }
    }
    return null;
  }
}

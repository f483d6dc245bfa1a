/*
 * Stand-in for the host IDE's oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditorAddin:
 * base of the add-ins that register an overview editor for a kind of XML file.
 */
package oracle.bali.xml.gui.jdev.overviewEditor;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.standalone.OracleStandaloneMetadataFactory;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileRegistry;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataProvider;
import oracle.ide.Addin;

public abstract class AbstractOverviewEditorAddin implements Addin {
  /** (root element, node class, editor class) recorded by the seven-argument initialize. */
  private static final class Registration {
    final QualifiedName root;
    final Class<?> nodeClass;
    final Class<?> editorClass;

    Registration(QualifiedName root, Class<?> nodeClass, Class<?> editorClass) {
      this.root = root;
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

  /** Records that files with this root element (and namespace) open as nodeClass in editorClass. */
  protected void initialize(String documentInfo, Class nodeClass, Class editorClass, String extension,
                            String namespace, String rootElement, String preferredLayoutBaseName) {
    synchronized (registrations) {
      registrations.add(new Registration(QualifiedName.getQualifiedName(namespace, rootElement), nodeClass, editorClass));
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

  /** For the host: the node class recorded for a root element, or null. */
  public static Class<?> findNodeClass(String namespace, String rootElement) {
    QualifiedName root = QualifiedName.getQualifiedName(namespace, rootElement);
    synchronized (registrations) {
      for (Registration r : registrations) {
        if (r.root.equals(root)) {
          return r.nodeClass;
        }
      }
    }
    return null;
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

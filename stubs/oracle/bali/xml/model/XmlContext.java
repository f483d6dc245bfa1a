/* Stand-in for the host IDE's oracle.bali.xml.model.XmlContext: one open file, its base model, metadata and view factories. */
package oracle.bali.xml.model;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlMetadataResolver;
import oracle.bali.xml.model.view.IdentityView;

public class XmlContext {
  private static final List<XmlContextSetupHook> setupHooks = new ArrayList<XmlContextSetupHook>();

  private final URL url;
  private final XmlModel model;
  private final List<XmlViewFactory> viewFactories = new ArrayList<XmlViewFactory>();
  private XmlMetadataResolver resolver = new XmlMetadataResolver(null);

  /** Loads the file at url into the base model. */
  protected XmlContext(URL url) throws IOException {
    this.url = url;
    this.model = new XmlModel(this, url);
  }

  /** The hook runs on every context made from now on. */
  public static void registerSetupHook(XmlContextSetupHook hook) {
    synchronized (setupHooks) {
      setupHooks.add(hook);
    }
  }

  /** Runs the global setup hooks on this context; the subclass calls it once it is fully set up. */
  protected void runSetupHooks() {
    List<XmlContextSetupHook> hooks;
    synchronized (setupHooks) {
      hooks = new ArrayList<XmlContextSetupHook>(setupHooks);
    }
    for (XmlContextSetupHook h : hooks) {
      h.setup(this);
    }
  }

  /** Names in the document are looked up in provider (may be null: no metadata). */
  protected void setMetadataProvider(MetadataProvider provider) {
    resolver = new XmlMetadataResolver(provider);
  }

  public URL getURL() {
    return url;
  }

  public XmlModel getModel() {
    return model;
  }

  public XmlMetadataResolver getXmlMetadataResolver() {
    return resolver;
  }

  public void registerViewFactory(XmlViewFactory factory) {
    viewFactories.add(factory);
  }

  /** The first view a factory makes for usage (else a whole-document IdentityView), bound to this context. */
  public XmlView createView(XmlUsage usage) {
    XmlView view = null;
    for (XmlViewFactory f : viewFactories) {
      view = f.createView(model, usage);
      if (view != null) {
        break;
      }
    }
    if (view == null) {
      view = new IdentityView(false, true);
    }
    view.attach(model, this);
    return view;
  }
}

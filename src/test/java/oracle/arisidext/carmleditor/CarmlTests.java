package oracle.arisidext.carmleditor;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.arisidext.TestHost;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditor;
import oracle.bali.xml.gui.jdev.overviewEditor.AbstractOverviewEditorXmlGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;
import oracle.javatools.ui.ComponentWithTitlebar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Shared steps of the CARML editor tests: open a sample copy, find widgets, read the saved file. */
public final class CarmlTests {
  /**
   * The CARML element namespace. Lookups by it need a namespace-aware parse, as saved sets up.
   */
  public static final String NS = "urn:igf:client:1.0:carml";

  private CarmlTests() {
  }

  public static AbstractOverviewEditor open() throws Exception {
    AbstractOverviewEditor ed = TestHost.open(TestHost.copy("carml.xml"));
    // The editor's queued setup has to run before a test touches its widgets.
    TestHost.flush();
    return ed;
  }

  /** The editor's page at tab index i. */
  public static XmlPanelWrapper page(AbstractOverviewEditor ed, int i) {
    // The tests use index 0 for General, 1 for Data Definitions and 2 for Data Interactions.
    return ((AbstractOverviewEditorXmlGui) ed.getXmlGui()).getPanelWrappers().get(i);
  }

  public static File file(AbstractOverviewEditor ed) throws Exception {
    // Converting through a URI decodes escapes such as %20, so paths with spaces resolve.
    return new File(ed.getContext().getURL().toURI());
  }

  /** Saves the editor and parses the file it wrote. */
  public static Document saved(AbstractOverviewEditor ed) throws Exception {
    ed.save();
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Without namespace awareness getElementsByTagNameNS finds none of the CARML elements.
    f.setNamespaceAware(true);
    return f.newDocumentBuilder().parse(file(ed));
  }

  /** The CARML elements with this local name whose attribute a has value v (any value when v is null). */
  public static List<Element> els(Document d, String name, String a, String v) {
    List<Element> res = new ArrayList<Element>();
    NodeList nl = d.getElementsByTagNameNS(NS, name);
    for (int i = 0; i < nl.getLength(); i++) {
      Element e = (Element) nl.item(i);
      // With v null, a is not read. getAttribute gives "" for a missing attribute, so v "" also
      // matches elements that lack a.
      if (v == null || v.equals(e.getAttribute(a)))
        res.add(e);
    }
    return res;
  }

  public static JComponent panel(AbstractOverviewEditor ed, int i) {
    return ((oracle.bali.xml.gui.jdev.xmlComponent.AbstractXmlPanelWrapper) page(ed, i)).getPanel();
  }

  /** The i-th button (0 is +) of the control bar over c: c's own or its nearest titled ancestor's. */
  public static JButton button(Component c, int i) {
    // When c has no titled component around it, t is null and the call below fails.
    Component t = c instanceof ComponentWithTitlebar ? c
        : SwingUtilities.getAncestorOfClass(ComponentWithTitlebar.class, c);
    // Counts the control bar's buttons in layout order: 0 is +, 1 removes the selection.
    return TestHost.all(((ComponentWithTitlebar) t).getControlBar(), JButton.class).get(i);
  }
}

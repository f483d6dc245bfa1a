/* Stand-in for the host IDE's oracle.bali.xml.addin.XMLSourceNode: an XML file opened in the IDE. */
package oracle.bali.xml.addin;

import java.io.IOException;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.ide.model.TextNode;

public class XMLSourceNode extends TextNode {
  public XMLSourceNode() {
  }

  /** Hook: the metadata for this file's documents; none by default. */
  protected MetadataProvider createMetadataProvider(JDevXmlContext context, boolean isSourceModel) {
    return null;
  }

  /** Hook: the grammar of this file; none by default (nothing here asks grammars anything). */
  public GrammarProvider createGrammarProvider(JDevXmlContext context) {
    return null;
  }

  /** Framework bridge to the protected hook, called when the file's context is made. */
  public final MetadataProvider getMetadataProvider(JDevXmlContext context) {
    return createMetadataProvider(context, false);
  }

  /** When the file is open in an XML context, writes its DOM; otherwise saves the text buffer. */
  public void save() throws IOException {
    JDevXmlContext context = JDevXmlContext.findContext(getURL());
    if (context != null) {
      context.getModel().save();
    } else {
      super.save();
    }
  }
}

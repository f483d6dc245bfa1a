/*
 * XML source node for CARML files: it wraps the default grammar provider in a
 * SchemaGrammarProvider and takes its metadata from the provider that CarmlSourceNodeAddin
 * registers.
 */
package oracle.arisidext.project;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.schema.SchemaGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;

public class CarmlXmlSourceNode extends XMLSourceNode {

  public GrammarProvider createGrammarProvider(final JDevXmlContext context) {

    GrammarProvider superGP =
      super.createGrammarProvider(context);

    return new SchemaGrammarProvider(superGP);
  }

  /**
   * Returns the same registered provider whether or not isSourceModel is set; if registration in
   * CarmlSourceNodeAddin failed, there is no provider under this ID.
   */
  protected MetadataProvider createMetadataProvider(final JDevXmlContext context,
                                                    final boolean isSourceModel) {

    return MetadataRegistry.getInstance().getMetadataProvider(CarmlSourceNodeAddin.METADATA_PROVIDER_ID);

  }
}

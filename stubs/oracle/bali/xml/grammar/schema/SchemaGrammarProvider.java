/* Stand-in for the host IDE's oracle.bali.xml.grammar.schema.SchemaGrammarProvider: a schema grammar layered over a base one. */
package oracle.bali.xml.grammar.schema;

import oracle.bali.xml.grammar.GrammarProvider;

public class SchemaGrammarProvider implements GrammarProvider {
  /** The base grammar (may be null) is not kept: nothing in this stand-in asks grammars anything. */
  public SchemaGrammarProvider(GrammarProvider base) {
  }
}

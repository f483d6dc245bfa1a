/* Stand-in for the host IDE's oracle.bali.xml.grammar.schema.SchemaGrammarProvider: a schema grammar layered over a base one. */
package oracle.bali.xml.grammar.schema;

import oracle.bali.xml.grammar.GrammarProvider;

public class SchemaGrammarProvider implements GrammarProvider {
  private final GrammarProvider base;

  /** Keeps the base grammar (may be null); nothing in this stand-in asks grammars anything. */
  public SchemaGrammarProvider(GrammarProvider base) {
    this.base = base;
  }
}

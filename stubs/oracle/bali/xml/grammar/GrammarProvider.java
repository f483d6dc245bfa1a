/* Stand-in for the host IDE's oracle.bali.xml.grammar.GrammarProvider: the grammar of a document (nothing asks it anything). */
package oracle.bali.xml.grammar;

public interface GrammarProvider {
}

/* Stand-in for the host IDE's oracle.ide.panels.TraversableContext: the data shared by the pages of a wizard. */
package oracle.ide.panels;

import oracle.ide.util.Namespace;

public class TraversableContext extends Namespace {
}

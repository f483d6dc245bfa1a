/* Stand-in for the host IDE's javax.ide.extension.Extension: an installed extension (ExtensionRegistry keeps one per id). */
package javax.ide.extension;

public class Extension {
}

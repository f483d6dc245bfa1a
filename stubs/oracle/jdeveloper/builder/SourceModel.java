/* Stand-in for the host IDE's oracle.jdeveloper.builder.SourceModel: which node class and extension a builder's new file gets. */
package oracle.jdeveloper.builder;

import java.net.URL;

import oracle.ide.model.Node;

public abstract class SourceModel {
  public SourceModel() {
  }

  /** With its dot, e.g. ".xml". */
  public abstract String getExtension();

  protected abstract Class<?> getNodeType();

  /** Host side (FileBuilderModel): a new node of getNodeType() (no-argument constructor) for the URL. */
  public Node createNode(URL url) throws ReflectiveOperationException {
    Node node = (Node) getNodeType().getDeclaredConstructor().newInstance();
    node.setURL(url);
    return node;
  }
}

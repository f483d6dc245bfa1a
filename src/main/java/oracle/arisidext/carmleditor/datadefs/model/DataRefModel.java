package oracle.arisidext.carmleditor.datadefs.model;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

/**
 * Base for named data definitions, whose renames may need to be carried into the elements that
 * refer to them.
 */
public abstract class DataRefModel extends AbstractXmlNodeModel {

  public DataRefModel(AbstractParser model, Node node) {
    super(model, node);
  }


  @Override
  public void setAttribute(JComponent component, QualifiedName attr, String val) {
    String oldVal;
    oldVal = super.getAttribute(attr);
    /* if the name changes, then we must over-ride this behaviour, and take as so: */
    if (attr.getQualifiedName().equals(CarmlXmlKeys.NAME.getQualifiedName())) {
      // A rename prompt appears only when an earlier non-empty name exists and differs from the
      // new one; first-time naming just sets the attribute.
      if (oldVal != null) {
        if (!oldVal.equals("")) {
          if (!oldVal.equals(val)) {
            // now actually do the rename
            if (setName(component, val)) {
              return;
            }
          }
        }
      }
    }
    super.setAttribute(component, attr, val);
  }

  /**
   * Returns true when the rename was done through the references pass, so the caller skips setting
   * the attribute itself.
   */
  private boolean setName(JComponent component, String val) {
    String msg = "Would you like to rename all references to this data definition in the CARML file?";
    int res = JOptionPane.showConfirmDialog(component, msg, "Rename All References",
                                            JOptionPane.YES_NO_OPTION);
    switch (res) {
    case JOptionPane.NO_OPTION:
      return false; // just set the attribute
    case JOptionPane.YES_OPTION:
      ((DataDefModel)this.getParentModeler()).renameDefAndRefs(this, val);
      return true; // the rename will actually set the new name, we
                   // don't actually need to do that, (although it doesn't
                   // seem to hurt.)
    default:
      return false; // dialog closed or unexpected result
      }
  }

}

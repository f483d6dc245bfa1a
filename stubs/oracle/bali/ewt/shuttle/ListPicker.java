/* Stand-in for the host IDE's oracle.bali.ewt.shuttle.ListPicker: one side of a Shuttle, over a JList. */
package oracle.bali.ewt.shuttle;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

import oracle.bali.share.datatransfer.TransferUtils;

/**
 * Gives the list its own editable model holding a copy of its items, optionally kept sorted by
 * toString(). Items are handed out as Transferables that return the original object.
 */
public class ListPicker {
  private final JList list;
  private final DefaultListModel<Object> model = new DefaultListModel<Object>();
  private boolean sorted;

  public ListPicker(JList list) {
    this.list = list;
    ListModel old = list.getModel();
    for (int i = 0; i < old.getSize(); i++) {
      model.addElement(old.getElementAt(i));
    }
    list.setModel(model);
  }

  /** Host side (Shuttle, tests): the list this picker manages. */
  public JList getList() {
    return list;
  }

  public void setItemsSorted(boolean sorted) {
    this.sorted = sorted;
    sort();
  }

  /** Every item in the list, highlighted or not. */
  public Transferable[] getAllSelectableItems() {
    Transferable[] items = new Transferable[model.getSize()];
    for (int i = 0; i < items.length; i++) {
      items[i] = new Item(model.getElementAt(i));
    }
    return items;
  }

  /** Removes and returns the highlighted items, or all items. */
  List<Object> take(boolean all) {
    List<Object> taken = new ArrayList<Object>();
    for (int i = model.getSize() - 1; i >= 0; i--) {
      if (all || list.isSelectedIndex(i)) {
        taken.add(0, model.remove(i));
      }
    }
    return taken;
  }

  void addAll(List<Object> items) {
    for (Object o : items) {
      model.addElement(o);
    }
    sort();
  }

  private void sort() {
    if (!sorted || model.getSize() < 2) {
      return;
    }
    List<Object> items = new ArrayList<Object>();
    for (int i = 0; i < model.getSize(); i++) {
      items.add(model.getElementAt(i));
    }
    items.sort(Comparator.comparing(String::valueOf));
    model.clear();
    for (Object o : items) {
      model.addElement(o);
    }
  }

  /** Serves the original object for any flavor whose representation class it is an instance of. */
  private static class Item implements Transferable {
    private final Object value;

    Item(Object value) {
      this.value = value;
    }

    public DataFlavor[] getTransferDataFlavors() {
      return new DataFlavor[] {TransferUtils.getDataFlavor(value.getClass())};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
      return flavor.getRepresentationClass().isInstance(value);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
      if (!isDataFlavorSupported(flavor)) {
        throw new UnsupportedFlavorException(flavor);
      }
      return value;
    }
  }
}

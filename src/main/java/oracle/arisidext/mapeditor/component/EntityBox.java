package oracle.arisidext.mapeditor.component;

import java.awt.Component;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import oracle.arisidext.mapeditor.model.Entity;
import oracle.arisidext.mapeditor.model.MappingController;
import oracle.javatools.ui.ComponentWithTitlebar;
import oracle.javatools.ui.ControlBar;
import oracle.javatools.ui.ResizeComponent;

/** Displays a list of Entities; the select is used to isolate Entity
 * attributes, mappings and so forth.
 */
public class EntityBox {

  /** Model upon which this Box is based. */
  private MappingController model;

  /** A JList that holds our Entities. */
  private JList listbox;

  /** Titled container holding the listbox. */
  private ComponentWithTitlebar container;


  /** Create and layout. */
  public EntityBox(MappingController model)
  {
    this.model = model;
    listbox = new JList(new Model());
    listbox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listbox.setVisibleRowCount(3);
    JScrollPane jsp = new JScrollPane(listbox);

    ResizeComponent rc = new ResizeComponent(jsp);

    ComponentWithTitlebar cwt = new ComponentWithTitlebar();
    cwt.setComponent(rc);
    cwt.setControlBar(new ControlBar());
    cwt.setLabel(new JLabel("Entities:"));
    container = cwt;
  }


  /** Interpose upon the listbox. */
  public void addListSelectionListener(ListSelectionListener x)
  {
    listbox.getSelectionModel().addListSelectionListener(x);
  }


  /** Wrap the listbox's similar method. */
  public Entity getSelected()
  {
    // Null when nothing is selected; listeners must accept that.
    return (Entity) listbox.getSelectedValue();
  }


  /** Notify sweeping changes caused by foundation stuff. */
  public void notifySweepingChange()
  {
    ((Model) listbox.getModel()).fireChanged();
  }


  /** Give out our component. */
  Component getComponent()
  {
    return container;
  }


  private class Model extends AbstractListModel {

    /** A cache of the last size. */
    private int sizeCache = 0;

    public Model()
    {
      super();
    }


    public int getSize()
    {
      // Each size query refreshes the cache, so fireChanged must read sizeCache before calling
      // getSize.
      sizeCache = getSizeImpl();

      return sizeCache;
    }


    private int getSizeImpl()
    {
      if (model == null) {
        return 0;
      }

      return model.getEntities().size();
    }


    public Entity getElementAt(int index)
    {
      if (model == null) {
        throw new ArrayIndexOutOfBoundsException("Snafoo");
      }

      return model.getEntities().get(index);
    }


    /** Notify anyone who cares that our list has changed. */
    public void fireChanged()
    {
      int oldSize = sizeCache;
      int newSize = getSize();
      int diff = newSize - oldSize;

      // Example: with 3 cached rows and 5 now, rows 3 to 4 are reported added; with 5 cached and 3
      // now, rows 3 to 4 are reported removed.
      if (diff > 0) {
        fireIntervalAdded(this, oldSize, newSize - 1);
      } else if (diff < 0) {
        fireIntervalRemoved(this, newSize, oldSize - 1);
      }

      // Surviving rows may hold different Entities after a sweeping change, so all of them are
      // repainted.
      fireContentsChanged(this, 0, newSize - 1);
    }
  }
}

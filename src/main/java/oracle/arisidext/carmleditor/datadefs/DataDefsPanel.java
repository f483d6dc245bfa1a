/*
 * Builds the data definitions page: a header, then a title, search field and DataDefTable for each
 * of Attribute, Predicate and Role, then a PolicyPane. A shared DataDefModel gives each table its
 * parent node via getParentOfKey. Tables are tied to their element names in myDDTs and to their
 * search fields in mySearchFields. Typing in a search field re-fetches that table's parent with
 * the new text. A sweeping model change re-fetches every table's parent with the text now in its
 * field, so filters survive reloads.
 */
package oracle.arisidext.carmleditor.datadefs;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.JLabel;

import oracle.arisidext.carmleditor.CarmlEditorBundle;
import oracle.arisidext.carmleditor.CarmlEditorConstants;
import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.datadefs.components.DataDefTable;
import oracle.arisidext.carmleditor.datadefs.model.DataDefModel;
import oracle.arisidext.carmleditor.policies.components.PolicyPane;
import oracle.arisidext.common.models.ControllerListener;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.xmlComponent.AbstractXmlPanelWrapper;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelGui;
import oracle.bali.xml.gui.jdev.xmlComponent.XmlPanelWrapper;
import oracle.javatools.ui.search.PromptedTextField;
import oracle.javatools.ui.search.SearchEvent;
import oracle.javatools.ui.search.SearchField;
import oracle.javatools.ui.search.SearchListener;

/**
 * Data definitions page of the CARML editor; shows filterable tables of Attribute, Predicate and
 * Role definitions and the policies, and rebuilds them when the model reports a sweeping change.
 */
public final class DataDefsPanel extends AbstractXmlPanelWrapper implements XmlPanelWrapper, ControllerListener {

  /**
   * Created in the constructor from the view and shared by every table and by the policy lookup.
   */
  DataDefModel ddm;
 
  /**
   * Keys are the three tables; values are the element names passed to getParentOfKey each time a
   * table is reloaded.
   */
  HashMap<DataDefTable, QualifiedName> myDDTs = new HashMap<DataDefTable, QualifiedName>();
   
  /**
   * Maps a search field to its table for the search listener; getFilterText walks it in reverse.
   */
  HashMap<SearchField,DataDefTable> mySearchFields =
    new HashMap<SearchField,DataDefTable>();

  /**
   * Set on the first createXmlComponents call, so later calls return early instead of adding a
   * second set of components and map entries.
   */
  private boolean hasRendered = false;
  /**
   * The policies section, refreshed in notifySweepingChange.
   */
  private PolicyPane policyPane;
  
  public DataDefsPanel(XmlPanelGui xmlGui) {
    super(xmlGui, 
          CarmlXmlKeys.cek(CarmlXmlKeys.DATA_DEFS),
          CarmlEditorConstants.CARMLDATADEFS_DISPLAYORDER,
          CarmlEditorBundle.get("CARMLDATADEFS"),  //page title
          CarmlEditorConstants.CARMLDATADEFS_HELPTOPIC); //help topic id
   
    ddm = new DataDefModel(xmlGui.getView());
    // Registered before any component exists, so notifySweepingChange can run while myDDTs is
    // empty and policyPane is still null.
    ddm.addListener(this);
  }

  public void createXmlComponents() {
    if (hasRendered) {
        return;
    }
    hasRendered = true;

    getPanel().setLayout(new GridBagLayout());

    JLabel hdrLbl = new JLabel(CarmlEditorBundle.get("CARMLDATADEFS"));
    hdrLbl.setFont(hdrLbl.getFont().deriveFont(Font.BOLD));

    GridBagConstraints gbc = new GridBagConstraints();


    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets.top = 10;
    gbc.insets.left = 10;
    gbc.gridwidth = 2;

    getPanel().add(hdrLbl, gbc);

    // One section per definition kind, each with its own search field, then the policies.
    QualifiedName[] keys = { CarmlXmlKeys.ATTRIBUTE, CarmlXmlKeys.PREDICATE, CarmlXmlKeys.ROLE };
    String[] titles = { CarmlEditorBundle.DDEF_ATTRIBUTE, CarmlEditorBundle.DDEF_PREDICATE,
                        CarmlEditorBundle.DDEF_ROLE };
    for (int i = 0; i < keys.length; i++) {
      DataDefTable ddt = new DataDefTable(ddm, keys[i]);
      // No search field maps to ddt yet at this point, so getFilterText returns null as the first
      // filter.
      ddt.setParent(ddm.getParentOfKey(keys[i]),
                    this.getFilterText(ddt));
      myDDTs.put(ddt, keys[i]);

      PromptedTextField tf = new PromptedTextField();
      tf.setColumns(15);
      SearchField searchField = new SearchField(tf);
      searchField.setStyle(SearchField.Style.FILTER);
      searchField.setAutoFind(true);
      searchField.setNotifyOnEmptySearch(true);
      searchField.addSearchListener(new DataFieldSearchListener());
      this.mySearchFields.put(searchField, ddt);

      // Rows run: header 0; Attribute title 1, search 2, table 3; Predicate 4, 5, 6; Role 7, 8, 9;
      // policy title 10 and pane 11.
      addSection(gbc, titles[i]);
      gbc.gridwidth = 1;
      gbc.weightx = 0.0;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      getPanel().add(searchField, gbc);

      // Glue in column 1 takes all spare width (weightx 1.0), so the search field in column 0
      // keeps its own width.
      gbc.gridx = 1;
      gbc.weightx = 1.0;
      getPanel().add(Box.createHorizontalGlue(), gbc);
      gbc.gridx = 0;

      gbc.gridy++;
      // The tables and the policy pane are the only rows with weighty 1.0, so they share any extra
      // height; addSection resets weighty to 0 for the rows after it.
      gbc.weighty = 1.0;
      gbc.gridwidth = 2;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets.top = 3;
      getPanel().add(ddt.getComponent(), gbc);
    }

    policyPane = new PolicyPane();
    policyPane.setParent(ddm.getPolicyParent());
    addSection(gbc, CarmlEditorBundle.DDEF_POLICY);
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.BOTH;
    getPanel().add(policyPane.getPane(), gbc);
  }

  /**
   * Adds a section title on the next row and moves gbc to the row after it.
   */
  private void addSection(GridBagConstraints gbc, String titleKey) {
    gbc.gridy++;
    gbc.gridwidth = 2;
    gbc.weighty = 0.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets.top = 8;
    getPanel().add(new JLabel(CarmlEditorBundle.get(titleKey)), gbc);
    gbc.gridy++;
  }


  public void notifySweepingChange() {
    // Each table gets its current filter text back, so a reload keeps what the user typed.
    for (DataDefTable ddt : myDDTs.keySet()) {
      ddt.setParent(ddm.getParentOfKey(myDDTs.get(ddt)),
                    this.getFilterText(ddt));
    }
    // Null until createXmlComponents has run.
    if (policyPane != null) {
      policyPane.setParent(ddm.getPolicyParent());
    }
  }

  /**
   * Linear scan by identity over the entries; returns null when no field maps to ddt.
   */
  private String getFilterText(DataDefTable ddt) {
    String text = null;
      for (SearchField searchField : this.mySearchFields.keySet()) {
        if (this.mySearchFields.get(searchField) == ddt) {
          text = searchField.getText();
          break;
        }
      }
      return text;
  }

  private class DataFieldSearchListener implements SearchListener {
    public void searchPerformed(SearchEvent searchEvent) {
      String text = searchEvent.getSearchText();
      // The event source is the SearchField registered in createXmlComponents, so this lookup
      // finds the table that field filters.
      DataDefTable ddt = DataDefsPanel.this.mySearchFields.get(searchEvent.getSource());
      ddt.setParent(DataDefsPanel.this.ddm.getParentOfKey(myDDTs.get(ddt)),text);
    }

    public void searchCategoryChanged(SearchEvent searchEvent) {
    }
  }


}

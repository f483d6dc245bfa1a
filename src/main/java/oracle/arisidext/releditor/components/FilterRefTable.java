/*
 * Edits the attribute filters of one input filter as a table with a single name column. setParent
 * chooses the InputFilter whose children are shown; null empties the table. When filled CARML info
 * is given, the name column is edited with a combo box of the CARML attribute names; otherwise the
 * superclass editor is used.
 */
package oracle.arisidext.releditor.components;

import java.awt.Component;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import oracle.arisidext.common.components.AbstractNodesTable;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.releditor.RelEditorXmlKeys;
import oracle.arisidext.releditor.model.AttributeFilter;
import oracle.arisidext.releditor.model.CarmlInfoModel;
import oracle.arisidext.releditor.model.InputFilter;
import oracle.bali.xml.grammar.QualifiedName;

public class FilterRefTable extends AbstractNodesTable {

	/**
	 * Null while no filter is shown; getParent hands this to the base table.
	 */
	private InputFilter parent;
	private CarmlInfoModel carmlInfo;
	private RefCellComboBox customAttrEditor;
	
	public FilterRefTable(AbstractParser control) {
		this(null, control);
	}
	
	/**
	 * Creates the table; a usable CARML file enables a combo box editor for the attribute names.
	 * @param carmlInfo the CARML file info model, or null if none set
	 * @param control the file parser model
	 */
	public FilterRefTable(CarmlInfoModel carmlInfo, AbstractParser control) {
		super(control);
		
		// If either check fails, both customAttrEditor and carmlInfo stay null and getCustomEditor
		// falls back to the superclass.
		if(carmlInfo != null && carmlInfo.isFilled()) {
			customAttrEditor = new RefCellComboBox();
			this.carmlInfo = carmlInfo;
		}
		finishInitialize();
	}
	
	private static final QualifiedName[] COLS = new QualifiedName[]{
		RelEditorXmlKeys.NAMEATTR
	};
	
	@Override
	protected QualifiedName[] getCols() {
		return COLS;
	}
	
	@Override
	protected QualifiedName getType() {
		return RelEditorXmlKeys.ATTRIBUTEFILTER;
	}
	
	public void setParent(InputFilter parent) {
		this.parent = parent;
		// Without a parent the table receives null data.
		List<AttributeFilter> data = null;
		if(parent != null)
			data = parent.getChildren();
		setData(data);
	}
	
	@Override
	protected AbstractXmlNodeModel getParent() {
		return parent;
	}
	
	@Override
	protected TableCellEditor getCustomEditor(QualifiedName k) {
		// Only the name column, COLS[0], gets the combo editor.
		if(customAttrEditor != null &&
				k.equals(COLS[0]))
			return customAttrEditor;
		return super.getCustomEditor(k);
	}
	
	@Override
	public String getTitle() {return "Filtered Attributes";}
	
	private class RefCellComboBox extends AbstractCellEditor implements TableCellEditor {

		JComboBox current;

		@Override
		public Object getCellEditorValue() {
			return current == null ? null : current.getSelectedItem();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			// The attribute list is read again from carmlInfo each time editing starts, and a new
			// combo is built, so getCellEditorValue returns the value from the latest edit or null
			// before any edit.
			String[] refs = carmlInfo.getAttrs();
			current = new JComboBox(refs);
			current.setSelectedItem(value);
			return current;
		}
		
	}
}

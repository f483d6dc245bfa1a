/*
 * Lists the model's methods, plain and boolean, with name and description columns after each row's
 * type. Rows are reloaded from orm.getMethods() whenever notifySweepingChange is called. The add
 * action asks for one of the two method types in a dialog and passes it to orm.addMethod.
 */
package oracle.arisidext.releditor.components;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import oracle.arisidext.common.components.AbstractTypedTable;
import oracle.arisidext.common.components.QNListRenderer;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.arisidext.releditor.RelEditorXmlKeys;
import oracle.arisidext.releditor.model.ObjectRelationsModel;
import oracle.bali.ewt.dialog.DialogHeader;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

public class MethodTable extends AbstractTypedTable {

	/**
	 * These columns follow the type column that the typed table adds.
	 */
	private static QualifiedName[] COLS = new QualifiedName[]{
		RelEditorXmlKeys.NAMEATTR,
		RelEditorXmlKeys.DESCRIPTION
	};
	
	/**
	 * The same two types are offered by the add dialog's combo.
	 */
	private static QualifiedName[] TYPES = new QualifiedName[]{
		RelEditorXmlKeys.METHOD,
		RelEditorXmlKeys.BOOLMETHOD
	};
	
	private ObjectRelationsModel orm;
	
	public MethodTable(ObjectRelationsModel abstractController) {
		super(abstractController);
		orm = abstractController;
		finishInitialize();
	}

	@Override
	protected QualifiedName[] getOtherCols() {
		return COLS;
	}

	@Override
	protected QualifiedName[] getTypes() {
		return TYPES;
	}

	@Override
	protected QualifiedName getType(AbstractXmlNodeModel node) {
		// A row's type is found by matching the node's underlying XML node.
		return AbstractParser.matches(node.getRefNode());
	}

	@Override
	protected AbstractXmlNodeModel getParent() {
		// No parent node is given; rows come only from setData in notifySweepingChange.
		return null;
	}

	@Override
	public String getTitle() {return "Methods:";}
	
	public void notifySweepingChange() {
		setData(orm.getMethods());
	}
	
	@Override
	public Action getAddAction() {
		return new AbstractAction("", OracleIcons.getIcon("add.png")) {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JEWTDialog d = JEWTDialog.createDialog(
						WindowUtils.parentFrame(getComponent()), 
						"Add Method", 
						7);
				JPanel p = new JPanel();
				FieldLayoutBuilder b = new FieldLayoutBuilder(p);
				JComboBox cb = new JComboBox(getTypes());
				// The renderer is given the model so that qualified names are shown through it.
				cb.setRenderer(new QNListRenderer(orm));
				b.add(b.field().label().withText("&Type:")
						.component(cb));
				d.setContent(p);
				d.setDialogHeader(new DialogHeader("Choose the type to add", OracleIcons.toImage(OracleIcons.getIcon("header/simpleFile.png"))));
				// A method is added only when the dialog is confirmed.
				if(d.runDialog()) {
					QualifiedName toAdd = (QualifiedName) cb.getSelectedItem();
					orm.addMethod(toAdd);
				}
			}
		};
	}
}

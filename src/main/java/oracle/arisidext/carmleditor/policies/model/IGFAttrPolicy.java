/*
 * Models a policy element named by one of the four IGF attribute constraint names in POL_NAMES. It
 * cannot hold children in the editor, and its edit dialog only lets the user swap the element for
 * another of those four names.
 */
package oracle.arisidext.carmleditor.policies.model;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.components.QNListRenderer;
import oracle.arisidext.common.models.AbstractParser;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

import org.w3c.dom.Node;

public class IGFAttrPolicy extends Policy 
{
    public IGFAttrPolicy(AbstractParser model, Node n, QualifiedName qn)
    {
        super(model, n, qn);
        // parsePolicyNode checks Policy's own names and PolicyRef before this class, but a direct
        // caller passing any other name is refused here.
        if(!matches(qn))
            throw new IllegalArgumentException();
    }
    
    static final List<QualifiedName> POL_NAMES = Arrays.asList(
            new QualifiedName[]
                 { CarmlXmlKeys.POLICY_LOCALIZATION, CarmlXmlKeys.POLICY_ADDVALUES,
                   CarmlXmlKeys.POLICY_DELVALUES, CarmlXmlKeys.POLICY_PRIMARYIDENTIFIER }
    );
    
    public String toString()
    {
        return getParentModeler().getSNameElement(getType()) + " " + "(IGF Attribute Constraint)";
    }
    
    static boolean matches(QualifiedName qn)
    {
        return POL_NAMES.contains(qn);
    }
    /**
     * Final, so subclasses keep this type-only editor; isRoot is ignored because there is no name
     * field to show or hide.
     */
    public final void runEditDialog(Component c, boolean isRoot)
    {
        JEWTDialog d = new JEWTDialog(WindowUtils.parentFrame(c),
                "Edit Policy",0x00000007);
        
        JPanel p = new JPanel();
        
        final JComboBox type = new JComboBox(POL_NAMES.toArray());
        type.setRenderer(new QNListRenderer(getParentModeler()));
        type.setSelectedItem(getType());
        FieldLayoutBuilder b = new FieldLayoutBuilder(p);
        b.add(b.field().label().withText("&Type:").component(type));
        d.setContent(p);
        if(d.runDialog())
        {
            QualifiedName selected = (QualifiedName)type.getSelectedItem();
            // Confirming with the same type makes no change; otherwise only the document node is
            // replaced, and this object's stored type still holds the old name.
            if(!selected.equals(getType()))
            {
                // Clobber operation!
                getParentModeler().replaceNodeWithChildren(getRefNode(), selected);
            }
        }
    }
    
    public boolean supportsChildren()
    {
        return false;
    }
    
}

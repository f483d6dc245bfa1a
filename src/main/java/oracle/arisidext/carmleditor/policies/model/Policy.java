/*
 * Models a policy element of an XML document as a tree: each Policy wraps one DOM node and, at
 * construction, turns every element child into a typed Policy, so the whole subtree is built once
 * up front. parsePolicyNode picks the class by the element's qualified name and falls back to
 * LaxPolicyChild for names it does not know. The add and edit dialogs change the underlying
 * document through the parent modeler, addChild or setAttribute, not the children list.
 * getRegisteredPolicies supplies the type names offered when adding a child.
 */
package oracle.arisidext.carmleditor.policies.model;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.components.QNListRenderer;
import oracle.arisidext.common.models.AbstractParser;
import oracle.arisidext.common.models.AbstractXmlNodeModel;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.util.WindowUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.javatools.ui.layout.FieldLayoutBuilder;

import org.w3c.dom.Node;

public class Policy extends AbstractXmlNodeModel 
{
    private QualifiedName myType;
    private List<Policy> children;

    private static final int DEFAULT_COLS = 20;
    
    public Policy(AbstractParser model, Node n)
    {
        // Derives the type from the node itself; the three-argument form lets callers pass a name
        // already matched.
        this(model,n,AbstractParser.matches(n));
    }
    
    public Policy(AbstractParser model, Node n, QualifiedName qn)
    {
        super(model,n);
        myType = qn;
        // Parsing recurses here: each child Policy's constructor parses its own children in turn.
        children = parseChildren(model, n);
    }
    
    /**
     * Run add dialog.
     */
    public void runAddDialog(JComponent c)
    {
        JEWTDialog d = new JEWTDialog(WindowUtils.parentFrame(c),
                "Add a Policy Constraint",0x00000007);
       
        JPanel p = new JPanel();
        // Offers all registered names, structural ones first, then the IGF constraint names.
        final JComboBox type = new JComboBox(getRegisteredPolicies().toArray());
        type.setRenderer(new QNListRenderer(getParentModeler()));
        
        p.add(type);
        
        d.setContent(p);
        if(d.runDialog())
        {
            QualifiedName selected = (QualifiedName)type.getSelectedItem();
            addChild(selected);
        }
    }
    
    /**
     * Run edit dialog.
     */
    public void runEditDialog(Component c, boolean isRoot)
    {
        // Only the three structural types have this editor; any other kind that does not override
        // this method, such as LaxPolicyChild, gets a warning instead.
        if(!ELEMENT_KEYS.contains(getType()))
        {
            JOptionPane.showMessageDialog(c, "There is no editor for this type.", "Warning.",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        
        JEWTDialog d = new JEWTDialog(WindowUtils.parentFrame(c),
                "Edit Policy",0x00000007);
        
        JPanel p = new JPanel();
        final JComboBox type = new JComboBox(ELEMENT_KEYS.toArray());
        type.setRenderer(new QNListRenderer(getParentModeler()));
        type.setSelectedItem(getType());
        FieldLayoutBuilder b = new FieldLayoutBuilder(p);
        
        final JTextField nameField = new JTextField(DEFAULT_COLS);
        if(getIdentifier() != null)
        {
            nameField.setText(getIdentifier());
        }
        // The name is editable only while the selected type is a plain policy, matching
        // getIdentifier, which reports no name for POLICY_ALL and POLICY_ONE.
        nameField.setEnabled(CarmlXmlKeys.POLICY.equals(type.getSelectedItem()));
        // For the root the type box is left out of the form, so its type cannot change; the combo
        // still holds the current type, which turns the confirm path below into a name-only edit.
        if(!isRoot)
        {
            b.add(b.field().label().withText("&Type:").component(type));
            type.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e) {
                    EventQueue.invokeLater(new Runnable()
                            {
                                public void run()
                                {
                                    nameField.setEnabled(CarmlXmlKeys.POLICY.equals(type.getSelectedItem()));
                                }
                            });
                }
            });
        }
        // The field label comes from the display name of the name attribute for the current type,
        // not for the type chosen in the dialog.
        b.add(b.field()
                .label().withText("&"+getParentModeler().getSNameAttr(getType(), CarmlXmlKeys.NAME)+":")
                .component(nameField));
        
        d.setContent(p);
        if(d.runDialog())
        {
            QualifiedName selected = (QualifiedName)type.getSelectedItem();
            if(!selected.equals(getType()))
            {
                // Only a policy object keeps the entered name.
                if(selected.equals(CarmlXmlKeys.POLICY))
                {
                    getParentModeler().replaceNodeWithChildren(getRefNode(), selected,
                            Collections.singletonMap(CarmlXmlKeys.NAME, nameField.getText()));
                }
                else
                {
                    // Clobber operation!
                    getParentModeler().replaceNodeWithChildren(getRefNode(), selected);
                }
            }
            else
            {
                if(selected.equals(CarmlXmlKeys.POLICY))
                {
                    // Writes only when the text differs, so an unchanged name (or a missing one left
                    // empty) does not alter the document.
                    if(!nameField.getText().equals(getIdentifier() == null ? "" : getIdentifier()))
                    {
                        // Alter the name attribute.
                        setAttribute(null, CarmlXmlKeys.NAME, nameField.getText());
                    }
                }
            }
        }
    }
    
    /**
     * This method will parse a list of parsed nodes from the given node.
     */
    public static ArrayList<Policy> parseChildren(AbstractParser model, Node n)
    {
        ArrayList<Policy> l = new ArrayList<Policy>();
        // Every child element becomes a Policy; unknown ones go to LaxPolicyChild. Text and
        // comments are not policies.
        for(Node childNode = n.getFirstChild(); childNode != null; childNode = childNode.getNextSibling())
        {
            if(childNode.getNodeType() == Node.ELEMENT_NODE)
                l.add(parsePolicyNode(model, childNode));
        }
        return l;
    }
    
    private static Policy parsePolicyNode(AbstractParser model, Node n)
    {
        Policy result;
        // The checks run in a fixed order: structural policy names, then the policy reference
        // name, then IGF constraint names, then anything else. For a policy reference element, for
        // example, the first check fails and the second builds a PolicyRef.
        QualifiedName qn = AbstractParser.matches(n);
        // See whether it's one of the important ones, or a generic
        if(matches(qn))
        {
            result = new Policy(model, n, qn);
        }
        else if(PolicyRef.matches(qn))
        {
            result = new PolicyRef(model,n);
        }
        else if(IGFAttrPolicy.matches(qn))
        {
            result = new IGFAttrPolicy(model,n,qn);
        }
        else
        {
            // Give a generic one.  Do not failfast.
            result = new LaxPolicyChild(model,n);
        }
        
        return result;
    }
    
    /**
     * The structural policy names; both matches and the edit dialog's type list draw on this list.
     */
    private static final List<QualifiedName> ELEMENT_KEYS = Arrays.asList(new QualifiedName[]
                { CarmlXmlKeys.POLICY, CarmlXmlKeys.POLICY_ALL, CarmlXmlKeys.POLICY_ONE });
    
    static boolean matches(QualifiedName qn)
    {
        return ELEMENT_KEYS.contains(qn);
    }
    
    public QualifiedName getType()
    {
        return myType;
    }
    
    /**
     * For constraint comparison.
     * @return Non-null name (String) if applicaple, and null otherwise.
     */
    public String getIdentifier()
    {
        // POLICY_ALL and POLICY_ONE never report an identifier; every other type, including
        // subclasses that do not override this, reports its name attribute.
        if(getType().equals(CarmlXmlKeys.POLICY_ALL) 
                || getType().equals(CarmlXmlKeys.POLICY_ONE))
        {
            return null;
        }
        return getAttribute(CarmlXmlKeys.NAME);
    }

    /**
     * Shows name, view (i.e. "MyView (structuredPolicy)" or "View (Policy constraint")
     */
    public String toString()
    {
        // A null identifier becomes an empty string, so such a node shows only the bracketed type,
        // with a leading space.
        return (getIdentifier() == null 
                ? "" : getIdentifier()) +" (" 
                + getParentModeler().getSNameElement(getType()) + ")";
    }
    
    public List<Policy> getChildren()
    {
       // The list built at construction; the field is private and assigned only in the
       // constructor, so document edits made through the dialogs do not change it.
       return children;
    }

    /**
     * Checks to see if this policy can support children from the GUI.
     * Subclasses that can't hold children override this.
     */
    public boolean supportsChildren()
    {
        return true;
    }
    
    
    private static ArrayList<QualifiedName> REGISTERED_TYPES;
    /**
     * Returns a collection of all registered Policy Types to register in a 
     * drop-down list
     */
    public static List<QualifiedName> getRegisteredPolicies()
    {
        // Filled lazily on the first call and shared after that; every caller gets the same list,
        // holding the three structural names followed by the four IGF names.
        if(REGISTERED_TYPES == null)
        {
            REGISTERED_TYPES = new ArrayList<QualifiedName>();
            REGISTERED_TYPES.addAll(ELEMENT_KEYS);
            REGISTERED_TYPES.addAll(IGFAttrPolicy.POL_NAMES);
        }
        return REGISTERED_TYPES;
    }
}

/*
 * Models a policy reference element, identified by its uri attribute instead of a name.
 */
package oracle.arisidext.carmleditor.policies.model;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

public class PolicyRef extends Policy 
{
    public PolicyRef(AbstractParser model, Node n)
    {
        super(model, n);
    }
    
    public static final QualifiedName ELEMENT_KEY = CarmlXmlKeys.POLICY_REF;
    
    static boolean matches(QualifiedName qn)
    {
        return ELEMENT_KEY.equals(qn);
    }
    
    public String getIdentifier()
    {
        return getAttribute(CarmlXmlKeys.URI);
    }
    
    public String toString()
    {
        // String concatenation prints a missing uri as the text null, and no space separates it
        // from the suffix.
        return getIdentifier() + "(Policy Reference)";
    }
}

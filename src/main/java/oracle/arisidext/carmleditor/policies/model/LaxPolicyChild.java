/*
 * Wraps any policy child element whose name matches none of the known policy types, labelling it
 * by its name attribute, else its uri attribute, else the element's short name.
 */
package oracle.arisidext.carmleditor.policies.model;

import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.common.models.AbstractParser;
import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

/**
 * This accepts any policy as it isn't standardized.
 */
public class LaxPolicyChild extends Policy 
{
    private QualifiedName qn;
    
    public LaxPolicyChild(AbstractParser model, Node n) 
    {
        super(model, n);
        // Stored here because Policy keeps its own type field private; getIdentifier needs it for
        // the last fallback label.
        qn = AbstractParser.matches(n);
    }
    
    @Override
    public String getIdentifier() 
    {
        // Here we extract "name = _", or "uri = _", in that order.
        String name = getAttribute(CarmlXmlKeys.NAME);
        if(name != null)
            return name;
        name = getAttribute(CarmlXmlKeys.URI);
        if(name != null)
            return name;
        return getParentModeler().getSNameElement(qn);
    }
    
    @Override
    public String toString()
    {
        return getIdentifier();
    }
}

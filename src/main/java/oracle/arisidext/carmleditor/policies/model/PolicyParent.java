package oracle.arisidext.carmleditor.policies.model;

import java.util.List;

/**
 * Source of the policies shown in PolicyTable.
 */
public interface PolicyParent 
{
    /**
     * The table reads this list live on every size and element query.
     */
    public List<? extends Policy> getPolicies();
    public void createPolicyChild(); // Called when user hits 'add'
}

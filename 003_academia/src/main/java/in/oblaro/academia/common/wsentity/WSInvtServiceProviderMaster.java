/*
 * Names a service provider and holds the student distributions linked to it. The set starts empty
 * rather than null, but its setter stores whatever it is given, null included.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

public class WSInvtServiceProviderMaster extends WSBaseEntity {
    private String providerName;

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * Each distribution points back to its provider only through a WSNameValue, not a full
     * provider object.
     */
    private Set<WSInvtStudentDistribution> invtStudentDistributions = new HashSet<>(0);

    public Set<WSInvtStudentDistribution> getInvtStudentDistributions() {
        return this.invtStudentDistributions;
    }

    public void setInvtStudentDistributions(Set<WSInvtStudentDistribution> invtStudentDistributions) {
        this.invtStudentDistributions = invtStudentDistributions;
    }
}

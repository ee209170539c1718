/*
 * Holds one parent-level reason entry of a temporary readmission request. It has a WSNameValue
 * link up to the request, a reason as a WSNameValue plus free text, and a set of
 * WSReadmissionRequestChildDetailTemp entries. Instances sit in the set kept by
 * WSReadmissionRequestDetailTemporary.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

public class WSReadmissionRequestParentDetailTemp extends WSBaseEntity {
    /**
     * Refers to the owning request only through a WSNameValue. The tree of request, parents and
     * children therefore carries no object cycle.
     */
    private WSNameValue readmissionRequestDetailTemp;
    private WSNameValue readmissionReason;
    private String readmissionReasontext;
    /**
     * Starts as an empty HashSet, and the getter returns it as is. The setter can swap it for any
     * set, including null.
     */
    private Set<WSReadmissionRequestChildDetailTemp> readmissionRequestChildDetail = new HashSet<WSReadmissionRequestChildDetailTemp>();

    public WSNameValue getReadmissionRequestDetailTemp() {
        return readmissionRequestDetailTemp;
    }

    public void setReadmissionRequestDetailTemp(WSNameValue readmissionRequestDetailTemp) {
        this.readmissionRequestDetailTemp = readmissionRequestDetailTemp;
    }

    public WSNameValue getReadmissionReason() {
        return readmissionReason;
    }

    public void setReadmissionReason(WSNameValue readmissionReason) {
        this.readmissionReason = readmissionReason;
    }

    public String getReadmissionReasontext() {
        return readmissionReasontext;
    }

    public void setReadmissionReasontext(String readmissionReasontext) {
        this.readmissionReasontext = readmissionReasontext;
    }

    public Set<WSReadmissionRequestChildDetailTemp> getReadmissionRequestChildDetail() {
        return readmissionRequestChildDetail;
    }

    public void setReadmissionRequestChildDetail(Set<WSReadmissionRequestChildDetailTemp> readmissionRequestChildDetail) {
        this.readmissionRequestChildDetail = readmissionRequestChildDetail;
    }
}

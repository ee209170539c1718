/*
 * Holds one parent-level reason entry of a readmission request as a bean with plain getters and
 * setters only. It links upward to the request by a WSNameValue and downward to a set of
 * WSReadmissionRequestChildDetail entries. Its reason is held twice: as a WSNameValue and as free
 * text. It parallels WSReadmissionRequestParentDetailTemp but holds the non-temporary child type.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

public class WSReadmissionRequestParentDetail extends WSBaseEntity {
    /**
     * Fixes the version number that Java serialization compares when reading an instance back.
     * Edits to the class therefore do not change it automatically.
     */
    private static final long serialVersionUID = 1L;
    private WSNameValue readmissionRequestDetail;
    private WSNameValue readmissionReason;
    private String readmissionReasontext;
    /**
     * Starts empty rather than null. The getter hands out this same set, so callers can add child
     * entries in place.
     */
    private Set<WSReadmissionRequestChildDetail> readmissionRequestChildDetail = new HashSet<WSReadmissionRequestChildDetail>();

    public WSNameValue getReadmissionRequestDetail() {
        return readmissionRequestDetail;
    }

    public void setReadmissionRequestDetail(WSNameValue readmissionRequestDetail) {
        this.readmissionRequestDetail = readmissionRequestDetail;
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

    public Set<WSReadmissionRequestChildDetail> getReadmissionRequestChildDetail() {
        return readmissionRequestChildDetail;
    }

    public void setReadmissionRequestChildDetail(Set<WSReadmissionRequestChildDetail> readmissionRequestChildDetail) {
        this.readmissionRequestChildDetail = readmissionRequestChildDetail;
    }
}

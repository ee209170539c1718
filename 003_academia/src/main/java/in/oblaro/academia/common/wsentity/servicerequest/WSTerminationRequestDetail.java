/*
 * Carries the detail of a termination request: the programme, admission and user involved, one
 * reason id, a set of further reasons, and two free-text remarks. It extends
 * WSServiceRequestDetail and only stores values through getters and setters, with no checks.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import in.oblaro.academia.common.wsentity.WSTerminationRequestMultipleReason;

import java.util.HashSet;
import java.util.Set;

public class WSTerminationRequestDetail extends WSServiceRequestDetail {

    private Long programId;
    /**
     * A single reason id, kept alongside the reason set below; nothing requires the id to appear
     * in that set or the set to be non-empty.
     */
    private Long terminationReasonId;
    private Long userId;
    /**
     * The student's remark and terminationRemark are separate strings, and neither is copied into
     * the other.
     */
    private String studentRemark;
    private String terminationRemark;
    private Long admissionId;
    /**
     * A String, unlike the Long portalId on the transfer envelope.
     */
    private String portalId;
    /**
     * Package-private and starts as an empty HashSet, so the getter gives a non-null set unless a
     * setter passes null. Duplicate detection depends on equals and hashCode in
     * WSTerminationRequestMultipleReason.
     */
    Set<WSTerminationRequestMultipleReason> terminationRequestMultipleReason = new HashSet<>();

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getTerminationReasonId() {
        return terminationReasonId;
    }

    public void setTerminationReasonId(Long terminationReasonId) {
        this.terminationReasonId = terminationReasonId;
    }

    public String getTerminationRemark() {
        return terminationRemark;
    }

    public void setTerminationRemark(String terminationRemark) {
        this.terminationRemark = terminationRemark;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getStudentRemark() {
        return studentRemark;
    }

    public void setStudentRemark(String studentRemark) {
        this.studentRemark = studentRemark;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    /**
     * Returns the stored set itself, so changes made through the result change this object.
     */
    public Set<WSTerminationRequestMultipleReason> getTerminationRequestMultipleReason() {
        return terminationRequestMultipleReason;
    }

    public void setTerminationRequestMultipleReason(Set<WSTerminationRequestMultipleReason> terminationRequestMultipleReason) {
        this.terminationRequestMultipleReason = terminationRequestMultipleReason;
    }

    public String getPortalId() {
        return portalId;
    }

    public void setPortalId(String portalId) {
        this.portalId = portalId;
    }
}

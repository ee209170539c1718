/*
 * Carries a temporary readmission request as a flat bean of private fields with plain getters and
 * setters, and no logic of its own. It is the top of a three-level tree. Its set holds
 * WSReadmissionRequestParentDetailTemp entries, and each of those holds a set of
 * WSReadmissionRequestChildDetailTemp entries. Each lower level links back up only through a
 * WSNameValue. Boolean fields use the wrapper type, so apart from isDrafted they read as null
 * until set.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

public class WSReadmissionRequestDetailTemporary extends WSBaseEntity {
    /**
     * Can be null, true or false, where null means the value was never set. Callers must tell null
     * apart from false before unboxing, since unboxing null throws NullPointerException.
     */
    private Boolean planningToChangeProgram;
    private String programChangeMotivationDoc;
    private WSNameValue intendedALOfStudy;
    private WSNameValue intendedProgramOfStudy;
    private WSNameValue studentId;
    private WSNameValue admissionId;
    /**
     * Each of the three reason strings below is paired with a matching Doc string. The two are set
     * independently, and nothing here requires one when the other is present.
     */
    private String unRegAchievementReason;
    private String unRegAchievementDoc;
    private String assistanceReason;
    private String assistanceDoc;
    private String futureSucceedReason;
    private String futureSucceedDoc;
    private String proofOfPaymentDoc;
    private Boolean termsAndConditions;
    /**
     * Starts as an empty HashSet, so a new instance returns a set here unless a caller passes null
     * to the setter. Duplicates are judged by the equals and hashCode that the element class
     * inherits, since it overrides neither.
     */
    private Set<WSReadmissionRequestParentDetailTemp> readmissionRequestParentDetail = new HashSet<WSReadmissionRequestParentDetailTemp>();
    /**
     * Defaults to false rather than null, unlike the other Boolean fields, though the setter still
     * accepts null.
     */
    private Boolean isDrafted = false;

    public Boolean getPlanningToChangeProgram() {
        return planningToChangeProgram;
    }

    public void setPlanningToChangeProgram(Boolean planningToChangeProgram) {
        this.planningToChangeProgram = planningToChangeProgram;
    }

    public String getProgramChangeMotivationDoc() {
        return programChangeMotivationDoc;
    }

    public void setProgramChangeMotivationDoc(String programChangeMotivationDoc) {
        this.programChangeMotivationDoc = programChangeMotivationDoc;
    }

    public WSNameValue getIntendedALOfStudy() {
        return intendedALOfStudy;
    }

    public void setIntendedALOfStudy(WSNameValue intendedALOfStudy) {
        this.intendedALOfStudy = intendedALOfStudy;
    }

    public WSNameValue getIntendedProgramOfStudy() {
        return intendedProgramOfStudy;
    }

    public void setIntendedProgramOfStudy(WSNameValue intendedProgramOfStudy) {
        this.intendedProgramOfStudy = intendedProgramOfStudy;
    }

    public String getUnRegAchievementReason() {
        return unRegAchievementReason;
    }

    public void setUnRegAchievementReason(String unRegAchievementReason) {
        this.unRegAchievementReason = unRegAchievementReason;
    }

    public String getUnRegAchievementDoc() {
        return unRegAchievementDoc;
    }

    public void setUnRegAchievementDoc(String unRegAchievementDoc) {
        this.unRegAchievementDoc = unRegAchievementDoc;
    }

    public String getAssistanceReason() {
        return assistanceReason;
    }

    public void setAssistanceReason(String assistanceReason) {
        this.assistanceReason = assistanceReason;
    }

    public String getAssistanceDoc() {
        return assistanceDoc;
    }

    public void setAssistanceDoc(String assistanceDoc) {
        this.assistanceDoc = assistanceDoc;
    }

    public String getFutureSucceedReason() {
        return futureSucceedReason;
    }

    public void setFutureSucceedReason(String futureSucceedReason) {
        this.futureSucceedReason = futureSucceedReason;
    }

    public String getFutureSucceedDoc() {
        return futureSucceedDoc;
    }

    public void setFutureSucceedDoc(String futureSucceedDoc) {
        this.futureSucceedDoc = futureSucceedDoc;
    }

    public String getProofOfPaymentDoc() {
        return proofOfPaymentDoc;
    }

    public void setProofOfPaymentDoc(String proofOfPaymentDoc) {
        this.proofOfPaymentDoc = proofOfPaymentDoc;
    }

    public Boolean getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(Boolean termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public WSNameValue getStudentId() {
        return studentId;
    }

    public void setStudentId(WSNameValue studentId) {
        this.studentId = studentId;
    }

    public WSNameValue getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(WSNameValue admissionId) {
        this.admissionId = admissionId;
    }

    /**
     * Returns the field itself, not a copy. Adding to or removing from the returned set changes
     * this request directly.
     */
    public Set<WSReadmissionRequestParentDetailTemp> getReadmissionRequestParentDetail() {
        return readmissionRequestParentDetail;
    }

    /**
     * Replaces the whole set, including the default empty one. The caller's set is stored as is,
     * so later changes the caller makes to it show up here.
     */
    public void setReadmissionRequestParentDetail(Set<WSReadmissionRequestParentDetailTemp> readmissionRequestParentDetail) {
        this.readmissionRequestParentDetail = readmissionRequestParentDetail;
    }

    public Boolean getIsDrafted() {
        return isDrafted;
    }

    public void setIsDrafted(Boolean isDrafted) {
        this.isDrafted = isDrafted;
    }
}

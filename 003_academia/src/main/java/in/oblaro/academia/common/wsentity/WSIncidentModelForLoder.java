/*
 * Carries one incident record as a mutable JavaBean with 26 private fields, on top of whatever
 * state WSCustomDataVersionableEntity adds. Each field has a plain getter and setter that store
 * and return values without checks or copies. equals and hashCode are built by hand over exactly
 * those 26 fields, in the same order, so the two methods stay consistent. toString prints the same
 * fields in declaration order. Inherited state takes no part in equality, hashing or the string
 * form. Any field added later must be added to all three methods, or equal objects could get
 * different hash codes.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB treats this class as an XML root element. With JAXB's default public-member access, every
 * getter and setter pair below becomes a bound property, and the implicit no-argument constructor
 * lets JAXB create instances.
 */
@XmlRootElement
public class WSIncidentModelForLoder extends WSCustomDataVersionableEntity {

    /**
     * Every field is a boxed type or a reference, so an unset value stays null rather than 0 or
     * false. equals and hashCode both handle null explicitly. personId is the first field compared
     * and the first hashed.
     */
    private Long personId;

    /**
     * An id and a code for the same concept are stored side by side here, as with category,
     * rating, outcome and penalty. Nothing in this class keeps them in step, and equals compares
     * them separately. An object with only the id set therefore never equals one with only the
     * code set.
     */
    private Long incidentTypeId;

    private String incidentTypeCode;

    /**
     * java.util.Date is mutable, and the getter returns this same reference. A caller who changes
     * the returned Date changes this object's equality and hash code.
     */
    private Date incidentDate;

    private Date dateOfAction;

    private Long reportedByUserId;

    private String reportedByUserName;

    private String actionTaken;

    private String remarks;

    private String honourName;

    private String categoryOfIncidentCode;

    private Long categoryOfIncidentId;

    private Long incidentRatingId;

    private String incidentRatingCode;

    private String incidentDetails;

    /**
     * Despite its name, this field is compared like any other field: two objects with the same
     * uniqueIdentifier are still unequal if any other field differs.
     */
    private String uniqueIdentifier;

    private Long studentsInvolved;

    private String incidentType;

    /**
     * Each Boolean here has three states: null, TRUE and FALSE. equals treats null as different
     * from FALSE.
     */
    private Boolean isTeacher;

    private Boolean isParent;

    private Long courseVariantId;

    private Long outComeCSMId;

    private String outComeCSMCode;

    private Long penaltyId;

    private String penaltyCode;

    private Long assessmentEventId;

    public Long getPersonId() {
        return this.personId;
    }

    public Long getIncidentTypeId() {
        return this.incidentTypeId;
    }

    public String getIncidentTypeCode() {
        return this.incidentTypeCode;
    }

    public Date getIncidentDate() {
        return this.incidentDate;
    }

    public Date getDateOfAction() {
        return this.dateOfAction;
    }

    public Long getReportedByUserId() {
        return this.reportedByUserId;
    }

    public String getReportedByUserName() {
        return this.reportedByUserName;
    }

    public String getActionTaken() {
        return this.actionTaken;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public String getHonourName() {
        return this.honourName;
    }

    public String getCategoryOfIncidentCode() {
        return this.categoryOfIncidentCode;
    }

    public Long getCategoryOfIncidentId() {
        return this.categoryOfIncidentId;
    }

    public Long getIncidentRatingId() {
        return this.incidentRatingId;
    }

    public String getIncidentRatingCode() {
        return this.incidentRatingCode;
    }

    public String getIncidentDetails() {
        return this.incidentDetails;
    }

    public String getUniqueIdentifier() {
        return this.uniqueIdentifier;
    }

    public Long getStudentsInvolved() {
        return this.studentsInvolved;
    }

    public String getIncidentType() {
        return this.incidentType;
    }

    /**
     * The result may be null, so code that unboxes it directly, such as if (model.getIsTeacher()),
     * throws a NullPointerException when the flag was never set.
     */
    public Boolean getIsTeacher() {
        return this.isTeacher;
    }

    public Boolean getIsParent() {
        return this.isParent;
    }

    public Long getCourseVariantId() {
        return this.courseVariantId;
    }

    public Long getOutComeCSMId() {
        return this.outComeCSMId;
    }

    public String getOutComeCSMCode() {
        return this.outComeCSMCode;
    }

    public Long getPenaltyId() {
        return this.penaltyId;
    }

    public String getPenaltyCode() {
        return this.penaltyCode;
    }

    public Long getAssessmentEventId() {
        return this.assessmentEventId;
    }

    /**
     * The setters accept null and any value without validation. Changing a field while the object
     * sits in a HashSet or is a HashMap key changes its hashCode and can make it unreachable
     * there.
     */
    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public void setIncidentTypeId(Long incidentTypeId) {
        this.incidentTypeId = incidentTypeId;
    }

    public void setIncidentTypeCode(String incidentTypeCode) {
        this.incidentTypeCode = incidentTypeCode;
    }

    /**
     * Stores the caller's Date reference itself, so later changes the caller makes to that Date
     * show up in this object.
     */
    public void setIncidentDate(Date incidentDate) {
        this.incidentDate = incidentDate;
    }

    public void setDateOfAction(Date dateOfAction) {
        this.dateOfAction = dateOfAction;
    }

    public void setReportedByUserId(Long reportedByUserId) {
        this.reportedByUserId = reportedByUserId;
    }

    public void setReportedByUserName(String reportedByUserName) {
        this.reportedByUserName = reportedByUserName;
    }

    public void setActionTaken(String actionTaken) {
        this.actionTaken = actionTaken;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setHonourName(String honourName) {
        this.honourName = honourName;
    }

    public void setCategoryOfIncidentCode(String categoryOfIncidentCode) {
        this.categoryOfIncidentCode = categoryOfIncidentCode;
    }

    public void setCategoryOfIncidentId(Long categoryOfIncidentId) {
        this.categoryOfIncidentId = categoryOfIncidentId;
    }

    public void setIncidentRatingId(Long incidentRatingId) {
        this.incidentRatingId = incidentRatingId;
    }

    public void setIncidentRatingCode(String incidentRatingCode) {
        this.incidentRatingCode = incidentRatingCode;
    }

    public void setIncidentDetails(String incidentDetails) {
        this.incidentDetails = incidentDetails;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public void setStudentsInvolved(Long studentsInvolved) {
        this.studentsInvolved = studentsInvolved;
    }

    public void setIncidentType(String incidentType) {
        this.incidentType = incidentType;
    }

    public void setIsTeacher(Boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public void setIsParent(Boolean isParent) {
        this.isParent = isParent;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public void setOutComeCSMId(Long outComeCSMId) {
        this.outComeCSMId = outComeCSMId;
    }

    public void setOutComeCSMCode(String outComeCSMCode) {
        this.outComeCSMCode = outComeCSMCode;
    }

    public void setPenaltyId(Long penaltyId) {
        this.penaltyId = penaltyId;
    }

    public void setPenaltyCode(String penaltyCode) {
        this.penaltyCode = penaltyCode;
    }

    public void setAssessmentEventId(Long assessmentEventId) {
        this.assessmentEventId = assessmentEventId;
    }

    /**
     * The method walks all 26 fields and returns false at the first mismatch; the order affects
     * only where it stops, not the result. It keeps the same field set as hashCode, so equal
     * objects always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        // Shortcut for the same instance. The result is identical without it, but it skips 26
        // comparisons.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException.
        if (!(o instanceof WSIncidentModelForLoder)) return false;
        final WSIncidentModelForLoder other = (WSIncidentModelForLoder) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type therefore stays unequal to a plain instance in both directions,
        // which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        // Each block below uses the same null-safe test. Two nulls match; null against non-null
        // fails; otherwise the value's own equals decides. For example, personId 5 against 5
        // passes, 5 against null fails, and null against null passes.
        final Object this$personId = this.getPersonId();
        final Object other$personId = other.getPersonId();
        if (this$personId == null ? other$personId != null : !this$personId.equals(other$personId)) return false;
        final Object this$incidentTypeId = this.getIncidentTypeId();
        final Object other$incidentTypeId = other.getIncidentTypeId();
        if (this$incidentTypeId == null ? other$incidentTypeId != null : !this$incidentTypeId.equals(other$incidentTypeId))
            return false;
        final Object this$reportedByUserId = this.getReportedByUserId();
        final Object other$reportedByUserId = other.getReportedByUserId();
        if (this$reportedByUserId == null ? other$reportedByUserId != null : !this$reportedByUserId.equals(other$reportedByUserId))
            return false;
        final Object this$categoryOfIncidentId = this.getCategoryOfIncidentId();
        final Object other$categoryOfIncidentId = other.getCategoryOfIncidentId();
        if (this$categoryOfIncidentId == null ? other$categoryOfIncidentId != null :
                !this$categoryOfIncidentId.equals(other$categoryOfIncidentId))
            return false;
        final Object this$incidentRatingId = this.getIncidentRatingId();
        final Object other$incidentRatingId = other.getIncidentRatingId();
        if (this$incidentRatingId == null ? other$incidentRatingId != null : !this$incidentRatingId.equals(other$incidentRatingId))
            return false;
        final Object this$studentsInvolved = this.getStudentsInvolved();
        final Object other$studentsInvolved = other.getStudentsInvolved();
        if (this$studentsInvolved == null ? other$studentsInvolved != null :
                !this$studentsInvolved.equals(other$studentsInvolved))
            return false;
        // Boolean.equals compares values, so two separately obtained TRUE objects match. null only
        // matches null.
        final Object this$isTeacher = this.getIsTeacher();
        final Object other$isTeacher = other.getIsTeacher();
        if (this$isTeacher == null ? other$isTeacher != null : !this$isTeacher.equals(other$isTeacher)) return false;
        final Object this$isParent = this.getIsParent();
        final Object other$isParent = other.getIsParent();
        if (this$isParent == null ? other$isParent != null : !this$isParent.equals(other$isParent)) return false;
        final Object this$courseVariantId = this.getCourseVariantId();
        final Object other$courseVariantId = other.getCourseVariantId();
        if (this$courseVariantId == null ? other$courseVariantId != null : !this$courseVariantId.equals(other$courseVariantId))
            return false;
        final Object this$outComeCSMId = this.getOutComeCSMId();
        final Object other$outComeCSMId = other.getOutComeCSMId();
        if (this$outComeCSMId == null ? other$outComeCSMId != null : !this$outComeCSMId.equals(other$outComeCSMId))
            return false;
        final Object this$penaltyId = this.getPenaltyId();
        final Object other$penaltyId = other.getPenaltyId();
        if (this$penaltyId == null ? other$penaltyId != null : !this$penaltyId.equals(other$penaltyId)) return false;
        final Object this$assessmentEventId = this.getAssessmentEventId();
        final Object other$assessmentEventId = other.getAssessmentEventId();
        if (this$assessmentEventId == null ? other$assessmentEventId != null :
                !this$assessmentEventId.equals(other$assessmentEventId))
            return false;
        // From here on the string and Date fields are compared. String.equals is case-sensitive
        // and does not trim, so "A1" and "a1 " differ.
        final Object this$incidentTypeCode = this.getIncidentTypeCode();
        final Object other$incidentTypeCode = other.getIncidentTypeCode();
        if (this$incidentTypeCode == null ? other$incidentTypeCode != null :
                !this$incidentTypeCode.equals(other$incidentTypeCode))
            return false;
        // Date.equals compares the millisecond instant, so two Date objects built for the same
        // moment are equal even though they are distinct objects.
        final Object this$incidentDate = this.getIncidentDate();
        final Object other$incidentDate = other.getIncidentDate();
        if (this$incidentDate == null ? other$incidentDate != null : !this$incidentDate.equals(other$incidentDate))
            return false;
        final Object this$dateOfAction = this.getDateOfAction();
        final Object other$dateOfAction = other.getDateOfAction();
        if (this$dateOfAction == null ? other$dateOfAction != null : !this$dateOfAction.equals(other$dateOfAction))
            return false;
        final Object this$reportedByUserName = this.getReportedByUserName();
        final Object other$reportedByUserName = other.getReportedByUserName();
        if (this$reportedByUserName == null ? other$reportedByUserName != null :
                !this$reportedByUserName.equals(other$reportedByUserName))
            return false;
        final Object this$actionTaken = this.getActionTaken();
        final Object other$actionTaken = other.getActionTaken();
        if (this$actionTaken == null ? other$actionTaken != null : !this$actionTaken.equals(other$actionTaken))
            return false;
        final Object this$remarks = this.getRemarks();
        final Object other$remarks = other.getRemarks();
        if (this$remarks == null ? other$remarks != null : !this$remarks.equals(other$remarks)) return false;
        final Object this$honourName = this.getHonourName();
        final Object other$honourName = other.getHonourName();
        if (this$honourName == null ? other$honourName != null : !this$honourName.equals(other$honourName))
            return false;
        final Object this$categoryOfIncidentCode = this.getCategoryOfIncidentCode();
        final Object other$categoryOfIncidentCode = other.getCategoryOfIncidentCode();
        if (this$categoryOfIncidentCode == null ? other$categoryOfIncidentCode != null :
                !this$categoryOfIncidentCode.equals(other$categoryOfIncidentCode))
            return false;
        final Object this$incidentRatingCode = this.getIncidentRatingCode();
        final Object other$incidentRatingCode = other.getIncidentRatingCode();
        if (this$incidentRatingCode == null ? other$incidentRatingCode != null :
                !this$incidentRatingCode.equals(other$incidentRatingCode))
            return false;
        final Object this$incidentDetails = this.getIncidentDetails();
        final Object other$incidentDetails = other.getIncidentDetails();
        if (this$incidentDetails == null ? other$incidentDetails != null : !this$incidentDetails.equals(other$incidentDetails))
            return false;
        final Object this$uniqueIdentifier = this.getUniqueIdentifier();
        final Object other$uniqueIdentifier = other.getUniqueIdentifier();
        if (this$uniqueIdentifier == null ? other$uniqueIdentifier != null :
                !this$uniqueIdentifier.equals(other$uniqueIdentifier))
            return false;
        final Object this$incidentType = this.getIncidentType();
        final Object other$incidentType = other.getIncidentType();
        if (this$incidentType == null ? other$incidentType != null : !this$incidentType.equals(other$incidentType))
            return false;
        final Object this$outComeCSMCode = this.getOutComeCSMCode();
        final Object other$outComeCSMCode = other.getOutComeCSMCode();
        if (this$outComeCSMCode == null ? other$outComeCSMCode != null : !this$outComeCSMCode.equals(other$outComeCSMCode))
            return false;
        final Object this$penaltyCode = this.getPenaltyCode();
        final Object other$penaltyCode = other.getPenaltyCode();
        if (this$penaltyCode == null ? other$penaltyCode != null : !this$penaltyCode.equals(other$penaltyCode))
            return false;
        // Reached only when all 26 fields matched under the null-safe rule.
        return true;
    }

    /**
     * Part of the equals contract above. A subclass that adds fields to its own equals would
     * override this to return other instanceof that subclass.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WSIncidentModelForLoder;
    }

    /**
     * Folds each field into an int by multiplying the running total by 59 and adding the field's
     * hash, or 43 for null. The fields are taken in the same order and set as in equals.
     */
    @Override
    public int hashCode() {
        // 59 is the multiplier and 43 is the fixed contribution of a null field. Changing either
        // changes every hash code but not equality.
        final int PRIME = 59;
        // Worked example: with every field null, the first step gives 1*59+43 = 102 and the second
        // gives 102*59+43 = 6061. This continues for all 26 fields.
        int result = 1;
        final Object $personId = this.getPersonId();
        result = result * PRIME + ($personId == null ? 43 : $personId.hashCode());
        final Object $incidentTypeId = this.getIncidentTypeId();
        result = result * PRIME + ($incidentTypeId == null ? 43 : $incidentTypeId.hashCode());
        final Object $reportedByUserId = this.getReportedByUserId();
        result = result * PRIME + ($reportedByUserId == null ? 43 : $reportedByUserId.hashCode());
        final Object $categoryOfIncidentId = this.getCategoryOfIncidentId();
        result = result * PRIME + ($categoryOfIncidentId == null ? 43 : $categoryOfIncidentId.hashCode());
        final Object $incidentRatingId = this.getIncidentRatingId();
        result = result * PRIME + ($incidentRatingId == null ? 43 : $incidentRatingId.hashCode());
        final Object $studentsInvolved = this.getStudentsInvolved();
        result = result * PRIME + ($studentsInvolved == null ? 43 : $studentsInvolved.hashCode());
        final Object $isTeacher = this.getIsTeacher();
        // Boolean.hashCode is 1231 for true and 1237 for false. A null flag contributes 43, so
        // null, false and true all hash differently.
        result = result * PRIME + ($isTeacher == null ? 43 : $isTeacher.hashCode());
        final Object $isParent = this.getIsParent();
        result = result * PRIME + ($isParent == null ? 43 : $isParent.hashCode());
        final Object $courseVariantId = this.getCourseVariantId();
        result = result * PRIME + ($courseVariantId == null ? 43 : $courseVariantId.hashCode());
        final Object $outComeCSMId = this.getOutComeCSMId();
        result = result * PRIME + ($outComeCSMId == null ? 43 : $outComeCSMId.hashCode());
        final Object $penaltyId = this.getPenaltyId();
        result = result * PRIME + ($penaltyId == null ? 43 : $penaltyId.hashCode());
        final Object $assessmentEventId = this.getAssessmentEventId();
        result = result * PRIME + ($assessmentEventId == null ? 43 : $assessmentEventId.hashCode());
        final Object $incidentTypeCode = this.getIncidentTypeCode();
        result = result * PRIME + ($incidentTypeCode == null ? 43 : $incidentTypeCode.hashCode());
        final Object $incidentDate = this.getIncidentDate();
        // Date.hashCode is derived from its millisecond value, so equal instants contribute equal
        // amounts.
        result = result * PRIME + ($incidentDate == null ? 43 : $incidentDate.hashCode());
        final Object $dateOfAction = this.getDateOfAction();
        result = result * PRIME + ($dateOfAction == null ? 43 : $dateOfAction.hashCode());
        final Object $reportedByUserName = this.getReportedByUserName();
        result = result * PRIME + ($reportedByUserName == null ? 43 : $reportedByUserName.hashCode());
        final Object $actionTaken = this.getActionTaken();
        result = result * PRIME + ($actionTaken == null ? 43 : $actionTaken.hashCode());
        final Object $remarks = this.getRemarks();
        result = result * PRIME + ($remarks == null ? 43 : $remarks.hashCode());
        final Object $honourName = this.getHonourName();
        result = result * PRIME + ($honourName == null ? 43 : $honourName.hashCode());
        final Object $categoryOfIncidentCode = this.getCategoryOfIncidentCode();
        result = result * PRIME + ($categoryOfIncidentCode == null ? 43 : $categoryOfIncidentCode.hashCode());
        final Object $incidentRatingCode = this.getIncidentRatingCode();
        result = result * PRIME + ($incidentRatingCode == null ? 43 : $incidentRatingCode.hashCode());
        final Object $incidentDetails = this.getIncidentDetails();
        result = result * PRIME + ($incidentDetails == null ? 43 : $incidentDetails.hashCode());
        final Object $uniqueIdentifier = this.getUniqueIdentifier();
        result = result * PRIME + ($uniqueIdentifier == null ? 43 : $uniqueIdentifier.hashCode());
        final Object $incidentType = this.getIncidentType();
        result = result * PRIME + ($incidentType == null ? 43 : $incidentType.hashCode());
        final Object $outComeCSMCode = this.getOutComeCSMCode();
        result = result * PRIME + ($outComeCSMCode == null ? 43 : $outComeCSMCode.hashCode());
        final Object $penaltyCode = this.getPenaltyCode();
        result = result * PRIME + ($penaltyCode == null ? 43 : $penaltyCode.hashCode());
        // int arithmetic wraps on overflow. After a few fields the result is effectively an
        // arbitrary int and may be negative, which hash-based collections handle.
        return result;
    }

    /**
     * Builds a one-line description of the 26 fields in declaration order. Null fields print as
     * "null", and Dates use Date.toString in the JVM's default time zone.
     */
    @Override
    public String toString() {
        // All free-text fields, such as remarks, actionTaken and incidentDetails, are printed in
        // full, so the output can be long. Inherited fields are not included.
        return "WSIncidentModelForLoder(personId=" + this.getPersonId() + ", incidentTypeId=" + this.getIncidentTypeId() + ", incidentTypeCode=" + this.getIncidentTypeCode() + ", incidentDate=" + this.getIncidentDate() + ", dateOfAction=" + this.getDateOfAction() + ", reportedByUserId=" + this.getReportedByUserId() + ", reportedByUserName=" + this.getReportedByUserName() + ", actionTaken=" + this.getActionTaken() + ", remarks=" + this.getRemarks() + ", honourName=" + this.getHonourName() + ", categoryOfIncidentCode=" + this.getCategoryOfIncidentCode() + ", categoryOfIncidentId=" + this.getCategoryOfIncidentId() + ", incidentRatingId=" + this.getIncidentRatingId() + ", incidentRatingCode=" + this.getIncidentRatingCode() + ", incidentDetails=" + this.getIncidentDetails() + ", uniqueIdentifier=" + this.getUniqueIdentifier() + ", studentsInvolved=" + this.getStudentsInvolved() + ", incidentType=" + this.getIncidentType() + ", isTeacher=" + this.getIsTeacher() + ", isParent=" + this.getIsParent() + ", courseVariantId=" + this.getCourseVariantId() + ", outComeCSMId=" + this.getOutComeCSMId() + ", outComeCSMCode=" + this.getOutComeCSMCode() + ", penaltyId=" + this.getPenaltyId() + ", penaltyCode=" + this.getPenaltyCode() + ", assessmentEventId=" + this.getAssessmentEventId() + ")";
    }

}

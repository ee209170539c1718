/*
 * Carries one student's placement in a program, batch, period, section and seat type, along with
 * admission and student codes and name parts, as a mutable bean of 29 nullable fields, each with a
 * getter and a setter. Nothing checks that an id agrees with its name or code: callers set
 * whatever values they have, and any field left unset stays null. equals and hashCode read every
 * field through its getter, in the same order, so two objects are equal only when all 29 values
 * match. toString prints every field in declaration order, and canEqual lets a subclass refuse
 * equality with this base type.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;

/**
 * The class has only the implicit no-argument constructor, so each object starts with every field
 * null and is filled through setters.
 */
public class ProgramBatchStudentAPIModel {
	/**
	 * Identifier fields are Long wrappers, not primitives, so an absent value is held as null.
	 * equals treats two nulls as equal and treats a null as unequal to any value.
	 */
	private Long programId;
	private String programCode;
private String programName;
private Long batchId;
private String batchName;
private String batchPrintName;
private Long periodId;
private String periodPrintName;
private String programPeriodName;
private Long admissionId;
/**
 * This is a tri-state flag: TRUE, FALSE or null. equals keeps null apart from FALSE, and a caller
 * that unboxes a null value to boolean gets a NullPointerException.
 */
private Boolean isCurrentPeriodOfProgram;
private String academyLocationName;
private Long academyLocationId;
/**
 * sectionId and section are stored separately. Nothing here keeps the id and the text in step, so
 * setting one leaves the other unchanged.
 */
private Long sectionId;
private String section;
/**
 * The same tri-state rule applies as for isCurrentPeriodOfProgram: null, FALSE and TRUE are three
 * distinct values for equals and hashCode.
 */
private Boolean isCurrentSection;
private String studentStatusCode;
private String seatTypeName;
private Long seatTypeId;
private Long programGroupId;
/**
 * Held as the imported PromotionEnrollmentStatus type. equals and hashCode defer to that type's
 * own equals and hashCode.
 */
private PromotionEnrollmentStatus enrollmentStatus;
private String admissionCode;
private String studentCode;
/**
 * studentName is independent of studentFirstName and studentLastName. Nothing here builds it from
 * them, so each must be set on its own.
 */
private String studentName;
private Long personId;
private Long studentId;
/**
 * This field is distinct from seatTypeId, and both take part in equals, so two objects that differ
 * only here are unequal.
 */
private Long progBatchSeatTypeId;
private String studentLastName;
private String studentFirstName;
/**
 * @return the programId
 */
public Long getProgramId() {
	// Getters return the stored value as is. equals, hashCode and toString read fields through
	// these getters rather than directly, so a subclass that overrides a getter changes what those
	// three methods see.
	return programId;
}
/**
 * @return the programCode
 */
public String getProgramCode() {
	return programCode;
}
/**
 * @return the programName
 */
public String getProgramName() {
	return programName;
}
/**
 * @return the batchId
 */
public Long getBatchId() {
	return batchId;
}
/**
 * @return the batchName
 */
public String getBatchName() {
	return batchName;
}
/**
 * @return the batchPrintName
 */
public String getBatchPrintName() {
	return batchPrintName;
}
/**
 * @return the periodId
 */
public Long getPeriodId() {
	return periodId;
}
/**
 * @return the periodPrintName
 */
public String getPeriodPrintName() {
	return periodPrintName;
}
/**
 * @return the programPeriodName
 */
public String getProgramPeriodName() {
	return programPeriodName;
}
/**
 * @return the admissionId
 */
public Long getAdmissionId() {
	return admissionId;
}
/**
 * @return the isCurrentPeriodOfProgram
 */
public Boolean getIsCurrentPeriodOfProgram() {
	// Returns the Boolean wrapper as stored, null included.
	return isCurrentPeriodOfProgram;
}
/**
 * @return the academyLocationName
 */
public String getAcademyLocationName() {
	return academyLocationName;
}
/**
 * @return the academyLocationId
 */
public Long getAcademyLocationId() {
	return academyLocationId;
}
/**
 * @return the sectionId
 */
public Long getSectionId() {
	return sectionId;
}
/**
 * @return the section
 */
public String getSection() {
	return section;
}
/**
 * @return the isCurrentSection
 */
public Boolean getIsCurrentSection() {
	return isCurrentSection;
}
/**
 * @return the studentStatusCode
 */
public String getStudentStatusCode() {
	return studentStatusCode;
}
/**
 * @return the seatTypeName
 */
public String getSeatTypeName() {
	return seatTypeName;
}
/**
 * @return the seatTypeId
 */
public Long getSeatTypeId() {
	return seatTypeId;
}
/**
 * @return the programGroupId
 */
public Long getProgramGroupId() {
	return programGroupId;
}
/**
 * @return the enrollmentStatus
 */
public PromotionEnrollmentStatus getEnrollmentStatus() {
	return enrollmentStatus;
}
/**
 * @return the admissionCode
 */
public String getAdmissionCode() {
	return admissionCode;
}
/**
 * @return the studentCode
 */
public String getStudentCode() {
	return studentCode;
}
/**
 * @return the studentName
 */
public String getStudentName() {
	return studentName;
}
/**
 * @return the personId
 */
public Long getPersonId() {
	return personId;
}
/**
 * @return the studentId
 */
public Long getStudentId() {
	return studentId;
}
/**
 * @return the progBatchSeatTypeId
 */
public Long getProgBatchSeatTypeId() {
	return progBatchSeatTypeId;
}
/**
 * @return the studentLastName
 */
public String getStudentLastName() {
	return studentLastName;
}
/**
 * @return the studentFirstName
 */
public String getStudentFirstName() {
	return studentFirstName;
}
/**
 * @param programId the programId to set
 */
public void setProgramId(Long programId) {
	// Setters store the argument as given, with no validation or trimming, and passing null clears
	// the field.
	this.programId = programId;
}
/**
 * @param programCode the programCode to set
 */
public void setProgramCode(String programCode) {
	this.programCode = programCode;
}
/**
 * @param programName the programName to set
 */
public void setProgramName(String programName) {
	this.programName = programName;
}
/**
 * @param batchId the batchId to set
 */
public void setBatchId(Long batchId) {
	this.batchId = batchId;
}
/**
 * @param batchName the batchName to set
 */
public void setBatchName(String batchName) {
	this.batchName = batchName;
}
/**
 * @param batchPrintName the batchPrintName to set
 */
public void setBatchPrintName(String batchPrintName) {
	this.batchPrintName = batchPrintName;
}
/**
 * @param periodId the periodId to set
 */
public void setPeriodId(Long periodId) {
	this.periodId = periodId;
}
/**
 * @param periodPrintName the periodPrintName to set
 */
public void setPeriodPrintName(String periodPrintName) {
	this.periodPrintName = periodPrintName;
}
/**
 * @param programPeriodName the programPeriodName to set
 */
public void setProgramPeriodName(String programPeriodName) {
	this.programPeriodName = programPeriodName;
}
/**
 * @param admissionId the admissionId to set
 */
public void setAdmissionId(Long admissionId) {
	this.admissionId = admissionId;
}
/**
 * @param isCurrentPeriodOfProgram the isCurrentPeriodOfProgram to set
 */
public void setIsCurrentPeriodOfProgram(Boolean isCurrentPeriodOfProgram) {
	this.isCurrentPeriodOfProgram = isCurrentPeriodOfProgram;
}
/**
 * @param academyLocationName the academyLocationName to set
 */
public void setAcademyLocationName(String academyLocationName) {
	this.academyLocationName = academyLocationName;
}
/**
 * @param academyLocationId the academyLocationId to set
 */
public void setAcademyLocationId(Long academyLocationId) {
	this.academyLocationId = academyLocationId;
}
/**
 * @param sectionId the sectionId to set
 */
public void setSectionId(Long sectionId) {
	this.sectionId = sectionId;
}
/**
 * @param section the section to set
 */
public void setSection(String section) {
	this.section = section;
}
/**
 * @param isCurrentSection the isCurrentSection to set
 */
public void setIsCurrentSection(Boolean isCurrentSection) {
	this.isCurrentSection = isCurrentSection;
}
/**
 * @param studentStatusCode the studentStatusCode to set
 */
public void setStudentStatusCode(String studentStatusCode) {
	this.studentStatusCode = studentStatusCode;
}
/**
 * @param seatTypeName the seatTypeName to set
 */
public void setSeatTypeName(String seatTypeName) {
	this.seatTypeName = seatTypeName;
}
/**
 * @param seatTypeId the seatTypeId to set
 */
public void setSeatTypeId(Long seatTypeId) {
	this.seatTypeId = seatTypeId;
}
/**
 * @param programGroupId the programGroupId to set
 */
public void setProgramGroupId(Long programGroupId) {
	this.programGroupId = programGroupId;
}
/**
 * @param enrollmentStatus the enrollmentStatus to set
 */
public void setEnrollmentStatus(PromotionEnrollmentStatus enrollmentStatus) {
	this.enrollmentStatus = enrollmentStatus;
}
/**
 * @param admissionCode the admissionCode to set
 */
public void setAdmissionCode(String admissionCode) {
	this.admissionCode = admissionCode;
}
/**
 * @param studentCode the studentCode to set
 */
public void setStudentCode(String studentCode) {
	this.studentCode = studentCode;
}
/**
 * @param studentName the studentName to set
 */
public void setStudentName(String studentName) {
	this.studentName = studentName;
}
/**
 * @param personId the personId to set
 */
public void setPersonId(Long personId) {
	this.personId = personId;
}
/**
 * @param studentId the studentId to set
 */
public void setStudentId(Long studentId) {
	this.studentId = studentId;
}
/**
 * @param progBatchSeatTypeId the progBatchSeatTypeId to set
 */
public void setProgBatchSeatTypeId(Long progBatchSeatTypeId) {
	this.progBatchSeatTypeId = progBatchSeatTypeId;
}
/**
 * @param studentLastName the studentLastName to set
 */
public void setStudentLastName(String studentLastName) {
	this.studentLastName = studentLastName;
}
/**
 * @param studentFirstName the studentFirstName to set
 */
public void setStudentFirstName(String studentFirstName) {
	this.studentFirstName = studentFirstName;
}
/* (non-Javadoc)
 * @see java.lang.Object#equals(java.lang.Object)
 */
@Override
public boolean equals(final Object o) {
    // A same-reference comparison returns true before any field is read.
    if (o == this) return true;
    // instanceof is false for null, so equals(null) returns false without a NullPointerException.
    if (!(o instanceof ProgramBatchStudentAPIModel)) return false;
    final ProgramBatchStudentAPIModel other = (ProgramBatchStudentAPIModel) o;
    // This asks the other object whether it accepts this one. A subclass whose canEqual requires
    // its own type returns false here, which keeps a.equals(b) and b.equals(a) in agreement.
    if (!other.canEqual((Object) this)) return false;
    // Fields are compared one at a time, returning false at the first mismatch. The 13 Long and
    // Boolean fields come first, then the text fields and enrollmentStatus. Each test means: if
    // this value is null, the other must be null too; otherwise this value's equals must accept
    // the other.
    final Object this$programId = this.getProgramId();
    final Object other$programId = other.getProgramId();
    if (this$programId == null ? other$programId != null : !this$programId.equals(other$programId))
        return false;
    final Object this$batchId = this.getBatchId();
    final Object other$batchId = other.getBatchId();
    if (this$batchId == null ? other$batchId != null : !this$batchId.equals(other$batchId)) return false;
    final Object this$periodId = this.getPeriodId();
    final Object other$periodId = other.getPeriodId();
    if (this$periodId == null ? other$periodId != null : !this$periodId.equals(other$periodId))
        return false;
    final Object this$admissionId = this.getAdmissionId();
    final Object other$admissionId = other.getAdmissionId();
    if (this$admissionId == null ? other$admissionId != null : !this$admissionId.equals(other$admissionId))
        return false;
    final Object this$isCurrentPeriodOfProgram = this.getIsCurrentPeriodOfProgram();
    final Object other$isCurrentPeriodOfProgram = other.getIsCurrentPeriodOfProgram();
    // For example, this TRUE against the other's null fails, while null against null passes on to
    // the next field.
    if (this$isCurrentPeriodOfProgram == null ? other$isCurrentPeriodOfProgram != null : !this$isCurrentPeriodOfProgram.equals(other$isCurrentPeriodOfProgram))
        return false;
    final Object this$academyLocationId = this.getAcademyLocationId();
    final Object other$academyLocationId = other.getAcademyLocationId();
    if (this$academyLocationId == null ? other$academyLocationId != null : !this$academyLocationId.equals(other$academyLocationId))
        return false;
    final Object this$sectionId = this.getSectionId();
    final Object other$sectionId = other.getSectionId();
    if (this$sectionId == null ? other$sectionId != null : !this$sectionId.equals(other$sectionId))
        return false;
    final Object this$isCurrentSection = this.getIsCurrentSection();
    final Object other$isCurrentSection = other.getIsCurrentSection();
    if (this$isCurrentSection == null ? other$isCurrentSection != null : !this$isCurrentSection.equals(other$isCurrentSection))
        return false;
    final Object this$seatTypeId = this.getSeatTypeId();
    final Object other$seatTypeId = other.getSeatTypeId();
    if (this$seatTypeId == null ? other$seatTypeId != null : !this$seatTypeId.equals(other$seatTypeId))
        return false;
    final Object this$programGroupId = this.getProgramGroupId();
    final Object other$programGroupId = other.getProgramGroupId();
    if (this$programGroupId == null ? other$programGroupId != null : !this$programGroupId.equals(other$programGroupId))
        return false;
    final Object this$personId = this.getPersonId();
    final Object other$personId = other.getPersonId();
    if (this$personId == null ? other$personId != null : !this$personId.equals(other$personId))
        return false;
    final Object this$studentId = this.getStudentId();
    final Object other$studentId = other.getStudentId();
    if (this$studentId == null ? other$studentId != null : !this$studentId.equals(other$studentId))
        return false;
    final Object this$progBatchSeatTypeId = this.getProgBatchSeatTypeId();
    final Object other$progBatchSeatTypeId = other.getProgBatchSeatTypeId();
    if (this$progBatchSeatTypeId == null ? other$progBatchSeatTypeId != null : !this$progBatchSeatTypeId.equals(other$progBatchSeatTypeId))
        return false;
    final Object this$programCode = this.getProgramCode();
    final Object other$programCode = other.getProgramCode();
    // String fields are compared with String.equals, so case and surrounding spaces matter: "CS"
    // and "cs " differ.
    if (this$programCode == null ? other$programCode != null : !this$programCode.equals(other$programCode))
        return false;
    final Object this$programName = this.getProgramName();
    final Object other$programName = other.getProgramName();
    if (this$programName == null ? other$programName != null : !this$programName.equals(other$programName))
        return false;
    final Object this$batchName = this.getBatchName();
    final Object other$batchName = other.getBatchName();
    if (this$batchName == null ? other$batchName != null : !this$batchName.equals(other$batchName))
        return false;
    final Object this$batchPrintName = this.getBatchPrintName();
    final Object other$batchPrintName = other.getBatchPrintName();
    if (this$batchPrintName == null ? other$batchPrintName != null : !this$batchPrintName.equals(other$batchPrintName))
        return false;
    final Object this$periodPrintName = this.getPeriodPrintName();
    final Object other$periodPrintName = other.getPeriodPrintName();
    if (this$periodPrintName == null ? other$periodPrintName != null : !this$periodPrintName.equals(other$periodPrintName))
        return false;
    final Object this$programPeriodName = this.getProgramPeriodName();
    final Object other$programPeriodName = other.getProgramPeriodName();
    if (this$programPeriodName == null ? other$programPeriodName != null : !this$programPeriodName.equals(other$programPeriodName))
        return false;
    final Object this$academyLocationName = this.getAcademyLocationName();
    final Object other$academyLocationName = other.getAcademyLocationName();
    if (this$academyLocationName == null ? other$academyLocationName != null : !this$academyLocationName.equals(other$academyLocationName))
        return false;
    final Object this$section = this.getSection();
    final Object other$section = other.getSection();
    if (this$section == null ? other$section != null : !this$section.equals(other$section))
        return false;
    final Object this$studentStatusCode = this.getStudentStatusCode();
    final Object other$studentStatusCode = other.getStudentStatusCode();
    if (this$studentStatusCode == null ? other$studentStatusCode != null : !this$studentStatusCode.equals(other$studentStatusCode))
        return false;
    final Object this$seatTypeName = this.getSeatTypeName();
    final Object other$seatTypeName = other.getSeatTypeName();
    if (this$seatTypeName == null ? other$seatTypeName != null : !this$seatTypeName.equals(other$seatTypeName))
        return false;
    final Object this$enrollmentStatus = this.getEnrollmentStatus();
    final Object other$enrollmentStatus = other.getEnrollmentStatus();
    // enrollmentStatus is compared with its own equals, after the same null check as every other
    // field.
    if (this$enrollmentStatus == null ? other$enrollmentStatus != null : !this$enrollmentStatus.equals(other$enrollmentStatus))
        return false;
    final Object this$admissionCode = this.getAdmissionCode();
    final Object other$admissionCode = other.getAdmissionCode();
    if (this$admissionCode == null ? other$admissionCode != null : !this$admissionCode.equals(other$admissionCode))
        return false;
    final Object this$studentCode = this.getStudentCode();
    final Object other$studentCode = other.getStudentCode();
    if (this$studentCode == null ? other$studentCode != null : !this$studentCode.equals(other$studentCode))
        return false;
    final Object this$studentName = this.getStudentName();
    final Object other$studentName = other.getStudentName();
    if (this$studentName == null ? other$studentName != null : !this$studentName.equals(other$studentName))
        return false;
    final Object this$studentLastName = this.getStudentLastName();
    final Object other$studentLastName = other.getStudentLastName();
    if (this$studentLastName == null ? other$studentLastName != null : !this$studentLastName.equals(other$studentLastName))
        return false;
    // This is the last of the 29 fields. Keep this list and hashCode's list the same so that equal
    // objects always get equal hash codes.
    final Object this$studentFirstName = this.getStudentFirstName();
    final Object other$studentFirstName = other.getStudentFirstName();
    if (this$studentFirstName == null ? other$studentFirstName != null : !this$studentFirstName.equals(other$studentFirstName))
        return false;
    // Reached only when all 29 pairs matched.
    return true;
}
/**
 * This is the hook that equals calls on the other object. It accepts this class and any subclass,
 * so a subclass that adds compared state should override it to test for its own type.
 */
protected boolean canEqual(final Object other) {
    return other instanceof ProgramBatchStudentAPIModel;
}
/* (non-Javadoc)
 * @see java.lang.Object#hashCode()
 */
@Override
public int hashCode() {
    // 59 is the multiplier and 43 is the value used for a null field. Both are fixed, so equal
    // objects, whose fields are null in the same places, get the same hash.
    final int PRIME = 59;
    int result = 1;
    final Object $programId = this.getProgramId();
    // Each step computes result = result * 59 + the field's hash. With programId null and batchId
    // 5L: 1*59+43 = 102, then 102*59+5 = 6023, since Long.hashCode(5) is 5. Overflow past the int
    // range wraps silently, which does no harm to hashing.
    result = result * PRIME + ($programId == null ? 43 : $programId.hashCode());
    final Object $batchId = this.getBatchId();
    result = result * PRIME + ($batchId == null ? 43 : $batchId.hashCode());
    final Object $periodId = this.getPeriodId();
    result = result * PRIME + ($periodId == null ? 43 : $periodId.hashCode());
    final Object $admissionId = this.getAdmissionId();
    result = result * PRIME + ($admissionId == null ? 43 : $admissionId.hashCode());
    final Object $isCurrentPeriodOfProgram = this.getIsCurrentPeriodOfProgram();
    // Boolean.hashCode gives 1231 for TRUE and 1237 for FALSE, so null (43), TRUE and FALSE each
    // contribute a different value.
    result = result * PRIME + ($isCurrentPeriodOfProgram == null ? 43 : $isCurrentPeriodOfProgram.hashCode());
    final Object $academyLocationId = this.getAcademyLocationId();
    result = result * PRIME + ($academyLocationId == null ? 43 : $academyLocationId.hashCode());
    final Object $sectionId = this.getSectionId();
    result = result * PRIME + ($sectionId == null ? 43 : $sectionId.hashCode());
    final Object $isCurrentSection = this.getIsCurrentSection();
    result = result * PRIME + ($isCurrentSection == null ? 43 : $isCurrentSection.hashCode());
    final Object $seatTypeId = this.getSeatTypeId();
    result = result * PRIME + ($seatTypeId == null ? 43 : $seatTypeId.hashCode());
    final Object $programGroupId = this.getProgramGroupId();
    result = result * PRIME + ($programGroupId == null ? 43 : $programGroupId.hashCode());
    final Object $personId = this.getPersonId();
    result = result * PRIME + ($personId == null ? 43 : $personId.hashCode());
    final Object $studentId = this.getStudentId();
    result = result * PRIME + ($studentId == null ? 43 : $studentId.hashCode());
    final Object $progBatchSeatTypeId = this.getProgBatchSeatTypeId();
    result = result * PRIME + ($progBatchSeatTypeId == null ? 43 : $progBatchSeatTypeId.hashCode());
    final Object $programCode = this.getProgramCode();
    // String hash codes depend only on content, so two objects with equal text contribute the same
    // value whichever String instances they hold.
    result = result * PRIME + ($programCode == null ? 43 : $programCode.hashCode());
    final Object $programName = this.getProgramName();
    result = result * PRIME + ($programName == null ? 43 : $programName.hashCode());
    final Object $batchName = this.getBatchName();
    result = result * PRIME + ($batchName == null ? 43 : $batchName.hashCode());
    final Object $batchPrintName = this.getBatchPrintName();
    result = result * PRIME + ($batchPrintName == null ? 43 : $batchPrintName.hashCode());
    final Object $periodPrintName = this.getPeriodPrintName();
    result = result * PRIME + ($periodPrintName == null ? 43 : $periodPrintName.hashCode());
    final Object $programPeriodName = this.getProgramPeriodName();
    result = result * PRIME + ($programPeriodName == null ? 43 : $programPeriodName.hashCode());
    final Object $academyLocationName = this.getAcademyLocationName();
    result = result * PRIME + ($academyLocationName == null ? 43 : $academyLocationName.hashCode());
    final Object $section = this.getSection();
    result = result * PRIME + ($section == null ? 43 : $section.hashCode());
    final Object $studentStatusCode = this.getStudentStatusCode();
    result = result * PRIME + ($studentStatusCode == null ? 43 : $studentStatusCode.hashCode());
    final Object $seatTypeName = this.getSeatTypeName();
    result = result * PRIME + ($seatTypeName == null ? 43 : $seatTypeName.hashCode());
    final Object $enrollmentStatus = this.getEnrollmentStatus();
    // The enrollmentStatus contribution comes from that type's own hashCode, or 43 when the field
    // is null.
    result = result * PRIME + ($enrollmentStatus == null ? 43 : $enrollmentStatus.hashCode());
    final Object $admissionCode = this.getAdmissionCode();
    result = result * PRIME + ($admissionCode == null ? 43 : $admissionCode.hashCode());
    final Object $studentCode = this.getStudentCode();
    result = result * PRIME + ($studentCode == null ? 43 : $studentCode.hashCode());
    final Object $studentName = this.getStudentName();
    result = result * PRIME + ($studentName == null ? 43 : $studentName.hashCode());
    final Object $studentLastName = this.getStudentLastName();
    result = result * PRIME + ($studentLastName == null ? 43 : $studentLastName.hashCode());
    final Object $studentFirstName = this.getStudentFirstName();
    result = result * PRIME + ($studentFirstName == null ? 43 : $studentFirstName.hashCode());
    // Every field feeds the hash, so changing any field through a setter changes the result. An
    // object used as a HashMap key or a HashSet element must not be changed while it is stored
    // there, or it can no longer be found.
    return result;
}
/* (non-Javadoc)
 * @see java.lang.Object#toString()
 */
@Override
public String toString() {
	// Concatenates every field in declaration order as name=value. Null fields print as the text
	// null, and enrollmentStatus prints through its own toString. Any log line that prints this
	// object therefore carries student names and codes.
	return "ProgramBatchStudentAPIModel(programId=" + this.getProgramId() + ", programCode=" + this.getProgramCode() + ", programName=" + this.getProgramName() + ", batchId=" + this.getBatchId() + ", batchName=" + this.getBatchName() + ", batchPrintName=" + this.getBatchPrintName() + ", periodId=" + this.getPeriodId() + ", periodPrintName=" + this.getPeriodPrintName() + ", programPeriodName=" + this.getProgramPeriodName() + ", admissionId=" + this.getAdmissionId() + ", isCurrentPeriodOfProgram=" + this.getIsCurrentPeriodOfProgram() + ", academyLocationName=" + this.getAcademyLocationName() + ", academyLocationId=" + this.getAcademyLocationId() + ", sectionId=" + this.getSectionId() + ", section=" + this.getSection() + ", isCurrentSection=" + this.getIsCurrentSection() + ", studentStatusCode=" + this.getStudentStatusCode() + ", seatTypeName=" + this.getSeatTypeName() + ", seatTypeId=" + this.getSeatTypeId() + ", programGroupId=" + this.getProgramGroupId() + ", enrollmentStatus=" + this.getEnrollmentStatus() + ", admissionCode=" + this.getAdmissionCode() + ", studentCode=" + this.getStudentCode() + ", studentName=" + this.getStudentName() + ", personId=" + this.getPersonId() + ", studentId=" + this.getStudentId() + ", progBatchSeatTypeId=" + this.getProgBatchSeatTypeId() + ", studentLastName=" + this.getStudentLastName() + ", studentFirstName=" + this.getStudentFirstName() + ")";
}

}

/*
 * Gathers what is known about one student's pass-out: identity codes and names, admission,
 * program, batch, period and location, the ceremony and award, pending certificate, checklist and
 * document flags, several dates, and the approval outcome with who rejected it or changed its
 * date. It extends VersionableEntity, so it also inherits whatever state that class defines.
 * Several items appear twice, once as an id and once as a display name or code, and the two halves
 * are set separately with no check that they agree. There is no constructor or validation, so
 * every field declared here is null until its setter is called.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;
import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.VersionableEntity;

import java.util.Date;

public class PassOutDataModel extends VersionableEntity {

    /**
     * Student, admission and person ids are separate Long values; nothing here links them or
     * requires them to refer to the same record.
     */
    private Long studentId;
    private String studentCode;
    private String studentName;
    private String admissionCode;
    private Long admissionId;
    private Long personId;
    private String suNumber;
    /**
     * academyLocationId pairs with academyLocationName, programId with programCode and
     * programName, academicTermId with academicTerm, and batchId with batchName; each half is
     * stored on its own, so updating one leaves its partner unchanged.
     */
    private Long academyLocationId;
    private Long programId;
    private Long seatTypeId;
    private String academyLocationName;
    private String academicTerm;
    private Long academicTermId;
    private String programCode;
    private String programName;
    private String batchName;
    /**
     * Batch year and period year are kept as strings, so no numeric format or range is enforced.
     */
    private String batchYear;
    private String currentPeriod;
    private String periodYear;
    private Long ceremonyId;
    private Long pbsId;
    /**
     * passFailStatus, programGroup and currentPassoutStatus are free strings, whereas
     * passingOutStatus is the PassingOutStatus enumeration; the class keeps both kinds of status
     * side by side and never derives one from the other.
     */
    private String passFailStatus;
    private String programGroup;
    private Long periodId;
    private Long batchId;
    /**
     * These three dates are mutable java.util.Date objects; setters keep the caller's reference
     * and getters hand back the same instance, so changing one from outside changes this model.
     */
    private Date effectivePassoutDate;
    private Date approvalDate;
    /**
     * Holds a ProgressionStatus object reference rather than an id, unlike most links in this
     * class.
     */
    private ProgressionStatus progressionStatus;
    /**
     * Each pending flag is a Boolean, so null stands apart from false; unboxing a null flag into a
     * boolean throws NullPointerException.
     */
    private Boolean pendingCertificate;
    private Boolean pendingChecklist;
    private Boolean pendingDocument;
    /**
     * The award appears three ways: this ProgramCompletionAwardTypeCSM reference, the awardType
     * string and awardTypeId. Each has its own setter, so they can disagree.
     */
    private ProgramCompletionAwardTypeCSM academicAward;
    /**
     * Typed as IsAttendingCeremonyEnum, so only its constants or null can be stored; its accessors
     * are getIsAttending and setIsAttending, which JavaBeans introspection maps to the property
     * name isAttending.
     */
    private IsAttendingCeremonyEnum isAttending;
    private Date effectivePassoutCommunicationDate;
    private PassingOutStatus passingOutStatus;
    /**
     * whetherPublish is a Boolean wrapper like the pending flags, so null is distinct from false.
     */
    private Boolean whetherPublish;
    private String rejectedRemark;
    /**
     * rejectedBy and effectiveDateChangedBy hold whole User references, not ids, and are set
     * independently of rejectedRemark and effectivePassoutDate.
     */
    private User rejectedBy;
    private User effectiveDateChangedBy;
    private String awardType;
    private Long awardTypeId;
    private String currentPassoutStatus;

    /**
     * Kept separate from effectivePassoutDate; setting one does not touch the other.
     */
    public Date getEffectivePassoutCommunicationDate() {
        return effectivePassoutCommunicationDate;
    }

    public void setEffectivePassoutCommunicationDate(Date effectivePassoutCommunicationDate) {
        this.effectivePassoutCommunicationDate = effectivePassoutCommunicationDate;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public String getSuNumber() {
        return suNumber;
    }

    public void setSuNumber(String suNumber) {
        this.suNumber = suNumber;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public String getAcademyLocationName() {
        return academyLocationName;
    }

    public void setAcademyLocationName(String academyLocationName) {
        this.academyLocationName = academyLocationName;
    }

    public String getAcademicTerm() {
        return academicTerm;
    }

    public void setAcademicTerm(String academicTerm) {
        this.academicTerm = academicTerm;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getBatchYear() {
        return batchYear;
    }

    public void setBatchYear(String batchYear) {
        this.batchYear = batchYear;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    public void setCurrentPeriod(String currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public String getPeriodYear() {
        return periodYear;
    }

    public void setPeriodYear(String periodYear) {
        this.periodYear = periodYear;
    }

    public Long getPbsId() {
        return pbsId;
    }

    public void setPbsId(Long pbsId) {
        this.pbsId = pbsId;
    }

    public String getPassFailStatus() {
        return passFailStatus;
    }

    public void setPassFailStatus(String passFailStatus) {
        this.passFailStatus = passFailStatus;
    }

    public String getProgramGroup() {
        return programGroup;
    }

    public void setProgramGroup(String programGroup) {
        this.programGroup = programGroup;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Date getEffectivePassoutDate() {
        return effectivePassoutDate;
    }

    public void setEffectivePassoutDate(Date effectivePassoutDate) {
        this.effectivePassoutDate = effectivePassoutDate;
    }

    public ProgressionStatus getProgressionStatus() {
        return progressionStatus;
    }

    public void setProgressionStatus(ProgressionStatus progressionStatus) {
        this.progressionStatus = progressionStatus;
    }

    public Boolean getPendingCertificate() {
        return pendingCertificate;
    }

    public void setPendingCertificate(Boolean pendingCertificate) {
        this.pendingCertificate = pendingCertificate;
    }

    public Boolean getPendingChecklist() {
        return pendingChecklist;
    }

    public void setPendingChecklist(Boolean pendingChecklist) {
        this.pendingChecklist = pendingChecklist;
    }

    public Boolean getPendingDocument() {
        return pendingDocument;
    }

    public void setPendingDocument(Boolean pendingDocument) {
        this.pendingDocument = pendingDocument;
    }

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
    }

    public Long getSeatTypeId() {
        return seatTypeId;
    }

    public void setSeatTypeId(Long seatTypeId) {
        this.seatTypeId = seatTypeId;
    }

    public Long getCeremonyId() {
        return ceremonyId;
    }

    public void setCeremonyId(Long ceremonyId) {
        this.ceremonyId = ceremonyId;
    }

    public ProgramCompletionAwardTypeCSM getAcademicAward() {
        return academicAward;
    }

    public void setAcademicAward(ProgramCompletionAwardTypeCSM academicAward) {
        this.academicAward = academicAward;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Date getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    public IsAttendingCeremonyEnum getIsAttending() {
        return isAttending;
    }

    public void setIsAttending(IsAttendingCeremonyEnum isAttending) {
        this.isAttending = isAttending;
    }

    public PassingOutStatus getPassingOutStatus() {
        return passingOutStatus;
    }

    public void setPassingOutStatus(PassingOutStatus passingOutStatus) {
        this.passingOutStatus = passingOutStatus;
    }

    public Boolean getWhetherPublish() {
        return whetherPublish;
    }

    public void setWhetherPublish(Boolean whetherPublish) {
        this.whetherPublish = whetherPublish;
    }

    public String getRejectedRemark() {
        return rejectedRemark;
    }

    public void setRejectedRemark(String rejectedRemark) {
        this.rejectedRemark = rejectedRemark;
    }


    /**
     * Returns the stored User reference itself, so changes made through it are visible to anything
     * else holding that User.
     */
    public User getRejectedBy() {
        return rejectedBy;
    }

    public void setRejectedBy(User rejectedBy) {
        this.rejectedBy = rejectedBy;
    }

    public User getEffectiveDateChangedBy() {
        return effectiveDateChangedBy;
    }

    public void setEffectiveDateChangedBy(User effectiveDateChangedBy) {
        this.effectiveDateChangedBy = effectiveDateChangedBy;
    }

    public String getAwardType() {
        return awardType;
    }

    public void setAwardType(String awardType) {
        this.awardType = awardType;
    }

    public Long getAwardTypeId() {
        return awardTypeId;
    }

    public void setAwardTypeId(Long awardTypeId) {
        this.awardTypeId = awardTypeId;
    }

    public String getCurrentPassoutStatus() {
        return currentPassoutStatus;
    }

    public void setCurrentPassoutStatus(String currentPassoutStatus) {
        this.currentPassoutStatus = currentPassoutStatus;
    }
}

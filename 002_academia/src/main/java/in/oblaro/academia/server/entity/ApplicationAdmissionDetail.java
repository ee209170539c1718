/*
 * Holds the admission state of one ApplicationProgram: status and admission type, trial and
 * provisional dates, closure reasons and remarks, verification flags, and lazy links to the
 * location, the advisior user, the batch period and seat configurations and the section. Admission
 * rows point back to it, and the admissions set is only the inverse view of that link. Envers
 * records every change in application_admission_detail_history, and ids come from
 * applicationadmissiondetail_seq. The id-only constructor lets callers build a detail whose
 * references carry just keys, without loading those entities.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.YesNoEnum;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "application_admission_detail_history")
@Entity
@Table(name = "application_admission_detail")
@SequenceGenerator(name = "generator", sequenceName = "applicationadmissiondetail_seq")
public class ApplicationAdmissionDetail extends BaseEntity {

    /**
     * Mapped through join column advisiorId; the spelling must match that column.
     */
    private User advisior;
    private AcademyLocation academyLocation;
    private ApplicationProgram applicationProgram;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
    private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
    private AdmissionStatusType status;
    private AdmissionType admissionType;
    private Date trialStartDate;
    private Date trialEndDate;
    private Date provisionalLastDate;
    private String confirmedAdmissionClosureReason;
    private String trialAdmissionClosureReason;
    private String provisionalAdmissionClosureReason;
    /**
     * Boolean wrappers rather than boolean, so each flag can be null as well as true or false.
     */
    private Boolean whetherWithdrawl;
    private Boolean whetherDenied;
    private Boolean whetherConfirmed;
    private Section section;
    private Date admissionDate;
    /**
     * Starts as an empty set, so a new detail returns an empty collection rather than null before
     * it is saved; Hibernate replaces it with its own collection when the entity is loaded.
     */
    private Set<Admission> admissions = new HashSet<Admission>(0);

    private String approvalRemark;
    private String rejectionRemark;
    private String withdrawalRemark;

    /**
     * YesNoEnum values are stored as the constant name and stay null until set.
     */
    private YesNoEnum allSectionsVerified;
    private YesNoEnum allDocumentsVerified;
    private Date admissionApprovedOn;

    private Date schoolAttendanceStartDate;

    /**
     * Defaults to false for instances built in code.
     */
    private Boolean isExistingStudent = false;

    /**
     * No-argument constructor that JPA needs to create instances; every field keeps its declared
     * default.
     */
    public ApplicationAdmissionDetail() {
    }

    /**
     * Builds a detail from ids: each of the four referenced entities is a new, unloaded instance
     * with only setId called. Fields not passed, such as advisior, section and every date but
     * admissionDate, stay null. Example: arguments 5, 7, 3, then period id 9 give
     * applicationProgram.getId()==5, programBatchSeatConfiguration.getId()==7,
     * academyLocation.getId()==3 and programBatchPeriodConfiguration.getId()==9. A null id leaves
     * that reference with a null id.
     */
    public ApplicationAdmissionDetail(Long applicationProgramId,
            Long programBatchSeatConfigurationId,
            Long academyLocationId,
            AdmissionType admissionType,
            AdmissionStatusType status,
            Long programBatchPeriodConfigurationId,
            Date admissionDate) {
        this.admissionType = admissionType;
        this.status = status;
        this.admissionDate = admissionDate;
        applicationProgram = new ApplicationProgram();
        applicationProgram.setId(applicationProgramId);

        programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
        programBatchSeatConfiguration.setId(programBatchSeatConfigurationId);

        academyLocation = new AcademyLocation();
        academyLocation.setId(academyLocationId);

        programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
        programBatchPeriodConfiguration.setId(programBatchPeriodConfigurationId);

    }

    /**
     * Lazy many-to-one: the location is fetched on first access, which needs an open session at
     * that point.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationProgramId")
    public ApplicationProgram getApplicationProgram() {
        return applicationProgram;
    }

    public void setApplicationProgram(ApplicationProgram applicationProgram) {
        this.applicationProgram = applicationProgram;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "advisiorId")
    public User getAdvisior() {
        return advisior;
    }

    public void setAdvisior(User advisior) {
        this.advisior = advisior;
    }

    /**
     * Stored as the enum constant's name in a non-null column of up to 100 characters, so renaming
     * a constant makes existing rows fail to load.
     */
    @Column(name = "status", nullable = false, length = 100)
    @Enumerated(EnumType.STRING)
    public AdmissionStatusType getStatus() {
        return status;
    }

    public void setStatus(final AdmissionStatusType status) {
        this.status = status;
    }

    /**
     * Same string storage as status, but this column may be null.
     */
    @Column(name = "admissionType", length = 100)
    @Enumerated(EnumType.STRING)
    public AdmissionType getAdmissionType() {
        return admissionType;
    }

    public void setAdmissionType(final AdmissionType admissionType) {
        this.admissionType = admissionType;
    }

    /**
     * Length 19 matches the text form yyyy-MM-dd HH:mm:ss; TIMESTAMP keeps the time of day as well
     * as the date.
     */
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "trialStartDate", length = 19)
    public Date getTrialStartDate() {
        return trialStartDate;
    }

    public void setTrialStartDate(final Date trialStartDate) {
        this.trialStartDate = trialStartDate;
    }

    /**
     * Unlike trialStartDate, this column is declared not nullable.
     */
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "trialEndDate", nullable = false, length = 19)
    public Date getTrialEndDate() {
        return trialEndDate;
    }

    public void setTrialEndDate(final Date trialEndDate) {
        this.trialEndDate = trialEndDate;
    }

    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "provisionalLastDate", length = 19)
    public Date getProvisionalLastDate() {
        return provisionalLastDate;
    }

    public void setProvisionalLastDate(final Date provisionalLastDate) {
        this.provisionalLastDate = provisionalLastDate;
    }

    /**
     * The three closure reasons are free text in separate columns; column names must be kept
     * exactly as written, including the capital C here.
     */
    @Column(name = "ConfirmedAdmissionClosureReason")
    public String getConfirmedAdmissionClosureReason() {
        return confirmedAdmissionClosureReason;
    }

    public void setConfirmedAdmissionClosureReason(final String confirmedAdmissionClosureReason) {
        this.confirmedAdmissionClosureReason = confirmedAdmissionClosureReason;
    }

    @Column(name = "trialAdmissionClosureReason")
    public String getTrialAdmissionClosureReason() {
        return trialAdmissionClosureReason;
    }

    public void setTrialAdmissionClosureReason(final String trialAdmissionClosureReason) {
        this.trialAdmissionClosureReason = trialAdmissionClosureReason;
    }

    @Column(name = "provisionalAdmissionClosureReason")
    public String getProvisionalAdmissionClosureReason() {
        return provisionalAdmissionClosureReason;
    }

    public void setProvisionalAdmissionClosureReason(final String provisionalAdmissionClosureReason) {
        this.provisionalAdmissionClosureReason = provisionalAdmissionClosureReason;
    }

    /**
     * The column name keeps the spelling whetherWithdrawl, matching the property.
     */
    @Column(name = "whetherWithdrawl")
    public Boolean getWhetherWithdrawl() {
        return whetherWithdrawl;
    }

    public void setWhetherWithdrawl(final Boolean whetherWithdrawl) {
        this.whetherWithdrawl = whetherWithdrawl;
    }

    @Column(name = "whetherDenied")
    public Boolean getWhetherDenied() {
        return whetherDenied;
    }

    public void setWhetherDenied(final Boolean whetherDenied) {
        this.whetherDenied = whetherDenied;
    }

    @Column(name = "whetherConfirmed")
    public Boolean getWhetherConfirmed() {
        return whetherConfirmed;
    }

    public void setWhetherConfirmed(final Boolean whetherConfirmed) {
        this.whetherConfirmed = whetherConfirmed;
    }

    /**
     * The join column name programBatchPeriodConfigId differs from the property name, so renaming
     * either side must keep the column name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchPeriodConfigId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(final ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }

    /**
     * Joined through programBatchSeatConfigId; the id constructor fills it with an id-only
     * instance.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchSeatConfigId")
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
        return programBatchSeatConfiguration;
    }

    public void setProgramBatchSeatConfiguration(final ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
        this.programBatchSeatConfiguration = programBatchSeatConfiguration;
    }

    /**
     * Inverse side: Admission.applicationAdmissionDetail owns the foreign key, so adding to this
     * set alone writes nothing; each Admission's own reference must be set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "applicationAdmissionDetail")
    public Set<Admission> getAdmissions() {
        return this.admissions;
    }

    public void setAdmissions(final Set<Admission> admissions) {
        this.admissions = admissions;
    }

    /**
     * Lazy link through sectionId, null until a section is assigned.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionId")
    public Section getSection() {
        return section;
    }

    public void setSection(final Section section) {
        this.section = section;
    }

    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "admissionDate", length = 19)
    public Date getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(final Date admissionDate) {
        this.admissionDate = admissionDate;
    }

    /**
     * The remark columns use snake_case names, unlike the camelCase columns elsewhere in this
     * entity.
     */
    @Column(name = "approval_remark")
    public String getApprovalRemark() {
        return approvalRemark;
    }

    public void setApprovalRemark(String approvalRemark) {
        this.approvalRemark = approvalRemark;
    }

    @Column(name = "rejection_remark")
    public String getRejectionRemark() {
        return rejectionRemark;
    }

    public void setRejectionRemark(String rejectionRemark) {
        this.rejectionRemark = rejectionRemark;
    }

    @Column(name = "withdrawal_remark")
    public String getWithdrawalRemark() {
        return withdrawalRemark;
    }

    public void setWithdrawalRemark(String withdrawalRemark) {
        this.withdrawalRemark = withdrawalRemark;
    }

    /**
     * Column length 5 caps the stored constant name at five characters.
     */
    @Column(name = "allSectionsVerified", nullable = true, length = 5)
    @Enumerated(EnumType.STRING)
    public YesNoEnum getAllSectionsVerified() {
        return allSectionsVerified;
    }

    public void setAllSectionsVerified(final YesNoEnum allSectionsVerified) {
        this.allSectionsVerified = allSectionsVerified;
    }

    @Column(name = "allDocumentsVerified", nullable = true, length = 5)
    @Enumerated(EnumType.STRING)
    public YesNoEnum getAllDocumentsVerified() {
        return allDocumentsVerified;
    }

    public void setAllDocumentsVerified(final YesNoEnum allDocumentsVerified) {
        this.allDocumentsVerified = allDocumentsVerified;
    }

    /**
     * Timestamp column with no explicit length or nullability, so it defaults to nullable.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "admissionApprovedOn")
    public Date getAdmissionApprovedOn() {
        return admissionApprovedOn;
    }

    public void setAdmissionApprovedOn(Date admissionApprovedOn) {
        this.admissionApprovedOn = admissionApprovedOn;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "schoolAttendanceStartDate")
    public Date getSchoolAttendanceStartDate() {
        return schoolAttendanceStartDate;
    }

    public void setSchoolAttendanceStartDate(Date schoolAttendanceStartDate) {
        this.schoolAttendanceStartDate = schoolAttendanceStartDate;
    }

    public Boolean getIsExistingStudent() {
        return isExistingStudent;
    }

    public void setIsExistingStudent(Boolean isExistingStudent) {
        this.isExistingStudent = isExistingStudent;
    }

}

/*
 * Maps one row of program_batch_students: the placement of an admission in a batch, section,
 * period configuration and seat configuration, with entry and exit dates, status flags, approval
 * and rejection details, fee and bill links, and result and enrollment statuses. The mapping
 * annotations sit on the getters, so persistence works through each getter/setter pair, and pairs
 * without @Column take column names from the property name. Promotion rows link these records in
 * both directions through promotedTo and promotedFrom, and they cascade with the record. Envers
 * copies each committed change into program_batch_students_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.StudentProgramExamStatus;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes a revision row to program_batch_students_history for each committed insert, update
 * or delete of this entity. The sequence is registered under the generator name "generator".
 */
@Audited
@AuditTable(value = "program_batch_students_history")
@Entity
@Table(name = "program_batch_students")
@SequenceGenerator(name = "generator", sequenceName = "program_batch_students_seq")
public class ProgramBatchStudent extends BaseEntity {

    /**
     * Every association below is lazy, so reading one outside an open session can throw
     * Hibernate's LazyInitializationException.
     */
    private Admission admission;
    private Section section;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;
    private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
    private Batch batch;
    private Date entryDate;
    private Date exitDate;
    /**
     * These are Boolean wrappers, so they can be null when the column is null, and unboxing them
     * straight into a boolean then throws NullPointerException.
     */
    private Boolean isCurrentPeriod;
    private Boolean isCurrentSection;
    private Boolean isPeriodCompleted;
    private Boolean isEligibleForPromotion;
    /**
     * The collections start empty rather than null, so code can add to a new record at once, but
     * passing null to a setter brings null back.
     */
    private Set<Promotion> promotedTo = new HashSet<>();
    private Set<Promotion> promotedFrom = new HashSet<>();
    private Set<OptionalPeriodEnrollment> optionalPeriodEnrollments = new HashSet<>();
    private Boolean whetherMovedToOptionalPeriod;
    /**
     * A new record starts as false rather than null, so it is first written with false unless a
     * caller changes it.
     */
    private Boolean whetherMappedWithEvent = false;
    /* Marks the most recent record of the student for the program batch. */
    private Boolean whetherRecentRecord = false;
    private PaymentTerm paymentTerm;
    private User rejectedBy;
    private Date rejectedDate;
    private String remark;
    private Date requestReceivedDate;
    private Date requestApprovedDate;
    private FeePayerDetail feePayerDetail;
    private BillHeader billHeader;
    private Boolean weatherMessageSent;
    private String refundRuleApplicable;

    private Program succeedingProgram;
    /**
     * New records start as REGULAR. On load, Hibernate replaces this with the stored value through
     * the setter.
     */
    private StudentResultStatusEnum studentResultStatus = StudentResultStatusEnum.REGULAR;
    private Document dispatchFormDocument;
    private StudentProgramExamStatus studentProgramExamStatus;
    private String endorsmentCertificateName;
    /**
     * New records start as ENROLLED, and on load the stored column value overrides this default.
     */
    private PromotionEnrollmentStatus promotionEnrollmentStatus = PromotionEnrollmentStatus.ENROLLED;
    private User approvedBy;

    private Set<DTEFCourseEnrollment> dtefCourseEnrollment = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progBatchPeriodConfigId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
        return programBatchPeriodConfiguration;
    }

    public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
        this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "progBatchSeatConfigId")
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
        return programBatchSeatConfiguration;
    }

    public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
        this.programBatchSeatConfiguration = programBatchSeatConfiguration;
    }

    /**
     * The column is programBatchId even though the property is batch, so native SQL must use
     * programBatchId.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sectionId")
    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    @Column(name = "isCurrentPeriod")
    public Boolean getIsCurrentPeriod() {
        return isCurrentPeriod;
    }

    @Column(name = "isCurrentSection")
    public Boolean getIsCurrentSection() {
        return isCurrentSection;
    }

    @Column(name = "isPeriodCompleted")
    public Boolean getIsPeriodCompleted() {
        return isPeriodCompleted;
    }

    public void setIsCurrentPeriod(Boolean isCurrentPeriod) {
        this.isCurrentPeriod = isCurrentPeriod;
    }

    public void setIsCurrentSection(Boolean isCurrentSection) {
        this.isCurrentSection = isCurrentSection;
    }

    public void setIsPeriodCompleted(Boolean isPeriodCompleted) {
        this.isPeriodCompleted = isPeriodCompleted;
    }

    /**
     * TemporalType.DATE stores only the calendar day, so a time of 14:30 set here comes back
     * without its time part after a reload. exitDate is handled the same way.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "entryDate")
    public Date getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "exitDate")
    public Date getExitDate() {
        return exitDate;
    }

    public void setExitDate(Date exitDate) {
        this.exitDate = exitDate;
    }


    /**
     * This value is never stored or audited, so a reloaded record has null here and it must be
     * computed again in each session.
     */
    @Transient
    public Boolean getIsEligibleForPromotion() {
        return isEligibleForPromotion;
    }

    public void setIsEligibleForPromotion(Boolean isEligibleForPromotion) {
        this.isEligibleForPromotion = isEligibleForPromotion;
    }


    /**
     * Promotion owns the foreign key through fromRecord, so adding a Promotion to this set without
     * setting its fromRecord writes no link. CascadeType.ALL makes saving, merging or deleting
     * this record do the same to every Promotion in the set.
     */
    @OneToMany(mappedBy = "fromRecord", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    public Set<Promotion> getPromotedTo() {
        return promotedTo;
    }

    public void setPromotedTo(Set<Promotion> promotedTo) {
        this.promotedTo = promotedTo;
    }

    /**
     * This is the mirror of promotedTo, keyed by toRecord. A Promotion cascades from both the
     * record it starts at and the record it ends at, so deleting either record deletes it.
     */
    @OneToMany(mappedBy = "toRecord", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    public Set<Promotion> getPromotedFrom() {
        return promotedFrom;
    }

    public void setPromotedFrom(Set<Promotion> promotedFrom) {
        this.promotedFrom = promotedFrom;
    }

    /**
     * This is the inverse side and has no cascade, so changing this set writes nothing. Each
     * OptionalPeriodEnrollment must be saved with its own programBatchStudent set.
     */
    @OneToMany(mappedBy = "programBatchStudent", fetch = FetchType.LAZY)
    public Set<OptionalPeriodEnrollment> getOptionalPeriodEnrollments() {
        return optionalPeriodEnrollments;
    }

    public void setOptionalPeriodEnrollments(Set<OptionalPeriodEnrollment> optionalPeriodEnrollments) {
        this.optionalPeriodEnrollments = optionalPeriodEnrollments;
    }

    @Column(name = "whetherMovedToOptionalPeriod")
    public Boolean getWhetherMovedToOptionalPeriod() {
        return whetherMovedToOptionalPeriod;
    }

    public void setWhetherMovedToOptionalPeriod(Boolean whetherMovedToOptionalPeriod) {
        this.whetherMovedToOptionalPeriod = whetherMovedToOptionalPeriod;
    }

    /**
     * EnumType.STRING stores the constant name, so renaming a constant leaves existing rows,
     * including history rows, unreadable. Reordering the constants is harmless.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "studentResultStatus")
    public StudentResultStatusEnum getStudentResultStatus() {
        return studentResultStatus;
    }

    public void setStudentResultStatus(StudentResultStatusEnum studentResultStatus) {
        this.studentResultStatus = studentResultStatus;
    }

    /**
     * CascadeType.ALL means saving this record also saves a new Document set here, and deleting
     * this record deletes that Document.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "dispatchDocumentId")
    public Document getDispatchFormDocument() {
        return dispatchFormDocument;
    }

    public void setDispatchFormDocument(Document dispatchFormDocument) {
        this.dispatchFormDocument = dispatchFormDocument;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "succeedingProgramId")
    public Program getSucceedingProgram() {
        return succeedingProgram;
    }

    public void setSucceedingProgram(Program succeedingProgram) {
        this.succeedingProgram = succeedingProgram;
    }

    /**
     * The column is programExamStatus, not the property name. The value is stored by constant name
     * and has no default, so it stays null until set.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "programExamStatus")
    public StudentProgramExamStatus getStudentProgramExamStatus() {
        return studentProgramExamStatus;
    }

    public void setStudentProgramExamStatus(StudentProgramExamStatus studentProgramExamStatus) {
        this.studentProgramExamStatus = studentProgramExamStatus;
    }

    public String getEndorsmentCertificateName() {
        return endorsmentCertificateName;
    }

    public void setEndorsmentCertificateName(String endorsmentCertificateName) {
        this.endorsmentCertificateName = endorsmentCertificateName;
    }

    public Boolean getWhetherMappedWithEvent() {
        return whetherMappedWithEvent;
    }

    public void setWhetherMappedWithEvent(Boolean whetherMappedWithEvent) {
        this.whetherMappedWithEvent = whetherMappedWithEvent;
    }

    public Boolean getWhetherRecentRecord() {
        return whetherRecentRecord;
    }

    public void setWhetherRecentRecord(Boolean whetherRecentRecord) {
        this.whetherRecentRecord = whetherRecentRecord;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "promotionEnrollmentStatus")
    public PromotionEnrollmentStatus getPromotionEnrollmentStatus() {
        return promotionEnrollmentStatus;
    }

    public void setPromotionEnrollmentStatus(PromotionEnrollmentStatus promotionEnrollmentStatus) {
        this.promotionEnrollmentStatus = promotionEnrollmentStatus;
    }


    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "paymentTermId")
    public PaymentTerm getPaymentTerm() {
        return paymentTerm;
    }

    public void setPaymentTerm(PaymentTerm paymentTerm) {
        this.paymentTerm = paymentTerm;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "rejectedBy")
    public User getRejectedBy() {
        return rejectedBy;
    }

    public void setRejectedBy(User rejectedBy) {
        this.rejectedBy = rejectedBy;
    }

    /**
     * Unlike entryDate and exitDate, this date has no TemporalType.DATE, so its time part is not
     * dropped to a day. The same is true of requestReceivedDate and requestApprovedDate.
     */
    public Date getRejectedDate() {
        return rejectedDate;
    }

    public void setRejectedDate(Date rejectedDate) {
        this.rejectedDate = rejectedDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getRequestReceivedDate() {
        return requestReceivedDate;
    }

    public void setRequestReceivedDate(Date requestReceivedDate) {
        this.requestReceivedDate = requestReceivedDate;
    }

    public Date getRequestApprovedDate() {
        return requestApprovedDate;
    }

    public void setRequestApprovedDate(Date requestApprovedDate) {
        this.requestApprovedDate = requestApprovedDate;
    }

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "approvedBy")
    public User getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(User approvedBy) {
        this.approvedBy = approvedBy;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feePayerId")
    public FeePayerDetail getFeePayerDetail() {
        return feePayerDetail;
    }

    public void setFeePayerDetail(FeePayerDetail feePayerDetail) {
        this.feePayerDetail = feePayerDetail;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "billHeaderId")
    public BillHeader getBillHeader() {
        return billHeader;
    }

    public void setBillHeader(BillHeader billHeader) {
        this.billHeader = billHeader;
    }

    /**
     * This is an inverse, non-cascading set that starts empty. Each DTEFCourseEnrollment carries
     * the link through its own programBatchStudent and must be saved separately.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "programBatchStudent")
    public Set<DTEFCourseEnrollment> getDtefCourseEnrollment() {
        return dtefCourseEnrollment;
    }

    public void setDtefCourseEnrollment(Set<DTEFCourseEnrollment> dtefCourseEnrollment) {
        this.dtefCourseEnrollment = dtefCourseEnrollment;
    }

    public Boolean getWeatherMessageSent() {
        return weatherMessageSent;
    }

    public void setWeatherMessageSent(Boolean weatherMessageSent) {
        this.weatherMessageSent = weatherMessageSent;
    }

    /**
     * This is stored as free text, so no check limits which values are accepted.
     */
    @Column(name = "refundRuleApplicable")
    public String getRefundRuleApplicable() {
        return refundRuleApplicable;
    }

    public void setRefundRuleApplicable(String refundRuleApplicable) {
        this.refundRuleApplicable = refundRuleApplicable;
    }


}

/*
 * Persists one bill header row in bill_header and ties it to the people, academic records,
 * currencies and fee setup it concerns, along with the child rows that point back at it. Envers
 * copies each committed change into bill_header_history, and ids come from the bill_header_seq
 * sequence. Mapping annotations sit on the getters, so each getter and setter pair is what
 * Hibernate reads and writes, while the fields only hold state. Most references load lazily. Every
 * collection is the inverse side of a link owned by the child row, so only the child's
 * back-reference writes the join column.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("bill_header_history")
@Entity
@Table(name = "bill_header")
@SequenceGenerator(name = "generator", sequenceName = "bill_header_seq")
public class BillHeader extends BaseEntity {

    private Staff user;
    private Double totalAmount;
    private String billNo;
    private RaiseBillType raiseBillType;
    private RaiseBillCategory raiseBillCategory;
    private Application applicant;
    private FeeThirdParties feeThirdParties;
    private OrganizationUnit iau;
    private Currency currency;
    private Date billingDate;
    private Date dueDate;
    private String reasonForManualBill;
    private User approver;
    private Date approvalDate;
    private BillStatus billStatus;
    private RefundReason refundReason;
    /**
     * Primitive int, so a new header starts at 0 rather than null, and a NULL in billUniqueNumber
     * cannot be loaded, because Hibernate fails when setting null on a primitive property.
     */
    private int billUniqueNumber;
    private Student student;
    private Sponsor sponsor;
    private BilledUserType raiseBillFor;
    private BillGenerationType billGenerationType;
    private ServiceRequest serviceRequest;
    private OrganizationUnit defaultIAU;
    /**
     * Every collection starts as an empty set, so callers can add to it on a new header without a
     * null check; the 0 only sizes the initial table. On load, Hibernate replaces these sets
     * through the setters with its own lazy sets.
     */
    private Set<BillFeePlanRuleStage> billFeePlanRuleStages = new HashSet<BillFeePlanRuleStage>(0);
    private Set<BillFeeInstallment> billFeeInstallments = new HashSet<BillFeeInstallment>(0);
    private Set<BillServiceReceived> billServiceReceiveds = new HashSet<BillServiceReceived>(0);
    private Set<BillDependantDetails> billDependantDetails = new HashSet<BillDependantDetails>(0);
    private Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);
    private Set<StudentCourseEnrollment> studentCourseEnrollments = new HashSet<StudentCourseEnrollment>(0);
    private Set<BillVoucher> billVouchers = new HashSet<BillVoucher>(0);
    private Set<AssessmentGroupBillDetails> assessmentGroupBillDetails = new HashSet<AssessmentGroupBillDetails>(0);
    private Date dateOfDecision;
    private String decisionNumber;
    private Scholarship scholarship;
    private AcademyLocation academyLocation;
    private Admission admission;
    private ProgramBatchSeatConfiguration programBatchSeatConfig;
    private BillHeader billHeaderForLateFee;
    private LateFeeType lateFeeType;
    private HostelRoomAllotment hostelRoomAllotment;
    private ApplicationProgramStage applicationProgramStage;
    private ApplicantStudentDiscountMaster studentDiscountMaster;
    private BillHeader billHeaderForDiscountBill;
    /**
     * Boolean flags start false on new objects, but a loaded row overwrites them through the
     * setters, so a NULL column comes back as null, not false.
     */
    private Boolean whetherDiscountBillGenerated = false;
    private Date cancellationDate;
    private String cancellationNarration;
    private String outstandingRemark;
    private CurrencyExchangeHistory acadLocCurrencyConvertion;
    private CurrencyExchangeHistory orgCurrencyConvertion;
    private Double acadLocCurrConvertedAmount;
    private Double orgCurrConvertedAmount;
    private Currency billCurrency;
    private Currency orgCurrency;
    private Boolean isServiceReqBalancing = false;
    /**
     * Set when the object is constructed, so a new header carries the moment it was built in
     * memory unless a caller overrides it; a loaded header gets the stored value back through the
     * setter.
     */
    private Date creationDateTime = new Date();
    private Boolean isJobPosted = false;
    private Course course;
    private FeeStageMaster feeStageMaster;
    private Set<CommitteeParticipant> committeeParticipant = new HashSet<CommitteeParticipant>(0);
    private Set<IntelliMali> intelliMali = new HashSet<IntelliMali>(0);
    private Set<PaymentLinkBill> paymentLinkBill = new HashSet<PaymentLinkBill>(0);
    private Set<DTEFBills> dTEFBills = new HashSet<>(0);
    private Boolean isBillGeneratedThroughPeriodEnrolStatus = false;
    private Boolean isFlagEnable = false;
    private ProgramBatchPeriodConfiguration programBatchPeriodConfig;
    private String labelText;
    private BillLabel billLabel;
    
    /**
     * The only eagerly fetched reference: loading any header also loads its label, either by a
     * join or by an extra select.
     */
    @ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "billLabelId")
	public BillLabel getBillLabel() {
		return billLabel;
	}

	public void setBillLabel(BillLabel billLabel) {
		this.billLabel = billLabel;
	}

	/**
	 * Free text kept next to billLabel; nothing in this class keeps the two consistent.
	 */
	@Column(name = "labelText")
	public String getLabelText() {
		return labelText;
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	/**
	 * Lazy, so the returned object is an uninitialised proxy until it is first touched, and
	 * touching it after the session has closed throws LazyInitializationException in Hibernate;
	 * the same holds for every other lazy reference and collection below.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchPeriodConfigId")
    public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfig() {
        return programBatchPeriodConfig;
    }

    public void setProgramBatchPeriodConfig(ProgramBatchPeriodConfiguration programBatchPeriodConfig) {
        this.programBatchPeriodConfig = programBatchPeriodConfig;
    }

    /**
     * Inverse side: the PaymentLinkBill row's billHeader owns the join column, so adding to this
     * set alone writes nothing. There is no cascade, so linked rows are saved and removed on their
     * own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "billHeader")
    public Set<PaymentLinkBill> getPaymentLinkBill() {
        return paymentLinkBill;
    }

    public void setPaymentLinkBill(Set<PaymentLinkBill> paymentLinkBill) {
        this.paymentLinkBill = paymentLinkBill;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "billHeader")
    public Set<IntelliMali> getIntelliMali() {
        return intelliMali;
    }

    public void setIntelliMali(Set<IntelliMali> intelliMali) {
        this.intelliMali = intelliMali;
    }

    /**
     * Kept apart from iau, with its own join column, so the two can point at different
     * organization units.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "defaultIAU")
    public OrganizationUnit getDefaultIAU() {
        return defaultIAU;
    }

    public void setDefaultIAU(OrganizationUnit defaultIAU) {
        this.defaultIAU = defaultIAU;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "scholarshipId")
    public Scholarship getScholarship() {
        return scholarship;
    }

    public void setScholarship(Scholarship scholarship) {
        this.scholarship = scholarship;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "serviceRequestId")
    public ServiceRequest getServiceRequest() {
        return serviceRequest;
    }

    public void setServiceRequest(ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "billGenerationType")
    public BillGenerationType getBillGenerationType() {
        return billGenerationType;
    }

    public void setBillGenerationType(BillGenerationType billGenerationType) {
        this.billGenerationType = billGenerationType;
    }


    /**
     * Declared as a decimal of up to 20 digits, 2 of them after the point (for example 1234.50).
     * The Java side is a Double, and these limits only shape the column when the schema is
     * generated.
     */
    @Column(name = "totalAmount", precision = 20, scale = 2)
    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }


    @Enumerated(EnumType.STRING)
    @Column(name = "raiseBillType")
    public RaiseBillType getRaiseBillType() {
        return raiseBillType;
    }

    public void setRaiseBillType(RaiseBillType raiseBillType) {
        this.raiseBillType = raiseBillType;
    }

    /**
     * Stored by name like the other enums here; nothing in this class ties a status change to
     * approvalDate, cancellationDate or cancellationNarration, so callers set them together.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "billStatus")
    public BillStatus getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(BillStatus billStatus) {
        this.billStatus = billStatus;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "raiseBillCategory")
    public RaiseBillCategory getRaiseBillCategory() {
        return raiseBillCategory;
    }

    public void setRaiseBillCategory(RaiseBillCategory raiseBillCategory) {
        this.raiseBillCategory = raiseBillCategory;
    }

    /**
     * Joined to User, while the user property below joins through userId to Staff; the two
     * references use different entity types.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "approver")
    public User getApprover() {
        return approver;
    }

    public void setApprover(User approver) {
        this.approver = approver;
    }

    /**
     * TemporalType.DATE keeps only the calendar day, so a value set at 14:30 comes back at
     * midnight of the same day after a round trip through the database.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "approvalDate")
    public Date getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "refundReason")
    public RefundReason getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(RefundReason refundReason) {
        this.refundReason = refundReason;
    }

    @Column(name = "billUniqueNumber")
    public int getBillUniqueNumber() {
        return billUniqueNumber;
    }

    public void setBillUniqueNumber(int billUniqueNumber) {
        this.billUniqueNumber = billUniqueNumber;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public Staff getUser() {
        return user;
    }

    public void setUser(Staff user) {
        this.user = user;
    }

    /**
     * The applicant, student, sponsor and third-party links each have their own nullable join
     * column, and this class does not require that only one of them be set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicantId")
    public Application getApplicant() {
        return applicant;
    }

    public void setApplicant(Application applicant) {
        this.applicant = applicant;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "thirdPartyId")
    public FeeThirdParties getFeeThirdParties() {
        return feeThirdParties;
    }

    public void setFeeThirdParties(FeeThirdParties feeThirdParties) {
        this.feeThirdParties = feeThirdParties;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "iauId")
    public OrganizationUnit getIau() {
        return iau;
    }

    public void setIau(OrganizationUnit iau) {
        this.iau = iau;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currencyId")
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentId")
    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "sponsorId")
    public Sponsor getSponsor() {
        return sponsor;
    }

    public void setSponsor(Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    /**
     * The column is declared NOT NULL with up to 200 characters, so a bill number must be assigned
     * before the first flush, or the insert fails.
     */
    @Column(name = "billNo", nullable = false, length = 200)
    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    @Column(name = "billingDate", length = 10)
    public Date getBillingDate() {
        return billingDate;
    }

    public void setBillingDate(Date billingDate) {
        this.billingDate = billingDate;
    }

    /**
     * Only the day is kept, as with approvalDate.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "dueDate", length = 10)
    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    @Column(name = "reasonForManualBill")
    public String getReasonForManualBill() {
        return reasonForManualBill;
    }

    public void setReasonForManualBill(String reasonForManualBill) {
        this.reasonForManualBill = reasonForManualBill;
    }

    /**
     * Cascade ALL means persisting, merging or removing the header does the same to these stage
     * rows, so deleting a header deletes them too. Each stage still needs its billHeader set for
     * the join column to be written.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "billHeader", cascade = CascadeType.ALL)
    public Set<BillFeePlanRuleStage> getBillFeePlanRuleStages() {
        return billFeePlanRuleStages;
    }

    public void setBillFeePlanRuleStages(Set<BillFeePlanRuleStage> billFeePlanRuleStages) {
        this.billFeePlanRuleStages = billFeePlanRuleStages;
    }


    /**
     * No cascade here, unlike the rule stages, so installments must be saved and removed on their
     * own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "billHeader")
    public Set<BillFeeInstallment> getBillFeeInstallments() {
        return billFeeInstallments;
    }

    public void setBillFeeInstallments(Set<BillFeeInstallment> billFeeInstallments) {
        this.billFeeInstallments = billFeeInstallments;
    }


    /**
     * BilledUserType is a joined entity referenced through raiseBillFor, not an enum column like
     * raiseBillType.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "raiseBillFor")
    public BilledUserType getRaiseBillFor() {
        return raiseBillFor;
    }

    public void setRaiseBillFor(BilledUserType raiseBillFor) {
        this.raiseBillFor = raiseBillFor;
    }

    @OneToMany(mappedBy = "billHeader", fetch = FetchType.LAZY)
    public Set<BillServiceReceived> getBillServiceReceiveds() {
        return billServiceReceiveds;
    }

    public void setBillServiceReceiveds(Set<BillServiceReceived> billServiceReceiveds) {
        this.billServiceReceiveds = billServiceReceiveds;
    }

    /**
     * Eager and cascaded: every load of a header also loads all its dependant rows, and save,
     * merge and delete flow on to them.
     */
    @OneToMany(mappedBy = "billHeader", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    public Set<BillDependantDetails> getBillDependantDetails() {
        return billDependantDetails;
    }

    public void setBillDependantDetails(Set<BillDependantDetails> billDependantDetails) {
        this.billDependantDetails = billDependantDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "billHeader")
    public Set<FeeAdjustmentDetails> getFeeAdjustmentDetails() {
        return feeAdjustmentDetails;
    }

    public void setFeeAdjustmentDetails(Set<FeeAdjustmentDetails> feeAdjustmentDetails) {
        this.feeAdjustmentDetails = feeAdjustmentDetails;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @OneToMany(mappedBy = "billHeader", fetch = FetchType.LAZY)
    public Set<BillVoucher> getBillVouchers() {
        return billVouchers;
    }

    public void setBillVouchers(Set<BillVoucher> billVouchers) {
        this.billVouchers = billVouchers;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programBatchSeatConfigId")
    public ProgramBatchSeatConfiguration getProgramBatchSeatConfig() {
        return programBatchSeatConfig;
    }

    public void setProgramBatchSeatConfig(ProgramBatchSeatConfiguration programBatchSeatConfig) {
        this.programBatchSeatConfig = programBatchSeatConfig;
    }

    /**
     * A self-reference to another row of bill_header through billHeaderForLateFeeId. With no
     * cascade, the referenced header must already be persisted, or Hibernate rejects the flush
     * with a transient-object error.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "billHeaderForLateFeeId")
    public BillHeader getBillHeaderForLateFee() {
        return billHeaderForLateFee;
    }

    public void setBillHeaderForLateFee(BillHeader billHeaderForLateFee) {
        this.billHeaderForLateFee = billHeaderForLateFee;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "lateFeeType")
    public LateFeeType getLateFeeType() {
        return lateFeeType;
    }

    public void setLateFeeType(LateFeeType lateFeeType) {
        this.lateFeeType = lateFeeType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="hostelRoomAllotmentId")
    public HostelRoomAllotment getHostelRoomAllotment() {
        return hostelRoomAllotment;
    }

    public void setHostelRoomAllotment(HostelRoomAllotment hostelRoomAllotment) {
        this.hostelRoomAllotment = hostelRoomAllotment;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "applicationProgramStageId")
    public ApplicationProgramStage getApplicationProgramStage() {
        return applicationProgramStage;
    }

    public void setApplicationProgramStage(ApplicationProgramStage applicationProgramStage) {
        this.applicationProgramStage = applicationProgramStage;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "studentDiscountMasterId")
    public ApplicantStudentDiscountMaster getStudentDiscountMaster() {
        return studentDiscountMaster;
    }

    public void setStudentDiscountMaster(ApplicantStudentDiscountMaster studentDiscountMaster) {
        this.studentDiscountMaster = studentDiscountMaster;
    }

    /**
     * A second self-reference, separate from the late-fee one. The whetherDiscountBillGenerated
     * column is stored on its own and is not derived from whether this link is set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "billHeaderForDiscountBillId")
    public BillHeader getBillHeaderForDiscountBill() {
        return billHeaderForDiscountBill;
    }

    public void setBillHeaderForDiscountBill(BillHeader billHeaderForDiscountBill) {
        this.billHeaderForDiscountBill = billHeaderForDiscountBill;
    }

    @Column(name = "whetherDiscountBillGenerated")
    public Boolean getWhetherDiscountBillGenerated() {
        return whetherDiscountBillGenerated;
    }

    public void setWhetherDiscountBillGenerated(Boolean whetherDiscountBillGenerated) {
        this.whetherDiscountBillGenerated = whetherDiscountBillGenerated;
    }

    /**
     * TIMESTAMP keeps both date and time; length 19 fits the text form yyyy-MM-dd HH:mm:ss, which
     * is 10 + 1 + 8 characters.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "cancellationDate", length = 19)
    public Date getCancellationDate() {
        return cancellationDate;
    }

    public void setCancellationDate(Date cancellationDate) {
        this.cancellationDate = cancellationDate;
    }

    @Column(name = "cancellationNarration")
    public String getCancellationNarration() {
        return cancellationNarration;
    }

    public void setCancellationNarration(String cancellationNarration) {
        this.cancellationNarration = cancellationNarration;
    }

    @Column(name = "outstandingRemark")
    public String getOutstandingRemark() {
        return outstandingRemark;
    }

    public void setOutstandingRemark(String outstandingRemark) {
        this.outstandingRemark = outstandingRemark;
    }

    /**
     * The rate record for the academy-location amount. The matching value lives in
     * acadLocCurrConvertedAmount, and no setter here recomputes one from the other, so callers
     * must update both together.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "acadLocCurrencyConvertionId")
    public CurrencyExchangeHistory getAcadLocCurrencyConvertion() {
        return acadLocCurrencyConvertion;
    }

    public void setAcadLocCurrencyConvertion(CurrencyExchangeHistory acadLocCurrencyConvertion) {
        this.acadLocCurrencyConvertion = acadLocCurrencyConvertion;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "orgCurrencyConvertionId")
    public CurrencyExchangeHistory getOrgCurrencyConvertion() {
        return orgCurrencyConvertion;
    }

    public void setOrgCurrencyConvertion(CurrencyExchangeHistory orgCurrencyConvertion) {
        this.orgCurrencyConvertion = orgCurrencyConvertion;
    }

    /**
     * Same precision and scale as totalAmount; stored exactly as given, with no check against
     * totalAmount or the rate record.
     */
    @Column(name = "acadLocCurrConvertedAmount", precision = 20, scale = 2)
    public Double getAcadLocCurrConvertedAmount() {
        return acadLocCurrConvertedAmount;
    }

    public void setAcadLocCurrConvertedAmount(Double acadLocCurrConvertedAmount) {
        this.acadLocCurrConvertedAmount = acadLocCurrConvertedAmount;
    }

    @Column(name = "orgCurrConvertedAmount", precision = 20, scale = 2)
    public Double getOrgCurrConvertedAmount() {
        return orgCurrConvertedAmount;
    }

    public void setOrgCurrConvertedAmount(Double orgCurrConvertedAmount) {
        this.orgCurrConvertedAmount = orgCurrConvertedAmount;
    }

    /**
     * billCurrency, orgCurrency and currency are three separate Currency links with their own
     * columns, and this class enforces no rule between them.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "billCurrencyId")
    public Currency getBillCurrency() {
        return billCurrency;
    }

    public void setBillCurrency(Currency billCurrency) {
        this.billCurrency = billCurrency;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "orgCurrencyId")
    public Currency getOrgCurrency() {
        return orgCurrency;
    }

    public void setOrgCurrency(Currency orgCurrency) {
        this.orgCurrency = orgCurrency;
    }

    /**
     * No mapping annotation; under property access this pair maps to a column named after the
     * property, using Hibernate's default Date type.
     */
    public Date getDateOfDecision() {
        return dateOfDecision;
    }

    public void setDateOfDecision(Date dateOfDecision) {
        this.dateOfDecision = dateOfDecision;
    }

    public String getDecisionNumber() {
        return decisionNumber;
    }

    public void setDecisionNumber(String decisionNumber) {
        this.decisionNumber = decisionNumber;
    }

    /**
     * Unannotated like dateOfDecision and mapped by default; it starts false on new headers.
     */
    public Boolean getIsServiceReqBalancing() {
        return isServiceReqBalancing;
    }

    public void setIsServiceReqBalancing(Boolean isServiceReqBalancing) {
        this.isServiceReqBalancing = isServiceReqBalancing;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "billHeader")
    public Set<StudentCourseEnrollment> getStudentCourseEnrollments() {
        return studentCourseEnrollments;
    }

    public void setStudentCourseEnrollments(Set<StudentCourseEnrollment> studentCourseEnrollments) {
        this.studentCourseEnrollments = studentCourseEnrollments;
    }

    /**
     * Timestamp with time of day, length 19 as for cancellationDate; a new header's value comes
     * from the field initialiser, not from the database.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creationDateTime", length = 19)
    public Date getCreationDateTime() {
        return creationDateTime;
    }

    public void setCreationDateTime(Date creationDateTime) {
        this.creationDateTime = creationDateTime;
    }

    public Boolean getIsJobPosted() {
        return isJobPosted;
    }

    public void setIsJobPosted(Boolean isJobPosted) {
        this.isJobPosted = isJobPosted;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "feeStageMasterId")
    public FeeStageMaster getFeeStageMaster() {
        return feeStageMaster;
    }

    public void setFeeStageMaster(FeeStageMaster feeStageMaster) {
        this.feeStageMaster = feeStageMaster;
    }

    /**
     * The third cascaded collection, alongside billFeePlanRuleStages and billDependantDetails, but
     * unlike the dependants it loads lazily.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "billHeader", cascade = CascadeType.ALL)
    public Set<AssessmentGroupBillDetails> getAssessmentGroupBillDetails() {
        return assessmentGroupBillDetails;
    }

    public void setAssessmentGroupBillDetails(Set<AssessmentGroupBillDetails> assessmentGroupBillDetails) {
        this.assessmentGroupBillDetails = assessmentGroupBillDetails;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "billHeader")
    public Set<CommitteeParticipant> getCommitteeParticipant() {
        return committeeParticipant;
    }

    public void setCommitteeParticipant(Set<CommitteeParticipant> committeeParticipant) {
        this.committeeParticipant = committeeParticipant;
    }

    @Transient
    public Boolean getIsBillGeneratedThroughPeriodEnrolStatus() {
        return isBillGeneratedThroughPeriodEnrolStatus;
    }

    public void setIsBillGeneratedThroughPeriodEnrolStatus(Boolean isBillGeneratedThroughPeriodEnrolStatus) {
        this.isBillGeneratedThroughPeriodEnrolStatus = isBillGeneratedThroughPeriodEnrolStatus;
    }

    /**
     * Unannotated and therefore persisted by default, unlike the transient flag above.
     */
    public Boolean getIsFlagEnable() {
        return isFlagEnable;
    }

    public void setIsFlagEnable(Boolean isFlagEnable) {
        this.isFlagEnable = isFlagEnable;
    }
    
    /**
     * mappedBy names billHeaderId, so the back-reference on DTEFBills is that property, rather
     * than billHeader as on the other child sets.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "billHeaderId")
	public Set<DTEFBills> getdTEFBills() {
		return dTEFBills;
	}

	public void setdTEFBills(Set<DTEFBills> dTEFBills) {
		this.dTEFBills = dTEFBills;
	}
	
	/**
	 * Lazy link through admissionId, set independently of the applicant and student references.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="admissionId")
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }
}

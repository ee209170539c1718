/*
 * Persists the header of a tracked bill. It records who or what the bill is raised for (student,
 * applicant, sponsor, third party, service request, hostel room allotment, seat configuration),
 * plus its number, dates, status, approval, currency and total. Its fee lines and dependant
 * details are attached as child sets, both mapped by those children's billHeader fields, so the
 * children's billId columns hold the links rather than this row. Loading a header eagerly pulls in
 * all its fee lines and, through each line's own eager set, their dependant details; saving or
 * deleting the header cascades to both sets.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers rejects an audited relation to an entity that is not itself audited. Any new association
 * added here must therefore target an audited entity or declare otherwise in its mapping.
 */
@Audited
@AuditTable("bill_header_tracking_history")
@Entity
@Table(name = "bill_header_tracking")
@SequenceGenerator(name = "generator", sequenceName = "bill_header_tracking_seq")
public class BillHeaderTracking extends BaseEntity {

	private Staff user;
	/**
	 * Stored on its own column and never recomputed here from billFeePlanRuleStages, so it must be
	 * updated whenever the lines change.
	 */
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
	 * Primitive, so a new header holds 0 until set, and the property can never be null.
	 */
	private int billUniqueNumber;
	private Student student;
	private Sponsor sponsor;
	private BilledUserType raiseBillFor;
	private BillGenerationType billGenerationType;
	private ServiceRequest serviceRequest;
	private OrganizationUnit defaultIAU;
	private VoucherStatus voucherStatus;
	private AcademyLocation academyLocation;
	
	/**
	 * Both sets start empty so lines and details can be added before the first save. Each
	 * BillDependantDetailsTracking carries both a billHeader and a billFeePlanRuleStage link, so
	 * one detail can be reached from the header directly and also from one of its lines.
	 */
	private Set<BillFeePlanRuleStageTracking> billFeePlanRuleStages = new HashSet<BillFeePlanRuleStageTracking>(0);
	private Set<BillDependantDetailsTracking> billDependantDetails = new HashSet<BillDependantDetailsTracking>(0);
	/**
	 * Separate from the scholarship link on each fee line, and nothing here keeps the two in step.
	 */
	private Scholarship scholarship;
	private ProgramBatchSeatConfiguration programBatchSeatConfig;
	private HostelRoomAllotment hostelRoomAllotment;

	public BillHeaderTracking() {
		super();
	}
	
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

	/**
	 * Stored as the constant's name, so renaming a BillGenerationType constant makes existing rows
	 * fail to load. The same holds for every other EnumType.STRING field in this class.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "billGenerationType")
	public BillGenerationType getBillGenerationType() {
		return billGenerationType;
	}

	public void setBillGenerationType(BillGenerationType billGenerationType) {
		this.billGenerationType = billGenerationType;
	}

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
	 * The approver is a User, while getUser returns a Staff held in userId. Nothing here ties
	 * approver to approvalDate, so either can be set without the other.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approver")
	public User getApprover() {
		return approver;
	}

	public void setApprover(User approver) {
		this.approver = approver;
	}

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

	/**
	 * iauId and defaultIAU are two separate columns pointing at OrganizationUnit, so they may name
	 * different units.
	 */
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
	 * Declared not null with a limit of 200 characters, so a header saved without a bill number
	 * fails.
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

	@Enumerated(EnumType.STRING)
	@Column(name = "voucherStatus")
	public VoucherStatus getVoucherStatus() {
		return voucherStatus;
	}

	public void setVoucherStatus(VoucherStatus voucherStatus) {
		this.voucherStatus = voucherStatus;
	}

	/**
	 * A link to a BilledUserType row through the raiseBillFor column, not an enum stored as text
	 * like raiseBillType.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "raiseBillFor")
	public BilledUserType getRaiseBillFor() {
		return raiseBillFor;
	}

	public void setRaiseBillFor(BilledUserType raiseBillFor) {
		this.raiseBillFor = raiseBillFor;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * Eager, with full cascade: removing a header removes its lines, and through each line's own
	 * cascade, their dependants as well.
	 */
	@OneToMany(mappedBy = "billHeader", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	public Set<BillFeePlanRuleStageTracking> getBillFeePlanRuleStages() {
		return billFeePlanRuleStages;
	}

	public void setBillFeePlanRuleStages(Set<BillFeePlanRuleStageTracking> billFeePlanRuleStages) {
		this.billFeePlanRuleStages = billFeePlanRuleStages;
	}
	
	/**
	 * Cascaded like the fee lines. A detail that also belongs to a line is therefore reached by
	 * two cascade paths that lead to the same row.
	 */
	@OneToMany(mappedBy = "billHeader", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	public Set<BillDependantDetailsTracking> getBillDependantDetails() {
		return billDependantDetails;
	}

	public void setBillDependantDetails(Set<BillDependantDetailsTracking> billDependantDetails) {
		this.billDependantDetails = billDependantDetails;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfig() {
		return programBatchSeatConfig;
	}

	public void setProgramBatchSeatConfig(ProgramBatchSeatConfiguration programBatchSeatConfig) {
		this.programBatchSeatConfig = programBatchSeatConfig;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "hostelRoomAllotmentId")
	public HostelRoomAllotment getHostelRoomAllotment() {
		return hostelRoomAllotment;
	}

	public void setHostelRoomAllotment(HostelRoomAllotment hostelRoomAllotment) {
		this.hostelRoomAllotment = hostelRoomAllotment;
	}

}

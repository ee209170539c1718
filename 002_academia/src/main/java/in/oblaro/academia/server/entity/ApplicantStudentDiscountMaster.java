/*
 * Records a DiscountMaster applied to a student, with its validity window, its amount and
 * percentage, the users who applied and approved it, its status and a remark, audited by Envers.
 * It may also link to an Application, a program-batch seat configuration and a Person joined on
 * referalEmployeeId. Every reference is a lazily loaded many-to-one, so related rows are read only
 * when touched within an open session. Bill headers point back to this row and are reached through
 * a set that the BillHeader side maps. The class only stores values, and no method here checks
 * dates, amounts or status changes.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.StudentDiscountStatus;

import java.util.Date;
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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "applicant_student_discount_master_history")
@Entity
@Table(name = "applicant_student_discount_master")
// Define the sequence generator to be used by the id field:
@SequenceGenerator(name = "generator", sequenceName = "student_discount_master_seq")
public class ApplicantStudentDiscountMaster extends BaseEntity {


	private DiscountMaster discountMaster;

	private Student student;

	private Date applicableFrom;

	private Date validTill;

	private Date appliedDate;

	private Date approvalRejectionDate;

	private User appliedBy;

	private StudentDiscountStatus studentDiscountStatus;

	private Double discountAmount;

	private Double discountPercentage;

	private User approvedBy;

	private String remark;

	private Set<BillHeader> billHeaders;

	private ProgramBatchSeatConfiguration programBatchSeatConfig;

	private Application applicant;

	private Person person;

	/**
	 * Kept separately from appliedBy, so the approving user and the applying user are independent
	 * references and may be the same user.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvedBy")
	public User getApprovedBy() {
		return approvedBy;
	}


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "discountMasterId")
	public DiscountMaster getDiscountMaster() {
		return discountMaster;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	/**
	 * Unlike ApplicantPortalSetup.createdDate, these date getters declare no TemporalType, so no
	 * truncation to the day is declared here; the length of 10 is only a column hint.
	 */
	@Column(name = "applicableFrom", length = 10)
	public Date getApplicableFrom() {
		return applicableFrom;
	}

	@Column(name = "validTill", length = 10)
	public Date getValidTill() {
		return validTill;
	}

	@Column(name = "appliedDate", length = 10)
	public Date getAppliedDate() {
		return appliedDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "appliedBy")
	public User getAppliedBy() {
		return appliedBy;
	}

	/**
	 * Stored as the constant's name, and null until a status is set, since the field has no
	 * default.
	 */
	@Enumerated(value = EnumType.STRING)
	@Column(name = "studentDiscountStatus")
	public StudentDiscountStatus getStudentDiscountStatus() {
		return studentDiscountStatus;
	}

	/**
	 * Amount and percentage are separate nullable columns; nothing here derives one from the other
	 * or checks that only one of them is set.
	 */
	@Column(name = "discountAmount")
	public Double getDiscountAmount() {
		return discountAmount;
	}

	@Column(name = "discountPercentage")
	public Double getDiscountPercentage() {
		return discountPercentage;
	}

	@Column(name = "approvalRejectionDate", length = 10)
	public Date getApprovalRejectionDate() {
		return approvalRejectionDate;
	}



	public void setDiscountMaster(DiscountMaster discountMaster) {
		this.discountMaster = discountMaster;
	}

	public void setStudent(Student student) {
		this.student = student;
	}

	public void setApplicableFrom(Date applicableFrom) {
		this.applicableFrom = applicableFrom;
	}

	public void setValidTill(Date validTill) {
		this.validTill = validTill;
	}

	public void setAppliedDate(Date appliedDate) {
		this.appliedDate = appliedDate;
	}

	public void setAppliedBy(User appliedBy) {
		this.appliedBy = appliedBy;
	}

	public void setStudentDiscountStatus(StudentDiscountStatus studentDiscountStatus) {
		this.studentDiscountStatus = studentDiscountStatus;
	}

	public void setDiscountAmount(Double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public void setDiscountPercentage(Double discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public void setApprovalRejectionDate(Date approvalRejectionDate) {
		this.approvalRejectionDate = approvalRejectionDate;
	}

	public void setApprovedBy(User approvedBy) {
		this.approvedBy = approvedBy;
	}

	@Column(name = "remark", nullable = true)
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Mapped by studentDiscountMaster on BillHeader, so bills are linked from their own side, with
	 * no cascade. The field is null on a new instance until it is set or loaded.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "studentDiscountMaster")
	public Set<BillHeader> getBillHeaders() {
		return billHeaders;
	}

	public void setBillHeaders(Set<BillHeader> billHeaders) {
		this.billHeaders = billHeaders;
	}

	/**
	 * A lazy, nullable link to a program-batch seat configuration, the same type that
	 * ApplicantPortalApplyTo targets.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfig() {
		return programBatchSeatConfig;
	}

	public void setProgramBatchSeatConfig(ProgramBatchSeatConfiguration programBatchSeatConfig) {
		this.programBatchSeatConfig = programBatchSeatConfig;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicantId")
	public Application getApplicant() {
		return applicant;
	}

	public void setApplicant(Application applicant) {
		this.applicant = applicant;
	}

	/**
	 * Optional link joined on referalEmployeeId, with the column declared nullable.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "referalEmployeeId", nullable = true)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}
}

/*
 * Maps one entry of a scholarship's awardee list: the scholarship, the student or applicant it
 * concerns, their program and batch, and the workflow around the award, namely the raise request,
 * nomination, bill header, status, remark and acting user. Only the scholarship is mapped as
 * non-nullable, so any other reference may be empty on a row. Every association is lazy, and
 * Envers records each change into scholarship_awardee_list_setup_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ScholarshipAwardeeStatusEnum;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("scholarship_awardee_list_setup_history")
@Entity
@Table(name = "scholarship_awardee_list_setup")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_accounting_setup_seq")
public class ScholarshipAwardeeListSetup extends BaseEntity {

	private Scholarship scholarship;
	private ScholarshipRaiseRequest scholarshipRaiseRequest;
	private Program program;
	private Batch batch;
	private Student student;
	private Application applicant;
	private String requesterType;
	private ScholarshipAwardeeStatusEnum status;
	private ScholarshipNominateOrAward scholarshipNominateOrAward;
	private BillHeader billHeader;
	private String remark;
	private User actionBy;

	/**
	 * The join column takes the property's own name, actionBy, rather than an Id-suffixed name
	 * like the other keys in this class.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "actionBy")
	public User getActionBy() {
		return actionBy;
	}

	public void setActionBy(User actionBy) {
		this.actionBy = actionBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipId", nullable = false)
	public Scholarship getScholarship() {
		return scholarship;
	}

	public void setScholarship(Scholarship scholarship) {
		this.scholarship = scholarship;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "scholarshipRaiseRequestId")
	public ScholarshipRaiseRequest getScholarshipRaiseRequest() {
		return scholarshipRaiseRequest;
	}

	public void setScholarshipRaiseRequest(ScholarshipRaiseRequest scholarshipRaiseRequest) {
		this.scholarshipRaiseRequest = scholarshipRaiseRequest;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * Student and applicant are separate nullable keys; the mapping does not require exactly one
	 * of them, so which one is filled is up to the caller. requesterType below is an unconstrained
	 * string.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "studentId")
	public Student getStudent() {
		return student;
	}

	public void setStudent(Student student) {
		this.student = student;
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
	 * No mapping annotations, so it is persisted with default settings as a plain string column.
	 */
	public String getRequesterType() {
		return requesterType;
	}

	public void setRequesterType(String requesterType) {
		this.requesterType = requesterType;
	}

	/**
	 * Stored by constant name, so renaming a ScholarshipAwardeeStatusEnum constant leaves existing
	 * rows holding a name that no longer maps.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status")
	public ScholarshipAwardeeStatusEnum getStatus() {
		return status;
	}

	public void setStatus(ScholarshipAwardeeStatusEnum status) {
		this.status = status;
	}

	/**
	 * The foreign key column is nominationId, named differently from the property.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "nominationId")
	public ScholarshipNominateOrAward getScholarshipNominateOrAward() {
		return scholarshipNominateOrAward;
	}

	public void setScholarshipNominateOrAward(ScholarshipNominateOrAward scholarshipNominateOrAward) {
		this.scholarshipNominateOrAward = scholarshipNominateOrAward;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "billHeaderId")
	public BillHeader getBillHeader() {
		return billHeader;
	}

	public void setBillHeader(BillHeader billHeader) {
		this.billHeader = billHeader;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}

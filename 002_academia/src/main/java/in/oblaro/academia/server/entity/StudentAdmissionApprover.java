/*
 * Maps one admission-approval record for a person as an audited JPA entity in
 * student_admission_approver, with its history in student_admission_approver_history. It links the
 * person, a program batch seat configuration and up to four users: an admission approver, a second
 * approver, a third approver and the user who actioned it. It holds one unprefixed group of
 * status, reason, inspection date and comment, plus a third-prefixed group. The mappings sit on
 * the getters, and every many-to-one link loads eagerly, so reading a row also loads the users,
 * reasons and seat configuration it points to.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_admission_approver_history")
@Entity
@Table(name = "student_admission_approver")
@SequenceGenerator(name = "generator", sequenceName = "student_admission_approver_seq")
public class StudentAdmissionApprover extends BaseEntity {

	private Person person;
	private ProgramBatchSeatConfiguration programBatchSeatConfigId;
	private User admissionApproverId;
	private User secondApproverId;
	private String status;
	private DropDown reasonId;
	private Date inspectionDate;
	private String comment;
	private User thirdApproverId;
	private String thirdStatus;
	private DropDown thirdReasonId;
	private Date thirdInspectionDate;
	private String thirdComment;
	private Boolean actioned;
	private Date actionedPerformDate;
	private User actionedPerformUser;

	public StudentAdmissionApprover() {
	}

	/**
	 * Declared non-nullable in the mapping, so the record is meant to be saved with a person set.
	 * With no fetch type given, JPA's default for many-to-one makes this link eager too.
	 */
	@ManyToOne
	@JoinColumn(name = "personId", nullable = false)
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Despite the Id suffix, this property and the other ones ending in Id hold the referenced
	 * entity, not a numeric key; only the join column carries the key.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "admissionApproverId")
	public User getAdmissionApproverId() {
		return admissionApproverId;
	}

	public void setAdmissionApproverId(User admissionApproverId) {
		this.admissionApproverId = admissionApproverId;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "secondApproverId")
	public User getSecondApproverId() {
		return secondApproverId;
	}

	public void setSecondApproverId(User secondApproverId) {
		this.secondApproverId = secondApproverId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "reasonId")
	public DropDown getReasonId() {
		return reasonId;
	}

	public void setReasonId(DropDown reasonId) {
		this.reasonId = reasonId;
	}

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day in the Date is dropped
	 * when it is stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "inspectionDate")
	public Date getInspectionDate() {
		return inspectionDate;
	}

	public void setInspectionDate(Date inspectionDate) {
		this.inspectionDate = inspectionDate;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * The third approver has its own status, reason, inspection date and comment. The second
	 * approver has no separate group of these in this entity.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "thirdApproverId")
	public User getThirdApproverId() {
		return thirdApproverId;
	}

	public void setThirdApproverId(User thirdApproverId) {
		this.thirdApproverId = thirdApproverId;
	}

	public String getThirdStatus() {
		return thirdStatus;
	}

	public void setThirdStatus(String thirdStatus) {
		this.thirdStatus = thirdStatus;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "thirdReasonId")
	public DropDown getThirdReasonId() {
		return thirdReasonId;
	}

	public void setThirdReasonId(DropDown thirdReasonId) {
		this.thirdReasonId = thirdReasonId;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "thirdInspectionDate")
	public Date getThirdInspectionDate() {
		return thirdInspectionDate;
	}

	public void setThirdInspectionDate(Date thirdInspectionDate) {
		this.thirdInspectionDate = thirdInspectionDate;
	}

	public String getThirdComment() {
		return thirdComment;
	}

	public void setThirdComment(String thirdComment) {
		this.thirdComment = thirdComment;
	}

	/**
	 * Boxed and not defaulted, so a new record has actioned null rather than false until it is
	 * set.
	 */
	public Boolean getActioned() {
		return actioned;
	}

	public void setActioned(Boolean actioned) {
		this.actioned = actioned;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "programBatchSeatConfigId")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}

	public void setProgramBatchSeatConfigId(ProgramBatchSeatConfiguration programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}

	/**
	 * Date-only like the inspection dates, so only the day an action was performed is kept, not
	 * its time.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "actionedPerformDate")
	public Date getActionedPerformDate() {
		return actionedPerformDate;
	}

	public void setActionedPerformDate(Date actionedPerformDate) {
		this.actionedPerformDate = actionedPerformDate;
	}

	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "actionedPerformUser")
	public User getActionedPerformUser() {
		return actionedPerformUser;
	}

	public void setActionedPerformUser(User actionedPerformUser) {
		this.actionedPerformUser = actionedPerformUser;
	}
}

/*
 * Persists one link between an applicant person and a community: whether it was opted, when it
 * started and ended, a status, a remark and a deleted flag. Hibernate Envers writes each change to
 * applicant_person_community_history, and the class declares the applicant_person_community_seq
 * sequence under the name generator.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Status;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
@AuditTable("applicant_person_community_history")
@Entity
@Table(name = "applicant_person_community")
@SequenceGenerator(name = "generator", sequenceName = "applicant_person_community_seq")
public class ApplicantPersonCommunity extends BaseEntity {

	private ApplicantPerson person;
	/**
	 * Stored by constant name, so renaming a Status constant leaves older rows unreadable, while
	 * reordering the constants does not affect them.
	 */
	private Status status;
	/**
	 * Mapped as DATE, like joiningDate, so only the calendar day reaches the column and any time
	 * of day on the Date is dropped on write.
	 */
	private Date exitDate;
	private Community community;
	/**
	 * Wrapper type, so null is a third state besides true and false, and unboxing a null into a
	 * boolean throws NullPointerException.
	 */
	private Boolean isOpted;
	private Date joiningDate;
	private String remark;
	private Boolean isDeleted;

	/**
	 * Lazy, so the getter may return an uninitialized proxy, and in Hibernate reading its fields
	 * after the session has closed fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public ApplicantPerson getPerson() {
		return person;
	}

	public void setPerson(ApplicantPerson person) {
		this.person = person;
	}

	@Column(name = "status")
	@Enumerated(EnumType.STRING)
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	@Column(name = "exitDate")
	@Temporal(TemporalType.DATE)
	public Date getExitDate() {
		return exitDate;
	}

	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "communityId")
	public Community getCommunity() {
		return community;
	}

	public void setCommunity(Community community) {
		this.community = community;
	}

	@Column(name = "isOpted")
	public Boolean getIsOpted() {
		return isOpted;
	}

	public void setIsOpted(Boolean isOpted) {
		this.isOpted = isOpted;
	}

	@Column(name = "joiningDate")
	@Temporal(TemporalType.DATE)
	public Date getJoiningDate() {
		return joiningDate;
	}

	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Column(name = "isDeleted")
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
}

/*
 * Maps a person's membership in a community to the audited person_community table, and Envers
 * keeps each revision in person_community_history. The entity holds two lazy many-to-one links, to
 * Person and to Community, plus plain columns for the dates, remark, opt-in flag and status. None
 * of the setters check or derive a value, so callers set every field themselves.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Status;

import java.util.Date;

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

/**
 * A community a person has opted into, with the dates of joining and exit (fields as WSPersonCommunity).
 */
@Audited
@AuditTable("person_community_history")
@Entity
@Table(name = "person_community")
@SequenceGenerator(name = "generator", sequenceName = "person_community_seq")
public class PersonCommunity extends SoftDeletableVersionableEntity {

	private Person person;
	private Date joiningDate;
	private Date exitDate;
	private String remark;
	/**
	 * No default is set here, unlike the false default on PersonAddress.isPrimary, so a new record
	 * holds null until a caller sets it.
	 */
	private Boolean isOpted;
	private Status status;
	private Community community;

	/**
	 * Lazy: the person is fetched only when first read, and that read needs an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return this.person;
	}

	public void setPerson(final Person person) {
		this.person = person;
	}

	/**
	 * Stored as a date only, so any time of day carried by the Date is dropped when the row is
	 * written.
	 */
	@Temporal(TemporalType.DATE)
	public Date getJoiningDate() {
		return this.joiningDate;
	}

	public void setJoiningDate(final Date joiningDate) {
		this.joiningDate = joiningDate;
	}

	@Temporal(TemporalType.DATE)
	public Date getExitDate() {
		return this.exitDate;
	}

	public void setExitDate(final Date exitDate) {
		this.exitDate = exitDate;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(final String remark) {
		this.remark = remark;
	}

	public Boolean getIsOpted() {
		return this.isOpted;
	}

	public void setIsOpted(final Boolean isOpted) {
		this.isOpted = isOpted;
	}

	/**
	 * Stored as the constant name, so renaming a Status constant stops existing rows from mapping
	 * back to it.
	 */
	@Enumerated(EnumType.STRING)
	public Status getStatus() {
		return this.status;
	}

	public void setStatus(final Status status) {
		this.status = status;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "communityId")
	public Community getCommunity() {
		return this.community;
	}

	public void setCommunity(final Community community) {
		this.community = community;
	}
}

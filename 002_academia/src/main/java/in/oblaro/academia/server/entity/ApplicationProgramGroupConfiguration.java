/*
 * Sets the application-form windows for a program group: the dates when forms may be obtained and
 * when they may be submitted, whether each may be done online, and a maximum count of programs. It
 * is audited by Envers into application_program_group_conf_history. Every date is stored as a
 * calendar day only.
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

@Entity
@Table(name = "application_program_group_conf")
@Audited
@AuditTable(value = "application_program_group_conf_history")
@SequenceGenerator(name = "generator", sequenceName = "application_program_group_conf_seq")
public class ApplicationProgramGroupConfiguration extends VersionableEntity {
	private ProgramGroup programGroup;
	private Date appFormStartDate;
	private Date appFormEndDate;
	private Boolean onlineSalePermitted;
	private Date appFormSubmitStartDate;
	private Date appFormSubmitEndDate;
	private Boolean onlineSubmissionAllowed;
	private Long maxProgramsAllowed;

	/**
	 * Lazy many-to-one on programGroupId; the join column is not declared non-null, so a
	 * configuration can be saved without a group.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programGroupId")
	public ProgramGroup getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(ProgramGroup programGroup) {
		this.programGroup = programGroup;
	}

	/**
	 * TemporalType.DATE keeps only the day, so any time on the Date is dropped on save and comes
	 * back as midnight. The other three window dates behave the same way.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "appFormStartDate", length = 10)
	public Date getAppFormStartDate() {
		return appFormStartDate;
	}

	public void setAppFormStartDate(Date appFormStartDate) {
		this.appFormStartDate = appFormStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "appFormEndDate", length = 10)
	public Date getAppFormEndDate() {
		return appFormEndDate;
	}

	public void setAppFormEndDate(Date appFormEndDate) {
		this.appFormEndDate = appFormEndDate;
	}

	/**
	 * A boxed Boolean mapped to a not-null column, so it must be set to true or false before
	 * saving; a null value is rejected on write. onlineSubmissionAllowed follows the same rule.
	 */
	@Column(name = "onlineSalePermitted", nullable = false)
	public Boolean getOnlineSalePermitted() {
		return onlineSalePermitted;
	}

	public void setOnlineSalePermitted(Boolean onlineSalePermitted) {
		this.onlineSalePermitted = onlineSalePermitted;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "appFormSubmitStartDate", length = 10)
	public Date getAppFormSubmitStartDate() {
		return appFormSubmitStartDate;
	}

	public void setAppFormSubmitStartDate(Date appFormSubmitStartDate) {
		this.appFormSubmitStartDate = appFormSubmitStartDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "appFormSubmitEndDate", length = 10)
	public Date getAppFormSubmitEndDate() {
		return appFormSubmitEndDate;
	}

	public void setAppFormSubmitEndDate(Date appFormSubmitEndDate) {
		this.appFormSubmitEndDate = appFormSubmitEndDate;
	}

	@Column(name = "onlineSubmissionAllowed", nullable = false)
	public Boolean getOnlineSubmissionAllowed() {
		return onlineSubmissionAllowed;
	}

	public void setOnlineSubmissionAllowed(Boolean onlineSubmissionAllowed) {
		this.onlineSubmissionAllowed = onlineSubmissionAllowed;
	}

	/**
	 * A nullable Long, so an absent value reads as null, not zero, and callers have to handle the
	 * two cases separately.
	 */
	@Column(name = "maxProgramsAllowed")
	public Long getMaxProgramsAllowed() {
		return maxProgramsAllowed;
	}

	public void setMaxProgramsAllowed(Long maxProgramsAllowed) {
		this.maxProgramsAllowed = maxProgramsAllowed;
	}

}

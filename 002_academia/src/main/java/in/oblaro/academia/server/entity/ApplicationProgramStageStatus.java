/*
 * Persists one status record for an application program stage: the stage it belongs to, the status
 * value, a free-text remark, who approved it and when, and a drop-down reason. Envers writes each
 * change to application_prog_stage_status_history, so earlier statuses can still be queried after
 * an update.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="application_prog_stage_status_history")

@Entity
@Table(name = "application_prog_stage_status")
@SequenceGenerator(name = "generator", sequenceName = "application_prog_stage_status_seq")
public class ApplicationProgramStageStatus extends BaseEntity{
	
	/**
	 * This link is required because the join column below is declared non-null. The many-to-one
	 * mapping lets several status rows point at the same stage.
	 */
	private ApplicationProgramStage applicationProgramStage;
	private ApplicationProgramStageStatusEnum status;
	private String remark;
	private Date approvedDate;
	private User approvedBy;
	private DropDown unsuccessfulReason;
	
	@Column(name = "approvedDate")
	public Date getApprovedDate() {
		return approvedDate;
	}
	public void setApprovedDate(Date approvesDate) {
		this.approvedDate = approvesDate;
	}
	
	/**
	 * Loaded lazily, so reading fields of the returned User needs an open persistence session;
	 * outside one, Hibernate throws a lazy initialization error.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvedBy")
	public User getApprovedBy() {
		return approvedBy;
	}
	public void setApprovedBy(User approvedBy) {
		this.approvedBy = approvedBy;
	}
	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationProgramStageId", nullable = false)
	public ApplicationProgramStage getApplicationProgramStage() {
		return applicationProgramStage;
	}
	public void setApplicationProgramStage(ApplicationProgramStage applicationProgramStage) {
		this.applicationProgramStage = applicationProgramStage;
	}
	/**
	 * Stored as the enum constant's name in a 50-character column. Renaming a constant leaves
	 * existing rows with a value that no longer matches, and a longer name would not fit.
	 */
	@Column(name = "status", length=50)
	@Enumerated(value = EnumType.STRING)
	public ApplicationProgramStageStatusEnum getStatus() {
		return status;
	}
	
	
	public void setStatus(ApplicationProgramStageStatusEnum status) {
		this.status = status;
	}
	
	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * Optional lookup value: the join column allows null, so it can stay empty when no reason
	 * applies.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "unsuccessfulReason")
	public DropDown getUnsuccessfulReason() {
		return unsuccessfulReason;
	}
	public void setUnsuccessfulReason(DropDown unsuccessfulReason) {
		this.unsuccessfulReason = unsuccessfulReason;
	}
	
	
}

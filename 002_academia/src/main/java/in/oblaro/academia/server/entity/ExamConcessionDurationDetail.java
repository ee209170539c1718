/*
 * Holds a start and end date, planned and actual action dates, a request action status, a remark,
 * two level flags and an approving user, audited into exam_concesession_duration_detail_history.
 * Only the flags and the approver carry explicit mapping annotations. Every other property maps to
 * a column named after it.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity for exam concession duration details
 */

@Audited
@AuditTable(value = "exam_concesession_duration_detail_history")
@Entity
@Table(name = "exam_concesession_duration_detail")
@SequenceGenerator(name = "generator", sequenceName = "exam_concesession_duration_detail_seq")
public class ExamConcessionDurationDetail extends BaseEntity {
	private Date startDate;
	private Date endDate;
	private Date plannedActionDate;
	private Date actualActionDate;
	private String requestActionStatus;
	private String remark;
	/**
	 * Primitive, so both flags start false and cannot hold null.
	 */
	private boolean isLevelOne;
	private boolean isLevelTwo;
	private User approverId;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getPlannedActionDate() {
		return plannedActionDate;
	}

	public void setPlannedActionDate(Date plannedActionDate) {
		this.plannedActionDate = plannedActionDate;
	}

	public Date getActualActionDate() {
		return actualActionDate;
	}

	public void setActualActionDate(Date actualActionDate) {
		this.actualActionDate = actualActionDate;
	}

	public String getRequestActionStatus() {
		return requestActionStatus;
	}

	public void setRequestActionStatus(String requestActionStatus) {
		this.requestActionStatus = requestActionStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@OneToOne
	@JoinColumn(name = "approverId")
	public User getApproverId() {
		return approverId;
	}

	public void setApproverId(User approverId) {
		this.approverId = approverId;
	}

	@Column(name = "isLevelOne")
	public boolean isLevelOne() {
		return isLevelOne;
	}

	public void setLevelOne(boolean isLevelOne) {
		this.isLevelOne = isLevelOne;
	}

	@Column(name = "isLevelTwo")
	public boolean isLevelTwo() {
		return isLevelTwo;
	}

	public void setLevelTwo(boolean isLevelTwo) {
		this.isLevelTwo = isLevelTwo;
	}

}

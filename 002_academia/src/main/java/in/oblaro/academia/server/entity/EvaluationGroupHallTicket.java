/*
 * Stores the hall ticket record for one admission in an evaluation group and period: a number, a
 * file path, a publish flag and a report type. All three links are lazy foreign keys, and Envers
 * writes each change to eval_group_hall_ticket_history. No unique constraint is declared, so one
 * admission may have several rows for the same group.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;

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

/**
 * The persistent class for the eval_group_hall_ticket database table.
 * 
 */
@Audited
@AuditTable(value="eval_group_hall_ticket_history")
@Entity
@Table(name="eval_group_hall_ticket")
@SequenceGenerator(name = "generator", sequenceName = "eval_group_hall_ticket_seq")
public class EvaluationGroupHallTicket extends BaseEntity {
	private EvaluationGroup evaluationGroup;
	private Admission admission;
	private String hallTicketNumber;
	private String hallTicketPath;
	/**
	 * New instances start unpublished. Loaded rows take the stored value through the setter
	 * instead, and because the column allows null, a loaded value can be null.
	 */
	private Boolean isPublishHallTicket = false;
	/**
	 * Defaults to HALL_TICKET for new instances, so a row saved without setting the type records
	 * that value.
	 */
	private PreExaminationReportEnum reportType = PreExaminationReportEnum.HALL_TICKET;
	private ProgramBatchPeriodConfiguration period;

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@Column(name="hallTicketNumber")
	public String getHallTicketNumber() {
		return hallTicketNumber;
	}

	public void setHallTicketNumber(String hallTicketNumber) {
		this.hallTicketNumber = hallTicketNumber;
	}

	@Column(name="hallTicketPath")
	public String getHallTicketPath() {
		return hallTicketPath;
	}

	public void setHallTicketPath(String hallTicketPath) {
		this.hallTicketPath = hallTicketPath;
	}

	@Column(name="isPublishHallTicket")
	public Boolean getIsPublishHallTicket() {
		return isPublishHallTicket;
	}

	public void setIsPublishHallTicket(Boolean isPublishHallTicket) {
		this.isPublishHallTicket = isPublishHallTicket;
	}

	/**
	 * Persisted as the constant's name, so renaming a PreExaminationReportEnum constant breaks
	 * existing rows while reordering does not.
	 */
	@Enumerated(EnumType.STRING)
	public PreExaminationReportEnum getReportType() {
		return reportType;
	}

	public void setReportType(PreExaminationReportEnum reportType) {
		this.reportType = reportType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
	
	
}

/*
 * Records a generated evaluation report for a period and an evaluation group: where the file was
 * written, its report type and the day it was generated. Rows sit in evaluation_period_report, and
 * Envers keeps their revisions in evaluation_period_report_history.
 */
package in.oblaro.academia.server.entity;

import java.sql.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("evaluation_period_report_history")
@Entity
@Table(name = "evaluation_period_report")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_period_report_seq")
public class EvaluationPeriodReport extends BaseEntity {

	private ProgramBatchPeriodConfiguration period;
	/**
	 * Only the path string is stored here, not the report content.
	 */
	private String filePath;
	private String reportType;
	private Date generatedDate;
	private EvaluationGroup evaluationGroup;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@Column(name = "filePath")
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	@Column(name = "reportType")
	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

	@Column(name = "generatedDate")
	public Date getGeneratedDate() {
		return generatedDate;
	}

	public void setGeneratedDate(Date generatedDate) {
		this.generatedDate = generatedDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}
}

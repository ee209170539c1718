/*
 * Configures the marksheet for one evaluation group and one batch: a report template, a file name
 * pattern, a program-transfer flag, and the per-admission detail rows that point back to it. The
 * unique constraint on evaluationGroupId and batchId allows one row per pair, so saving a second
 * row for the same group and batch fails at the database. Envers keeps history in
 * evaluation_group_marksheet_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Persistent class for the evaluation_group_marksheet database table.
 * 
 */
@Audited
@AuditTable(value = "evaluation_group_marksheet_history")
@Entity
@Table(name = "evaluation_group_marksheet", uniqueConstraints = {
		@UniqueConstraint(columnNames = { "evaluationGroupId", "batchId" }) })
@SequenceGenerator(name = "generator", sequenceName = "eveluation_group_marksheet_seq")
public class EvaluationGroupMarksheet extends BaseEntity {

	private ReportTemplateConfiguration reportTemplateConfiguration;
	private EvaluationGroup evaluationGroup;
	private Batch batch;
	private String marksheetFilePattern;
	private Boolean isConsiderProgramTransfer;
	// Empty until Hibernate swaps in its own collection on load, so new entities can be iterated
	// without a null check.
	private Set<EvaluationGroupMarksheetDetails> evaluationGroupMarksheetDetails = new HashSet<EvaluationGroupMarksheetDetails>(
			0);

	// Inverse side keyed by EvaluationGroupMarksheetDetails.evaluationGroupMarksheet. Add a detail
	// by setting that property and saving the detail, since changes to this set alone are not
	// persisted.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationGroupMarksheet")
	public Set<EvaluationGroupMarksheetDetails> getEvaluationGroupMarksheetDetails() {
		return evaluationGroupMarksheetDetails;
	}

	public void setEvaluationGroupMarksheetDetails(
			Set<EvaluationGroupMarksheetDetails> evaluationGroupMarksheetDetails) {
		this.evaluationGroupMarksheetDetails = evaluationGroupMarksheetDetails;
	}

	// The template is the only optional foreign key here; group and batch are declared not null.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "templateId")
	public ReportTemplateConfiguration getReportTemplateConfiguration() {
		return reportTemplateConfiguration;
	}

	public void setReportTemplateConfiguration(ReportTemplateConfiguration reportTemplateConfiguration) {
		this.reportTemplateConfiguration = reportTemplateConfiguration;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationGroupId", nullable = false)
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId", nullable = false)
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@Column(name = "marksheetFilePattern", length = 60)
	public String getMarksheetFilePattern() {
		return marksheetFilePattern;
	}

	public void setMarksheetFilePattern(String marksheetFilePattern) {
		this.marksheetFilePattern = marksheetFilePattern;
	}

	// Declared not null but held as a Boolean that starts as null, so it must be set before the
	// first save.
	@Column(name = "isConsiderProgramTransfer", nullable = false)
	public Boolean getIsConsiderProgramTransfer() {
		return isConsiderProgramTransfer;
	}

	public void setIsConsiderProgramTransfer(Boolean isConsiderProgramTransfer) {
		this.isConsiderProgramTransfer = isConsiderProgramTransfer;
	}
}

/*
 * Records, for one admission under one marksheet configuration, where its marksheet file is,
 * whether it is printed and published, and the publish date. The unique constraint on
 * evaluationGroupMarksheetId and admissionId lets each admission appear once per configuration.
 * Envers writes each change to evaluation_group_marksheet_details_history.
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
import javax.persistence.UniqueConstraint;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Persistent class for the evaluation_group_marksheet_details database table.
 * 
 */
@Audited
@AuditTable(value = "evaluation_group_marksheet_details_history")
@Entity
@Table(name = "evaluation_group_marksheet_details", uniqueConstraints = {
		@UniqueConstraint(columnNames = { "evaluationGroupMarksheetId", "admissionId" }) })
@SequenceGenerator(name = "generator", sequenceName = "eveluation_group_marksheet_details_seq")
public class EvaluationGroupMarksheetDetails extends BaseEntity {
	private Admission admission;

	private EvaluationGroupMarksheet evaluationGroupMarksheet;
	private String marksheetPath;
	// These primitive flags start false and can never be null, which matches their not-null
	// columns. A new row is therefore saved as unprinted and unpublished unless the flags are set.
	private boolean isMarksheetPrint;
	private boolean isPublishMarksheet;
	private Date publishDate;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId", nullable = false)
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	// Unlike admissionId, this foreign key is not declared not null, even though it is part of the
	// unique constraint.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationGroupMarksheetId")
	public EvaluationGroupMarksheet getEvaluationGroupMarksheet() {
		return evaluationGroupMarksheet;
	}

	public void setEvaluationGroupMarksheet(EvaluationGroupMarksheet evaluationGroupMarksheet) {
		this.evaluationGroupMarksheet = evaluationGroupMarksheet;
	}

	@Column(name = "marksheetPath")
	public String getMarksheetPath() {
		return marksheetPath;
	}

	public void setMarksheetPath(String marksheetPath) {
		this.marksheetPath = marksheetPath;
	}

	// Hibernate pairs isIsMarksheetPrint with setIsMarksheetPrint as the property
	// isMarksheetPrint. Renaming either accessor alone breaks that pairing and the mapping.
	@Column(name = "isMarksheetPrint", nullable = false)
	public boolean isIsMarksheetPrint() {
		return isMarksheetPrint;
	}

	public void setIsMarksheetPrint(boolean isMarksheetPrint) {
		this.isMarksheetPrint = isMarksheetPrint;
	}

	@Column(name = "isPublishMarksheet", nullable = false)
	public boolean isIsPublishMarksheet() {
		return isPublishMarksheet;
	}

	public void setIsPublishMarksheet(boolean isPublishMarksheet) {
		this.isPublishMarksheet = isPublishMarksheet;
	}

	// Only the date part is kept, so a publish time of 14:30 loads back as midnight of the same
	// day.
	@Temporal(TemporalType.DATE)
	@Column(name = "publishDate", length = 10)
	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

}

/*
 * Stores the mark or grade that one application program stage earned for a single weighted
 * evaluation parameter, with optional remarks. Each row needs both its weightage and its stage.
 * The stage's marks collection maps back to the applicationProgramStage property here, which owns
 * the foreign key. Envers audits changes into application_prog_stage_marks_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name="application_prog_stage_marks")
@Audited
@AuditTable(value="application_prog_stage_marks_history")
@SequenceGenerator(name="generator", sequenceName = "application_prog_stage_marks_seq")
public class ApplicationProgramStageMark extends VersionableEntity {

	private SelectionStageEvalParamWeightage selectionStageEvalParamWeightage;
	private ApplicationProgramStage applicationProgramStage;
	private Float marksObtained;
	private String obtainedGrade;
	private String remarks;
	private Long gradeId;
	
	/**
	 * Loaded eagerly, so reading any mark also loads its weightage row; the
	 * evaluationParameterWeightageId column must not be null.
	 */
	@ManyToOne(fetch=FetchType.EAGER)
	@JoinColumn(name="evaluationParameterWeightageId", nullable=false)
	public SelectionStageEvalParamWeightage getSelectionStageEvalParamWeightage() {
		return selectionStageEvalParamWeightage;
	}
	public void setSelectionStageEvalParamWeightage(
			SelectionStageEvalParamWeightage selectionStageEvalParamWeightage) {
		this.selectionStageEvalParamWeightage = selectionStageEvalParamWeightage;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="applicationProgramStageId", nullable=false)
	public ApplicationProgramStage getApplicationProgramStage() {
		return applicationProgramStage;
	}
	public void setApplicationProgramStage(ApplicationProgramStage applicationProgramStage) {
		this.applicationProgramStage = applicationProgramStage;
	}
	
	/**
	 * marksObtained, obtainedGrade and gradeId are separate nullable columns, so a row may hold a
	 * numeric mark, a grade, both, or neither.
	 */
	@Column(name="marksObtained")
	public Float getMarksObtained() {
		return marksObtained;
	}
	public void setMarksObtained(Float marksObtained) {
		this.marksObtained = marksObtained;
	}
	
	@Column(name="obtainedGrade")
	public String getObtainedGrade() {
		return obtainedGrade;
	}
	public void setObtainedGrade(String obtainedGrade) {
		this.obtainedGrade = obtainedGrade;
	}
	/**
	 * Unannotated, so it maps by default to a column named remarks.
	 */
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	@Column(name="gradeId")
	public Long getGradeId() {
		return gradeId;
	}
	public void setGradeId(Long gradeId) {
		this.gradeId = gradeId;
	}
	
	
	
	
}

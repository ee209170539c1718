/*
 * Gathers the identifiers and results for one student's promotion panel entry: student, admission,
 * period, program, batch and academic term ids, the student code, and a marksheet job id and path.
 * It also holds an exam calculation model and the panel decision. It extends
 * WSCustomDataVersionableEntity, so it carries whatever custom data and versioning that class
 * provides. All getters are listed before all setters, and no field has an initial value.
 */
package in.oblaro.academia.common.wsentity;

import com.fasterxml.jackson.annotation.JsonInclude;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

/**
 * This is the Jackson 2 annotation, not the codehaus one used in WSProjectedSponsored. Under a
 * Jackson 2 mapper, fields that are null are left out of the JSON entirely rather than written as
 * null.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class WSPromotionPanelModel extends WSCustomDataVersionableEntity{

    private Long studentId;
    private Long admissionId;
    private Long periodId;
    private Long programId;
    private Long batchId;
    /**
     * Kept alongside marksheetPath. Either may be set without the other, since nothing here links
     * them.
     */
    private Long marksheetJobId;
    private String marksheetPath;
    private Long academicTermId;
    private String studentCode;
    
    /**
     * Nested objects are emitted only when non-null because of the inclusion rule above.
     */
    private ExamStudentSpecificCalculationModel examStudentSpecificCalculationModel;
    private WSProgressionPanelDecision decision;

	public Long getStudentId() {
		return studentId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public Long getMarksheetJobId() {
		return marksheetJobId;
	}

	public String getMarksheetPath() {
		return marksheetPath;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public ExamStudentSpecificCalculationModel getExamStudentSpecificCalculationModel() {
		return examStudentSpecificCalculationModel;
	}

	public WSProgressionPanelDecision getDecision() {
		return decision;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setMarksheetJobId(Long marksheetJobId) {
		this.marksheetJobId = marksheetJobId;
	}

	public void setMarksheetPath(String marksheetPath) {
		this.marksheetPath = marksheetPath;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public void setExamStudentSpecificCalculationModel(
			ExamStudentSpecificCalculationModel examStudentSpecificCalculationModel) {
		this.examStudentSpecificCalculationModel = examStudentSpecificCalculationModel;
	}

	public void setDecision(WSProgressionPanelDecision decision) {
		this.decision = decision;
	}
}

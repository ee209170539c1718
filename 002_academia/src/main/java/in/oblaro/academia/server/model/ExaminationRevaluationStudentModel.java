/*
 * Collects one student's revaluation line as a mutable bean over BaseEntity. It holds identity and
 * placement (admission and student codes, plus program, batch and period by name and id), earlier
 * marks and grade, the revaluer's marks and grade, effective marks, mark and grade bounds, and
 * statuses. Two maps are created empty with the object and hold marks and grades per Long key,
 * beside the single revaluerMarks and revaluerGrade fields. Every other field starts as null. The
 * map getters hand out the map objects themselves, so callers fill them through the getters
 * without a setter call.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ExaminationRevaluationStudentModel extends BaseEntity{
	private String admissionCode;
	private String studentCode;
	private String studentName;
	private String programName;
	private String batchName;
	private String periodName;
	/**
	 * The previous, revaluer and effective mark fields are set independently; no method here works
	 * out effectiveMarks from the other two.
	 */
	private Double previousMarks;
	private String previousGrade;
	private Double revaluerMarks;
	private String revaluerGrade;
	private Double effectiveMarks;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long examinationResultId;
	private Long admissionId;
	private String resultStatus;
	/**
	 * marksOrGrade, maxMarksOrGradeAward and minMarksOrGradeAward are Strings, while maxMarks and
	 * minMarks are Doubles; the class does not convert between the two forms.
	 */
	private String marksOrGrade;
	private String maxMarksOrGradeAward;
	private String minMarksOrGradeAward;
	/**
	 * noOfRevaluers is not checked against the maps. A caller can set 2 and then put three keys,
	 * or none.
	 */
	private Integer noOfRevaluers;
	private String gradeType;
	    /**
	     * The bounds are held as a Double pair and a String pair; nothing checks that minMarks is
	     * at most maxMarks.
	     */
	    private Double maxMarks;
    private String maxGrade;
    private Double minMarks;
    private String minGrade;
    /**
     * revaluationResultStatus is kept apart from resultStatus, and setting one leaves the other
     * unchanged.
     */
    private String revaluationResultStatus;
    /**
     * Package-level access lets classes in this package read or replace these maps without the
     * getters. On a fresh object the getter returns an empty HashMap rather than null.
     */
    Map<Long, Double> revaluaerMarksMap = new HashMap<Long, Double>();
    /**
     * Keyed by the same Long type as the marks map, but the two maps are separate, so a key in one
     * need not appear in the other.
     */
    Map<Long, String> revaluaerGradeMap = new HashMap<Long, String>();
    private String remark;

    /**
     * A null here means no maximum has been set, and unboxing it into a double throws
     * NullPointerException.
     */
    public Double getMaxMarks() {
        return maxMarks;
    }

    public void setMaxMarks(Double maxMarks) {
        this.maxMarks = maxMarks;
    }

    public String getMaxGrade() {
        return maxGrade;
    }

    public void setMaxGrade(String maxGrade) {
        this.maxGrade = maxGrade;
    }

    public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public Double getPreviousMarks() {
		return previousMarks;
	}
	public void setPreviousMarks(Double previousMarks) {
		this.previousMarks = previousMarks;
	}
	public String getPreviousGrade() {
		return previousGrade;
	}
	public void setPreviousGrade(String previousGrade) {
		this.previousGrade = previousGrade;
	}
	public Double getRevaluerMarks() {
		return revaluerMarks;
	}
	public void setRevaluerMarks(Double revaluerMarks) {
		this.revaluerMarks = revaluerMarks;
	}
	public String getRevaluerGrade() {
		return revaluerGrade;
	}
	public void setRevaluerGrade(String revaluerGrade) {
		this.revaluerGrade = revaluerGrade;
	}
	public Double getEffectiveMarks() {
		return effectiveMarks;
	}
	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public Long getExaminationResultId() {
		return examinationResultId;
	}
	public void setExaminationResultId(Long examinationResultId) {
		this.examinationResultId = examinationResultId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public String getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}
	public String getMarksOrGrade() {
		return marksOrGrade;
	}
	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
	}
	public String getMaxMarksOrGradeAward() {
		return maxMarksOrGradeAward;
	}
	public void setMaxMarksOrGradeAward(String maxMarksOrGradeAward) {
		this.maxMarksOrGradeAward = maxMarksOrGradeAward;
	}
	public String getMinMarksOrGradeAward() {
		return minMarksOrGradeAward;
	}
	public void setMinMarksOrGradeAward(String minMarksOrGradeAward) {
		this.minMarksOrGradeAward = minMarksOrGradeAward;
	}
	public Integer getNoOfRevaluers() {
		return noOfRevaluers;
	}
	public void setNoOfRevaluers(Integer noOfRevaluers) {
		this.noOfRevaluers = noOfRevaluers;
	}
	
	public String getGradeType() {
		return gradeType;
	}
	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}
	
	public String getRevaluationResultStatus() {
		return revaluationResultStatus;
	}
	public void setRevaluationResultStatus(String revaluationResultStatus) {
		this.revaluationResultStatus = revaluationResultStatus;
	}

	/**
	 * Returns the live map, not a copy, so writing through it changes this object. For example,
	 * getRevaluaerMarksMap().put(7L, 42.5) on a fresh object leaves a one-entry map behind.
	 */
	public Map<Long, Double> getRevaluaerMarksMap() {
		return revaluaerMarksMap;
	}
	/**
	 * Stores the caller's map reference, so later changes the caller makes to that map show up
	 * here. Passing null makes the getter return null.
	 */
	public void setRevaluaerMarksMap(Map<Long, Double> revaluaerMarksMap) {
		this.revaluaerMarksMap = revaluaerMarksMap;
	}
	public Map<Long, String> getRevaluaerGradeMap() {
		return revaluaerGradeMap;
	}
	/**
	 * Same rule as the marks map: the reference is kept, not copied, and null replaces the initial
	 * empty map.
	 */
	public void setRevaluaerGradeMap(Map<Long, String> revaluaerGradeMap) {
		this.revaluaerGradeMap = revaluaerGradeMap;
	}

	public Double getMinMarks() {
		return minMarks;
	}
	public void setMinMarks(Double minMarks) {
		this.minMarks = minMarks;
	}
	public String getMinGrade() {
		return minGrade;
	}
	public void setMinGrade(String minGrade) {
		this.minGrade = minGrade;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	

}

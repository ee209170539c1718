/*
 * Holds one grade conversion row tied to an exam board reference, pairing a grade with equivalent
 * marks and an assessment level; unlike its siblings it carries no XmlRootElement annotation.
 */
package in.oblaro.academia.common.wsentity;

public class WSConversionMaster extends WSBaseEntity{

	private WSNameValue examBoardMaster;
	private String grade;
	/**
	 * Marks are kept as text, so any numeric comparison needs parsing by the caller.
	 */
	private String equivalentMarks;
	private String assessmentLevel;
	
	public WSNameValue getExamBoardMaster() {
		return examBoardMaster;
	}
	public String getGrade() {
		return grade;
	}
	public String getEquivalentMarks() {
		return equivalentMarks;
	}
	public void setExamBoardMaster(WSNameValue examBoardMaster) {
		this.examBoardMaster = examBoardMaster;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setEquivalentMarks(String equivalentMarks) {
		this.equivalentMarks = equivalentMarks;
	}
	public String getAssessmentLevel() {
		return assessmentLevel;
	}
	public void setAssessmentLevel(String assessmentLevel) {
		this.assessmentLevel = assessmentLevel;
	}
	
}

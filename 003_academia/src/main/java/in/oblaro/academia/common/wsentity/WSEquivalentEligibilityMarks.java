/*
 * Holds one equivalent-marks row, tied by id to an application education history and an applicant
 * person: exam board, subject, grade level, marks text and a point score. It has no XML root
 * annotation and only plain accessors.
 */
package in.oblaro.academia.common.wsentity;

public class WSEquivalentEligibilityMarks {

	private Long id;

	private Long applicationEducationHistoryId;

	private String examBoardName;

	private String subjectName;

	private String gradeLevel;

	/**
	 * Marks are kept as text, so no numeric range or format is enforced here.
	 */
	private String equivalentMarks;

	/**
	 * A primitive int, so it defaults to 0 and cannot be null; an unset score cannot be told apart
	 * from a real score of 0.
	 */
	private int uwcPoints;

	private Long applicantPersonId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getApplicationEducationHistoryId() {
		return applicationEducationHistoryId;
	}

	public void setApplicationEducationHistoryId(Long applicationEducationHistoryId) {
		this.applicationEducationHistoryId = applicationEducationHistoryId;
	}

	public String getExamBoardName() {
		return examBoardName;
	}

	public void setExamBoardName(String examBoardName) {
		this.examBoardName = examBoardName;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getGradeLevel() {
		return gradeLevel;
	}

	public void setGradeLevel(String gradeLevel) {
		this.gradeLevel = gradeLevel;
	}

	public String getEquivalentMarks() {
		return equivalentMarks;
	}

	public void setEquivalentMarks(String equivalentMarks) {
		this.equivalentMarks = equivalentMarks;
	}

	public int getUwcPoints() {
		return uwcPoints;
	}

	public void setUwcPoints(int uwcPoints) {
		this.uwcPoints = uwcPoints;
	}

	public Long getApplicantPersonId() {
		return applicantPersonId;
	}

	public void setApplicantPersonId(Long applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}

}

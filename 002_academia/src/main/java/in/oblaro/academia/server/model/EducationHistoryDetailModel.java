/*
 * Records one exam in an applicant's education history: the exam, institute, board or university,
 * enrollment number, month and year, and an overall marks-or-grade value. Per-subject results are
 * held in two separate SubjectMarkInfoModel lists, one for subjects and one for subsidiary-level
 * subjects. The overall value is a plain string stored on its own and is not derived from either
 * list. All fields start null.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class EducationHistoryDetailModel {
	private String examPassedName;

	private String instituteName;

	private String enrollmentNumber;

	/**
	 * Month and year are kept as raw strings with no parsing or range check, so any text is
	 * accepted.
	 */
	private String monthOfExamination;

	private String yearOfExamination;

	/**
	 * Kept by reference; the setter does not copy, so the caller and this object share one list.
	 */
	private List<SubjectMarkInfoModel> subjectMarkInfo;

	/**
	 * Separate from subjectMarkInfo; filling one list leaves the other null unless it is set too.
	 */
	private List<SubjectMarkInfoModel> subsidiaryLevelSubjectMarkInfo;

	/**
	 * Single String for marks or a grade, set directly and never computed from the subject lists
	 * above.
	 */
	private String marksOrGradeObtained;

	private String boardOrUniversity;


	public String getBoardOrUniversity() {
		return this.boardOrUniversity;
	}

	public void setBoardOrUniversity(String boardOrUniversity) {
		this.boardOrUniversity = boardOrUniversity;
	}

	public String getExamPassedName() {
		return this.examPassedName;
	}

	public void setExamPassedName(String examPassedName) {
		this.examPassedName = examPassedName;
	}

	public List<SubjectMarkInfoModel> getSubsidiaryLevelSubjectMarkInfo() {
		return this.subsidiaryLevelSubjectMarkInfo;
	}

	public void setSubsidiaryLevelSubjectMarkInfo(List<SubjectMarkInfoModel> subsidiaryLevelSubjectMarkInfo) {
		this.subsidiaryLevelSubjectMarkInfo = subsidiaryLevelSubjectMarkInfo;
	}


	public String getMarksOrGradeObtained() {
		return this.marksOrGradeObtained;
	}

	public void setMarksOrGradeObtained(String marksOrGradeObtained) {
		this.marksOrGradeObtained = marksOrGradeObtained;
	}

	public String getInstituteName() {
		return this.instituteName;
	}

	public void setInstituteName(String instituteName) {
		this.instituteName = instituteName;
	}

	public String getEnrollmentNumber() {
		return this.enrollmentNumber;
	}

	public void setEnrollmentNumber(String enrollmentNumber) {
		this.enrollmentNumber = enrollmentNumber;
	}

	public String getMonthOfExamination() {
		return this.monthOfExamination;
	}

	public void setMonthOfExamination(String monthOfExamination) {
		this.monthOfExamination = monthOfExamination;
	}

	public String getYearOfExamination() {
		return this.yearOfExamination;
	}

	public void setYearOfExamination(String yearOfExamination) {
		this.yearOfExamination = yearOfExamination;
	}

	public List<SubjectMarkInfoModel> getSubjectMarkInfo() {
		return this.subjectMarkInfo;
	}

	public void setSubjectMarkInfo(List<SubjectMarkInfoModel> subjectMarkInfo) {
		this.subjectMarkInfo = subjectMarkInfo;
	}
}

/*
 * Holds one education-history record as a mutable bean: exam, board or university, institute,
 * marks, year, enrollment and result details, plus subject-level and board fields, each read and
 * written through its own getter and setter. No method checks, converts or links one field to
 * another, so every value comes back exactly as last set, or null (zero for count) if never set.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class EducationHistoryModel {

	private String examName;
	
	private String boardOrUniversity;

	private String instituteName;
	
	/**
	 * Marks and grades are kept as text, so a numeric mark and a letter grade fit the same field;
	 * nothing here parses or compares them.
	 */
	private String marksOrGradeObtained;
	
	/**
	 * The exam year is a Date here while yearOfExamination is free text; they are separate fields
	 * and neither setter updates the other.
	 */
	private Date examYear;
	
	private String yearOfExamination;
	
	private String enrollmentNumber;
	
	private String resultStatus;
	
	private String percentage_GPA;
	
	private String place;
	
	private Long id;
	
	private String subjectName;
	
	private String subjectMark;
	
	private String examPassed;
	
	private String schoolName;
	
	/**
	 * Stored apart from marksOrGradeObtained; setting one leaves the other unchanged.
	 */
	private String marksOrGrade;
	
	/**
	 * A primitive int, so unlike the other fields it reads 0 rather than null before setCount is
	 * called.
	 */
	private int count;
	
	private String examBoard;
	
	private String specialization;
	
	/**
	 * Kept next to examBoard as its own string; nothing here requires it to be set or empty
	 * depending on examBoard.
	 */
	private String examBoardOther;

	public String getExamName() {
	    return examName;
	}

	public void setExamName(String examName) {
	    this.examName = examName;
	}

	public String getBoardOrUniversity() {
	    return boardOrUniversity;
	}

	public void setBoardOrUniversity(String boardOrUniversity) {
	    this.boardOrUniversity = boardOrUniversity;
	}

	public String getInstituteName() {
	    return instituteName;
	}

	public void setInstituteName(String instituteName) {
	    this.instituteName = instituteName;
	}

	public String getMarksOrGradeObtained() {
	    return marksOrGradeObtained;
	}

	public void setMarksOrGradeObtained(String marksOrGradeObtained) {
	    this.marksOrGradeObtained = marksOrGradeObtained;
	}

	public Date getExamYear() {
	    return examYear;
	}

	/**
	 * The argument, whatever its name, is stored in examYear and returned by getExamYear as the
	 * same Date object, so changing that object later also changes this record.
	 */
	public void setExamYear(Date yearOfPassing) {
	    this.examYear = yearOfPassing;
	}

	public String getEnrollmentNumber() {
	    return enrollmentNumber;
	}

	public void setEnrollmentNumber(String enrollmentNumber) {
	    this.enrollmentNumber = enrollmentNumber;
	}

	public String getResultStatus() {
	    return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
	    this.resultStatus = resultStatus;
	}

	public String getPercentage_GPA() {
	    return percentage_GPA;
	}

	public void setPercentage_GPA(String percentage_GPA) {
	    this.percentage_GPA = percentage_GPA;
	}

	public String getYearOfExamination() {
	    return yearOfExamination;
	}

	public void setYearOfExamination(String yearOfExamination) {
	    this.yearOfExamination = yearOfExamination;
	}

	public String getPlace() {
	    return place;
	}

	public void setPlace(String place) {
	    this.place = place;
	}

	public Long getId() {
	    return id;
	}

	public void setId(Long id) {
	    this.id = id;
	}

	public String getSubjectName() {
	    return subjectName;
	}

	public void setSubjectName(String subjectName) {
	    this.subjectName = subjectName;
	}

	public String getSubjectMark() {
	    return subjectMark;
	}

	public void setSubjectMark(String subjectMark) {
	    this.subjectMark = subjectMark;
	}

	public String getExamPassed() {
	    return examPassed;
	}

	public void setExamPassed(String examPassed) {
	    this.examPassed = examPassed;
	}

	public String getSchoolName() {
	    return schoolName;
	}

	public void setSchoolName(String schoolName) {
	    this.schoolName = schoolName;
	}

	public String getMarksOrGrade() {
	    return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
	    this.marksOrGrade = marksOrGrade;
	}

	public int getCount() {
	    return count;
	}

	public void setCount(int count) {
	    this.count = count;
	}

	public String getExamBoard() {
	    return examBoard;
	}

	public void setExamBoard(String examBoard) {
	    this.examBoard = examBoard;
	}

	public String getSpecialization() {
	    return specialization;
	}

	public void setSpecialization(String specialization) {
	    this.specialization = specialization;
	}

	public String getExamBoardOther() {
	    return examBoardOther;
	}

	public void setExamBoardOther(String examBoardOther) {
	    this.examBoardOther = examBoardOther;
	}
	
	

}

/*
 * Describes one grade definition exchanged through the web-service layer: its names, descriptions
 * and status, the numeric score range and percentage bounds it covers, grade points, flags for
 * credit counting and portal publishing, and the set of grade-group links it belongs to. The class
 * holds data only, and callers may fill it through setters and read it through getters in any
 * order. Two flags start with fixed defaults and the group set starts empty, while every other
 * field starts null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Lets JAXB treat a grade as a top-level XML element when it is marshalled or unmarshalled.
 */
@XmlRootElement
public class WSGrade extends WSBaseEntity {

	/**
	 * Several text fields share one declaration; each holds free text, and no value is checked or
	 * normalised here.
	 */
	private String       gradeType, gradeName,gradeStatus, resultStatus,gradeDescription,gradeDescriptionOtherLang,
			courseCode, courseName,type;

	/**
	 * The score range is kept as Float, so its bounds may be fractional, for example 59.5 to 69.5,
	 * while the percentages below are whole numbers.
	 */
	private Float        gradeRangeFrom, gradeRangeTo;

	private Integer      maxPercent, minPercent;

	/**
	 * These Boolean flags are boxed and have no initializer, so each reads null until it is set,
	 * and callers must handle null separately from false.
	 */
	private Boolean      hasGroup,whetherSpecialGrade,isContributeInTheSgpaCgpa,isContributeInTheTotalCredits
						,publishMarkOnTheStudentPortal,publishGradeOnTheStudentPortal;
	
	/**
	 * Starts as an empty HashSet with initial capacity 0, so getGradesGroups returns a non-null
	 * set until setGradesGroups is given null; whether two entries count as duplicates depends on
	 * the equals and hashCode of WSGradesGroup.
	 */
	private Set<WSGradesGroup> gradesGroups = new HashSet<WSGradesGroup>(0);
	
	private Double gradePoint;
	
	/**
	 * Defaults to false, so a freshly built grade reports false here instead of null.
	 */
	private Boolean editableTransferMarkstoGrade = false;
	
	/**
	 * Defaults to true, the opposite of the flag above, so a new grade reads true here until a
	 * caller sets it otherwise.
	 */
	private Boolean marksRemovalSpecialGrade = true;
	
	private Double secondaryGradePoint;
	
	/**
	 * @return the editableTransferMarkstoGrade
	 */
	public Boolean getEditableTransferMarkstoGrade() {
		return editableTransferMarkstoGrade;
	}

	/**
	 * @param editableTransferMarkstoGrade the editableTransferMarkstoGrade to set
	 */
	public void setEditableTransferMarkstoGrade(Boolean editableTransferMarkstoGrade) {
		this.editableTransferMarkstoGrade = editableTransferMarkstoGrade;
	}

	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public Float getGradeRangeFrom() {
		return gradeRangeFrom;
	}

	public Float getGradeRangeTo() {
		return gradeRangeTo;
	}

	public Boolean getHasGroup() {
		return hasGroup;
	}

	public Integer getMaxPercent() {
		return maxPercent;
	}

	public Integer getMinPercent() {
		return minPercent;
	}

	public String getGradeStatus() {
		return gradeStatus;
	}
	
	public void setGradeRangeFrom(Float gradeRangeFrom) {
		this.gradeRangeFrom = gradeRangeFrom;
	}

	public void setGradeRangeTo(Float gradeRangeTo) {
		this.gradeRangeTo = gradeRangeTo;
	}

	public void setHasGroup(Boolean hasGroup) {
		this.hasGroup = hasGroup;
	}

	public void setMaxPercent(Integer maxPercent) {
		this.maxPercent = maxPercent;
	}
	
	public void setMinPercent(Integer minPercent) {
		this.minPercent = minPercent;
	}

	public void setGradeStatus(String gradeStatus) {
		this.gradeStatus = gradeStatus;
	}	

	/**
	 * Returns the live set rather than a copy, so adding to or removing from it changes this
	 * grade's group links directly.
	 */
	public Set<WSGradesGroup> getGradesGroups() {
		return gradesGroups;
	}

	/**
	 * Replaces the set reference outright and drops the default empty set; passing null makes the
	 * getter return null afterwards.
	 */
	public void setGradesGroups(Set<WSGradesGroup> gradesGroups) {
		this.gradesGroups = gradesGroups;
	}

	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public String getGradeDescription() {
		return gradeDescription;
	}

	public void setGradeDescription(String gradeDescription) {
		this.gradeDescription = gradeDescription;
	}

	public String getGradeDescriptionOtherLang() {
		return gradeDescriptionOtherLang;
	}

	public void setGradeDescriptionOtherLang(String gradeDescriptionOtherLang) {
		this.gradeDescriptionOtherLang = gradeDescriptionOtherLang;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public Boolean getWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}

	public void setWhetherSpecialGrade(Boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}

	public Boolean getIsContributeInTheSgpaCgpa() {
		return isContributeInTheSgpaCgpa;
	}

	public void setIsContributeInTheSgpaCgpa(Boolean isContributeInTheSgpaCgpa) {
		this.isContributeInTheSgpaCgpa = isContributeInTheSgpaCgpa;
	}

	public Boolean getIsContributeInTheTotalCredits() {
		return isContributeInTheTotalCredits;
	}

	public void setIsContributeInTheTotalCredits(Boolean isContributeInTheTotalCredits) {
		this.isContributeInTheTotalCredits = isContributeInTheTotalCredits;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Boolean getPublishMarkOnTheStudentPortal() {
		return publishMarkOnTheStudentPortal;
	}

	public void setPublishMarkOnTheStudentPortal(Boolean publishMarkOnTheStudentPortal) {
		this.publishMarkOnTheStudentPortal = publishMarkOnTheStudentPortal;
	}

	public Boolean getPublishGradeOnTheStudentPortal() {
		return publishGradeOnTheStudentPortal;
	}

	public void setPublishGradeOnTheStudentPortal(Boolean publishGradeOnTheStudentPortal) {
		this.publishGradeOnTheStudentPortal = publishGradeOnTheStudentPortal;
	}

	/**
	 * @return true or false will get display in Change/Modify Marks
	 */
	public Boolean getMarksRemovalSpecialGrade() {
		return marksRemovalSpecialGrade;
	}

	/**
	 * @param marksRemovalSpecialGrade set to display in Change/Modify Marks
	 */
	public void setMarksRemovalSpecialGrade(Boolean marksRemovalSpecialGrade) {
		this.marksRemovalSpecialGrade = marksRemovalSpecialGrade;
	}

	public Double getSecondaryGradePoint() {
		return secondaryGradePoint;
	}

	public void setSecondaryGradePoint(Double secondaryGradePoint) {
		this.secondaryGradePoint = secondaryGradePoint;
	}

	
}

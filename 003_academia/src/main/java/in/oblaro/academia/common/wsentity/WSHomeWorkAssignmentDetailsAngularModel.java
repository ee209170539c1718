/*
 * Carries the details of one homework assignment for transfer: course code and name, assignment
 * name and type, faculty name, description, maximum marks and three dates for when it was given,
 * published and due, as a JAXB root element. equals, canEqual and hashCode all cover the same ten
 * fields and ignore anything inherited from WSBaseEntity, so two models with the same ten values
 * are equal and hash alike. Setters store values as given, with no check that the dates fall in
 * any order.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHomeWorkAssignmentDetailsAngularModel extends WSBaseEntity {

	/**
	 * java.util.Date values are mutable and stored by reference; changing one after the model is
	 * placed in a HashSet or used as a HashMap key changes its hash and can make it unreachable.
	 */
	private Date submissionDeadlineDate;
	private Date publishOnDate;
	private String courseCode;
	private String courseName;
	private String assignmentName;
	private Date dateOfAssignmentGiven;
	private String facultyName;
	/**
	 * Boxed, so a model without marks holds null, which equals and hashCode treat as a distinct
	 * value from zero.
	 */
	private Integer maximumMarks;
	private String assignmentType;
	private String description;
	
	
	/**
	 * Returns the stored Date itself, so a caller who modifies it changes this model too.
	 */
	public Date getSubmissionDeadlineDate() {
		return submissionDeadlineDate;
	}
	public Date getPublishOnDate() {
		return publishOnDate;
	}
	public String getCourseCode() {
		return courseCode;
	}
	public String getCourseName() {
		return courseName;
	}
	public String getAssignmentName() {
		return assignmentName;
	}

	public Date getDateOfAssignmentGiven() {
		return dateOfAssignmentGiven;
	}

	public String getFacultyName() {
		return facultyName;
	}
	public Integer getMaximumMarks() {
		return maximumMarks;
	}
	public String getAssignmentType() {
		return assignmentType;
	}
	public String getDescription() {
		return description;
	}
	public void setSubmissionDeadlineDate(Date submissionDeadlineDate) {
		this.submissionDeadlineDate = submissionDeadlineDate;
	}
	public void setPublishOnDate(Date publishOnDate) {
		this.publishOnDate = publishOnDate;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public void setAssignmentName(String assignmentName) {
		this.assignmentName = assignmentName;
	}

	public void setDateOfAssignmentGiven(Date dateOfAssignmentGiven) {
		this.dateOfAssignmentGiven = dateOfAssignmentGiven;
	}
	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
	public void setMaximumMarks(Integer maximumMarks) {
		this.maximumMarks = maximumMarks;
	}
	public void setAssignmentType(String assignmentType) {
		this.assignmentType = assignmentType;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Checks maximumMarks first, then the dates and strings; a mismatch returns false at once. Two
	 * nulls count as equal, a null against a value as unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof WSHomeWorkAssignmentDetailsAngularModel)) return false;
		WSHomeWorkAssignmentDetailsAngularModel other = (WSHomeWorkAssignmentDetailsAngularModel) o;
		// Lets the other object refuse this one, so equality stays symmetric if a subclass narrows
		// canEqual.
		if (!other.canEqual((Object) this)) return false;
		Object this$maximumMarks = this.getMaximumMarks(), other$maximumMarks = other.getMaximumMarks();
		if (this$maximumMarks == null ? other$maximumMarks != null : !this$maximumMarks.equals(other$maximumMarks)) return false;
		// Date.equals compares the millisecond values from getTime, so two separate Date objects
		// for the same instant match.
		Object this$submissionDeadlineDate = this.getSubmissionDeadlineDate(), other$submissionDeadlineDate = other.getSubmissionDeadlineDate();
		if (this$submissionDeadlineDate == null ? other$submissionDeadlineDate != null : !this$submissionDeadlineDate.equals(other$submissionDeadlineDate)) return false;
		Object this$publishOnDate = this.getPublishOnDate(), other$publishOnDate = other.getPublishOnDate();
		if (this$publishOnDate == null ? other$publishOnDate != null : !this$publishOnDate.equals(other$publishOnDate)) return false;
		Object this$courseCode = this.getCourseCode(), other$courseCode = other.getCourseCode();
		if (this$courseCode == null ? other$courseCode != null : !this$courseCode.equals(other$courseCode)) return false;
		Object this$courseName = this.getCourseName(), other$courseName = other.getCourseName();
		if (this$courseName == null ? other$courseName != null : !this$courseName.equals(other$courseName)) return false;
		Object this$assignmentName = this.getAssignmentName(), other$assignmentName = other.getAssignmentName();
		if (this$assignmentName == null ? other$assignmentName != null : !this$assignmentName.equals(other$assignmentName)) return false;
		Object this$dateOfAssignmentGiven = this.getDateOfAssignmentGiven(), other$dateOfAssignmentGiven = other.getDateOfAssignmentGiven();
		if (this$dateOfAssignmentGiven == null ? other$dateOfAssignmentGiven != null : !this$dateOfAssignmentGiven.equals(other$dateOfAssignmentGiven)) return false;
		Object this$facultyName = this.getFacultyName(), other$facultyName = other.getFacultyName();
		if (this$facultyName == null ? other$facultyName != null : !this$facultyName.equals(other$facultyName)) return false;
		Object this$assignmentType = this.getAssignmentType(), other$assignmentType = other.getAssignmentType();
		if (this$assignmentType == null ? other$assignmentType != null : !this$assignmentType.equals(other$assignmentType)) return false;
		Object this$description = this.getDescription(), other$description = other.getDescription();
		if (this$description == null ? other$description != null : !this$description.equals(other$description)) return false;
		return true;
	}
	/**
	 * Accepts this class and any subclass; used by equals on the other operand.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof WSHomeWorkAssignmentDetailsAngularModel;
	}
	/**
	 * Folds the ten fields in the order equals checks them, as result times 59 plus the field hash
	 * or 43 for null, in wrapping int arithmetic. With every field null the steps are 102, 6061,
	 * 357642, 21100921, 1244954382, 437864549, 64204658, -506892431, 158117686 and finally
	 * 739008925.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object $maximumMarks = this.getMaximumMarks();
		result = result * PRIME + ($maximumMarks == null ? 43 : $maximumMarks.hashCode());
		Object $submissionDeadlineDate = this.getSubmissionDeadlineDate();
		result = result * PRIME + ($submissionDeadlineDate == null ? 43 : $submissionDeadlineDate.hashCode());
		Object $publishOnDate = this.getPublishOnDate();
		result = result * PRIME + ($publishOnDate == null ? 43 : $publishOnDate.hashCode());
		Object $courseCode = this.getCourseCode();
		result = result * PRIME + ($courseCode == null ? 43 : $courseCode.hashCode());
		Object $courseName = this.getCourseName();
		result = result * PRIME + ($courseName == null ? 43 : $courseName.hashCode());
		Object $assignmentName = this.getAssignmentName();
		result = result * PRIME + ($assignmentName == null ? 43 : $assignmentName.hashCode());
		Object $dateOfAssignmentGiven = this.getDateOfAssignmentGiven();
		result = result * PRIME + ($dateOfAssignmentGiven == null ? 43 : $dateOfAssignmentGiven.hashCode());
		Object $facultyName = this.getFacultyName();
		result = result * PRIME + ($facultyName == null ? 43 : $facultyName.hashCode());
		Object $assignmentType = this.getAssignmentType();
		result = result * PRIME + ($assignmentType == null ? 43 : $assignmentType.hashCode());
		Object $description = this.getDescription();
		result = result * PRIME + ($description == null ? 43 : $description.hashCode());
		return result;
	}
	/**
	 * Lists the fields in declaration order rather than equality order; Date fields print through
	 * Date.toString, which uses the default time zone.
	 */
	@Override
	public String toString() {
		return "WSHomeWorkAssignmentDetailsAngularModel(submissionDeadlineDate=" + this.getSubmissionDeadlineDate() + ", publishOnDate=" + this.getPublishOnDate() + ", courseCode=" + this.getCourseCode() + ", courseName=" + this.getCourseName() + ", assignmentName=" + this.getAssignmentName() + ", dateOfAssignmentGiven=" + this.getDateOfAssignmentGiven() + ", facultyName=" + this.getFacultyName() + ", maximumMarks=" + this.getMaximumMarks() + ", assignmentType=" + this.getAssignmentType() + ", description=" + this.getDescription() + ")";
	}
	
	
}

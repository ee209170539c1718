/*
 * Carries learning target data as a JAXB root element: ids for admission, course, course variant,
 * program, period and batch, the student's obtained and target results, review and period dates,
 * and faculty and student comments. The same class serves as both header and detail, since
 * learningTargetDetails is a list of WSLearningTarget, so one instance can hold rows that each
 * have their own fields and their own list. Nothing here computes or checks values; other code
 * fills them in and reads them.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLearningTarget extends WSBaseEntity {
	/**
	 * Ids are Long wrappers, so an unset id stays null rather than 0. Comparing two Long ids with
	 * == compares references outside the small cached range, so compare them with equals.
	 */
	private Long admissionId;
	/**
	 * grade is a separate String from obtainedGrade and targetGradeMarks; each has its own setter,
	 * and none of the three is derived from another.
	 */
	private String grade;
	private String admissionCode;
	private Long courseVariantId;
	private Long courseId;
	private String courseCode;
	private String courseName;
	private Long programId;
	private Long periodId;
	private Long batchId;
	
	private String studentName;
	/**
	 * obtainedMarks is the only numeric result field. The attendance, grade-mark, cut-off and
	 * max-mark values below are Strings, so comparing marks to courseCutOff needs parsing first;
	 * for example, Double.parseDouble("40") must run before testing 38.5 < 40.
	 */
	private Double obtainedMarks;
	private String obtainedGrade;
	private String absentDashStatus;
	private String obtainedAttendance;
	private String targetAttendance;
	private String targetGradeMarks;
	private String obtainedGradeMarks;
	/**
	 * The dates are mutable java.util.Date objects, and the getters return the stored object, so
	 * changing a returned Date changes this instance.
	 */
	private Date reviewDate;
	private Date nextReviewDate;
	private String facultyComment;
	private String studentComment;
	/**
	 * A row can carry both learningTargetDetailId and learningTargetId, and nothing here requires
	 * either one to be set.
	 */
	private Long learningTargetDetailId;
	private Long learningTargetId;
	private String courseType;
	private String courseGradeType;
	private String courseCutOff;
	private String courseMaxMark;
	private Date  targetDate;
	private Date submissionDate;
	/**
	 * periodStartDate and periodEndDate, like targetDate and submissionDate, are stored
	 * separately; no order between them is checked.
	 */
	private Date periodStartDate;
	private Date periodEndDate;

	/**
	 * Starts as an empty ArrayList, so detail rows can be added at once. Each element is itself a
	 * WSLearningTarget with its own empty list, so nesting can go deeper than one level unless
	 * callers stop it.
	 */
	private List<WSLearningTarget> learningTargetDetails = new ArrayList<WSLearningTarget>();


	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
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
	public Long getProgramId() {
		return programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public Long getPeriodId() {
		return periodId;
	}
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}
	public Long getBatchId() {
		return batchId;
	}
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public Double getObtainedMarks() {
		return obtainedMarks;
	}
	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}
	public String getObtainedGrade() {
		return obtainedGrade;
	}
	public void setObtainedGrade(String obtainedGrade) {
		this.obtainedGrade = obtainedGrade;
	}
	public String getAbsentDashStatus() {
		return absentDashStatus;
	}
	public void setAbsentDashStatus(String absentDashStatus) {
		this.absentDashStatus = absentDashStatus;
	}
	public String getObtainedAttendance() {
		return obtainedAttendance;
	}
	public void setObtainedAttendance(String obtainedAttendance) {
		this.obtainedAttendance = obtainedAttendance;
	}
	public String getTargetAttendance() {
		return targetAttendance;
	}
	public void setTargetAttendance(String targetAttendance) {
		this.targetAttendance = targetAttendance;
	}
	public String getTargetGradeMarks() {
		return targetGradeMarks;
	}
	public void setTargetGradeMarks(String targetGradeMarks) {
		this.targetGradeMarks = targetGradeMarks;
	}
	public Date getReviewDate() {
		return reviewDate;
	}
	public void setReviewDate(Date reviewDate) {
		this.reviewDate = reviewDate;
	}
	public Date getNextReviewDate() {
		return nextReviewDate;
	}
	public void setNextReviewDate(Date nextReviewDate) {
		this.nextReviewDate = nextReviewDate;
	}
	public String getFacultyComment() {
		return facultyComment;
	}
	public void setFacultyComment(String facultyComment) {
		this.facultyComment = facultyComment;
	}
	public String getStudentComment() {
		return studentComment;
	}
	public void setStudentComment(String studentComment) {
		this.studentComment = studentComment;
	}
	/**
	 * Returns the stored list, not a copy, so adding to it changes this instance.
	 */
	public List<WSLearningTarget> getLearningTargetDetails() {
		return learningTargetDetails;
	}
	/**
	 * Replaces the list outright; passing null makes getLearningTargetDetails return null, and
	 * callers that iterate over it will then throw NullPointerException.
	 */
	public void setLearningTargetDetails(List<WSLearningTarget> learningTargetDetails) {
		this.learningTargetDetails = learningTargetDetails;
	}
	public Long getLearningTargetDetailId() {
		return learningTargetDetailId;
	}
	public void setLearningTargetDetailId(Long learningTargetDetailId) {
		this.learningTargetDetailId = learningTargetDetailId;
	}
	public String getObtainedGradeMarks() {
		return obtainedGradeMarks;
	}
	public void setObtainedGradeMarks(String obtainedGradeMarks) {
		this.obtainedGradeMarks = obtainedGradeMarks;
	}
	public String getCourseType() {
		return courseType;
	}
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	public String getCourseGradeType() {
		return courseGradeType;
	}
	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}
	public Long getLearningTargetId() {
		return learningTargetId;
	}
	public void setLearningTargetId(Long learningTargetId) {
		this.learningTargetId = learningTargetId;
	}
	public String getCourseCutOff() {
		return courseCutOff;
	}
	public void setCourseCutOff(String courseCutOff) {
		this.courseCutOff = courseCutOff;
	}
	public String getCourseMaxMark() {
		return courseMaxMark;
	}
	public void setCourseMaxMark(String courseMaxMark) {
		this.courseMaxMark = courseMaxMark;
	}
	public Date getTargetDate() {
		return targetDate;
	}
	public void setTargetDate(Date targetDate) {
		this.targetDate = targetDate;
	}
	public Date getSubmissionDate() {
		return submissionDate;
	}
	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}
	public Date getPeriodStartDate() {
		return periodStartDate;
	}
	public void setPeriodStartDate(Date periodStartDate) {
		this.periodStartDate = periodStartDate;
	}
	public Date getPeriodEndDate() {
		return periodEndDate;
	}
	public void setPeriodEndDate(Date periodEndDate) {
		this.periodEndDate = periodEndDate;
	}
	

}

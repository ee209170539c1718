/*
 * Carries the values for one student's route entry in a PDF report: name, route name, validUpDate,
 * course name, student id, photoUrl and the student's own mobile number, all set and read through
 * plain accessors.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class TransServiceRouteUserPDFReportModel {

	private String studentName;
	private String serviceRouteName;
	/**
	 * The getter hands back the same Date object the setter received, so a caller that mutates it
	 * alters this model; it is null until set.
	 */
	private Date validUpDate;
	private String courseName;
	private String studentID;
	private String photoUrl;
	private String studentSelfMobileNumber;

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getServiceRouteName() {
		return serviceRouteName;
	}

	public void setServiceRouteName(String serviceRouteName) {
		this.serviceRouteName = serviceRouteName;
	}

	public Date getValidUpDate() {
		return validUpDate;
	}

	public void setValidUpDate(Date validUpDate) {
		this.validUpDate = validUpDate;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getStudentID() {
		return studentID;
	}

	public void setStudentID(String studentID) {
		this.studentID = studentID;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getStudentSelfMobileNumber() {
		return studentSelfMobileNumber;
	}

	public void setStudentSelfMobileNumber(String studentSelfMobileNumber) {
		this.studentSelfMobileNumber = studentSelfMobileNumber;
	}

}

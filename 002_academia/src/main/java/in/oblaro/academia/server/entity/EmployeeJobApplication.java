/*
 * Tracks one job application in employee_job_application. The row holds the applicant's name,
 * email, mobile number and Person link, the posting and location applied for, the designation and
 * department, and a status with the day it was set and the staff member who confirmed it. Some
 * facts appear in more than one column: there are two posting-location links and a free-text
 * employeeJobPosting, and two Staff links. The mapping keeps none of these in step with the
 * others, so any code that writes one of them decides what happens to the rest. Envers versions
 * each change.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.EmployeeJobApplicationStatusEnum;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("employee_job_application_history")
@Entity
@Table(name = "employee_job_application")
@SequenceGenerator(name = "generator", sequenceName = "employee_job_application_seq")
public class EmployeeJobApplication extends BaseEntity {

	/**
	 * Lazy link on staffId; confirmedBy below is a second, independent Staff link on
	 * confirmedById.
	 */
	private Staff staff;
	private String jobTitle;
	private String remarks;
	/**
	 * Stored by constant name, so renaming an EmployeeJobApplicationStatusEnum constant stops old
	 * rows from mapping.
	 */
	private EmployeeJobApplicationStatusEnum jobApplicationStatus;
	/**
	 * Joins on jobPostingLocationId; employeeJobPostingLocation further down is a separate link on
	 * employeeJobPostingLocationId, and either may be set without the other.
	 */
	private EmployeeJobPostingLocation jobPostingLocation;
	/**
	 * DATE keeps only the calendar day, so a status change at 14:30 reads back at midnight of that
	 * day and same-day changes cannot be ordered by this value.
	 */
	private Date applicationStatusDate;
	private Staff confirmedBy;
	/**
	 * Held as plain text next to the person link, so the name is stored as given even when a
	 * person is set.
	 */
	private String applicantName;
	private String code;
	private Designation designation;
	private String emailId;
	/**
	 * A string column, not a foreign key, so it holds whatever text is set and is not checked
	 * against any posting row.
	 */
	private String employeeJobPosting;
	private String mobileNumber;
	/**
	 * Lazy link on personId, loaded only when read inside an open session.
	 */
	private Person person;
	private Department department;
	private EmployeeJobPostingLocation employeeJobPostingLocation;
	private String value;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "staffId")
	public Staff getStaff() {
		return staff;
	}

	public void setStaff(Staff staff) {
		this.staff = staff;
	}

	@Column(name = "jobTitle")
	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	@Column(name = "remarks")
	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@Column(name = "jobApplicationStatus")
	@Enumerated(EnumType.STRING)
	public EmployeeJobApplicationStatusEnum getJobApplicationStatus() {
		return jobApplicationStatus;
	}

	public void setJobApplicationStatus(EmployeeJobApplicationStatusEnum jobApplicationStatus) {
		this.jobApplicationStatus = jobApplicationStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "jobPostingLocationId")
	public EmployeeJobPostingLocation getJobPostingLocation() {
		return jobPostingLocation;
	}

	public void setJobPostingLocation(EmployeeJobPostingLocation jobPostingLocation) {
		this.jobPostingLocation = jobPostingLocation;
	}

	@Column(name = "applicationStatusDate")
	@Temporal(TemporalType.DATE)
	public Date getApplicationStatusDate() {
		return applicationStatusDate;
	}

	public void setApplicationStatusDate(Date applicationStatusDate) {
		this.applicationStatusDate = applicationStatusDate;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "confirmedById")
	public Staff getConfirmedBy() {
		return confirmedBy;
	}

	public void setConfirmedBy(Staff confirmedBy) {
		this.confirmedBy = confirmedBy;
	}

	@Column(name = "applicantName")
	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	@Column(name = "code")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "designationId")
	public Designation getDesignation() {
		return designation;
	}

	public void setDesignation(Designation designation) {
		this.designation = designation;
	}

	@Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	@Column(name = "employeeJobPosting")
	public String getEmployeeJobPosting() {
		return employeeJobPosting;
	}

	public void setEmployeeJobPosting(String employeeJobPosting) {
		this.employeeJobPosting = employeeJobPosting;
	}

	@Column(name = "mobileNumber")
	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "departmentId")
	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "employeeJobPostingLocationId")
	public EmployeeJobPostingLocation getEmployeeJobPostingLocation() {
		return employeeJobPostingLocation;
	}

	public void setEmployeeJobPostingLocation(EmployeeJobPostingLocation employeeJobPostingLocation) {
		this.employeeJobPostingLocation = employeeJobPostingLocation;
	}

	@Column(name = "value")
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}

/*
 * Carries one job application between client and server as a plain bean. It holds the applicant's
 * contact details, the linked person record, and sets of background records such as work
 * experience, education and addresses. It also holds the application's status and status date, the
 * posting, location, designation and department it targets, and joining and exit dates. Every
 * getter returns its field as stored and every setter overwrites it, with no checks, copying or
 * syncing between related fields. JAXB can bind it as a root element, and Jackson reads its three
 * date properties through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EmployeeJobApplicationStatusEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Lets JAXB treat an instance as the root element of an XML document, in addition to whatever the
 * WSVersionableEntity superclass carries.
 */
@XmlRootElement
public class WSEmployeeJobApplication extends WSVersionableEntity {

	private String code;
	private String applicantName;
	private String jobTitle;
	private String jobCode;
	private String emailId;
	private String mobileNumber;
	private String remarks;
	private WSPerson person;
	/**
	 * These five sets start empty, so a freshly built instance returns an empty set rather than
	 * null until a setter replaces it. As HashSets they keep no order and fold duplicates
	 * according to the element types' equals and hashCode.
	 */
	private Set<WSWorkExperience> workExperiences = new HashSet<WSWorkExperience>(0);
	private Set<WSEducationHistory> educationHistories = new HashSet<WSEducationHistory>(0);
	private Set<WSIdentityDetails> identityDetails = new HashSet<WSIdentityDetails>(0);
	private Set<WSNonAcademicAchievements> nonAcademicAchievements = new HashSet<WSNonAcademicAchievements>(0);
	/**
	 * Unlike the sets initialised above, this one and otherInformations, language and documents
	 * start as null, so readers must handle null on a new or partly filled instance.
	 */
	private Set<WSEmployeeReference> employeeReferences;
	private Set<WSEmployeeOtherInformation> otherInformations;
	private Set<WSPersonAddress> personAddresses = new HashSet<WSPersonAddress>(0);
	private WSNameValue userGroup;
	private EmployeeJobApplicationStatusEnum jobApplicationStatus;
	/**
	 * Stored independently of yearsOfExperience below, which is a Long here and an Integer there;
	 * setting one leaves the other untouched.
	 */
	private Long experience;
	/**
	 * A single flattened education entry made of ids and a text, not one of the educationHistories
	 * elements; nothing here keeps the two in step.
	 */
	private WSEmployeeJobEducationHistoryModel highestQualification;
	/**
	 * Despite the singular name this holds a set of language entries, and it is null until set.
	 */
	private Set<WSLanguageCompetency> language;
	private Long noticePeriod;
	/**
	 * A List rather than a Set, so documents keep insertion order and may repeat.
	 */
	private List<WSDocument> documents;
	private Date applicationStatusDate;
	/**
	 * The designation exists both as this WSNameValue and as the separate designationId and
	 * designationName fields; each is set on its own, so filling one leaves the others as they
	 * were.
	 */
	private WSNameValue designation;
	/**
	 * Same split as designation: departmentId and departmentName are held apart from this
	 * WSNameValue.
	 */
	private WSNameValue department;
	/**
	 * Separate from the Long jobPostingId and from employeeJobPostingLocation further down; none
	 * of them is derived from another.
	 */
	private WSNameValue employeeJobPosting;
	/**
	 * The location's id and its display string are two plain fields with no link between them.
	 */
	private Long academyLocationId;
	private String academyLocation;
	private Integer yearsOfExperience;
	private Long designationId;
	private String designationName;
	private Long departmentId;
	private String departmentName;
	private WSStaff confirmedBy;
	/**
	 * A boxed Boolean, so it has three states: true, false, and null when never set; unboxing a
	 * null into a boolean throws NullPointerException.
	 */
	private Boolean markAsEmployee;
	private WSNameValue employeeJobPostingLocation;
	private Long applicantId;
	private Date joiningDate;
	private Date exitDate;
	private Long leaveCategory;
	private Long jobPostingId;
	
	
	public Integer getYearsOfExperience() {
		return yearsOfExperience;
	}
	public void setYearsOfExperience(Integer yearsOfExperience) {
		this.yearsOfExperience = yearsOfExperience;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getApplicantName() {
		return applicantName;
	}
	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public WSPerson getPerson() {
		return person;
	}
	public void setPerson(WSPerson person) {
		this.person = person;
	}
	/**
	 * Returns the live set, not a copy, so adding to or removing from the result changes this
	 * object; every other collection getter here behaves the same way.
	 */
	public Set<WSWorkExperience> getWorkExperiences() {
		return workExperiences;
	}
	/**
	 * Replaces the whole set by reference and accepts null, which discards the empty default so
	 * that later getWorkExperiences calls return null.
	 */
	public void setWorkExperiences(Set<WSWorkExperience> workExperiences) {
		this.workExperiences = workExperiences;
	}
	public Set<WSEducationHistory> getEducationHistories() {
		return educationHistories;
	}
	public void setEducationHistories(Set<WSEducationHistory> educationHistories) {
		this.educationHistories = educationHistories;
	}
	public Set<WSIdentityDetails> getIdentityDetails() {
		return identityDetails;
	}
	public void setIdentityDetails(Set<WSIdentityDetails> identityDetails) {
		this.identityDetails = identityDetails;
	}
	public Set<WSNonAcademicAchievements> getNonAcademicAchievements() {
		return nonAcademicAchievements;
	}
	public void setNonAcademicAchievements(Set<WSNonAcademicAchievements> nonAcademicAchievements) {
		this.nonAcademicAchievements = nonAcademicAchievements;
	}
	public Set<WSEmployeeReference> getEmployeeReferences() {
		return employeeReferences;
	}
	public void setEmployeeReferences(Set<WSEmployeeReference> employeeReferences) {
		this.employeeReferences = employeeReferences;
	}
	public Set<WSEmployeeOtherInformation> getOtherInformations() {
		return otherInformations;
	}
	public void setOtherInformations(Set<WSEmployeeOtherInformation> otherInformations) {
		this.otherInformations = otherInformations;
	}
	public Set<WSPersonAddress> getPersonAddresses() {
		return personAddresses;
	}
	public void setPersonAddresses(Set<WSPersonAddress> personAddresses) {
		this.personAddresses = personAddresses;
	}
	public WSNameValue getUserGroup() {
		return userGroup;
	}
	public void setUserGroup(WSNameValue userGroup) {
		this.userGroup = userGroup;
	}
	public EmployeeJobApplicationStatusEnum getJobApplicationStatus() {
		return jobApplicationStatus;
	}
	public void setJobApplicationStatus(EmployeeJobApplicationStatusEnum jobApplicationStatus) {
		this.jobApplicationStatus = jobApplicationStatus;
	}
	public Long getExperience() {
		return experience;
	}
	public void setExperience(Long experience) {
		this.experience = experience;
	}
	public Long getNoticePeriod() {
		return noticePeriod;
	}
	public void setNoticePeriod(Long noticePeriod) {
		this.noticePeriod = noticePeriod;
	}
	public List<WSDocument> getDocuments() {
		return documents;
	}
	public void setDocuments(List<WSDocument> documents) {
		this.documents = documents;
	}
	/**
	 * Tells Jackson to parse this property with DateDeserializer when reading JSON, instead of its
	 * default Date handling; the setter below receives the parsed value.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public Date getApplicationStatusDate() {
		return applicationStatusDate;
	}
	public void setApplicationStatusDate(Date applicationStatusDate) {
		this.applicationStatusDate = applicationStatusDate;
	}
	public WSNameValue getDesignation() {
		return designation;
	}
	public void setDesignation(WSNameValue designation) {
		this.designation = designation;
	}
	public WSNameValue getDepartment() {
		return department;
	}
	public void setDepartment(WSNameValue department) {
		this.department = department;
	}
	public WSNameValue getEmployeeJobPosting() {
		return employeeJobPosting;
	}
	public void setEmployeeJobPosting(WSNameValue employeeJobPosting) {
		this.employeeJobPosting = employeeJobPosting;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}
	public Long getDesignationId() {
		return designationId;
	}
	public void setDesignationId(Long designationId) {
		this.designationId = designationId;
	}
	public String getDesignationName() {
		return designationName;
	}
	public void setDesignationName(String designationName) {
		this.designationName = designationName;
	}
	public Long getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public Set<WSLanguageCompetency> getLanguage() {
		return language;
	}
	public void setLanguage(Set<WSLanguageCompetency> language) {
		this.language = language;
	}
	public WSStaff getConfirmedBy() {
		return confirmedBy;
	}
	public void setConfirmedBy(WSStaff confirmedBy) {
		this.confirmedBy = confirmedBy;
	}
	public Boolean getMarkAsEmployee() {
		return markAsEmployee;
	}
	public void setMarkAsEmployee(Boolean markAsEmployee) {
		this.markAsEmployee = markAsEmployee;
	}
	public WSNameValue getEmployeeJobPostingLocation() {
		return employeeJobPostingLocation;
	}
	public void setEmployeeJobPostingLocation(WSNameValue employeeJobPostingLocation) {
		this.employeeJobPostingLocation = employeeJobPostingLocation;
	}
	public WSEmployeeJobEducationHistoryModel getHighestQualification() {
		return highestQualification;
	}
	public void setHighestQualification(WSEmployeeJobEducationHistoryModel highestQualification) {
		this.highestQualification = highestQualification;
	}
	public Long getApplicantId() {
		return applicantId;
	}
	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}
	/**
	 * Uses the same custom JSON date parsing as applicationStatusDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public Date getJoiningDate() {
		return joiningDate;
	}
	public void setJoiningDate(Date joiningDate) {
		this.joiningDate = joiningDate;
	}
	/**
	 * Parsed like joiningDate, but held independently of it; nothing here checks how the two dates
	 * relate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public Date getExitDate() {
		return exitDate;
	}
	public void setExitDate(Date exitDate) {
		this.exitDate = exitDate;
	}
	public Long getLeaveCategory() {
		return leaveCategory;
	}
	public void setLeaveCategory(Long leaveCategory) {
		this.leaveCategory = leaveCategory;
	}
	public Long getJobPostingId() {
		return jobPostingId;
	}
	public void setJobPostingId(Long jobPostingId) {
		this.jobPostingId = jobPostingId;
	}
	public String getJobCode() {
		return jobCode;
	}
	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}
	
	
}

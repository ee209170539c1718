/*
 * Holds the profile of one alumnus: the program, batch and academy location they came from,
 * personal and contact details, several codes, and enums for messaging and alumni standing.
 * AlumniAddress and AlumniProfessionalInformation point at this row through alumniPersonId, while
 * this row points at its AlumniUser. Nothing in the class says which fields are required or how
 * the enums move between states.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.AlumniStatusEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.MessageStatus;
import in.oblaro.academia.common.enumeration.PersonMessageAction;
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
@AuditTable("alumni_person_history")
@Entity
@Table(name = "alumni_person")
@SequenceGenerator(name = "generator", sequenceName = "alumni_person_seq")
public class AlumniPerson extends BaseEntity {

	private Program program;
	/**
	 * Nothing keeps this text and the program reference mutually exclusive, so both, either or
	 * neither may be filled; otherBatchName relates to batch the same way.
	 */
	private String otherProgramName;
	private Batch batch;
	private String otherBatchName;
	private String reason;
	/**
	 * A lazy link to an AlumniUser. The join column is not declared unique, so several
	 * AlumniPerson rows could reference one AlumniUser.
	 */
	private AlumniUser alumniUser;
	private String imageURL;
	/**
	 * A soft-delete flag held as a nullable Boolean. Flagged rows stay in both the main table and
	 * the history table.
	 */
	private Boolean whetherDeleted;
	/**
	 * The admission, student and signup codes are plain strings with no uniqueness declared here,
	 * so duplicates are possible unless the schema or callers prevent them.
	 */
	private String admissionCode;
	private String studentCode;
	private AcademyLocation academyLocation;
	private String emailId;
	/**
	 * Salutation is a separate entity referenced through salutationId, not an enum, so its choices
	 * live in data.
	 */
	private Salutation salutation;
	private Date birthDate;
	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * The number and its country code are separate strings, so a reader must join them to get a
	 * full number, and neither is validated here.
	 */
	private String mobileNumber;
	private String phoneCountryCode;
	/**
	 * Gender and the three status enums below are stored by constant name, so renaming any
	 * constant strands existing rows, while reordering the constants is safe.
	 */
	private Gender gender;
	/**
	 * A bare Integer with no range check. It may be null and is not tied to the batch reference.
	 */
	private Integer passoutYear;
	/**
	 * PersonMessageAction and MessageStatus together describe the messaging state for this person,
	 * but no method here moves one in step with the other.
	 */
	private PersonMessageAction personMessageAction;
	private MessageStatus messageStatus;
	private AlumniStatusEnum alumniStatusEnum;
	/**
	 * Kept apart from the name parts, so changing the first, middle or last name does not update
	 * printName.
	 */
	private String printName;
	/**
	 * Like imageURL, only a reference to the document is stored, not its contents.
	 */
	private String documentURL;
	private String signupCode;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}

	@Column(name = "otherProgramName")
	public String getOtherProgramName() {
		return otherProgramName;
	}

	public void setOtherProgramName(String otherProgramName) {
		this.otherProgramName = otherProgramName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@Column(name = "otherBatchName")
	public String getOtherBatchName() {
		return otherBatchName;
	}

	public void setOtherBatchName(String otherBatchName) {
		this.otherBatchName = otherBatchName;
	}

	@Column(name = "reason")
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "alumniUserId")
	public AlumniUser getAlumniUser() {
		return alumniUser;
	}

	public void setAlumniUser(AlumniUser alumniUser) {
		this.alumniUser = alumniUser;
	}

	@Column(name = "imageURL")
	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	@Column(name = "whetherDeleted")
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	@Column(name = "admissionCode")
	public String getAdmissionCode() {
		return admissionCode;
	}

	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}

	@Column(name = "studentCode")
	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "salutationId")
	public Salutation getSalutation() {
		return salutation;
	}

	public void setSalutation(Salutation salutation) {
		this.salutation = salutation;
	}

	/**
	 * TemporalType.DATE stores only the day, so any time of day set on birthDate is lost on save.
	 */
	@Column(name = "birthDate")
	@Temporal(TemporalType.DATE)
	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	@Column(name = "firstName")
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Column(name = "middleName")
	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	@Column(name = "lastName")
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Column(name = "mobileNumber")
	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@Column(name = "phoneCountryCode")
	public String getPhoneCountryCode() {
		return phoneCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		this.phoneCountryCode = phoneCountryCode;
	}

	@Column(name = "gender")
	@Enumerated(EnumType.STRING)
	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	@Column(name = "passoutYear")
	public Integer getPassoutYear() {
		return passoutYear;
	}

	public void setPassoutYear(Integer passoutYear) {
		this.passoutYear = passoutYear;
	}

	@Column(name = "personMessageAction")
	@Enumerated(EnumType.STRING)
	public PersonMessageAction getPersonMessageAction() {
		return personMessageAction;
	}

	public void setPersonMessageAction(PersonMessageAction personMessageAction) {
		this.personMessageAction = personMessageAction;
	}

	@Column(name = "messageStatus")
	@Enumerated(EnumType.STRING)
	public MessageStatus getMessageStatus() {
		return messageStatus;
	}

	public void setMessageStatus(MessageStatus messageStatus) {
		this.messageStatus = messageStatus;
	}

	@Column(name = "alumniStatusEnum")
	@Enumerated(EnumType.STRING)
	public AlumniStatusEnum getAlumniStatusEnum() {
		return alumniStatusEnum;
	}

	public void setAlumniStatusEnum(AlumniStatusEnum alumniStatusEnum) {
		this.alumniStatusEnum = alumniStatusEnum;
	}

	@Column(name = "printName")
	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	@Column(name = "documentURL")
	public String getDocumentURL() {
		return documentURL;
	}

	public void setDocumentURL(String documentURL) {
		this.documentURL = documentURL;
	}

	@Column(name = "signupCode")
	public String getSignupCode() {
		return signupCode;
	}

	public void setSignupCode(String signupCode) {
		this.signupCode = signupCode;
	}
}

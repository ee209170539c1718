/*
 * Maps a student detail record to the enq_student_details table as a Hibernate entity, and Envers
 * writes each change to enq_student_details_history. All mapping sits on the getters: plain
 * columns, lazy many-to-one links to lookup and user rows, and one-to-many child sets whose
 * foreign key is owned by each child's enquiryStudentDetail property. Custom field values live in
 * an eagerly loaded set that the ICustomDataEntity methods read and replace, tagged
 * ENQUIRY_STUDENT_DETAIL. A full display name is computed by a SQL formula. Equality and hashing
 * depend on whether the row already has a non-zero id.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.EnquiryStudentDetailCustomData;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Formula;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

/**
 * Class-level auditing covers every mapped property except those marked NotAudited. The generator
 * is registered under the name "generator", and an id mapping must reference that name for new
 * rows to draw ids from enq_student_details_seq.
 */
@Audited
@AuditTable("enq_student_details_history")
@Entity
@Table(name = "enq_student_details")
@SequenceGenerator(name = "generator", sequenceName = "enq_student_details_seq")
public class EnquiryStudentDetail extends BaseEntity implements ICustomDataEntity<EnquiryStudentDetailCustomData> {

	/*
	 * begin: custom field implementation
	 */

	private Set<EnquiryStudentDetailCustomData> enquiryStudentDetailCustomData = new HashSet<>(0);

	/**
	 * Eager fetch means every load of this entity also loads its custom data rows. Because
	 * mappedBy makes the child own the link, a value added here must also point back to this
	 * object, or its foreign key stays empty. Cascade ALL carries persist, merge and remove down
	 * to those rows.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "enquiryStudentDetail", cascade = CascadeType.ALL)
	public Set<EnquiryStudentDetailCustomData> getEnquiryStudentDetailCustomData() {
		return this.enquiryStudentDetailCustomData;
	}

	/**
	 * Replaces the whole set rather than merging into it. insertCustomData routes here, so the
	 * caller's collection becomes the mapped one as is, and no back-references are set on its
	 * elements.
	 */
	public void setEnquiryStudentDetailCustomData(Set<EnquiryStudentDetailCustomData> enquiryStudentDetailCustomData) {
		this.enquiryStudentDetailCustomData = enquiryStudentDetailCustomData;
	}

	/*
	 * end: custom field implementation
	 */

	// region fields
	private User userByFatherEmployeeId;
	private Enquiry enquiry;
	private ReservationCategory reservationCategory;
	private User userByMotherEmployeeId;
	private IncomeSlabs incomeSlabs;
	private String studentFirstName;
	private String studentMiddleName;
	private String studentLastName;
	private Date studentDateOfBirth;
	private String studentPrintName;
	private String gender;
	private Salutation fatherSalutation;
	private String fatherFirstName;
	private String fatherMiddleName;
	private String fatherLastName;
	private Salutation motherSalutation;
	private String motherFirstName;
	private String motherMiddleName;
	private String motherLastName;
	/**
	 * These flags start false because their columns are declared not-null. A new instance saved
	 * without touching them writes false. Passing null to their setters removes that default.
	 */
	private Boolean fatherEmployed = false;
	private Boolean motherEmployed = false;
	private String bloodGroup;
	private String applnAcademicYearFor;
	private Boolean whetherSiblingStudying = false;
	private User sibilingUser1;
	private User sibilingUser2;
	private User sibilingUser3;
	private Nationality nationality;
	private Country country;
	/**
	 * Starts FALSE, but unlike the employment flags its column allows null. It is an ordinary
	 * column here, with no class-level filter hiding rows where it is true.
	 */
	private Boolean whetherDeleted = Boolean.FALSE;
	private Salutation salutation;
	/**
	 * Child collections start as empty sets, so code can add to a fresh instance without a null
	 * check. The setters can still store null.
	 */
	private Set<EnquiryStudentAddress> enquiryStudentAddresses = new HashSet<>(0);
	private Set<AdmissionEnquiryDetail> admissionEnquiryDetails = new HashSet<>(0);
	private Set<EnquiryReOpenReason> enquiryReOpenReasons = new HashSet<>(0);
	private Set<EnquiryClosureReason> enquiryClosureReasons = new HashSet<>(0);
	private Set<Application> applications = new HashSet<>(0);
	private String mobileCountryCode;
	private String mobileNumber;
	private String alternateMobileNo;
	private String alternateMobileCountryCode;
	private String emailId;
	private Boolean isLearnerSACitizen;
	private String nationalId;
	private String fatherEmailId;
	private String fatherPhoneNo;
	private String fatherPhoneCountryCode;
	private GenderCSM genderCSM;
	private Set<EnquiryStudentSchoolSubject> enquiryStudentSchoolSubject = new HashSet<>(0);
	private CurrentGrade currentGrade;
	private String gradeElevenAverage;
	private String gradeTwelveAverage;
	private ExamBoardMaster examBoard;
	private Set<EnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubject = new HashSet<>(0);
	private String studentFirstNameOtherLanguage;
	private String studentMiddleNameOtherLanguage;
	private String studentLastNameOtherLanguage;
	private String uwcStudentId;
	private String southAfricanStudentId;
	private Boolean whetherUwcBefore;
	private Boolean whetherRegisteredBeforeSA;
	/**
	 * Held only in memory; see getRemark.
	 */
	private String remark;

	// endregion

	/*
	 * begin: south african fields
	 */
	/**
	 * @return the uwcStudentId
	 */
	public String getUwcStudentId() {
		return uwcStudentId;
	}

	/**
	 * @param uwcStudentId the uwcStudentId to set
	 */
	public void setUwcStudentId(String uwcStudentId) {
		this.uwcStudentId = uwcStudentId;
	}

	/**
	 * @return the southAfricanStudentId
	 */
	public String getSouthAfricanStudentId() {
		return southAfricanStudentId;
	}

	/**
	 * @param southAfricanStudentId the southAfricanStudentId to set
	 */
	public void setSouthAfricanStudentId(String southAfricanStudentId) {
		this.southAfricanStudentId = southAfricanStudentId;
	}

	/**
	 * @return the whetherUwcBefore
	 */
	public Boolean getWhetherUwcBefore() {
		return whetherUwcBefore;
	}

	/**
	 * @param whetherUwcBefore the whetherUwcBefore to set
	 */
	public void setWhetherUwcBefore(Boolean whetherUwcBefore) {
		this.whetherUwcBefore = whetherUwcBefore;
	}

	/**
	 * @return the whetherRegisteredBeforeSA
	 */
	public Boolean getWhetherRegisteredBeforeSA() {
		return whetherRegisteredBeforeSA;
	}

	/**
	 * @param whetherRegisteredBeforeSA the whetherRegisteredBeforeSA to set
	 */
	public void setWhetherRegisteredBeforeSA(Boolean whetherRegisteredBeforeSA) {
		this.whetherRegisteredBeforeSA = whetherRegisteredBeforeSA;
	}

	/*
	 * end: south african fields
	 */

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fatherEmployeeId")
	public User getUserByFatherEmployeeId() {
		return this.userByFatherEmployeeId;
	}

	public void setUserByFatherEmployeeId(User userByFatherEmployeeId) {
		this.userByFatherEmployeeId = userByFatherEmployeeId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enquiryId")
	public Enquiry getEnquiry() {
		return this.enquiry;
	}

	public void setEnquiry(Enquiry enquiry) {
		this.enquiry = enquiry;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "reservationCategoryId")
	public ReservationCategory getReservationCategory() {
		return this.reservationCategory;
	}

	public void setReservationCategory(ReservationCategory reservationCategory) {
		this.reservationCategory = reservationCategory;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "motherEmployeeId")
	public User getUserByMotherEmployeeId() {
		return this.userByMotherEmployeeId;
	}

	public void setUserByMotherEmployeeId(User userByMotherEmployeeId) {
		this.userByMotherEmployeeId = userByMotherEmployeeId;
	}

	/**
	 * The join column is declared not-null, so an IncomeSlabs must be assigned before this row is
	 * inserted. The lazy fetch defers loading the slab until it is used within an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "familyIncomeId", nullable = false)
	public IncomeSlabs getIncomeSlabs() {
		return this.incomeSlabs;
	}

	public void setIncomeSlabs(IncomeSlabs incomeSlabs) {
		this.incomeSlabs = incomeSlabs;
	}

	@Column(name = "studentFirstName")
	public String getStudentFirstName() {
		return this.studentFirstName;
	}

	public void setStudentFirstName(String studentFirstName) {
		this.studentFirstName = studentFirstName;
	}

	@Column(name = "studentMiddleName")
	public String getStudentMiddleName() {
		return this.studentMiddleName;
	}

	public void setStudentMiddleName(String studentMiddleName) {
		this.studentMiddleName = studentMiddleName;
	}

	@Column(name = "studentLastName")
	public String getStudentLastName() {
		return this.studentLastName;
	}

	public void setStudentLastName(String studentLastName) {
		this.studentLastName = studentLastName;
	}

	/**
	 * DATE temporal type keeps only the calendar day. Any time of day in the Date is dropped on
	 * write, and it reads back as midnight.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "studentDateOfBirth")
	public Date getStudentDateOfBirth() {
		return this.studentDateOfBirth;
	}

	public void setStudentDateOfBirth(Date studentDateOfBirth) {
		this.studentDateOfBirth = studentDateOfBirth;
	}

	@Column(name = "gender")
	public String getGender() {
		return this.gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fatherSalutationId")
	public Salutation getFatherSalutation() {
		return this.fatherSalutation;
	}

	public void setFatherSalutation(Salutation fatherSalutation) {
		this.fatherSalutation = fatherSalutation;
	}

	@Column(name = "fatherFirstName")
	public String getFatherFirstName() {
		return this.fatherFirstName;
	}

	public void setFatherFirstName(String fatherFirstName) {
		this.fatherFirstName = fatherFirstName;
	}

	@Column(name = "fatherMiddleName")
	public String getFatherMiddleName() {
		return this.fatherMiddleName;
	}

	public void setFatherMiddleName(String fatherMiddleName) {
		this.fatherMiddleName = fatherMiddleName;
	}

	/**
	 * The only column here with an explicit length. The other string columns take the provider's
	 * default length.
	 */
	@Column(name = "fatherLastName", length = 35)
	public String getFatherLastName() {
		return this.fatherLastName;
	}

	public void setFatherLastName(String fatherLastName) {
		this.fatherLastName = fatherLastName;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "motherSalutationId")
	public Salutation getMotherSalutation() {
		return this.motherSalutation;
	}

	public void setMotherSalutation(Salutation motherSalutation) {
		this.motherSalutation = motherSalutation;
	}

	@Column(name = "motherFirstName")
	public String getMotherFirstName() {
		return this.motherFirstName;
	}

	public void setMotherFirstName(String motherFirstName) {
		this.motherFirstName = motherFirstName;
	}

	@Column(name = "motherMiddleName")
	public String getMotherMiddleName() {
		return this.motherMiddleName;
	}

	public void setMotherMiddleName(String motherMiddleName) {
		this.motherMiddleName = motherMiddleName;
	}

	@Column(name = "motherLastName")
	public String getMotherLastName() {
		return this.motherLastName;
	}

	public void setMotherLastName(String motherLastName) {
		this.motherLastName = motherLastName;
	}

	/**
	 * Declared not-null, matching the false default on the field.
	 */
	@Column(name = "fatherEmployed", nullable = false)
	public Boolean getFatherEmployed() {
		return this.fatherEmployed;
	}

	public void setFatherEmployed(Boolean fatherEmployed) {
		this.fatherEmployed = fatherEmployed;
	}

	@Column(name = "motherEmployed", nullable = false)
	public Boolean getMotherEmployed() {
		return this.motherEmployed;
	}

	public void setMotherEmployed(Boolean motherEmployed) {
		this.motherEmployed = motherEmployed;
	}

	@Column(name = "bloodGroup")
	public String getBloodGroup() {
		return this.bloodGroup;
	}

	public void setBloodGroup(String bloodGroup) {
		this.bloodGroup = bloodGroup;
	}

	@Column(name = "applnAcademicYearFor")
	public String getApplnAcademicYearFor() {
		return this.applnAcademicYearFor;
	}

	public void setApplnAcademicYearFor(String applnAcademicYearFor) {
		this.applnAcademicYearFor = applnAcademicYearFor;
	}

	/**
	 * Not-null like the parent employment flags; the field default of false covers new instances.
	 */
	@Column(name = "whetherSiblingStudying", nullable = false)
	public Boolean getWhetherSiblingStudying() {
		return this.whetherSiblingStudying;
	}

	public void setWhetherSiblingStudying(Boolean whetherSiblingStudying) {
		this.whetherSiblingStudying = whetherSiblingStudying;
	}

	/**
	 * Up to three sibling users are held in three separate nullable join columns, sibilingUser1 to
	 * sibilingUser3, rather than in a collection.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sibilingUser1")
	public User getSibilingUser1() {
		return this.sibilingUser1;
	}

	public void setSibilingUser1(User sibilingUser1) {
		this.sibilingUser1 = sibilingUser1;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sibilingUser2")
	public User getSibilingUser2() {
		return this.sibilingUser2;
	}

	public void setSibilingUser2(User sibilingUser2) {
		this.sibilingUser2 = sibilingUser2;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sibilingUser3")
	public User getSibilingUser3() {
		return this.sibilingUser3;
	}

	public void setSibilingUser3(User sibilingUser3) {
		this.sibilingUser3 = sibilingUser3;
	}

	@Column(name = "whetherDeleted")
	public Boolean getWhetherDeleted() {
		return this.whetherDeleted;
	}

	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}

	/**
	 * Lazy and cascaded, like the reopen and closure reason sets below. Reading these sets needs
	 * an open session. Adding a child also requires setting the child's enquiryStudentDetail,
	 * since the child owns the link.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryStudentDetail", cascade = CascadeType.ALL)
	public Set<EnquiryStudentAddress> getEnquiryStudentAddresses() {
		return this.enquiryStudentAddresses;
	}

	public void setEnquiryStudentAddresses(Set<EnquiryStudentAddress> enquiryStudentAddresses) {
		this.enquiryStudentAddresses = enquiryStudentAddresses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryStudentDetail", cascade = CascadeType.ALL)
	public Set<AdmissionEnquiryDetail> getAdmissionEnquiryDetails() {
		return this.admissionEnquiryDetails;
	}

	public void setAdmissionEnquiryDetails(Set<AdmissionEnquiryDetail> admissionEnquiryDetails) {
		this.admissionEnquiryDetails = admissionEnquiryDetails;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryStudentDetail", cascade = CascadeType.ALL)
	public Set<EnquiryReOpenReason> getEnquiryReOpenReasons() {
		return this.enquiryReOpenReasons;
	}

	public void setEnquiryReOpenReasons(Set<EnquiryReOpenReason> enquiryReOpenReasons) {
		this.enquiryReOpenReasons = enquiryReOpenReasons;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryStudentDetail", cascade = CascadeType.ALL)
	public Set<EnquiryClosureReason> getEnquiryClosureReasons() {
		return this.enquiryClosureReasons;
	}

	public void setEnquiryClosureReasons(Set<EnquiryClosureReason> enquiryClosureReasons) {
		this.enquiryClosureReasons = enquiryClosureReasons;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "salutationId")
	public Salutation getSalutation() {
		return this.salutation;
	}

	public void setSalutation(Salutation salutation) {
		this.salutation = salutation;
	}

	/**
	 * Eager like the custom data set, so loading any EnquiryStudentDetail also loads all of its
	 * applications.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "enquiryStudentDetail", cascade = CascadeType.ALL)
	public Set<Application> getApplications() {
		return applications;
	}

	public void setApplications(Set<Application> applications) {
		this.applications = applications;
	}

	/**
	 * Computed by the database on each load from the three name columns, and kept out of auditing
	 * because it is not a stored column. ifnull swaps a missing middle or last part for an empty
	 * string. For example, first "Asha", middle null, last "Rao" gives "Asha" plus "" plus " Rao",
	 * which is "Asha Rao".
	 */
	@NotAudited
	@Formula("concat(studentFirstName, ifnull(concat(' ',studentMiddleName), ''), ifnull(concat(' ',studentLastName),''))")
	public String getStudentPrintName() {
		return studentPrintName;
	}

	/**
	 * Formula properties are read-only to Hibernate. A value set here is never inserted or updated
	 * and is replaced on the next load.
	 */
	public void setStudentPrintName(String studentPrintName) {
		this.studentPrintName = studentPrintName;
	}

	@Column(name = "mobileCountryCode")
	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	@Column(name = "mobileNumber")
	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@Column(name = "alternateMobileNo")
	public String getAlternateMobileNo() {
		return alternateMobileNo;
	}

	public void setAlternateMobileNo(String alternateMobileNo) {
		this.alternateMobileNo = alternateMobileNo;
	}

	@Column(name = "alternateMobileCountryCode")
	public String getAlternateMobileCountryCode() {
		return alternateMobileCountryCode;
	}

	public void setAlternateMobileCountryCode(String alternateMobileCountryCode) {
		this.alternateMobileCountryCode = alternateMobileCountryCode;
	}

	@Column(name = "emailId")
	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	@Column(name = "isLearnerSACitizen")
	public Boolean getIsLearnerSACitizen() {
		return isLearnerSACitizen;
	}

	public void setIsLearnerSACitizen(Boolean isLearnerSACitizen) {
		this.isLearnerSACitizen = isLearnerSACitizen;
	}

	@Column(name = "nationalId")
	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}

	@Column(name = "fatherEmailId")
	public String getFatherEmailId() {
		return fatherEmailId;
	}

	public void setFatherEmailId(String fatherEmailId) {
		this.fatherEmailId = fatherEmailId;
	}

	@Column(name = "fatherPhoneNo")
	public String getFatherPhoneNo() {
		return fatherPhoneNo;
	}

	public void setFatherPhoneNo(String fatherPhoneNo) {
		this.fatherPhoneNo = fatherPhoneNo;
	}

	@Column(name = "fatherPhoneCountryCode")
	public String getFatherPhoneCountryCode() {
		return fatherPhoneCountryCode;
	}

	public void setFatherPhoneCountryCode(String fatherPhoneCountryCode) {
		this.fatherPhoneCountryCode = fatherPhoneCountryCode;
	}

	/**
	 * Returns the live mapped set, not a copy. Adding to or removing from the result changes what
	 * cascades on the next flush.
	 */
	@Override
	public Set<EnquiryStudentDetailCustomData> loadCustomData() {
		return getEnquiryStudentDetailCustomData();
	}

	@Override
	public void insertCustomData(Set<EnquiryStudentDetailCustomData> t) {
		setEnquiryStudentDetailCustomData(t);
	}

	/**
	 * Supplies the concrete custom data type at run time, which the generic parameter alone cannot
	 * supply because of erasure.
	 */
	@Override
	public Class<EnquiryStudentDetailCustomData> retrieveCustomDataClass() {
		return EnquiryStudentDetailCustomData.class;
	}

	/**
	 * Transient keeps this get-prefixed method from being treated as a mapped property under
	 * getter-based mapping. It returns a constant rather than a column value.
	 */
	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.ENQUIRY_STUDENT_DETAIL;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * A hybrid mechanism: objects with the same non-zero id are equal; otherwise
	 * the comparison falls back to the superclass implementation.
	 */
	@Override
	public boolean equals(Object obj) {
		// Covers two references to the same object, including two new instances that have no id.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Classes must match exactly. An instance of any subclass, such as a generated
		// lazy-loading proxy, is therefore not equal to a plain instance, even when the ids match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		EnquiryStudentDetail other = (EnquiryStudentDetail) obj;
		// If exactly one side lacks an id, the two are unequal. If both lack one, comparison
		// continues.
		if (this.getId() == null) {
			if (other.getId() != null) {
				return false;
			}
		} else if (!this.getId().equals(other.getId())) {
			return false;
		}
		// Reached only when both ids are equal. A non-null, non-zero id decides the result: ids 5
		// and 5 give true without consulting the superclass.
		if (this.getId() != null && !this.getId().equals(0L)) {
			return true;
		}
		// Reached when both ids are null or both are 0L, which means the rows are not yet told
		// apart by id. The superclass comparison then decides.
		return super.equals(obj);
	}

	@Override
	public final int hashCode() {
		if (this.getId() != null && !this.getId().equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((this.getId() == null) ? 0 : this.getId().hashCode());
			return result;
		}
		// With a null or 0L id, this defers to the superclass, mirroring the fallback in equals.
		return super.hashCode();
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "nationalityId")
	public Nationality getNationality() {
		return nationality;
	}

	public void setNationality(Nationality nationality) {
		this.nationality = nationality;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "genderId")
	public GenderCSM getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(GenderCSM genderCSM) {
		this.genderCSM = genderCSM;
	}

	/**
	 * Orphan removal deletes a subject row once it leaves this set. Hibernate expects the same
	 * mapped collection instance to be edited in place. Handing a managed entity a new set through
	 * the setter can therefore be rejected at flush.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryStudentDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<EnquiryStudentSchoolSubject> getEnquiryStudentSchoolSubject() {
		return enquiryStudentSchoolSubject;
	}

	public void setEnquiryStudentSchoolSubject(Set<EnquiryStudentSchoolSubject> enquiryStudentSchoolSubject) {
		this.enquiryStudentSchoolSubject = enquiryStudentSchoolSubject;
	}

	/**
	 * Declared not-null, so every row needs a CurrentGrade before insert.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "currentGradeId", nullable = false)
	public CurrentGrade getCurrentGrade() {
		return this.currentGrade;
	}

	public void setCurrentGrade(CurrentGrade currentGrade) {
		this.currentGrade = currentGrade;
	}

	@Column(name = "gradeElevenAverage")
	public String getGradeElevenAverage() {
		return gradeElevenAverage;
	}

	public void setGradeElevenAverage(String gradeElevenAverage) {
		this.gradeElevenAverage = gradeElevenAverage;
	}

	/**
	 * This column name is snake_case while the grade eleven column is camelCase. Queries and
	 * migrations must use the exact names given here.
	 */
	@Column(name = "grade_twelve_average")
	public String getGradeTwelveAverage() {
		return gradeTwelveAverage;
	}

	public void setGradeTwelveAverage(String gradeTwelveAverage) {
		this.gradeTwelveAverage = gradeTwelveAverage;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "examBoardId")
	public ExamBoardMaster getExamBoard() {
		return examBoard;
	}

	public void setExamBoard(ExamBoardMaster examBoard) {
		this.examBoard = examBoard;
	}

	/**
	 * Same orphan-removal rule as the school subject set: remove entries from the existing set
	 * instead of replacing it.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "enquiryStudentDetail", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<EnquiryStudentExamBoardSubject> getEnquiryStudentExamBoardSubject() {
		return enquiryStudentExamBoardSubject;
	}

	public void setEnquiryStudentExamBoardSubject(Set<EnquiryStudentExamBoardSubject> enquiryStudentExamBoardSubject) {
		this.enquiryStudentExamBoardSubject = enquiryStudentExamBoardSubject;
	}

	/**
	 * The other-language name columns use snake_case names, and the display-name formula does not
	 * read them.
	 */
	@Column(name = "student_first_name_other_language")
	public String getStudentFirstNameOtherLanguage() {
		return studentFirstNameOtherLanguage;
	}

	public void setStudentFirstNameOtherLanguage(String studentFirstNameOtherLanguage) {
		this.studentFirstNameOtherLanguage = studentFirstNameOtherLanguage;
	}

	@Column(name = "student_middle_name_other_language")
	public String getStudentMiddleNameOtherLanguage() {
		return studentMiddleNameOtherLanguage;
	}

	public void setStudentMiddleNameOtherLanguage(String studentMiddleNameOtherLanguage) {
		this.studentMiddleNameOtherLanguage = studentMiddleNameOtherLanguage;
	}

	@Column(name = "student_last_name_other_language")
	public String getStudentLastNameOtherLanguage() {
		return studentLastNameOtherLanguage;
	}

	public void setStudentLastNameOtherLanguage(String studentLastNameOtherLanguage) {
		this.studentLastNameOtherLanguage = studentLastNameOtherLanguage;
	}

	/**
	 * Transient, so the remark is neither stored nor audited. It survives only on the in-memory
	 * instance and is null after a fresh load.
	 */
	@Transient
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * A stored column, separate from the formula-based studentPrintName. Nothing in this class
	 * keeps the two in step, so printName holds only what a caller sets.
	 */
	private String printName;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "countryId")
	public Country getCountry() {
		return this.country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	/**
	 * Read and written like any other column and audited with the class, unlike studentPrintName.
	 */
	@Column(name = "printName")
	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

}

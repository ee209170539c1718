/*
 * Holds one applicant's scholarship data: identity and residency answers, living arrangement and
 * accreditation status, balance and marks, with a plain getter and setter per field. No field has
 * a default, so every value is null until its setter runs. Nothing relates one field to another;
 * for example, id, personId and userCode are set on their own.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AccreditationStatus;
import in.oblaro.academia.common.enumeration.LivingArrangementType;

import java.util.Date;

public class ScholarshipApplicationModel {
	
	
	/**
	 * The id, personId and userCode fields are independent, and nothing here checks that they
	 * refer to the same person.
	 */
	private Long id;
	
	private String userName;
	
	private String userCode;
	
	private String country;
	
	private String idType;
	
	/**
	 * The national id is kept as a String next to idType. Nothing checks its format against the
	 * type or country.
	 */
	private String nationalID;	
	
	/**
	 * These flags are Boolean wrappers, so each has three states: null, true and false. Writing if
	 * (getIsAsylumSeeker()) on an unset flag throws a NullPointerException from unboxing, so
	 * callers should test for null or compare with Boolean.TRUE.
	 */
	private Boolean isPermanentResident;
	
	private Boolean isAsylumSeeker;
	

	private Boolean areYouRefugee;
	
	private Boolean diplomaticStatus;

	private Boolean temporaryStudy;
	
	
	private Boolean workCriticalSkills;
		
	
	private  String incomingStudentStatus;
	
	private String externalSysRefOne;

	private String genderCSM;
	
	/**
	 * The getter returns the stored Date object and the setter keeps the caller's Date, so changes
	 * to either Date made outside show up here.
	 */
	private Date birthDate;

	private String castCategory;
	
	private String residenceName;
	
	private String residenceCode;
	
	/**
	 * These enum fields are null when unset. A switch on a null enum throws a
	 * NullPointerException.
	 */
	private LivingArrangementType livingArrangement;
	
	private AccreditationStatus accreditationStatus;
		
	private String accommodProviderName;
	
	/**
	 * The balance is a nullable Double, so it can be null and carries binary floating-point
	 * rounding. For example, 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
	 */
	private Double outStandingBalance;
	
	/**
	 * The marks are Strings, so a caller must parse them before any numeric use, and nothing here
	 * checks that they are numbers.
	 */
	private String grade12Marks;


	private String previousYearAverageMarks;

	private Boolean postgraduateNonResidentialStudent;

	private Long personId;


	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Boolean getPostgraduateNonResidentialStudent() {
		return postgraduateNonResidentialStudent;
	}

	public void setPostgraduateNonResidentialStudent(Boolean postgraduateNonResidentialStudent) {
		this.postgraduateNonResidentialStudent = postgraduateNonResidentialStudent;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getNationalID() {
		return nationalID;
	}

	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}

	/**
	 * The getter uses the get prefix on a Boolean wrapper. JavaBeans introspection therefore
	 * reports the property as isPermanentResident, which also matches the setter name.
	 */
	public Boolean getIsPermanentResident() {
		return isPermanentResident;
	}

	public void setIsPermanentResident(Boolean isPermanentResident) {
		this.isPermanentResident = isPermanentResident;
	}
	

	public Boolean getIsAsylumSeeker() {
		return isAsylumSeeker;
	}

	public void setIsAsylumSeeker(Boolean isAsylumSeeker) {
		this.isAsylumSeeker = isAsylumSeeker;
	}
	

	public Boolean getAreYouRefugee() {
		return areYouRefugee;
	}

	public void setAreYouRefugee(Boolean areYouRefugee) {
		this.areYouRefugee = areYouRefugee;
	}

	public Boolean getDiplomaticStatus() {
		return diplomaticStatus;
	}

	public void setDiplomaticStatus(Boolean diplomaticStatus) {
		this.diplomaticStatus = diplomaticStatus;
	}



	public Boolean getTemporaryStudy() {
		return temporaryStudy;
	}

	public void setTemporaryStudy(Boolean temporaryStudy) {
		this.temporaryStudy = temporaryStudy;
	}

	
	public Boolean getWorkCriticalSkills() {
		return workCriticalSkills;
	}

	public void setWorkCriticalSkills(Boolean workCriticalSkills) {
		this.workCriticalSkills = workCriticalSkills;
	}

	public String getIncomingStudentStatus() {
		return incomingStudentStatus;
	}

	public void setIncomingStudentStatus(String incomingStudentStatus) {
		this.incomingStudentStatus = incomingStudentStatus;
	}

	public String getExternalSysRefOne() {
		return externalSysRefOne;
	}

	public void setExternalSysRefOne(String externalSysRefOne) {
		this.externalSysRefOne = externalSysRefOne;
	}

	public String getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}

	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	public String getCastCategory() {
		return castCategory;
	}

	public void setCastCategory(String castCategory) {
		this.castCategory = castCategory;
	}

	public String getResidenceName() {
		return residenceName;
	}

	public void setResidenceName(String residenceName) {
		this.residenceName = residenceName;
	}

	public String getResidenceCode() {
		return residenceCode;
	}

	public void setResidenceCode(String residenceCode) {
		this.residenceCode = residenceCode;
	}

	public LivingArrangementType getLivingArrangement() {
		return livingArrangement;
	}

	public void setLivingArrangement(LivingArrangementType livingArrangement) {
		this.livingArrangement = livingArrangement;
	}

	public AccreditationStatus getAccreditationStatus() {
		return accreditationStatus;
	}

	public void setAccreditationStatus(AccreditationStatus accreditationStatus) {
		this.accreditationStatus = accreditationStatus;
	}

	public String getAccommodProviderName() {
		return accommodProviderName;
	}

	public void setAccommodProviderName(String accommodProviderName) {
		this.accommodProviderName = accommodProviderName;
	}

	public Double getOutStandingBalance() {
		return outStandingBalance;
	}

	public void setOutStandingBalance(Double outStandingBalance) {
		this.outStandingBalance = outStandingBalance;
	}

	public String getGrade12Marks() {
		return grade12Marks;
	}

	public void setGrade12Marks(String grade12Marks) {
		this.grade12Marks = grade12Marks;
	}

	public String getPreviousYearAverageMarks() {
		return previousYearAverageMarks;
	}

	public void setPreviousYearAverageMarks(String previousYearAverageMarks) {
		this.previousYearAverageMarks = previousYearAverageMarks;
	}
	
	
		
	
	
	

}

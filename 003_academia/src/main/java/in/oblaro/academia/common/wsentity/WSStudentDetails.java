/*
 * Holds a flat view of one student's identity, admission, programme placement, contact, parent and
 * fee-account details, built on WSBaseEntity and exposing each field through a plain getter and
 * setter. No method computes anything: totals such as outstanding, balance and discount are stored
 * exactly as a caller sets them, never derived from the bill, receipt or payment amounts beside
 * them. Several facts appear in more than one shape, for example a full name alongside its first,
 * middle and last parts, or admission identifiers as both text and numbers, and nothing keeps
 * these copies in step. With no explicit constructor, the default no-argument one leaves every
 * field declared here null.
 */
package in.oblaro.academia.common.wsentity;

/**
 * Adds only fields and their accessors on top of WSBaseEntity.
 */
public class WSStudentDetails extends WSBaseEntity{
	private String	studentCode;
	private String	studentName;
	private String	addressText;
	/**
	 * The accessor names follow this field name exactly, getPrimaryeEmailId and
	 * setPrimaryeEmailId, so any binder that maps by property name sees primaryeEmailId.
	 */
	private String	primaryeEmailId;
	private String	alternateEmailId;
	/**
	 * The cell number is kept as a Long while its country code, cellCountryCode, is a String; the
	 * two are set separately and nothing joins them.
	 */
	private Long	cellNo;
	private String	enrolledProgramName;
	private String	programName;
	private String	batch;
	private String	period;
	private String	seatType;
	/**
	 * Text admission identifier. admissionId and admisssionPrimaryId are separate numeric fields
	 * and admissionCode is another text one; each is set on its own, so updating one leaves the
	 * others as they were.
	 */
	private String	admissionID;
	private String	applicationID;
	private String	photo;
	private String	sectionCode;
	/**
	 * Money amounts held as Double are wrappers, so null means not supplied and unboxing a null
	 * amount for arithmetic throws NullPointerException; sums of doubles can also carry binary
	 * rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private Double 	scholarShipAmount;
	private Long	personId;
	private Double  totalBillAmount;
	private Double  totalReceiptAmount;
	private Double  totalPaymentAmount; 
	/**
	 * Stored as given; nothing here checks that it equals the bill minus the receipts or any other
	 * combination of the totals above.
	 */
	private Double totalOutStanding;
	/**
	 * Numeric reference stored as given; this class neither looks it up nor checks that it exists.
	 */
	private Long     progBatchSeatConfigId;
	private Double totalDiscountAmount;
	private Double totalAdvanceFee;
	/**
	 * Unlike the Double totals, this and several other academic totals are Strings, so they hold
	 * whatever text the caller formats, and comparing or adding them needs parsing first.
	 */
	private String 	totalAcadPaymentAmount; 
	
	private String totalAcadReceiptAmount;
	private String 	firstName;
	private String middleName;
	private String lastName;
	/**
	 * totalAcadDiscountAmount is a Double, and totalAcadDicountAmount further down is a String;
	 * they are two distinct properties with independent values.
	 */
	private Double totalAcadDiscountAmount;
	private Double totalAcadAdvanceFeeAmount;
	private String cellCountryCode;
	private String advisorName;
	private Long academyLocationId;
	private String studentStatus;
	/**
	 * Four status fields sit in this class: this Boolean, the text studentStatus, the text
	 * admissionStatus and the Boolean admissionActiveStatus; none is derived from another.
	 */
	private Boolean status;
	private String totalAcadInvoiceAmount;
	private String totalConvertedOutstanding;
	private String totalAcadDicountAmount;
	private String totalAcadLocAdvanceAmount;
	private String castCategoryName;
	private String academyLocationName;
	private String admissionStatus;
	private String nationalId;
	private Long    admisssionPrimaryId;
	private Long    studentId;
	private Long admissionId;
	private String admissionCode;
	private Boolean admissionActiveStatus;
	
	/**
	 * Held as a Long rather than as text; the getter returns whatever number the caller supplied,
	 * unchanged.
	 */
	private Long fatherSalutation;
	private String fatherFirstName;
	private String fatherMiddleName;
	private String fatherLastName;
	private Boolean fatherEmployed;
	private Long userByFatherEmployeeId;
	private String fatherMobileCountryCode;
	private String externalSysRefOne;
	/**
	 * fatherName sits beside fatherFirstName, fatherMiddleName and fatherLastName, and setting the
	 * parts does not update this combined value; the same holds for studentName versus firstName,
	 * middleName and lastName.
	 */
	private String fatherName;
	private String fatherEmailId;
	private String fatherMobileNumber;
	private String motherName;
	private String motherEmailId;
	private String motherMobileNumber;
	
	/**
	 * Another stored total with no link to totalOutStanding or totalConvertedOutstanding; it stays
	 * null unless a caller sets it explicitly.
	 */
	private Double totalBalance;
	
	public Double getTotalBalance() {
		return totalBalance;
	}
	public void setTotalBalance(Double totalBalance) {
		this.totalBalance = totalBalance;
	}
	
	public String getMotherName() {
		return motherName;
	}
	public void setMotherName(String motherName) {
		this.motherName = motherName;
	}
	public String getMotherEmailId() {
		return motherEmailId;
	}
	public void setMotherEmailId(String motherEmailId) {
		this.motherEmailId = motherEmailId;
	}
	public String getMotherMobileNumber() {
		return motherMobileNumber;
	}
	public void setMotherMobileNumber(String motherMobileNumber) {
		this.motherMobileNumber = motherMobileNumber;
	}
	public Boolean getStatus() {
		return status;
	}
	public void setStatus(Boolean status) {
		this.status = status;
	}
	public Double getScholarShipAmount() {
		return scholarShipAmount;
	}
	public void setScholarShipAmount(Double scholarShipAmount) {
		this.scholarShipAmount = scholarShipAmount;
	}
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getAddressText() {
		return addressText;
	}
	public void setAddressText(String addressText) {
		this.addressText = addressText;
	}
	public String getPrimaryeEmailId() {
		return primaryeEmailId;
	}
	public void setPrimaryeEmailId(String primaryeEmailId) {
		this.primaryeEmailId = primaryeEmailId;
	}
	public String getAlternateEmailId() {
		return alternateEmailId;
	}
	public void setAlternateEmailId(String alternateEmailId) {
		this.alternateEmailId = alternateEmailId;
	}
	/**
	 * Returns only the numeric cell number; this getter does not prefix cellCountryCode.
	 */
	public Long getCellNo() {
		return cellNo;
	}
	public void setCellNo(Long cellNo) {
		this.cellNo = cellNo;
	}
	public String getEnrolledProgramName() {
		return enrolledProgramName;
	}
	public void setEnrolledProgramName(String enrolledProgramName) {
		this.enrolledProgramName = enrolledProgramName;
	}
	public String getProgramName() {
		return programName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public String getBatch() {
		return batch;
	}
	public void setBatch(String batch) {
		this.batch = batch;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getSeatType() {
		return seatType;
	}
	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}
	public String getAdmissionID() {
		return admissionID;
	}
	public void setAdmissionID(String admissionID) {
		this.admissionID = admissionID;
	}
	public String getApplicationID() {
		return applicationID;
	}
	public void setApplicationID(String applicationID) {
		this.applicationID = applicationID;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getSectionCode() {
		return sectionCode;
	}
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}
	public Long getPersonId() {
		return personId;
	}
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	public String getFatherName() {
		return fatherName;
	}
	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}
	public Double getTotalBillAmount() {
		return totalBillAmount;
	}
	public void setTotalBillAmount(Double totalBillAmount) {
		this.totalBillAmount = totalBillAmount;
	}
	public Double getTotalReceiptAmount() {
		return totalReceiptAmount;
	}
	public void setTotalReceiptAmount(Double totalReceiptAmount) {
		this.totalReceiptAmount = totalReceiptAmount;
	}
	public Double getTotalPaymentAmount() {
		return totalPaymentAmount;
	}
	public void setTotalPaymentAmount(Double totalPaymentAmount) {
		this.totalPaymentAmount = totalPaymentAmount;
	}
	public Double getTotalOutStanding() {
		return totalOutStanding;
	}
	public void setTotalOutStanding(Double totalOutStanding) {
		this.totalOutStanding = totalOutStanding;
	}
	public Long getProgBatchSeatConfigId() {
		return progBatchSeatConfigId;
	}
	public void setProgBatchSeatConfigId(Long progBatchSeatConfigId) {
		this.progBatchSeatConfigId = progBatchSeatConfigId;
	}
	public Double getTotalDiscountAmount() {
		return totalDiscountAmount;
	}
	public void setTotalDiscountAmount(Double totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getMiddleName() {
		return middleName;
	}
	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getCellCountryCode() {
		return cellCountryCode;
	}
	public void setCellCountryCode(String cellCountryCode) {
		this.cellCountryCode = cellCountryCode;
	}
	public String getAdvisorName() {
		return advisorName;
	}
	public void setAdvisorName(String advisorName) {
		this.advisorName = advisorName;
	}
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getStudentStatus() {
		return studentStatus;
	}
	public void setStudentStatus(String studentStatus) {
		this.studentStatus = studentStatus;
	}
	public Double getTotalAdvanceFee() {
		return totalAdvanceFee;
	}
	public void setTotalAdvanceFee(Double totalAdvanceFee) {
		this.totalAdvanceFee = totalAdvanceFee;
	}
	public String getTotalAcadPaymentAmount() {
		return totalAcadPaymentAmount;
	}
	public void setTotalAcadPaymentAmount(String totalAcadPaymentAmount) {
		this.totalAcadPaymentAmount = totalAcadPaymentAmount;
	}
	public String getTotalAcadReceiptAmount() {
		return totalAcadReceiptAmount;
	}
	public void setTotalAcadReceiptAmount(String totalAcadReceiptAmount) {
		this.totalAcadReceiptAmount = totalAcadReceiptAmount;
	}
	public String getTotalAcadInvoiceAmount() {
		return totalAcadInvoiceAmount;
	}
	public void setTotalAcadInvoiceAmount(String totalAcadInvoiceAmount) {
		this.totalAcadInvoiceAmount = totalAcadInvoiceAmount;
	}
	public String getTotalConvertedOutstanding() {
		return totalConvertedOutstanding;
	}
	public void setTotalConvertedOutstanding(String totalConvertedOutstanding) {
		this.totalConvertedOutstanding = totalConvertedOutstanding;
	}
	public Double getTotalAcadDiscountAmount() {
		return totalAcadDiscountAmount;
	}
	public void setTotalAcadDiscountAmount(Double totalAcadDiscountAmount) {
		this.totalAcadDiscountAmount = totalAcadDiscountAmount;
	}
	public Double getTotalAcadAdvanceFeeAmount() {
		return totalAcadAdvanceFeeAmount;
	}
	public void setTotalAcadAdvanceFeeAmount(Double totalAcadAdvanceFeeAmount) {
		this.totalAcadAdvanceFeeAmount = totalAcadAdvanceFeeAmount;
	}
	public String getTotalAcadDicountAmount() {
		return totalAcadDicountAmount;
	}
	public void setTotalAcadDicountAmount(String totalAcadDicountAmount) {
		this.totalAcadDicountAmount = totalAcadDicountAmount;
	}
	public String getTotalAcadLocAdvanceAmount() {
		return totalAcadLocAdvanceAmount;
	}
	public void setTotalAcadLocAdvanceAmount(String totalAcadLocAdvanceAmount) {
		this.totalAcadLocAdvanceAmount = totalAcadLocAdvanceAmount;
	}
	public String getCastCategoryName() {
		return castCategoryName;
	}
	public void setCastCategoryName(String castCategoryName) {
		this.castCategoryName = castCategoryName;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public String getAdmissionStatus() {
		return admissionStatus;
	}
	public void setAdmissionStatus(String admissionStatus) {
		this.admissionStatus = admissionStatus;
	}
	public String getNationalId() {
		return nationalId;
	}
	public void setNationalId(String nationalId) {
		this.nationalId = nationalId;
	}
	/**
	 * The accessor names repeat the field spelling admisssionPrimaryId, so property-based binding
	 * uses that exact name.
	 */
	public Long getAdmisssionPrimaryId() {
		return admisssionPrimaryId;
	}
	public void setAdmisssionPrimaryId(Long admisssionPrimaryId) {
		this.admisssionPrimaryId = admisssionPrimaryId;
	}
	public Long getFatherSalutation() {
		return fatherSalutation;
	}
	public void setFatherSalutation(Long fatherSalutation) {
		this.fatherSalutation = fatherSalutation;
	}
	public String getFatherFirstName() {
		return fatherFirstName;
	}
	public void setFatherFirstName(String fatherFirstName) {
		this.fatherFirstName = fatherFirstName;
	}
	public String getFatherMiddleName() {
		return fatherMiddleName;
	}
	public void setFatherMiddleName(String fatherMiddleName) {
		this.fatherMiddleName = fatherMiddleName;
	}
	public String getFatherLastName() {
		return fatherLastName;
	}
	public void setFatherLastName(String fatherLastName) {
		this.fatherLastName = fatherLastName;
	}
	public Boolean getFatherEmployed() {
		return fatherEmployed;
	}
	public void setFatherEmployed(Boolean fatherEmployed) {
		this.fatherEmployed = fatherEmployed;
	}
	/**
	 * Set independently of fatherEmployed; nothing here requires it to be null when fatherEmployed
	 * is false.
	 */
	public Long getUserByFatherEmployeeId() {
		return userByFatherEmployeeId;
	}
	public void setUserByFatherEmployeeId(Long userByFatherEmployeeId) {
		this.userByFatherEmployeeId = userByFatherEmployeeId;
	}
	public String getFatherMobileCountryCode() {
		return fatherMobileCountryCode;
	}
	public void setFatherMobileCountryCode(String fatherMobileCountryCode) {
		this.fatherMobileCountryCode = fatherMobileCountryCode;
	}
	public String getFatherMobileNumber() {
		return fatherMobileNumber;
	}
	public void setFatherMobileNumber(String fatherMobileNumber) {
		this.fatherMobileNumber = fatherMobileNumber;
	}
	public String getFatherEmailId() {
		return fatherEmailId;
	}
	public void setFatherEmailId(String fatherEmailId) {
		this.fatherEmailId = fatherEmailId;
	}
	public Long getStudentId() {
		return studentId;
	}
	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}
	public String getAdmissionCode() {
		return admissionCode;
	}
	public void setAdmissionCode(String admissionCode) {
		this.admissionCode = admissionCode;
	}
	public Boolean getAdmissionActiveStatus() {
		return admissionActiveStatus;
	}
	public void setAdmissionActiveStatus(Boolean admissionActiveStatus) {
		this.admissionActiveStatus = admissionActiveStatus;
	}
	/**
	 * getAdmissionId and getAdmissionID differ only in the case of their last letter and return
	 * different fields, a Long and a String, so call sites must pick the intended one.
	 */
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	/**
	 * Free-text external reference, returned exactly as set.
	 */
	public String getExternalSysRefOne() {
		return externalSysRefOne;
	}
	public void setExternalSysRefOne(String externalSysRefOne) {
		this.externalSysRefOne = externalSysRefOne;
	}
}

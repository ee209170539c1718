/*
 * Holds one applicant's chosen program preference as a plain data object that JAXB can bind as an
 * XML root element, with each value reached through a public getter and setter pair. The same
 * choice is stored in more than one form: WSNameValue objects for academy, location, program,
 * batch, seat type, mode of delivery and program group, next to separate id, name, value and code
 * fields for the same things. No method derives one field from another or checks a value, so
 * whoever fills the object must keep those forms consistent. The only state set at construction is
 * an empty stage details list; every other reference field declared here starts as null.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AcademyType;
import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marks the class as a JAXB root element, so an instance can be marshalled or unmarshalled on its
 * own rather than only nested inside another element.
 */
@XmlRootElement
public class WSApplicationProgramPreferences extends WSBaseEntity{

	/**
	 * Stored as given, with no check against batchId or seatTypeId, which are held separately
	 * further down.
	 */
	private Long programBatchSeatConfigurationId;
	private Long programGroupId;
	private Long academyLocationId;
	/**
	 * Nullable ranking among preferences; it is independent of programPriority declared further
	 * down, and neither setter touches the other.
	 */
	private Integer priority;
	/**
	 * BigDecimal keeps both amounts as exact decimals; the class does not add lateFee to feeAmount
	 * or check either for sign, so any total is left to the caller.
	 */
	private BigDecimal feeAmount;
	private BigDecimal lateFee;
	/**
	 * academyId and academyName further down hold the same choice as plain fields and are set
	 * separately from this pair.
	 */
	private WSNameValue academy;
	private WSNameValue location;

	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue seatType;
	/**
	 * preserveStatus holds a second value of the same enum type, and each of the two changes only
	 * through its own setter.
	 */
	private ApplicationProgramStatus currentStatus;
	/**
	 * These two primitive flags default to false when never set, unlike the Boolean wrappers
	 * below, which start as null, so a false here cannot be told apart from a value that was never
	 * filled in.
	 */
	private boolean whetherHostelApplicable;
	private boolean whetherTransportApplicable;
	/**
	 * Nullable with no unit or range check in this class; unboxing it into an int while it is
	 * still null throws NullPointerException.
	 */
	private Integer distancetoTravel;
	/**
	 * Starts as an empty list so a fresh object can be appended to without a null check; the
	 * setter can still replace it with null or with a list the caller keeps using.
	 */
	private List<WSApplicationProgramStageDetails> programStageDetails = new ArrayList<WSApplicationProgramStageDetails>();
	private WSNameValue selectionProcess;
	/**
	 * The path and file name of the issued offer letter are two separate strings; nothing here
	 * joins them or checks that the file exists.
	 */
	private String offerLetterIssuedPath;
	private String offerLetterIssuedFileName;
	private Long applicationProgramDetailId;
	private String programGroupName;
	private WSNameValue modeOfDelivery;
	/**
	 * Boolean wrappers such as this one, registrationType, isCurrentApplication and
	 * provisionalOfferLetter have three states, true, false and null when unset, so callers must
	 * guard against null before unboxing.
	 */
	private Boolean batchPartTime;
	private String deliveryMode;
	private Boolean registrationType;
	private String applicationCode;
	private Long  applicationId;
	private Boolean isCurrentApplication;

	private Long applicantPersonId;
	private WSNameValue programGroup;
	private String IDType;
	private String nationalID;
	private String provisionalOfferLetterIssuedFileName;
	/**
	 * Held apart from applicationProgramDetailId, so the provisional and the final offer can carry
	 * different detail ids.
	 */
	private Long applicationProgramDetailIdForProvisional;
	private Boolean provisionalOfferLetter;
	/**
	 * Issue date, expiry date and maxDaysToAcceptOfferLetter are each set on their own; for
	 * example, an issue date with 10 days allowed leaves the expiry date null until a caller sets
	 * it, because nothing here adds the days to the date.
	 */
	private Date offerLetterIssueDate;
	private Date provisionalOfferLetterIssueDate;
	private Date offerLetterExpiryDate;
	private Integer maxDaysToAcceptOfferLetter;
	private AdmissionStatusType admissionStatus;
	private String academyLocationName;
	private String academyLocationNameOtherLanguage;
	private String programGroupNameOtherLanguage;
	private String academicTerm;
	private ApplicationProgramStatus preserveStatus;
	private String programStatusForAP;
	private String programSubMerchantId;
	private Integer programPriority;

	private String eligibilityStatus;
	/**
	 * The Date and its string form are separate fields; setting one leaves the other unchanged, so
	 * a caller that updates the Date must also refresh the string if both are sent.
	 */
	private Date schoolAttendanceStartDate;
	private String schoolAttendanceStartDateString;
	/**
	 * From here down, plain id, name, value and code fields repeat data also held in the
	 * WSNameValue fields above (seatType, batch, program, academy, location, modeOfDelivery); the
	 * class keeps no link between the two forms.
	 */
	private Long seatTypeId;
	private Long batchId;
	private Long programId;
	private Long academyId;
	private Long locationId;
	private String seatTypeValue;
	private String batchName;
	private String programName;
	private String academyName;
	private String locationName;
	private Long  modeOfDeliveryId;
	private String modeOfDeliveryValue;
	private String modeOfDeliveryCode;
	/**
	 * Second-language display texts sit beside the primary names; nothing falls back to the
	 * primary name when they are null.
	 */
	private String programGroupDisplayOtherLanguage;
	private String programDisplayOtherLanguage;

	/**
	 * These seat fields are separate from seatTypeId and seatTypeValue above, and no method
	 * relates the two groups.
	 */
	private Long seatId;
	private String seatName;
	private String seatCode;
	private String seatNameOtherLanguage;
	private String programShortName;

	private String programCode;
    /**
     * Holds an AcademyType enum value and is null when unset.
     */
    private AcademyType academicTypeCode;
	
	public Integer getProgramPriority() {
		return programPriority;
	}

	public void setProgramPriority(Integer programPriority) {
		this.programPriority = programPriority;
	}

	public String getProgramStatusForAP() {
		return programStatusForAP;
	}

	public void setProgramStatusForAP(String programStatusForAP) {
		this.programStatusForAP = programStatusForAP;
	}

	public String getOfferLetterIssuedPath() {
		return offerLetterIssuedPath;
	}

	public void setOfferLetterIssuedPath(String offerLetterIssuedPath) {
		this.offerLetterIssuedPath = offerLetterIssuedPath;
	}

	public String getOfferLetterIssuedFileName() {
		return offerLetterIssuedFileName;
	}

	public void setOfferLetterIssuedFileName(String offerLetterIssuedFileName) {
		this.offerLetterIssuedFileName = offerLetterIssuedFileName;
	}

	public Long getApplicationProgramDetailId() {
		return applicationProgramDetailId;
	}

	public void setApplicationProgramDetailId(Long applicationProgramDetailId) {
		this.applicationProgramDetailId = applicationProgramDetailId;
	}

	public WSNameValue getSelectionProcess() {
		return selectionProcess;
	}

	public void setSelectionProcess(WSNameValue selectionProcess) {
		this.selectionProcess = selectionProcess;
	}

	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}

	public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}
	

	public WSNameValue getAcademy() {
		return academy;
	}

	public void setAcademy(WSNameValue academy) {
		this.academy = academy;
	}

	public WSNameValue getLocation() {
		return location;
	}

	public void setLocation(WSNameValue location) {
		this.location = location;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public WSNameValue getSeatType() {
		return seatType;
	}

	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public BigDecimal getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(BigDecimal feeAmount) {
		this.feeAmount = feeAmount;
	}

	public BigDecimal getLateFee() {
		return lateFee;
	}

	public void setLateFee(BigDecimal lateFee) {
		this.lateFee = lateFee;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public ApplicationProgramStatus getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(ApplicationProgramStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	/**
	 * Primitive flags use the is prefix, which JavaBeans accepts only for boolean getters; the
	 * Boolean wrappers further down use get instead.
	 */
	public boolean isWhetherHostelApplicable() {
		return whetherHostelApplicable;
	}

	public void setWhetherHostelApplicable(boolean whetherHostelApplicable) {
		this.whetherHostelApplicable = whetherHostelApplicable;
	}

	public boolean isWhetherTransportApplicable() {
		return whetherTransportApplicable;
	}

	public void setWhetherTransportApplicable(boolean whetherTransportApplicable) {
		this.whetherTransportApplicable = whetherTransportApplicable;
	}

	public Integer getDistancetoTravel() {
		return distancetoTravel;
	}

	public void setDistancetoTravel(Integer distancetoTravel) {
		this.distancetoTravel = distancetoTravel;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding to or clearing the result
	 * changes this object; it returns null if the setter was given null.
	 */
	public List<WSApplicationProgramStageDetails> getProgramStageDetails() {
		return programStageDetails;
	}

	/**
	 * Keeps the caller's list reference without copying, so later changes the caller makes to that
	 * list show up here too.
	 */
	public void setProgramStageDetails(List<WSApplicationProgramStageDetails> programStageDetails) {
		this.programStageDetails = programStageDetails;
	}

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	public WSNameValue getModeOfDelivery() {
		return modeOfDelivery;
	}

	public void setModeOfDelivery(WSNameValue modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}

	/**
	 * Returns the wrapper, which is null when never set; an if test on the result unboxes it and
	 * throws NullPointerException in that case.
	 */
	public Boolean getBatchPartTime() {
		return batchPartTime;
	}

	public void setBatchPartTime(Boolean batchPartTime) {
		this.batchPartTime = batchPartTime;
	}

	public String getDeliveryMode() {
		return deliveryMode;
	}
	
	public Boolean getRegistrationType() {
		return registrationType;
	}

	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}
	
	public void setRegistrationType(Boolean registrationType) {
		this.registrationType = registrationType;
	}

	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}


	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * Under JavaBeans naming the get prefix plus this field name gives the property
	 * isCurrentApplication, not currentApplication.
	 */
	public Boolean getIsCurrentApplication() {
		return isCurrentApplication;
	}

	public void setIsCurrentApplication(Boolean isCurrentApplication) {
		this.isCurrentApplication = isCurrentApplication;
	}

	public Long getApplicantPersonId() {
		return applicantPersonId;
	}

	public void setApplicantPersonId(Long applicantPersonId) {
		this.applicantPersonId = applicantPersonId;
	}

	public WSNameValue getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(WSNameValue programGroup) {
		this.programGroup = programGroup;
	}
	public String getProvisionalOfferLetterIssuedFileName() {
		return provisionalOfferLetterIssuedFileName;
	}

	public void setProvisionalOfferLetterIssuedFileName(String provisionalOfferLetterIssuedFileName) {
		this.provisionalOfferLetterIssuedFileName = provisionalOfferLetterIssuedFileName;
	}

	public Long getApplicationProgramDetailIdForProvisional() {
		return applicationProgramDetailIdForProvisional;
	}

	public void setApplicationProgramDetailIdForProvisional(Long applicationProgramDetailIdForProvisional) {
		this.applicationProgramDetailIdForProvisional = applicationProgramDetailIdForProvisional;
	}

	public Boolean getProvisionalOfferLetter() {
		return provisionalOfferLetter;
	}

	public void setProvisionalOfferLetter(Boolean provisionalOfferLetter) {
		this.provisionalOfferLetter = provisionalOfferLetter;
	}

	public String getNationalID() {
		return nationalID;
	}

	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}

	public String getIDType() {
		return IDType;
	}

	/**
	 * The parameter name differs from the field only in case, so the assignment needs no this
	 * prefix to reach the field.
	 */
	public void setIDType(String iDType) {
		IDType = iDType;
	}

	public Date getOfferLetterIssueDate() {
		return offerLetterIssueDate;
	}

	public void setOfferLetterIssueDate(Date offerLetterIssueDate) {
		this.offerLetterIssueDate = offerLetterIssueDate;
	}

	public Date getProvisionalOfferLetterIssueDate() {
		return provisionalOfferLetterIssueDate;
	}

	public void setProvisionalOfferLetterIssueDate(Date provisionalOfferLetterIssueDate) {
		this.provisionalOfferLetterIssueDate = provisionalOfferLetterIssueDate;
	}

	public Date getOfferLetterExpiryDate() {
		return offerLetterExpiryDate;
	}

	public void setOfferLetterExpiryDate(Date offerLetterExpiryDate) {
		this.offerLetterExpiryDate = offerLetterExpiryDate;
	}

	/**
	 * Returns the stored day count only; no expiry calculation uses it in this class.
	 */
	public Integer getMaxDaysToAcceptOfferLetter() {
		return maxDaysToAcceptOfferLetter;
	}

	public void setMaxDaysToAcceptOfferLetter(Integer maxDaysToAcceptOfferLetter) {
		this.maxDaysToAcceptOfferLetter = maxDaysToAcceptOfferLetter;
	}

	public AdmissionStatusType getAdmissionStatus() {
		return admissionStatus;
	}

	public void setAdmissionStatus(AdmissionStatusType admissionStatus) {
		this.admissionStatus = admissionStatus;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getAcademyLocationNameOtherLanguage() {
		return academyLocationNameOtherLanguage;
	}

	public void setAcademyLocationNameOtherLanguage(String academyLocationNameOtherLanguage) {
		this.academyLocationNameOtherLanguage = academyLocationNameOtherLanguage;
	}

	public String getProgramGroupNameOtherLanguage() {
		return programGroupNameOtherLanguage;
	}

	public void setProgramGroupNameOtherLanguage(String programGroupNameOtherLanguage) {
		this.programGroupNameOtherLanguage = programGroupNameOtherLanguage;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public ApplicationProgramStatus getPreserveStatus() {
		return preserveStatus;
	}

	public void setPreserveStatus(ApplicationProgramStatus preserveStatus) {
		this.preserveStatus = preserveStatus;
	}

	public String getProgramSubMerchantId() {
		return programSubMerchantId;
	}

	public void setProgramSubMerchantId(String programSubMerchantId) {
		this.programSubMerchantId = programSubMerchantId;
	}

	public String getEligibilityStatus() {
		return eligibilityStatus;
	}

	public void setEligibilityStatus(String eligibilityStatus) {
		this.eligibilityStatus = eligibilityStatus;
	}

	public Date getSchoolAttendanceStartDate() {
		return schoolAttendanceStartDate;
	}

	/**
	 * Does not update schoolAttendanceStartDateString, so the two forms can drift apart.
	 */
	public void setSchoolAttendanceStartDate(Date schoolAttendanceStartDate) {
		this.schoolAttendanceStartDate = schoolAttendanceStartDate;
	}

	public String getSchoolAttendanceStartDateString() {
		return schoolAttendanceStartDateString;
	}

	/**
	 * Stores the text as given, with no parsing against schoolAttendanceStartDate.
	 */
	public void setSchoolAttendanceStartDateString(String schoolAttendanceStartDateString) {
		this.schoolAttendanceStartDateString = schoolAttendanceStartDateString;
	}

	public Long getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public String getSeatTypeValue() {
		return seatTypeValue;
	}

	public void setSeatTypeValue(String seatTypeValue) {
		this.seatTypeValue = seatTypeValue;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Long getAcademyId() {
		return academyId;
	}

	public void setAcademyId(Long academyId) {
		this.academyId = academyId;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}

	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}

	public String getModeOfDeliveryValue() {
		return modeOfDeliveryValue;
	}

	public void setModeOfDeliveryValue(String modeOfDeliveryValue) {
		this.modeOfDeliveryValue = modeOfDeliveryValue;
	}

	public String getModeOfDeliveryCode() {
		return modeOfDeliveryCode;
	}

	public void setModeOfDeliveryCode(String modeOfDeliveryCode) {
		this.modeOfDeliveryCode = modeOfDeliveryCode;
	}

	public String getProgramGroupDisplayOtherLanguage() {
		return programGroupDisplayOtherLanguage;
	}

	public void setProgramGroupDisplayOtherLanguage(String programGroupDisplayOtherLanguage) {
		this.programGroupDisplayOtherLanguage = programGroupDisplayOtherLanguage;
	}

	public String getProgramDisplayOtherLanguage() {
		return programDisplayOtherLanguage;
	}

	public void setProgramDisplayOtherLanguage(String programDisplayOtherLanguage) {
		this.programDisplayOtherLanguage = programDisplayOtherLanguage;
	}

	public Long getSeatId() {
		return seatId;
	}

	public void setSeatId(Long seatId) {
		this.seatId = seatId;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public String getSeatCode() {
		return seatCode;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public String getSeatNameOtherLanguage() {
		return seatNameOtherLanguage;
	}

	public void setSeatNameOtherLanguage(String seatNameOtherLanguage) {
		this.seatNameOtherLanguage = seatNameOtherLanguage;
	}

	public String getProgramShortName() {
		return programShortName;
	}

	public void setProgramShortName(String programShortName) {
		this.programShortName = programShortName;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public AcademyType getAcademicTypeCode() {
		return academicTypeCode;
	}

	public void setAcademicTypeCode(AcademyType academicTypeCode) {
		this.academicTypeCode = academicTypeCode;
	}



	
}

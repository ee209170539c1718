/*
 * Holds one program choice within an application as a data-only transfer object that JAXB can
 * marshal as a root XML element. It keeps several kinds of data: ids that link it to the
 * application, seat configuration, location, program group and program; a status and a priority;
 * yes/no flags and display labels; and two child sets, one of admission details and one of
 * offer-letter details. Every method only reads or replaces a single field, with no checks or
 * derived values. Getters return the stored references themselves, including the two sets, so
 * changes made through a returned set show up in this object.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB can marshal or unmarshal this class as a top-level element; with default access, each
 * public getter/setter pair below becomes an XML property.
 */
@XmlRootElement
public class WSApplicationProgram extends WSCustomDataVersionableEntity {

	/**
	 * Each id in this group is held exactly as set, and no lookup or cross-check is done. A null
	 * means the link was not supplied, and nothing here ties these ids to the WSNameValue fields
	 * further down.
	 */
	private Long applicationId;

	private Long progBatchSeatConfigId;

	private Long academyLocationId;

	private Long programGroupId;

	private Long programId;

	/**
	 * Stays null until a caller sets it; no default status is assigned.
	 */
	private ApplicationProgramStatus currentStatus;

	/**
	 * Boxed, so an unset priority is null rather than 0; code that compares or unboxes priorities
	 * has to handle null first.
	 */
	private Integer priority;

	/**
	 * This and the next two flags are primitives, so they start false and cannot express "not
	 * supplied", unlike the Boolean fields further down.
	 */
	private boolean whetherHostelApplicable;

	private boolean whetherTransportApplicable;

	private boolean whetherOfferLetterAccepted;

	private Integer distancetoTravel;

	/**
	 * Stored separately from academyLocationId; setting one never updates the other, so the two
	 * can disagree.
	 */
	private WSNameValue academyLocation;

	/**
	 * Stored as given, not built from academyLocation; the same goes for locationName.
	 */
	private String academyName;

	private String locationName;

	private WSNameValue program;

	private WSNameValue batch;
	
	private WSNameValue seatType;

	private Long intakeYearId;
	private Long programModeOfDelieveryId;
	private Long programRegistrationTypeId;
	
	private WSNameValue modeOfDeliveryCSM;
	/**
	 * Boxed Boolean, so it has three states: true, false, and null when never set.
	 */
	private Boolean registrationTypeEnum;
	
	/**
	 * Starts false for a new object, but the setter accepts null, so getIsNewApplicantPortal can
	 * still return null.
	 */
	private Boolean isNewApplicantPortal=false;
	
	private Long portalId;
	
	/**
	 * Starts as an empty set, so a new object returns an empty set rather than null. Duplicates
	 * are judged by the elements' equals and hashCode, and HashSet gives no iteration order.
	 */
	private Set<WSApplicationProgramAdmissionDetails> applicationProgramAdmissionDetails=new HashSet<>(0);
	
	private Long totalEligibilityMarks;	
	
	private String externalRefNo;
	
	/**
	 * Free text, unlike currentStatus, which is limited to the enum's constants.
	 */
	private String eligibilityStatus;
	
	private Date schoolAttendanceStartDate;
	
	private Date offerLetterDueDate;
	
	/**
	 * Same empty-set start and unordered iteration as the admission details set; each element also
	 * carries its own applicationProgram and applicationProgramId, which nothing here keeps in
	 * line with this object.
	 */
	private Set<WSApplicationProgramDetailModel> applicationProgramDetails =new HashSet<WSApplicationProgramDetailModel>(0);
	

	public String getExternalRefNo() {
		return externalRefNo;
	}

	public void setExternalRefNo(String externalRefNo) {
		this.externalRefNo = externalRefNo;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public Long getProgBatchSeatConfigId() {
		return progBatchSeatConfigId;
	}

	public void setProgBatchSeatConfigId(Long progBatchSeatConfigId) {
		this.progBatchSeatConfigId = progBatchSeatConfigId;
	}

	public ApplicationProgramStatus getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(ApplicationProgramStatus currentStatus) {
		this.currentStatus = currentStatus;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Integer getDistancetoTravel() {
		return distancetoTravel;
	}

	public void setDistancetoTravel(Integer distancetoTravel) {
		this.distancetoTravel = distancetoTravel;
	}

	/**
	 * Uses the get prefix on a primitive boolean, which JavaBeans accepts, so the property name
	 * stays whetherHostelApplicable.
	 */
	public boolean getWhetherHostelApplicable() {
		return whetherHostelApplicable;
	}

	public void setWhetherHostelApplicable(boolean whetherHostelApplicable) {
		this.whetherHostelApplicable = whetherHostelApplicable;
	}

	public boolean getWhetherTransportApplicable() {
		return whetherTransportApplicable;
	}

	public void setWhetherTransportApplicable(boolean whetherTransportApplicable) {
		this.whetherTransportApplicable = whetherTransportApplicable;
	}

	public boolean getWhetherOfferLetterAccepted() {
		return whetherOfferLetterAccepted;
	}

	public void setWhetherOfferLetterAccepted(boolean whetherOfferLetterAccepted) {
		this.whetherOfferLetterAccepted = whetherOfferLetterAccepted;
	} 

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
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

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public Long getProgramModeOfDelieveryId() {
		return programModeOfDelieveryId;
	}

	public void setProgramModeOfDelieveryId(Long programModeOfDelieveryId) {
		this.programModeOfDelieveryId = programModeOfDelieveryId;
	}

	public Long getProgramRegistrationTypeId() {
		return programRegistrationTypeId;
	}

	public void setProgramRegistrationTypeId(Long programRegistrationTypeId) {
		this.programRegistrationTypeId = programRegistrationTypeId;
	}

	public WSNameValue getModeOfDeliveryCSM() {
		return modeOfDeliveryCSM;
	}

	public void setModeOfDeliveryCSM(WSNameValue modeOfDeliveryCSM) {
		this.modeOfDeliveryCSM = modeOfDeliveryCSM;
	}

	public Boolean getRegistrationTypeEnum() {
		return registrationTypeEnum;
	}

	public void setRegistrationTypeEnum(Boolean registrationTypeEnum) {
		this.registrationTypeEnum = registrationTypeEnum;
	}

	public Boolean getIsNewApplicantPortal() {
		return isNewApplicantPortal;
	}

	public void setIsNewApplicantPortal(Boolean isNewApplicantPortal) {
		this.isNewApplicantPortal = isNewApplicantPortal;
	}

	/**
	 * Returns the live set, not a copy: adding or removing through it changes this object.
	 */
	public Set<WSApplicationProgramAdmissionDetails> getApplicationProgramAdmissionDetails() {
		return applicationProgramAdmissionDetails;
	}

	/**
	 * Replaces the whole set reference, and may store null, which would undo the empty-set
	 * default.
	 */
	public void setApplicationProgramAdmissionDetails(Set<WSApplicationProgramAdmissionDetails> applicationProgramAdmissionDetails) {
		this.applicationProgramAdmissionDetails = applicationProgramAdmissionDetails;
	}

	public Long getPortalId() {
		return portalId;
	}

	public void setPortalId(Long portalId) {
		this.portalId = portalId;
	}

	public Long getTotalEligibilityMarks() {
		return totalEligibilityMarks;
	}

	public void setTotalEligibilityMarks(Long totalEligibilityMarks) {
		this.totalEligibilityMarks = totalEligibilityMarks;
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

	public void setSchoolAttendanceStartDate(Date schoolAttendanceStartDate) {
		this.schoolAttendanceStartDate = schoolAttendanceStartDate;
	}

	public Date getOfferLetterDueDate() {
		return offerLetterDueDate;
	}

	public void setOfferLetterDueDate(Date offerLetterDueDate) {
		this.offerLetterDueDate = offerLetterDueDate;
	}

	/**
	 * Returns the live set, like the admission details getter.
	 */
	public Set<WSApplicationProgramDetailModel> getApplicationProgramDetails() {
		return applicationProgramDetails;
	}

	public void setApplicationProgramDetails(Set<WSApplicationProgramDetailModel> applicationProgramDetails) {
		this.applicationProgramDetails = applicationProgramDetails;
	} 
	
	

}

/*
 * Carries one academic program between layers as a JAXB root element, holding ids, display names,
 * multilingual names, catalogue text and nested batches, keywords and catalogue entries. Every
 * field has a public getter and setter that store and return the value unchanged, with no
 * validation or derived logic. Many references are held twice, as an id plus a display name (mode
 * of delivery, category, department, sub-department, academy, location, program group), and the
 * class never keeps such pairs in step. Every collection field starts empty except areaOfInterest,
 * and the getters return the live collections, so callers either fill them in place or replace
 * them through the setters.
 */
package in.oblaro.academia.common.wsentity.aim;

import in.oblaro.academia.common.wsentity.WSMultiLanguage;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramCatalougeModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class AIMProgramModel {

	private Long id;
	private String programName;
	private String programCode;
	/**
	 * The id and the name are set separately, so changing modeOfDeliveryId leaves
	 * modeOfDeliveryName unchanged; a caller that changes one must set the other. The same holds
	 * for every id/name pair below.
	 */
	private Long modeOfDeliveryId;
	private String modeOfDeliveryName;
	private Long registrationTypeId;
	/**
	 * Primitive boolean, so it defaults to false and can never be null, unlike the boxed flags
	 * that follow. Its getter uses the is-prefix form isAdmissionEnable.
	 */
	private boolean admissionEnable;
	/**
	 * Boxed Boolean with no initializer, so it stays null until set, and code that unboxes
	 * getIsLongDistanceProgram() must handle null. Because the getter is named
	 * getIsLongDistanceProgram, the bean property name keeps the "is" prefix.
	 */
	private Boolean isLongDistanceProgram;
	private Long programCategoryId;
	private String programCategoryName;
	private Long departmentId;
	private String departmentName;
	private Long subDepartmentId;
	private String subDepartmentName;
	private Long academyLocationId;
	private String academyLocationName;
	private Long academyId;
	private String academyName;
	private Long locationId;
	private String locationName;
	private Long programGroupId;
	private String programGroupName;
	private String comment;
	private AIMUserModel coordinator;
	/**
	 * There are three name slots, One to Three, and three matching short names. Nothing here ties
	 * them to programName or to presentationLanguage, so each slot is filled on its own and any of
	 * them may be null.
	 */
	private String programNameLanguageOne;
	private String programNameLanguageTwo;
	private String programNameLanguageThree;
	private String programShortNameLanguageOne;
	private String programShortNameLanguageTwo;
	private String programShortNameLanguageThree;
	private String programRegistrationId;
	private String educationDepartmentProgramCode;
	/**
	 * java.util.Date is mutable, and the getter returns the stored instance, so changing the
	 * returned object changes this model's registration date.
	 */
	private Date educationDepartmentRegistrationDate;
	private String programDesignator;
	private String programQualifier;
	private String programSecondQualifier;
	private String fieldOfStudyLanguageTwo;
	/**
	 * Held as free text, so no unit, number format or range is enforced here.
	 */
	private String duration;
	private String bursaryInformation;
	private String admissionRequirements;
	private String selectionCriteria;
	private String videoURL;
	/**
	 * Starts as Boolean.FALSE, so a freshly built model reads as not published.
	 * setPublishInCatalogue(null) still stores null, so readers that unbox it should allow for
	 * that.
	 */
	private Boolean publishInCatalogue = Boolean.FALSE;
	private WSMultiLanguage presentationLanguage;
	private String certificateType;
	/**
	 * A separate reference from the batch collections below; nothing in this class checks that the
	 * latest batch also appears in batchIdNameList or batchMap.
	 */
	private AIMBatchModel latestBatch;
	private String saqaId;
	/**
	 * The only collection left without an initializer, so getAreaOfInterest() returns null until a
	 * list is set.
	 */
	private List<WSNameValue> areaOfInterest;

	/**
	 * Keyed by a Long id. HashMap keeps no order, so iterating the keywords gives no stable
	 * sequence. Putting a second keyword under an existing key replaces the first one.
	 */
	private Map<Long, AIMKeywordModel> keywords = new HashMap<>();

	/**
	 * Package-private rather than private, so other classes in this package can read or replace
	 * the list directly without the setter.
	 */
	List<WSProgramCatalougeModel> programCatalogueList = new ArrayList<WSProgramCatalougeModel>();

	/**
	 * Batches are held in two shapes, this list and batchMap below. Both start empty and this
	 * class never copies one into the other, so code that relies on both must add each batch to
	 * each.
	 */
	private List<AIMBatchModel> batchIdNameList = new ArrayList<>();

	/**
	 * Keyed by a Long, so putting a batch under a key that is already present overwrites the
	 * earlier entry.
	 */
	private Map<Long, AIMBatchModel> batchMap = new HashMap<>();

	private String programCESMCode;
	private String programGroupCESMCode;

	public Long getId() {
		return id;
	}

	public String getProgramCESMCode() {
		return programCESMCode;
	}

	public void setProgramCESMCode(String programCESMCode) {
		this.programCESMCode = programCESMCode;
	}

	public String getProgramGroupCESMCode() {
		return programGroupCESMCode;
	}

	public void setProgramGroupCESMCode(String programGroupCESMCode) {
		this.programGroupCESMCode = programGroupCESMCode;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	/**
	 * Returns the live map, not a copy, so batches a caller adds to the result become part of this
	 * model.
	 */
	public Map<Long, AIMBatchModel> getBatchMap() {
		return batchMap;
	}

	/**
	 * Stores the caller's reference as is. Passing null makes getBatchMap() return null afterwards
	 * instead of an empty map.
	 */
	public void setBatchMap(Map<Long, AIMBatchModel> batchMap) {
		this.batchMap = batchMap;
	}

	public Long getModeOfDeliveryId() {
		return modeOfDeliveryId;
	}

	public void setModeOfDeliveryId(Long modeOfDeliveryId) {
		this.modeOfDeliveryId = modeOfDeliveryId;
	}

	public Long getRegistrationTypeId() {
		return registrationTypeId;
	}

	public void setRegistrationTypeId(Long registrationTypeId) {
		this.registrationTypeId = registrationTypeId;
	}

	public boolean isAdmissionEnable() {
		return admissionEnable;
	}

	public void setAdmissionEnable(boolean admissionEnable) {
		this.admissionEnable = admissionEnable;
	}

	public Boolean getIsLongDistanceProgram() {
		return isLongDistanceProgram;
	}

	public void setIsLongDistanceProgram(Boolean isLongDistanceProgram) {
		this.isLongDistanceProgram = isLongDistanceProgram;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public String getProgramCategoryName() {
		return programCategoryName;
	}

	public void setProgramCategoryName(String programCategoryName) {
		this.programCategoryName = programCategoryName;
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

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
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

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public AIMUserModel getCoordinator() {
		return coordinator;
	}

	public void setCoordinator(AIMUserModel coordinator) {
		this.coordinator = coordinator;
	}

	public String getProgramRegistrationId() {
		return programRegistrationId;
	}

	public void setProgramRegistrationId(String programRegistrationId) {
		this.programRegistrationId = programRegistrationId;
	}

	public String getEducationDepartmentProgramCode() {
		return educationDepartmentProgramCode;
	}

	public void setEducationDepartmentProgramCode(String educationDepartmentProgramCode) {
		this.educationDepartmentProgramCode = educationDepartmentProgramCode;
	}

	public Date getEducationDepartmentRegistrationDate() {
		return educationDepartmentRegistrationDate;
	}

	public void setEducationDepartmentRegistrationDate(Date educationDepartmentRegistrationDate) {
		this.educationDepartmentRegistrationDate = educationDepartmentRegistrationDate;
	}

	public String getProgramDesignator() {
		return programDesignator;
	}

	public void setProgramDesignator(String programDesignator) {
		this.programDesignator = programDesignator;
	}

	public String getProgramQualifier() {
		return programQualifier;
	}

	public void setProgramQualifier(String programQualifier) {
		this.programQualifier = programQualifier;
	}

	public String getProgramSecondQualifier() {
		return programSecondQualifier;
	}

	public void setProgramSecondQualifier(String programSecondQualifier) {
		this.programSecondQualifier = programSecondQualifier;
	}

	public String getFieldOfStudyLanguageTwo() {
		return fieldOfStudyLanguageTwo;
	}

	public void setFieldOfStudyLanguageTwo(String fieldOfStudyLanguageTwo) {
		this.fieldOfStudyLanguageTwo = fieldOfStudyLanguageTwo;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getBursaryInformation() {
		return bursaryInformation;
	}

	public void setBursaryInformation(String bursaryInformation) {
		this.bursaryInformation = bursaryInformation;
	}

	public String getAdmissionRequirements() {
		return admissionRequirements;
	}

	public void setAdmissionRequirements(String admissionRequirements) {
		this.admissionRequirements = admissionRequirements;
	}

	public String getSelectionCriteria() {
		return selectionCriteria;
	}

	public void setSelectionCriteria(String selectionCriteria) {
		this.selectionCriteria = selectionCriteria;
	}

	public String getVideoURL() {
		return videoURL;
	}

	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}

	public Boolean getPublishInCatalogue() {
		return publishInCatalogue;
	}

	public void setPublishInCatalogue(Boolean publishInCatalogue) {
		this.publishInCatalogue = publishInCatalogue;
	}

	public String getProgramNameLanguageOne() {
		return programNameLanguageOne;
	}

	public void setProgramNameLanguageOne(String programNameLanguageOne) {
		this.programNameLanguageOne = programNameLanguageOne;
	}

	public String getProgramNameLanguageTwo() {
		return programNameLanguageTwo;
	}

	public void setProgramNameLanguageTwo(String programNameLanguageTwo) {
		this.programNameLanguageTwo = programNameLanguageTwo;
	}

	public String getProgramNameLanguageThree() {
		return programNameLanguageThree;
	}

	public void setProgramNameLanguageThree(String programNameLanguageThree) {
		this.programNameLanguageThree = programNameLanguageThree;
	}

	public String getProgramShortNameLanguageOne() {
		return programShortNameLanguageOne;
	}

	public void setProgramShortNameLanguageOne(String programShortNameLanguageOne) {
		this.programShortNameLanguageOne = programShortNameLanguageOne;
	}

	public String getProgramShortNameLanguageTwo() {
		return programShortNameLanguageTwo;
	}

	public void setProgramShortNameLanguageTwo(String programShortNameLanguageTwo) {
		this.programShortNameLanguageTwo = programShortNameLanguageTwo;
	}

	public String getProgramShortNameLanguageThree() {
		return programShortNameLanguageThree;
	}

	public void setProgramShortNameLanguageThree(String programShortNameLanguageThree) {
		this.programShortNameLanguageThree = programShortNameLanguageThree;
	}

	public WSMultiLanguage getPresentationLanguage() {
		return presentationLanguage;
	}

	public void setPresentationLanguage(WSMultiLanguage presentationLanguage) {
		this.presentationLanguage = presentationLanguage;
	}

	public String getModeOfDeliveryName() {
		return modeOfDeliveryName;
	}

	public void setModeOfDeliveryName(String modeOfDeliveryName) {
		this.modeOfDeliveryName = modeOfDeliveryName;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public AIMBatchModel getLatestBatch() {
		return latestBatch;
	}

	public void setLatestBatch(AIMBatchModel latestBatch) {
		this.latestBatch = latestBatch;
	}

	public String getSaqaId() {
		return saqaId;
	}

	public void setSaqaId(String saqaId) {
		this.saqaId = saqaId;
	}

	/**
	 * Returns the live list, so callers can append batches in place. The setter below replaces the
	 * reference, and null is accepted.
	 */
	public List<AIMBatchModel> getBatchIdNameList() {
		return batchIdNameList;
	}

	public void setBatchIdNameList(List<AIMBatchModel> batchIdNameList) {
		this.batchIdNameList = batchIdNameList;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	/**
	 * Returns the live keyword map, so in-place puts and removes change this model directly.
	 */
	public Map<Long, AIMKeywordModel> getKeywords() {
		return keywords;
	}

	public void setKeywords(Map<Long, AIMKeywordModel> keywords) {
		this.keywords = keywords;
	}

	public List<WSProgramCatalougeModel> getProgramCatalogueList() {
		return programCatalogueList;
	}

	public void setProgramCatalogueList(List<WSProgramCatalougeModel> programCatalogueList) {
		this.programCatalogueList = programCatalogueList;
	}

	public Long getSubDepartmentId() {
		return subDepartmentId;
	}

	public void setSubDepartmentId(Long subDepartmentId) {
		this.subDepartmentId = subDepartmentId;
	}

	public String getSubDepartmentName() {
		return subDepartmentName;
	}

	public void setSubDepartmentName(String subDepartmentName) {
		this.subDepartmentName = subDepartmentName;
	}

	public List<WSNameValue> getAreaOfInterest() {
		return areaOfInterest;
	}

	public void setAreaOfInterest(List<WSNameValue> areaOfInterest) {
		this.areaOfInterest = areaOfInterest;
	}

}

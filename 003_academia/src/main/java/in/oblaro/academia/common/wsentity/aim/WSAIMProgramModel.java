/*
 * Holds one program's full description: the program itself (name, codes, registration identifiers,
 * phase, category, group), where it belongs (academy, location, department, sub-department), names
 * in three numbered languages, and descriptive texts such as duration, admission requirements and
 * selection criteria. Most placements come as an id plus a display name, stored independently. No
 * setter looks up or updates the partner value, so a caller that changes one must set the other.
 * Jackson also binds the properties inherited from WSBaseEntity, because it includes inherited
 * public getters. Only educationDepartmentRegistrationDate is a Date; every other value is a
 * String, Long or Boolean held as given.
 */
package in.oblaro.academia.common.wsentity.aim;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAIMProgramModel extends WSBaseEntity {

	/**
	 * A fixed Java serialization version id. If instances are serialized, a stream is accepted
	 * only when its id matches, so changing this value makes streams written before the change
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A Long identifier kept apart from the String programCode and code fields; no code in this
	 * class relates the three.
	 */
	private Long programCESMId;

	/**
	 * Only an id; this class never resolves it to a user.
	 */
	private Long coordinatorId;

	/**
	 * academyLocationId and academyLocationName sit beside the separate academyId/academyName and
	 * locationId/locationName pairs. Nothing checks that the combined location matches its two
	 * parts.
	 */
	private Long academyLocationId;

	/**
	 * An id paired with the text in programPhaseValue. The caller must set both, and the two may
	 * disagree.
	 */
	private Long programPhaseId;

	private String programPhaseValue;

	private String programName;

	private String programCode;

	/**
	 * An id with no matching name field in this class.
	 */
	private Long registrationTypeId;

	/**
	 * Another id-and-name pair, like department, sub-department and program group below; each half
	 * is set independently.
	 */
	private Long programCategoryId;

	private String programCategoryName;

	private Long departmentId;

	private String departmentName;

	/**
	 * A sub-department id is accepted whether or not departmentId is set; nothing here requires
	 * the parent department.
	 */
	private Long subDepartmentId;

	private String subDepartmentName;

	private String academyLocationName;

	private Long academyId;

	private String academyName;

	private Long locationId;

	private String locationName;

	private Long programGroupId;

	private String programGroupName;

	private String comment;

	/**
	 * Three numbered language forms of the full name and of the short name, next to the plain
	 * programName. None falls back to another when null, so a reader must choose which one to
	 * show.
	 */
	private String programNameLanguageOne;

	private String programNameLanguageTwo;

	private String programNameLanguageThree;

	private String programShortNameLanguageOne;

	private String programShortNameLanguageTwo;

	private String programShortNameLanguageThree;

	/**
	 * This value and educationDepartmentProgramCode are Strings, so leading zeros or letters in
	 * these codes are kept.
	 */
	private String programRegistrationId;

	private String educationDepartmentProgramCode;

	/**
	 * The one Date field; its setter controls how it is read from JSON.
	 */
	private Date educationDepartmentRegistrationDate;

	private String programDesignator;

	private String programQualifier;

	private String programSecondQualifier;

	/**
	 * The only field-of-study value this class declares; it has no language-one or language-three
	 * form.
	 */
	private String fieldOfStudyLanguageTwo;

	/**
	 * Free text, not a number, so it is kept as written and cannot be compared or added up without
	 * parsing.
	 */
	private String duration;

	/**
	 * This field, admissionRequirements and selectionCriteria are Strings with no length limit
	 * applied in this class.
	 */
	private String bursaryInformation;

	private String admissionRequirements;

	private String selectionCriteria;

	/**
	 * Bound as videoURL, since only the leading capital of VideoURL is lowercased. It is not
	 * checked to be a well-formed URL.
	 */
	private String videoURL;

	private String certificateType;

	private String saqaId;

	/**
	 * A Long, like employeeLanguage below, rather than a language name.
	 */
	private Long presentationLanguageId;

	private String code;

	/**
	 * A Boolean wrapper, so null means the value was not sent; unboxing it into a boolean throws
	 * NullPointerException.
	 */
	private Boolean visibility;

	private String itemValue;

	private Long employeeLanguage;

	/**
	 * printName and emailId are plain strings with no link to any id field in this class.
	 */
	private String printName;

	private String emailId;

	public Long getProgramCESMId() {
		return programCESMId;
	}

	public void setProgramCESMId(Long programCESMId) {
		this.programCESMId = programCESMId;
	}

	public Long getCoordinatorId() {
		return coordinatorId;
	}

	public void setCoordinatorId(Long coordinatorId) {
		this.coordinatorId = coordinatorId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getProgramPhaseId() {
		return programPhaseId;
	}

	public void setProgramPhaseId(Long programPhaseId) {
		this.programPhaseId = programPhaseId;
	}

	public String getProgramPhaseValue() {
		return programPhaseValue;
	}

	public void setProgramPhaseValue(String programPhaseValue) {
		this.programPhaseValue = programPhaseValue;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public Long getRegistrationTypeId() {
		return registrationTypeId;
	}

	public void setRegistrationTypeId(Long registrationTypeId) {
		this.registrationTypeId = registrationTypeId;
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

	/**
	 * DateDeserializer applies only when JSON is read through this setter. The getter has no
	 * matching serializer, so output uses the mapper's ordinary Date handling. The Date object is
	 * kept by reference.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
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

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getSaqaId() {
		return saqaId;
	}

	public void setSaqaId(String saqaId) {
		this.saqaId = saqaId;
	}

	public Long getPresentationLanguageId() {
		return presentationLanguageId;
	}

	public void setPresentationLanguageId(Long presentationLanguageId) {
		this.presentationLanguageId = presentationLanguageId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Boolean getVisibility() {
		return visibility;
	}

	public void setVisibility(Boolean visibility) {
		this.visibility = visibility;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public Long getEmployeeLanguage() {
		return employeeLanguage;
	}

	public void setEmployeeLanguage(Long employeeLanguage) {
		this.employeeLanguage = employeeLanguage;
	}

	public String getPrintName() {
		return printName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
}

/*
 * Describes a placement campus for transfer over the wire. It holds its code, name and schedule
 * dates, lookup references as WSNameValue pairs, rule text and id, counts of linked organisations,
 * periods and documents, a status string and the list of linked documents. @XmlRootElement lets
 * JAXB marshal it as a root element, and the inherited WSBaseEntity supplies whatever common
 * fields the subclasses share. Every method is a plain accessor with no validation, so the counts,
 * dates and list are only as consistent as the code that fills them.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPlacementCampus extends WSBaseEntity {

	private String campusCode;
	private String campusName;
	private WSNameValue placementType;
	private WSNameValue campusCoordinator;
	/**
	 * No check ties startDate to endDate. Either may be null, and a start after the end is stored
	 * as given.
	 */
	private Date startDate;
	private Date endDate;
	private WSNameValue organizingAcademyLocation;
	/**
	 * droolsRule text and droolId are separate fields; setting one does not touch the other.
	 */
	private String droolsRule;
	/**
	 * A Boolean wrapper rather than boolean, so it has three states: true, false, and null while
	 * unset. whetherAllowed below behaves the same way.
	 */
	private Boolean whetherDocumentRequired;
	private String remarks;
	/**
	 * These four counts are stored values, not computed from placementCampusDocuments or any other
	 * field, so documentCount can differ from that list's size. Being Integer, each may be null,
	 * and auto-unboxing a null to int throws NullPointerException.
	 */
	private Integer recruitingOrganizationCount;
	private Integer academicOrganizationCount;
	private Integer programPeriodCount;
	private Integer documentCount;
	/**
	 * A free-text string rather than an enum, so any comparison depends on its exact spelling and
	 * case.
	 */
	private String status;
	/**
	 * Unlike the set in the job-application model, this list has no initialiser. It stays null
	 * until setPlacementCampusDocuments is called.
	 */
	private List<WSPlacementCampusDocument> placementCampusDocuments;
	private Boolean whetherAllowed;
	private Long droolId;
	private WSNameValue intakeYear;
	/**
	 * The only reference typed as WSNameValuePlacementDrive; every other lookup field here is a
	 * plain WSNameValue.
	 */
	private WSNameValuePlacementDrive placementMOD;
    private WSNameValue activityTypeIdentifier;
    private WSNameValue activityDurationType;
    private WSNameValue hostIdentifierType;
    private WSNameValue hostIdentifier;
	private WSNameValue mobileScheme;
	private WSNameValue country;
    private String moduleInstanceIdentifier;
	
	
	
	
	public String getCampusCode() {
		return campusCode;
	}




	public void setCampusCode(String campusCode) {
		this.campusCode = campusCode;
	}




	public String getCampusName() {
		return campusName;
	}




	public void setCampusName(String campusName) {
		this.campusName = campusName;
	}




	public WSNameValue getPlacementType() {
		return placementType;
	}



	public void setPlacementType(WSNameValue placementType) {
		this.placementType = placementType;
	}



	public WSNameValue getCampusCoordinator() {
		return campusCoordinator;
	}



	public void setCampusCoordinator(WSNameValue campusCoordinator) {
		this.campusCoordinator = campusCoordinator;
	}




	public Date getStartDate() {
		return startDate;
	}




	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}




	public Date getEndDate() {
		return endDate;
	}




	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}




	public WSNameValue getOrganizingAcademyLocation() {
		return organizingAcademyLocation;
	}




	public void setOrganizingAcademyLocation(WSNameValue organizingAcademyLocation) {
		this.organizingAcademyLocation = organizingAcademyLocation;
	}




	public String getDroolsRule() {
		return droolsRule;
	}




	public void setDroolsRule(String droolsRule) {
		this.droolsRule = droolsRule;
	}




	public Boolean getWhetherDocumentRequired() {
		return whetherDocumentRequired;
	}




	public void setWhetherDocumentRequired(Boolean whetherDocumentRequired) {
		this.whetherDocumentRequired = whetherDocumentRequired;
	}




	public String getRemarks() {
		return remarks;
	}




	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}



	/**
	 * Returns the stored list itself, or null if none was set. Edits to the returned list change
	 * this object.
	 */
	public List<WSPlacementCampusDocument> getPlacementCampusDocuments() {
		return placementCampusDocuments;
	}




	public void setPlacementCampusDocuments(List<WSPlacementCampusDocument> placementCampusDocuments) {
		this.placementCampusDocuments = placementCampusDocuments;
	}




	public Integer getRecruitingOrganizationCount() {
		return recruitingOrganizationCount;
	}




	public void setRecruitingOrganizationCount(Integer recruitingOrganizationCount) {
		this.recruitingOrganizationCount = recruitingOrganizationCount;
	}




	public Integer getAcademicOrganizationCount() {
		return academicOrganizationCount;
	}




	public void setAcademicOrganizationCount(Integer academicOrganizationCount) {
		this.academicOrganizationCount = academicOrganizationCount;
	}




	public Integer getProgramPeriodCount() {
		return programPeriodCount;
	}




	public void setProgramPeriodCount(Integer programPeriodCount) {
		this.programPeriodCount = programPeriodCount;
	}




	public Integer getDocumentCount() {
		return documentCount;
	}




	public void setDocumentCount(Integer documentCount) {
		this.documentCount = documentCount;
	}




	public String getStatus() {
		return status;
	}




	public void setStatus(String status) {
		this.status = status;
	}




	public Boolean getWhetherAllowed() {
		return whetherAllowed;
	}




	public void setWhetherAllowed(Boolean whetherAllowed) {
		this.whetherAllowed = whetherAllowed;
	}




	public Long getDroolId() {
		return droolId;
	}




	public void setDroolId(Long droolId) {
		this.droolId = droolId;
	}




	/**
	 * Carried as a WSNameValue here, while the drive filter model carries the same concept as a
	 * bare intakeYearId Long.
	 */
	public WSNameValue getIntakeYear() {
		return intakeYear;
	}




	public void setIntakeYear(WSNameValue intakeYear) {
		this.intakeYear = intakeYear;
	}




	public WSNameValuePlacementDrive getPlacementMOD() {
		return placementMOD;
	}




	public void setPlacementMOD(WSNameValuePlacementDrive placementMOD) {
		this.placementMOD = placementMOD;
	}




	public WSNameValue getActivityTypeIdentifier() {
		return activityTypeIdentifier;
	}




	public void setActivityTypeIdentifier(WSNameValue activityTypeIdentifier) {
		this.activityTypeIdentifier = activityTypeIdentifier;
	}




	public WSNameValue getActivityDurationType() {
		return activityDurationType;
	}




	public void setActivityDurationType(WSNameValue activityDurationType) {
		this.activityDurationType = activityDurationType;
	}




	public WSNameValue getHostIdentifierType() {
		return hostIdentifierType;
	}




	public void setHostIdentifierType(WSNameValue hostIdentifierType) {
		this.hostIdentifierType = hostIdentifierType;
	}




	public WSNameValue getHostIdentifier() {
		return hostIdentifier;
	}




	public void setHostIdentifier(WSNameValue hostIdentifier) {
		this.hostIdentifier = hostIdentifier;
	}








	public WSNameValue getMobileScheme() {
		return mobileScheme;
	}




	public void setMobileScheme(WSNameValue mobileScheme) {
		this.mobileScheme = mobileScheme;
	}




	public WSNameValue getCountry() {
		return country;
	}




	public void setCountry(WSNameValue country) {
		this.country = country;
	}




	public String getModuleInstanceIdentifier() {
		return moduleInstanceIdentifier;
	}




	public void setModuleInstanceIdentifier(String moduleInstanceIdentifier) {
		this.moduleInstanceIdentifier = moduleInstanceIdentifier;
	}



}

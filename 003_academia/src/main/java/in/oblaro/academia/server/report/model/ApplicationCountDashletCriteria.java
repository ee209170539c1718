/*
 * Holds the filter a client posts for the application count dashlets as a plain bean, each
 * property a private field behind a getter and setter that store and return the value unchanged.
 * The two dates are read from JSON through DateDeserializer, named on their setters, and every
 * other property binds by its name. Every field except allCurrentStatus starts null, so readers
 * must take null to mean the filter was not given.
 */
package in.oblaro.academia.server.report.model;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The filter of the application count dashlets (ApplicationResource, AdmissionResource): period,
 * program category and group, academy location, status, gender, program and batch, and the page
 * of the answer. The sibling of AdmissionCountDashletCriteria.
 */
@XmlRootElement
public class ApplicationCountDashletCriteria {

	/**
	 * page and limit stay null when the request leaves them out; both are boxed, so unboxing a
	 * missing one throws NullPointerException.
	 */
	private Long page;
	private Integer limit;
	/**
	 * Nothing here orders startDate before endDate, so a reversed range is stored just as it
	 * arrives, and a missing date stays null.
	 */
	private Date startDate;
	private Date endDate;
	private Long intakeYearId;
	private Long programCategoryId;
	private Long programGroupId;
	/**
	 * The one academy location to count for; when null, academyLocationIds.
	 */
	private Long acadmyLocationId;
	/**
	 * The academy locations the user may see (set by the resource).
	 */
	private List<Long> academyLocationIds;
	/**
	 * The list setters keep the caller's list itself and the getters return that same list, so a
	 * change made through either side is seen by both.
	 */
	private List<Long> accessibleProgramIds;
	/**
	 * The academy and the location the dashlet filters on; together they name one academy location (dashletFilterAl).
	 */
	private List<Long> academyId;
	private List<Long> locationId;
	private Long dashletFilterAl;
	/**
	 * Count submitted, approved, direct-admission and rejected applications alike; false unless the request says otherwise.
	 */
	private Boolean allCurrentStatus = Boolean.FALSE;
	/**
	 * An ApplicationStatus name.
	 */
	private String status;
	/**
	 * program1Id and batch1Id are single ids. genderCSM (text) and genderId (an id) are separate
	 * properties that can both be set at once.
	 */
	private Long program1Id;
	private Long batch1Id;
	private String genderCSM;
	private Long genderId;
	private Long periodId;
	private Long sectionId;

	public Long getPage() {
		return page;
	}

	public void setPage(Long page) {
		this.page = page;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Jackson takes the annotation from the setter, so DateDeserializer is used only when JSON is
	 * read; getStartDate writes the Date by the mapper's own settings.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public Long getProgramCategoryId() {
		return programCategoryId;
	}

	public void setProgramCategoryId(Long programCategoryId) {
		this.programCategoryId = programCategoryId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	/**
	 * The accessors keep the spelling acadmyLocationId, which is therefore the bean property and
	 * JSON key; a key spelled any other way does not reach this field.
	 */
	public Long getAcadmyLocationId() {
		return acadmyLocationId;
	}

	public void setAcadmyLocationId(Long acadmyLocationId) {
		this.acadmyLocationId = acadmyLocationId;
	}

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public List<Long> getAccessibleProgramIds() {
		return accessibleProgramIds;
	}

	public void setAccessibleProgramIds(List<Long> accessibleProgramIds) {
		this.accessibleProgramIds = accessibleProgramIds;
	}

	public List<Long> getAcademyId() {
		return academyId;
	}

	public void setAcademyId(List<Long> academyId) {
		this.academyId = academyId;
	}

	public List<Long> getLocationId() {
		return locationId;
	}

	public void setLocationId(List<Long> locationId) {
		this.locationId = locationId;
	}

	public Long getDashletFilterAl() {
		return dashletFilterAl;
	}

	public void setDashletFilterAl(Long dashletFilterAl) {
		this.dashletFilterAl = dashletFilterAl;
	}

	public Boolean getAllCurrentStatus() {
		return allCurrentStatus;
	}

	/**
	 * The setter stores whatever it is given, null included, so a request that sends null replaces
	 * the FALSE default, and a reader that unboxes it then throws NullPointerException.
	 */
	public void setAllCurrentStatus(Boolean allCurrentStatus) {
		this.allCurrentStatus = allCurrentStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getProgram1Id() {
		return program1Id;
	}

	public void setProgram1Id(Long program1Id) {
		this.program1Id = program1Id;
	}

	public Long getBatch1Id() {
		return batch1Id;
	}

	public void setBatch1Id(Long batch1Id) {
		this.batch1Id = batch1Id;
	}

	public String getGenderCSM() {
		return genderCSM;
	}

	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}

	public Long getGenderId() {
		return genderId;
	}

	public void setGenderId(Long genderId) {
		this.genderId = genderId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
}

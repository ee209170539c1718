/*
 * Describes one row of a course variant listing for web-service exchange. Each row combines the
 * variant's code, name and short description with program, batch, section, period, course,
 * academy, location, calendar and term data. Most related items appear both as a display name and
 * as an id, for example section and sectionId or academicTermName and academicTermId. Nothing
 * keeps each pair consistent, so whoever fills the row must set both. JAXB can marshal it as a
 * root element, and it inherits its remaining state from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseVariantList extends WSBaseEntity {

	private String courseVariantCode;
	private String courseVariantName;
	private String programName;
	private String batch;
	private String section;
	private String programPeriod;
	/**
	 * A nullable Boolean with no default, so a row can report true, false or null. This class
	 * attaches no meaning to either value.
	 */
	private Boolean optionalOrMandatory;
	private Long courseId;
	private String courseName;
	private String academyLocationName;
	/**
	 * totalParamterized is a stored Long count, kept under that spelling in its accessors. Nothing
	 * here computes it.
	 */
	private Long totalParamterized;
	private Long  calendarId;
	private String courseVariantShortDescription;
	/**
	 * academyId, locationId and academyLocationId are three separate ids. None is derived from the
	 * others, and academyLocationName and locationName are likewise independent strings.
	 */
	private Long academyId;
	private Long locationId;
	private Long academyLocationId;
	private String locationName;
	private String academicTermName;
    /**
     * The term id sits beside academicTermName. The two are set separately, with no lookup between
     * them.
     */
    private Long academicTermId;
	private Long sectionId;

	public String getCourseVariantCode() {
		return courseVariantCode;
	}
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}
	public String getCourseVariantName() {
		return courseVariantName;
	}
	public void setCourseVariantName(String courseVariantName) {
		this.courseVariantName = courseVariantName;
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
	public String getSection() {
		return section;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public String getProgramPeriod() {
		return programPeriod;
	}
	public void setProgramPeriod(String programPeriod) {
		this.programPeriod = programPeriod;
	}
	public Boolean getOptionalOrMandatory() {
		return optionalOrMandatory;
	}
	public void setOptionalOrMandatory(Boolean optionalOrMandatory) {
		this.optionalOrMandatory = optionalOrMandatory;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public String getAcademyLocationName() {
		return academyLocationName;
	}
	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}
	public Long getTotalParamterized() {
		return totalParamterized;
	}
	public void setTotalParamterized(Long totalParamterized) {
		this.totalParamterized = totalParamterized;
	}
	public Long getCalendarId() {
		return calendarId;
	}
	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}
	public String getCourseVariantShortDescription() {
		return courseVariantShortDescription;
	}
	public void setCourseVariantShortDescription(
			String courseVariantShortDescription) {
		this.courseVariantShortDescription = courseVariantShortDescription;
	}
	public Long getAcademyId() {
		return academyId;
	}
	public void setAcademyId(Long academyId) {
		this.academyId = academyId;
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
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getAcademicTermName() {
		return academicTermName;
	}
	public void setAcademicTermName(String academicTermName) {
		this.academicTermName = academicTermName;
	}
	public Long getAcademicTermId() {
		return academicTermId;
	}
	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}
	public Long getSectionId() {
		return sectionId;
	}
	/**
	 * Stores the section id as given, with no link to the section name string.
	 */
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	
}

/*
 * Describes how one gallery entry is shared with batches, sections, programs, academy locations,
 * courses and academic terms. It also records the audiences: faculty, students, parents and
 * alumni. Single ids and names sit beside plural-named String fields whose format is set by the
 * code that fills them. Every member is a field with a plain getter and setter, and nothing checks
 * that the single and plural forms agree.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marks the class as a JAXB XML root element.
 */
@XmlRootElement
public class WSGalleryBatchMapping extends WSBaseEntity {
	private Long galleryId;
	private Long uploadedBy;
	private Long batchId;
	/**
	 * These flags are Boolean, not boolean, so each has three states. Null means neither shared
	 * nor unshared, and testing a null flag in an if unboxes it and throws NullPointerException.
	 */
	private Boolean isSharedWithFaculty;
	private Boolean isSharedWithStudent;
	private Date sharedDate;
	/**
	 * batches is a String, unlike the Long batchId, so it is not parsed or checked here.
	 */
	private String batches;
	private String programName;
	private String batchName;
	private String academyLocationName;
	private Long academyLocationId;
	/**
	 * Like the sharing flags, mappingResponse starts null until a caller sets it.
	 */
	private Boolean mappingResponse;
	private String academyLocations;
	private String programs;
	private String sections;
	private Boolean isSharedWithParent;
	private Long sectionId;
	private String sectionName;
	private Boolean isCBS;
	/**
	 * courseIds and academicTermIds hold ids as Strings rather than Long, so callers must convert
	 * them themselves.
	 */
	private String courseIds;
	private String courseCode;
	private String coursePrintName;
	private String academicTerm;
	private String courseVariant;
	private String academicTermName;
	private String academicTermIds;
	private Boolean isSharedWithAlumni;

	/**
	 * Accessors are not grouped with their fields; each one simply returns or stores its field
	 * with no conversion.
	 */
	public String getAcademyLocations() {
		return academyLocations;
	}

	public String getPrograms() {
		return programs;
	}

	public String getSections() {
		return sections;
	}

	/**
	 * Naming the getter getIsSharedWithParent makes the bean property isSharedWithParent, the same
	 * as the field. A getter named isSharedWithParent would instead yield the property
	 * sharedWithParent.
	 */
	public Boolean getIsSharedWithParent() {
		return isSharedWithParent;
	}

	public void setAcademyLocations(String academyLocations) {
		this.academyLocations = academyLocations;
	}

	public void setPrograms(String programs) {
		this.programs = programs;
	}

	public void setSections(String sections) {
		this.sections = sections;
	}

	public void setIsSharedWithParent(Boolean isSharedWithParent) {
		this.isSharedWithParent = isSharedWithParent;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Long getGalleryId() {
		return galleryId;
	}

	public void setGalleryId(Long galleryId) {
		this.galleryId = galleryId;
	}

	public Long getUploadedBy() {
		return uploadedBy;
	}

	public void setUploadedBy(Long uploadedBy) {
		this.uploadedBy = uploadedBy;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Boolean getIsSharedWithFaculty() {
		return isSharedWithFaculty;
	}

	public void setIsSharedWithFaculty(Boolean isSharedWithFaculty) {
		this.isSharedWithFaculty = isSharedWithFaculty;
	}

	public Boolean getIsSharedWithStudent() {
		return isSharedWithStudent;
	}

	public void setIsSharedWithStudent(Boolean isSharedWithStudent) {
		this.isSharedWithStudent = isSharedWithStudent;
	}

	/**
	 * sharedDate has no custom deserializer, so it follows the mapper's default Date handling.
	 */
	public Date getSharedDate() {
		return sharedDate;
	}

	public void setSharedDate(Date sharedDate) {
		this.sharedDate = sharedDate;
	}

	public String getBatches() {
		return batches;
	}

	public void setBatches(String batches) {
		this.batches = batches;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Boolean getMappingResponse() {
		return mappingResponse;
	}

	public void setMappingResponse(Boolean mappingResponse) {
		this.mappingResponse = mappingResponse;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	/**
	 * By the same bean naming rule, this getter gives the property name isCBS.
	 */
	public Boolean getIsCBS() {
		return isCBS;
	}

	public void setIsCBS(Boolean isCBS) {
		this.isCBS = isCBS;
	}

	public String getCourseIds() {
		return courseIds;
	}

	public void setCourseIds(String courseIds) {
		this.courseIds = courseIds;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getCoursePrintName() {
		return coursePrintName;
	}

	public void setCoursePrintName(String coursePrintName) {
		this.coursePrintName = coursePrintName;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public String getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(String courseVariant) {
		this.courseVariant = courseVariant;
	}

	public String getAcademicTermName() {
		return academicTermName;
	}

	public void setAcademicTermName(String academicTermName) {
		this.academicTermName = academicTermName;
	}

	public String getAcademicTermIds() {
		return academicTermIds;
	}

	public void setAcademicTermIds(String academicTermIds) {
		this.academicTermIds = academicTermIds;
	}

	/**
	 * isSharedWithAlumni is the fourth audience flag and, like the others, stays null unless it is
	 * set.
	 */
	public Boolean getIsSharedWithAlumni() {
		return isSharedWithAlumni;
	}

	public void setIsSharedWithAlumni(Boolean isSharedWithAlumni) {
		this.isSharedWithAlumni = isSharedWithAlumni;
	}

}

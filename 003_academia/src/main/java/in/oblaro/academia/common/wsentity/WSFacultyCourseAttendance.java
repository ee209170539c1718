/*
 * Groups one attendance entry for a course. It holds location, course, component, section and
 * variant ids as raw Long values, the attendance date, date-time and time-slot lists, and sets of
 * per-faculty detail records and topic coverage records. Fields are read and written directly, and
 * only setDateOfAttendance routes its JSON value through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * <code>WSFacultyCourseAttendance</code> class is wraperService bean class for
 * FacultyCourseAttendance.This class returns all the information required for
 * faculty attendance.
 * 
 */
@XmlRootElement
public class WSFacultyCourseAttendance extends WSBaseEntity {

	private Long academyLocationId;
	private Long courseId;
	private Long componentId;
	private Long sectionId;
	private Long courseVariantId;
	private Date dateOfAttendance;
	/**
	 * Both lists are left null until set, so callers must check for null before iterating over
	 * them.
	 */
	private List<WSDateTime> dateTimeList;
	private List<WSTimeSlot> timeSlots;
	/**
	 * Explicitly null rather than empty. As Sets, these drop any element that is equal to one
	 * already present under the element type's equals and hashCode, so two equal detail records
	 * collapse into one.
	 */
	private Set<WSFacultyCourseAttendanceDetail> facultyCourseAttendanceDetails = null;
	private Set<WSCourseTopicCoverage> courseTopicCoverages = null;

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}

	/**
	 * Jackson builds this Date with DateDeserializer; the getter is not annotated, so output uses
	 * Jackson's default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}

	public List<WSDateTime> getDateTimeList() {
		return dateTimeList;
	}

	public void setDateTimeList(List<WSDateTime> dateTimeList) {
		this.dateTimeList = dateTimeList;
	}

	public List<WSTimeSlot> getTimeSlots() {
		return timeSlots;
	}

	public void setTimeSlots(List<WSTimeSlot> timeSlots) {
		this.timeSlots = timeSlots;
	}

	public Set<WSFacultyCourseAttendanceDetail> getFacultyCourseAttendanceDetails() {
		return facultyCourseAttendanceDetails;
	}

	public void setFacultyCourseAttendanceDetails(Set<WSFacultyCourseAttendanceDetail> facultyCourseAttendanceDetails) {
		this.facultyCourseAttendanceDetails = facultyCourseAttendanceDetails;
	}

	public Set<WSCourseTopicCoverage> getCourseTopicCoverages() {
		return courseTopicCoverages;
	}

	public void setCourseTopicCoverages(Set<WSCourseTopicCoverage> courseTopicCoverages) {
		this.courseTopicCoverages = courseTopicCoverages;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getComponentId() {
		return componentId;
	}

	public void setComponentId(Long componentId) {
		this.componentId = componentId;
	}

}

/*
 * Describes one master timetable entry: a calendar slot on a given weekday that ties a course
 * variant, faculty, classroom, section and period together by id. It has accessors only, and no
 * @XmlRootElement.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Weekday;

public class WSMasterTimeTable extends WSBaseEntity {

	private Long calendarSlotId;
	private Long courseVariantId;
	private Long facultyId;
	private Long classRoomId;
	private Long sectionId;
	private Long periodId;
	private Weekday weekday;
	/**
	 * A String rather than a Boolean, so any text is accepted. This class sets no rule for which
	 * values mean yes or no, and it is independent of facultyId.
	 */
	private String isAllFaculty;

	public Long getCalendarSlotId() {
		return calendarSlotId;
	}

	public void setCalendarSlotId(final Long calendarSlotId) {
		this.calendarSlotId = calendarSlotId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(final Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(final Long facultyId) {
		this.facultyId = facultyId;
	}

	public Long getClassRoomId() {
		return classRoomId;
	}

	public void setClassRoomId(final Long classRoomId) {
		this.classRoomId = classRoomId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(final Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(final Long periodId) {
		this.periodId = periodId;
	}

	public Weekday getWeekday() {
		return weekday;
	}

	public void setWeekday(final Weekday weekday) {
		this.weekday = weekday;
	}

	public String getIsAllFaculty() {
		return isAllFaculty;
	}

	public void setIsAllFaculty(final String isAllFaculty) {
		this.isAllFaculty = isAllFaculty;
	}

}

/*
 * Persists one master timetable entry: a calendar slot and section paired with a course variant, a
 * faculty member and a classroom, plus an optional period and a stored calendar event id. Five
 * associations carry @NotNull, so Bean Validation rejects an entry that lacks any of them when
 * validation runs on persist or update; period and calendarEventId may stay null. Envers records
 * changes in master_time_table_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("master_time_table_history")
@Entity
@Table(name = "master_time_table")
@SequenceGenerator(name = "generator", sequenceName = "master_time_table_seq")
public class MasterTimeTable extends BaseEntity {
	
	/**
	 * Every association is a lazy many-to-one link whose foreign key column lives in
	 * master_time_table.
	 */
	private CalendarSlot calendarSlot;
	private Section section;
	private ProgramBatchPeriodConfiguration period;
	private CourseVariant courseVariant;
	private Staff faculty;
	private InternalResource classRoom;
	private String calendarEventId;
	
	@JoinColumn(name = "calendarSlotId")
	@NotNull
	@ManyToOne(fetch = FetchType.LAZY)
	public CalendarSlot getCalendarSlot() {
		return calendarSlot;
	}

	public void setCalendarSlot(CalendarSlot calendarSlot) {
		this.calendarSlot = calendarSlot;
	}

	@JoinColumn(name = "courseVariantId")
	@NotNull
	@ManyToOne(fetch = FetchType.LAZY)
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@JoinColumn(name = "facultyId")
	@NotNull
	@ManyToOne(fetch = FetchType.LAZY)
	public Staff getFaculty() {
		return faculty;
	}

	public void setFaculty(Staff faculty) {
		this.faculty = faculty;
	}

	@JoinColumn(name = "classRoomId")
	@NotNull
	@ManyToOne(fetch = FetchType.LAZY)
	public InternalResource getClassRoom() {
		return classRoom;
	}

	public void setClassRoom(InternalResource classRoom) {
		this.classRoom = classRoom;
	}

	@JoinColumn(name = "sectionId")
	@NotNull
	@ManyToOne(fetch = FetchType.LAZY)
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	@JoinColumn(name = "periodId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	/**
	 * Held as a plain string column; nothing in this entity checks or resolves the value.
	 */
	@Column(name = "calendarEventId")
	public String getCalendarEventId() {
		return calendarEventId;
	}

	public void setCalendarEventId(String calendarEventId) {
		this.calendarEventId = calendarEventId;
	}
	
}

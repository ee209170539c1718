/*
 * Flattens one course section into a listing row. The row holds the section code, alternate name
 * and rule, variant, home room, capacity and enrolled count, calendar, ids for the course, variant
 * and component, course name and code, location, and an exam date with start and end times. Custom
 * Jackson serializer and deserializer pairs control how the exam date and times are written and
 * read in JSON.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.DateSerializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;
import in.oblaro.academia.common.serializer.TimeSerializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class WSCourseSectionList extends WSBaseEntity {

	private String sectionCode;
	private String alternateName;

	private String sectionRule;

	private String courseVariant;
	private String homeRoom;
	/**
	 * capacity is a String while enrolled is an Integer. Comparing them, for example to test
	 * whether a section is full, needs capacity parsed into a number first.
	 */
	private String capacity;
	/**
	 * enrolled defaults to 0, so a section built without a count reads as zero rather than null.
	 * setEnrolled(null) can still clear it.
	 */
	private Integer enrolled=0;

	private String calendarName;
	private Long courseVariantId;
	private Long courseId;
	private Long componentId;
	private String courseName;
	private Date examDate;
	private Date examStartTime;
	private Date examEndTime;
	private String courseCode;
	private String academyLocationName;

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public String getAlternateName() {
		return alternateName;
	}

	public void setAlternateName(String alternateName) {
		this.alternateName = alternateName;
	}

	public String getSectionRule() {
		return sectionRule;
	}

	public void setSectionRule(String sectionRule) {
		this.sectionRule = sectionRule;
	}

	public String getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(String courseVariant) {
		this.courseVariant = courseVariant;
	}

	public String getHomeRoom() {
		return homeRoom;
	}

	public void setHomeRoom(String homeRoom) {
		this.homeRoom = homeRoom;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public Integer getEnrolled() {
		return enrolled;
	}

	public void setEnrolled(Integer enrolled) {
		this.enrolled = enrolled;
	}

	public String getCalendarName() {
		return calendarName;
	}

	public void setCalendarName(String calendarName) {
		this.calendarName = calendarName;
	}



	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getComponentId() {
		return componentId;
	}

	public void setComponentId(Long componentId) {
		this.componentId = componentId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}



	/**
	 * The exam date uses the matching DateSerializer and DateDeserializer, and the two time fields
	 * use TimeSerializer and TimeDeserializer. Each field is therefore written in the same format
	 * it is read, while all three stay java.util.Date values in memory.
	 */
	@JsonSerialize(using = DateSerializer.class)
	public Date getExamDate() {
		return examDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setExamDate(Date examDate) {
		this.examDate = examDate;
	}

	@JsonSerialize(using = TimeSerializer.class)
	public Date getExamStartTime() {
		return examStartTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setExamStartTime(Date examStartTime) {
		this.examStartTime = examStartTime;
	}

	@JsonSerialize(using = TimeSerializer.class)
	public Date getExamEndTime() {
		return examEndTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setExamEndTime(Date examEndTime) {
		this.examEndTime = examEndTime;
	}

}

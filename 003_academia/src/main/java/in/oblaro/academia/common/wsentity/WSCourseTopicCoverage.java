/*
 * Records the time spent covering a course topic on a date, for a course, a component, a section
 * and a variant. It also holds a status and a link to a faculty attendance record. The accessors
 * store and return fields unchanged, except that setDate carries a Jackson annotation so incoming
 * JSON dates go through DateDeserializer. The class is a JAXB XML root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.CourseTopicCoverageStatusEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Web-service twin of the CourseTopicCoverage entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSCourseTopicCoverage extends WSBaseEntity {

	/**
	 * An explicit serialization id, so Java serialization does not compute one from the class
	 * shape.
	 */
	private static final long serialVersionUID = 1L;

	private Long courseId;

	private Long componentId;

	/**
	 * Filled from JSON through setDate's custom deserializer. When it is set in code, any Date is
	 * stored as given.
	 */
	private Date date;

	/**
	 * Minutes as a Long, with no range check, so zero or negative values are kept.
	 */
	private Long minuteSpent;

	/**
	 * The status is carried twice, as this id and as the enum below. The setters never sync them,
	 * so callers must keep them consistent.
	 */
	private Long courseTopicStatusId;

	private CourseTopicCoverageStatusEnum status;

	/**
	 * Section, variant, topic and attendance are WSNameValue references, and each is null until
	 * set.
	 */
	private WSNameValue section;

	private WSNameValue courseVariant;

	private WSNameValue courseTopic;

	private WSNameValue facultyCourseAttendance;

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

	public Date getDate() {
		return date;
	}

	/**
	 * A Jackson 1 (org.codehaus) annotation placed on the setter, so it applies when Jackson fills
	 * this property from JSON. Without it, Jackson's default date handling would parse the value
	 * instead. Serialization through getDate is not affected.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDate(Date date) {
		this.date = date;
	}

	public Long getMinuteSpent() {
		return minuteSpent;
	}

	public void setMinuteSpent(Long minuteSpent) {
		this.minuteSpent = minuteSpent;
	}

	public Long getCourseTopicStatusId() {
		return courseTopicStatusId;
	}

	public void setCourseTopicStatusId(Long courseTopicStatusId) {
		this.courseTopicStatusId = courseTopicStatusId;
	}

	public CourseTopicCoverageStatusEnum getStatus() {
		return status;
	}

	/**
	 * Holds only a CourseTopicCoverageStatusEnum constant or null.
	 */
	public void setStatus(CourseTopicCoverageStatusEnum status) {
		this.status = status;
	}

	public WSNameValue getSection() {
		return section;
	}

	public void setSection(WSNameValue section) {
		this.section = section;
	}

	public WSNameValue getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(WSNameValue courseVariant) {
		this.courseVariant = courseVariant;
	}

	public WSNameValue getCourseTopic() {
		return courseTopic;
	}

	public void setCourseTopic(WSNameValue courseTopic) {
		this.courseTopic = courseTopic;
	}

	public WSNameValue getFacultyCourseAttendance() {
		return facultyCourseAttendance;
	}

	public void setFacultyCourseAttendance(WSNameValue facultyCourseAttendance) {
		this.facultyCourseAttendance = facultyCourseAttendance;
	}
}

/*
 * Carries one course attendance record: location, course, section and faculty ids, the per-student
 * details and topics, time slots, and QR-code data, as a JAXB root element with plain accessors.
 * The two sets start empty so callers can add entries at once, while the lists and all scalar
 * fields stay null until set. Date fields are read from JSON in three ways: the attendance date
 * goes through DateDeserializer, fromTime and toTime go through TimeDeserializer, and startTime
 * and endTime use the mapper's default Date handling.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.AttendanceType;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSStudentCourseAttendance extends WSBaseEntity {

	private Long academyLocationId;
	private Long courseId;
	private Long componentId;
	private Long sectionId;
	private Long courseVariantId;
	private Date dateOfAttendance;
	private Long facultyId;
	/**
	 * Initialized to an empty HashSet so the getter returns a usable set on a fresh object.
	 * Duplicates are decided by the element type's equals and hashCode.
	 */
	private Set<WSStudentCourseAttendanceDetail> studentCourseAttendanceDetails = new HashSet<WSStudentCourseAttendanceDetail>();
	private Date fromTime;
	private Date toTime;
	/**
	 * Unlike the sets, these lists have no initial value, so callers must check for null before
	 * iterating.
	 */
	private List<WSDateTime> dateTimeList;
	private List<WSTimeSlot> timeSlots;
	private Boolean sessionPlanningDone;
	private WSTopic topic;
	private Long alId;
	private Long attendanceMarkedBy;
	private Boolean facultyConflictCheck;
	private Boolean adhocSlot;
	/**
	 * Slot bounds held as text, separate from the Date fields fromTime and toTime; nothing here
	 * converts between them.
	 */
	private String slotFrom;
	private String slotTo;
	/**
	 * Exposed through getIsMobile and setIsMobile, so the property is named isMobile, and renaming
	 * the methods changes that name on the wire.
	 */
	private Boolean isMobile;
	/**
	 * Follows the same pattern as the details set: it starts empty, and a setter call swaps in the
	 * caller's set.
	 */
	private Set<WSStudentCourseAttendanceTopic> studentCourseAttendanceTopics = new HashSet<>();
	private Date startTime;
	private Date endTime;
	/**
	 * The QR code, the duration and both QR times are Strings, so no deserializer touches them and
	 * any time arithmetic needs the caller to parse them first.
	 */
	private String attendanceQRCode;
	private String duration;
	private AttendanceType attendanceType;
	private String qrCodeExpiryTime;
	private String qrGenerationTime;

	public AttendanceType getAttendanceType() {
		return attendanceType;
	}

	public void setAttendanceType(AttendanceType attendanceType) {
		this.attendanceType = attendanceType;
	}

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
	 * Applies only when Jackson reads JSON; serialization goes through the unannotated getter.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public Set<WSStudentCourseAttendanceDetail> getStudentCourseAttendanceDetails() {
		return studentCourseAttendanceDetails;
	}

	/**
	 * Replaces the whole set, discarding the empty one created with the object. Passing null makes
	 * the getter return null.
	 */
	public void setStudentCourseAttendanceDetails(
			Set<WSStudentCourseAttendanceDetail> studentCourseAttendanceDetails) {
		this.studentCourseAttendanceDetails = studentCourseAttendanceDetails;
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

	public Boolean getSessionPlanningDone() {
		return sessionPlanningDone;
	}

	public void setSessionPlanningDone(Boolean sessionPlanningDone) {
		this.sessionPlanningDone = sessionPlanningDone;
	}

	public WSTopic getTopic() {
		return topic;
	}

	public void setTopic(WSTopic topic) {
		this.topic = topic;
	}

	public Long getAlId() {
		return alId;
	}

	public void setAlId(Long alId) {
		this.alId = alId;
	}

	public Long getAttendanceMarkedBy() {
		return attendanceMarkedBy;
	}

	public void setAttendanceMarkedBy(Long attendanceMarkedBy) {
		this.attendanceMarkedBy = attendanceMarkedBy;
	}

	public Boolean getFacultyConflictCheck() {
		return facultyConflictCheck;
	}

	public void setFacultyConflictCheck(Boolean facultyConflictCheck) {
		this.facultyConflictCheck = facultyConflictCheck;
	}

	public Boolean getAdhocSlot() {
		return adhocSlot;
	}

	public void setAdhocSlot(Boolean adhocSlot) {
		this.adhocSlot = adhocSlot;
	}

	public Date getFromTime() {
		return fromTime;
	}

	/**
	 * Reads fromTime through TimeDeserializer, not DateDeserializer. toTime below is read the same
	 * way, so changing one without the other makes the pair bind differently.
	 */
	@JsonDeserialize(using = TimeDeserializer.class)
	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	public Date getToTime() {
		return toTime;
	}

	@JsonDeserialize(using = TimeDeserializer.class)
	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}

	public String getSlotFrom() {
		return slotFrom;
	}

	public void setSlotFrom(String slotFrom) {
		this.slotFrom = slotFrom;
	}

	public String getSlotTo() {
		return slotTo;
	}

	public void setSlotTo(String slotTo) {
		this.slotTo = slotTo;
	}

	public Boolean getIsMobile() {
		return isMobile;
	}

	public void setIsMobile(Boolean isMobile) {
		this.isMobile = isMobile;
	}

	public Set<WSStudentCourseAttendanceTopic> getStudentCourseAttendanceTopics() {
		return studentCourseAttendanceTopics;
	}

	public void setStudentCourseAttendanceTopics(
			Set<WSStudentCourseAttendanceTopic> studentCourseAttendanceTopics) {
		this.studentCourseAttendanceTopics = studentCourseAttendanceTopics;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getAttendanceQRCode() {
		return attendanceQRCode;
	}

	public void setAttendanceQRCode(String attendanceQRCode) {
		this.attendanceQRCode = attendanceQRCode;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getQrCodeExpiryTime() {
		return qrCodeExpiryTime;
	}

	public void setQrCodeExpiryTime(String qrCodeExpiryTime) {
		this.qrCodeExpiryTime = qrCodeExpiryTime;
	}

	public String getQrGenerationTime() {
		return qrGenerationTime;
	}

	public void setQrGenerationTime(String qrGenerationTime) {
		this.qrGenerationTime = qrGenerationTime;
	}
}

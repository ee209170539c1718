/*
 * Describes one session row for a course topic, for web-service exchange: topic id and name, its
 * session count, the session's index, date, slot times and status, plus classroom and faculty
 * names. The date and slot setters carry Jackson 1.x deserializer annotations. That makes incoming
 * JSON parse through DateDeserializer and TimeDeserializer, while the getters carry no serializer
 * annotation. No method checks that slotFrom precedes slotTo.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSCourseTopicSessionList extends WSBaseEntity{
	
	private String topicName;
	private Integer noOfSessions;
	/**
	 * session is a single session's value, while noOfSessions is the topic's count. Nothing here
	 * checks that session stays within noOfSessions.
	 */
	private Integer session;
	private Long topicId;
	private Date sessionDate;
	private Date slotFrom;
	private Date slotTo;
    /**
     * These Boolean flags have no default, so they stay null until set. Readers must treat null as
     * a third state.
     */
    private Boolean optionalSession;
	private Boolean whetherAttendanceToBeEntered;
	private String sessionStatus;
	private Boolean whetherPlannedSession;
	private String classRoomCode;
	private String facultyName;
    
	
	public String getTopicName() {
		return topicName;
	}

	public Integer getNoOfSessions() {
		return noOfSessions;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setNoOfSessions(Integer noOfSessions) {
		this.noOfSessions = noOfSessions;
	}

	public Integer getSession() {
		return session;
	}

	public void setSession(Integer session) {
		this.session = session;
	}

	public Long getTopicId() {
		return topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public Date getSessionDate() {
		return sessionDate;
	}

	public Date getSlotFrom() {
		return slotFrom;
	}

	public Date getSlotTo() {
		return slotTo;
	}

    /**
     * When Jackson binds JSON through this setter, the date text is parsed by DateDeserializer
     * rather than Jackson's default Date handling.
     */
    @JsonDeserialize(using = DateDeserializer.class)
	public void setSessionDate(Date sessionDate) {
		this.sessionDate = sessionDate;
	}

    /**
     * The slot bounds use TimeDeserializer instead, so they expect time-style input, unlike
     * sessionDate. Both are still stored as full Date objects.
     */
    @JsonDeserialize(using = TimeDeserializer.class)
	public void setSlotFrom(Date slotFrom) {
		this.slotFrom = slotFrom;
	}

    /**
     * Uses the same deserializer as setSlotFrom, so both ends of the slot accept the same input
     * form.
     */
    @JsonDeserialize(using = TimeDeserializer.class)
	public void setSlotTo(Date slotTo) {
		this.slotTo = slotTo;
	}

	public Boolean getOptionalSession() {
		return optionalSession;
	}

	public Boolean getWhetherAttendanceToBeEntered() {
		return whetherAttendanceToBeEntered;
	}

	public String getSessionStatus() {
		return sessionStatus;
	}

	public Boolean getWhetherPlannedSession() {
		return whetherPlannedSession;
	}

	public String getClassRoomCode() {
		return classRoomCode;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setOptionalSession(Boolean optionalSession) {
		this.optionalSession = optionalSession;
	}

	public void setWhetherAttendanceToBeEntered(Boolean whetherAttendanceToBeEntered) {
		this.whetherAttendanceToBeEntered = whetherAttendanceToBeEntered;
	}

	public void setSessionStatus(String sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	public void setWhetherPlannedSession(Boolean whetherPlannedSession) {
		this.whetherPlannedSession = whetherPlannedSession;
	}

	public void setClassRoomCode(String classRoomCode) {
		this.classRoomCode = classRoomCode;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}
	
	
	
}

/*
 * Revision-audited minutes of a meeting tied to a ResourceBooking. They record the module, the
 * user who took them, a date, a subject and an academy location. Attached documents and tasks are
 * child rows linked through their eventMeetingMinutes reference, and they cascade with the
 * minutes, so persisting or removing a minutes record does the same to them. Dynamic insert and
 * update limit the SQL to non-null and changed columns.
 */
package in.oblaro.academia.server.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

@Audited
@AuditTable("event_meeting_minutes_history")
@Entity
@Table(name = "event_meeting_minutes")
@SequenceGenerator(name = "generator", sequenceName = "event_meeting_minutes_seq")
@DynamicInsert
@DynamicUpdate
public class EventMeetingMinutes extends BaseEntity{
	
	private ResourceBooking event;
	private String moduleName;
	private User minuteTaker;
	private Date minuteDate;
	private String minuteSubject;
	private Set<EventMeetingMinutesDocument> eventMeetingMinutesDocuments = new HashSet<EventMeetingMinutesDocument>(0);
	private List<EventMeetingMinutesTask> eventMeetingMinutesTasks = new ArrayList<EventMeetingMinutesTask>(0);
	private AcademyLocation academyLocation;
	
	/**
	 * Envers stores only the booking id in the history row and does not require ResourceBooking to
	 * be audited. Reading an old revision therefore returns the booking's current data, not its
	 * data at that time.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eventId")
	@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
	public ResourceBooking getEvent() {
		return event;
	}	
	public void setEvent(ResourceBooking event) {
		this.event = event;
	}
	
	@Column(name = "moduleName")
	public String getModuleName() {
		return moduleName;
	}	
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "minuteTakerId")
	public User getMinuteTaker() {
		return minuteTaker;
	}	
	public void setMinuteTaker(User minuteTaker) {
		this.minuteTaker = minuteTaker;
	}
	
	/**
	 * DATE drops the time of day, so two minutes taken on the same day carry equal minuteDate
	 * values.
	 */
	@Temporal(TemporalType.DATE)
    @Column(name = "minuteDate", length = 10)
	public Date getMinuteDate() {
		return minuteDate;
	}	
	public void setMinuteDate(Date minuteDate) {
		this.minuteDate = minuteDate;
	}
	
	@Column(name = "minuteSubject")
	public String getMinuteSubject() {
		return minuteSubject;
	}	
	public void setMinuteSubject(String minuteSubject) {
		this.minuteSubject = minuteSubject;
	}
	
	/**
	 * Documents form an unordered set and tasks form a list. Both start as empty collections, not
	 * null, so callers can add to them directly.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "eventMeetingMinutes" , cascade = CascadeType.ALL)
	public Set<EventMeetingMinutesDocument> getEventMeetingMinutesDocuments() {
		return eventMeetingMinutesDocuments;
	}
	public void setEventMeetingMinutesDocuments(Set<EventMeetingMinutesDocument> eventMeetingMinutesDocuments) {
		this.eventMeetingMinutesDocuments = eventMeetingMinutesDocuments;
	}
	
	/**
	 * The cascade covers removal, so deleting the minutes deletes their tasks. Each task must
	 * reference this minutes record, or its foreign key is not written.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "eventMeetingMinutes" , cascade = CascadeType.ALL)
	public List<EventMeetingMinutesTask> getEventMeetingMinutesTasks() {
		return eventMeetingMinutesTasks;
	}
	public void setEventMeetingMinutesTasks(List<EventMeetingMinutesTask> eventMeetingMinutesTasks) {
		this.eventMeetingMinutesTasks = eventMeetingMinutesTasks;
	}
	
	/**
	 * Mapped one-to-one through the academyLocationId column and loaded lazily as a proxy.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
}

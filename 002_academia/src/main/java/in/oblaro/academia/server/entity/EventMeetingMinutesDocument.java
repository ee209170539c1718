/*
 * A revision-audited link row that joins one meeting-minutes record to one stored Document through
 * the minuteId and documentId columns. Hibernate writes only non-null columns on insert and only
 * changed columns on update.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("event_meeting_minutes_document_history")
@Entity
@Table(name = "event_meeting_minutes_document")
@SequenceGenerator(name = "generator", sequenceName = "event_meeting_minutes_document_seq")
@DynamicInsert
@DynamicUpdate
public class EventMeetingMinutesDocument extends BaseEntity{
	
	private EventMeetingMinutes eventMeetingMinutes;
	private Document document;
	
	/**
	 * Owning side of EventMeetingMinutes.eventMeetingMinutesDocuments. Setting this reference is
	 * what writes minuteId, and removing the parent minutes removes this row through the cascade.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "minuteId")
	public EventMeetingMinutes getEventMeetingMinutes() {
		return eventMeetingMinutes;
	}	
	public void setEventMeetingMinutes(EventMeetingMinutes eventMeetingMinutes) {
		this.eventMeetingMinutes = eventMeetingMinutes;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}	
	public void setDocument(Document document) {
		this.document = document;
	}
	
}

/*
 * Links one stored document to a meeting-minutes task and stamps the link with a creation date.
 * The document is loaded eagerly with each row while the task stays lazy, and Envers copies
 * changes to task_documents_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "task_documents_history")
@Entity
@Table(name = "task_documents")
@SequenceGenerator(name = "generator", sequenceName = "task_documents_seq")
@DynamicInsert
@DynamicUpdate
public class TaskDocuments extends BaseEntity{
	
	private Document document;
	private EventMeetingMinutesTask eventMeetingMinutesTask;
	/**
	 * Set when the object is built; Hibernate overwrites it with the stored value when it loads a
	 * row, so the default only applies to new links.
	 */
	private Date creationDateTime = new Date();
	
	/**
	 * EAGER fetch loads the document along with every TaskDocuments row, even when a caller needs
	 * only the task link.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "taskId")
	public EventMeetingMinutesTask getEventMeetingMinutesTask() {
		return eventMeetingMinutesTask;
	}

	public void setEventMeetingMinutesTask(EventMeetingMinutesTask eventMeetingMinutesTask) {
		this.eventMeetingMinutesTask = eventMeetingMinutesTask;
	}
	
	/**
	 * TemporalType.DATE keeps only the day, so a value taken at 14:30 is read back at midnight of
	 * that day despite the field's name.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "creationDateTime")	
	public Date getCreationDateTime() {
		return creationDateTime;
	}

	public void setCreationDateTime(Date creationDateTime) {
		this.creationDateTime = creationDateTime;
	}

}

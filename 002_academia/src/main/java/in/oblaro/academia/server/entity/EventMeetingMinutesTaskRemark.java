/*
 * A revision-audited free-text remark attached to a single meeting-minutes task. It is stored in
 * its own table, and its history is kept in event_meeting_minutes_task_remark_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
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
@AuditTable("event_meeting_minutes_task_remark_history")
@Entity
@Table(name = "event_meeting_minutes_task_remark")
@SequenceGenerator(name = "generator", sequenceName = "event_meeting_minutes_task_remark_seq")
@DynamicInsert
@DynamicUpdate
public class EventMeetingMinutesTaskRemark extends BaseEntity{
	
	private EventMeetingMinutesTask eventMeetingMinutesTask;
	private String remark;
	
	/**
	 * Owning side of the task link, written to minuteTaskId. Many remarks can point at one task,
	 * and the task loads lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "minuteTaskId")
	public EventMeetingMinutesTask getEventMeetingMinutesTask() {
		return eventMeetingMinutesTask;
	}	
	public void setEventMeetingMinutesTask(EventMeetingMinutesTask eventMeetingMinutesTask) {
		this.eventMeetingMinutesTask = eventMeetingMinutesTask;
	}
	
	/**
	 * No length is declared, so if the schema is generated from this mapping, JPA's default of 255
	 * characters applies.
	 */
	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}	
	public void setRemark(String remark) {
		this.remark = remark;
	}
}

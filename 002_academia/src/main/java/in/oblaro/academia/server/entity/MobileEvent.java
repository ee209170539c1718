/*
 * Maps an event record for the mobile side to mobile_event, with a numeric event id and a string
 * mobile event id and no group reference. Changes are audited into mobile_event_history, and
 * dynamic insert and update limit SQL to non-null or changed columns.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "mobile_event_history")
@Entity
@Table(name = "mobile_event")
@SequenceGenerator(name = "generator", sequenceName = "mobile_event_seq")
@DynamicInsert
@DynamicUpdate
public class MobileEvent extends MobileBaseEntity {

	private Long eventId;

	private String mobileEventId;

	@Column(name = "eventId")
	public Long getEventId() {
		return this.eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	@Column(name = "mobileEventId")
	public String getMobileEventId() {
		return this.mobileEventId;
	}

	public void setMobileEventId(String mobileEventId) {
		this.mobileEventId = mobileEventId;
	}

}

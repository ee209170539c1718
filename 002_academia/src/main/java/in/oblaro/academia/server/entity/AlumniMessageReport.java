/*
 * Stores a path to message content together with the delivery status of that message, one report
 * per row.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.MessageStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("alumni_message_report_history")
@Entity
@Table(name = "alumni_message_report")
@SequenceGenerator(name = "generator", sequenceName = "alumni_message_report_seq")
public class AlumniMessageReport extends BaseEntity {

	/**
	 * Only the path is kept, and nothing here checks that anything exists at that location.
	 */
	private String contentPath;
	private MessageStatus messageStatus;

	@Column(name = "contentPath")
	public String getContentPath() {
		return contentPath;
	}

	public void setContentPath(String contentPath) {
		this.contentPath = contentPath;
	}

	/**
	 * Stored by constant name, so MessageStatus constants must keep their names for existing rows
	 * to load.
	 */
	@Column(name = "messageStatus")
	@Enumerated(EnumType.STRING)
	public MessageStatus getMessageStatus() {
		return messageStatus;
	}

	public void setMessageStatus(MessageStatus messageStatus) {
		this.messageStatus = messageStatus;
	}
}

/*
 * Records one event as a row of sqs_event_detail: its type, the raw JSON payload, the ids it
 * concerns, and how its processing went through a status, an isProcessed flag, an error date and a
 * reason. Ids are kept as plain values rather than entity links, so studentId is a String and
 * primaryId a Long, with no join mapped behind either. Changes are recorded by Envers in
 * sqs_event_detail_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("sqs_event_detail_history")
@Entity
@Table(name = "sqs_event_detail")
@SequenceGenerator(name = "generator", sequenceName = "sqs_event_detail_seq")
public class SQSEventDetail extends BaseEntity {

	private String suNumber;
	private String eventType;
	private Date errorDate;
	private String errorReason;
	private String studentId;
	private Boolean status;
	private Boolean isProcessed;
	private String json;
	private Long primaryId;

	@Column(name = "suNumber")
	public String getSuNumber() {
		return suNumber;
	}

	public void setSuNumber(String suNumber) {
		this.suNumber = suNumber;
	}

	@Column(name = "eventType")
	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	/**
	 * DATE keeps only the calendar day, so two errors on the same day cannot be ordered by this
	 * column.
	 */
	@Column(name = "errorDate")
	@Temporal(TemporalType.DATE)
	public Date getErrorDate() {
		return errorDate;
	}

	public void setErrorDate(Date errorDate) {
		this.errorDate = errorDate;
	}

	@Column(name = "errorReason")
	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	@Column(name = "studentId")
	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	@Column(name = "status")
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	@Column(name = "isProcessed")
	public Boolean getIsProcessed() {
		return isProcessed;
	}

	public void setIsProcessed(Boolean isProcessed) {
		this.isProcessed = isProcessed;
	}

	/**
	 * The length of 65535 sizes the column when the schema is generated from these mappings; it is
	 * not checked when the value is set.
	 */
	@Column(name = "json", length = 65535)
	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	@Column(name = "primaryId")
	public Long getPrimaryId() {
		return primaryId;
	}

	public void setPrimaryId(Long primaryId) {
		this.primaryId = primaryId;
	}
}

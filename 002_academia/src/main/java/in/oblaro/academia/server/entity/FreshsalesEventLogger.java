/*
 * Logs one event exchange: the event's id and type, an error type, a success flag, the event date,
 * the request and response bodies as JSON strings, and whether a response was sent. Envers copies
 * every change into freshsales_event_logger_history. There are no relations, so one row holds the
 * whole record.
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
@AuditTable("freshsales_event_logger_history")
@Entity
@Table(name = "freshsales_event_logger")
@SequenceGenerator(name = "generator", sequenceName = "freshsales_event_logger_seq")
public class FreshsalesEventLogger extends BaseEntity {

	private String eventId;
	private String eventType;
	private String errorType;
	/**
	 * Boolean wrapper, so null differs from false, and code checking for failure must not unbox it
	 * blindly.
	 */
	private Boolean isSuccess;
	private Date eventDate;
	private String requestJson;
	private String responseJson;
	private Boolean isResponseSent;

	@Column(name = "eventId")
	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	@Column(name = "eventType")
	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	@Column(name = "errorType")
	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	@Column(name = "isSuccess")
	public Boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * TemporalType.DATE keeps only the day, so two events on the same day at different times store
	 * the same eventDate.
	 */
	@Column(name = "eventDate")
	@Temporal(TemporalType.DATE)
	public Date getEventDate() {
		return eventDate;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	/**
	 * A length of 65535 sets the column size used when the schema is generated or validated, sized
	 * for large JSON payloads.
	 */
	@Column(name = "requestJson", length = 65535)
	public String getRequestJson() {
		return requestJson;
	}

	public void setRequestJson(String requestJson) {
		this.requestJson = requestJson;
	}

	@Column(name = "responseJson", length = 65535)
	public String getResponseJson() {
		return responseJson;
	}

	public void setResponseJson(String responseJson) {
		this.responseJson = responseJson;
	}

	/**
	 * Stored apart from isSuccess, so a row can record success without a response having been
	 * sent.
	 */
	@Column(name = "isResponseSent")
	public Boolean getIsResponseSent() {
		return isResponseSent;
	}

	public void setIsResponseSent(Boolean isResponseSent) {
		this.isResponseSent = isResponseSent;
	}
}

/*
 * Logs one WhatsApp call as a row of whats_app_message_log: the mobile number, the template name,
 * the request and response bodies, and the outcome. Ids come from whats_app_message_log_seq, and
 * the column mappings sit on the getters, not on the fields.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes a revision row to whats_app_message_log_history for every insert, update and
 * delete.
 */
@Audited
@AuditTable("whats_app_message_log_history")
@Entity
@Table(name = "whats_app_message_log")
@SequenceGenerator(name = "generator", sequenceName = "whats_app_message_log_seq")
public class WhatsAppMessageLog extends BaseEntity {

	private String mobileno;
	private String request;
	private String response;
	private String templateName;
	private Boolean issuccess;

	@Column(name = "mobileno")
	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	/**
	 * length 1000 sizes the column when the schema is generated from this mapping; response below
	 * has the same limit.
	 */
	@Column(name = "request", length = 1000)
	public String getRequest() {
		return request;
	}

	public void setRequest(String request) {
		this.request = request;
	}

	@Column(name = "response", length = 1000)
	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	@Column(name = "templateName")
	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	/**
	 * Boolean rather than boolean, so null is possible besides true and false, for example before
	 * the outcome is set.
	 */
	@Column(name = "issuccess")
	public Boolean getIssuccess() {
		return issuccess;
	}

	public void setIssuccess(Boolean issuccess) {
		this.issuccess = issuccess;
	}
}

/*
 * Logs one exchange per row: the application id, the JSON sent and received, a status code, and
 * flags for whether the call went through a queue and whether it succeeded. Both flags start
 * false, so a row saved before they are set reads as a direct, unsuccessful request. No Envers
 * auditing is declared.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "digsconnect_event_logger")
@SequenceGenerator(name = "generator", sequenceName = "digsconnect_event_logger_seq")
public class DigsConnectEventLogger extends BaseEntity {

	/**
	 * Property names come from the getters, so JPQL queries must use these snake_case names as
	 * written.
	 */
	private Long application_id;
	private String request_json;
	private String response_json;
	private Boolean through_queue = false;
	private Boolean request_success = false;
	private Long status_code;

	public Long getApplication_id() {
		return application_id;
	}

	public void setApplication_id(Long application_id) {
		this.application_id = application_id;
	}
	@Column(length = 65535) // the JSON exchanged, longer than a default column
	public String getRequest_json() {
		return request_json;
	}

	public void setRequest_json(String request_json) {
		this.request_json = request_json;
	}

	@Column(length = 65535) // the JSON exchanged, longer than a default column
	public String getResponse_json() {
		return response_json;
	}

	public void setResponse_json(String response_json) {
		this.response_json = response_json;
	}

	public Boolean getThrough_queue() {
		return through_queue;
	}

	public void setThrough_queue(Boolean through_queue) {
		this.through_queue = through_queue;
	}

	public Boolean getRequest_success() {
		return request_success;
	}

	public void setRequest_success(Boolean request_success) {
		this.request_success = request_success;
	}

	public Long getStatus_code() {
		return status_code;
	}

	public void setStatus_code(Long status_code) {
		this.status_code = status_code;
	}

}

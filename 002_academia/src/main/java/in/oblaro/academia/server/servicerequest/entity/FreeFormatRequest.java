/*
 * Maps a row in free_format_request that ties a short request type and detail text to a follow-up,
 * a service request and an execution request. All three links are lazy many-to-one, so many rows
 * can point at the same parent, and each parent is fetched only when its getter is used inside a
 * session. Changes are audited into free_format_request_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("free_format_request_history")
@Entity
@Table(name = "free_format_request")
@SequenceGenerator(name = "generator", sequenceName = "free_format_request_seq")
public class FreeFormatRequest extends BaseEntity {
	private RequestFollowUp requestFollowUp;
	private ServiceRequest serviceRequest;
	private ExecutionRequest executionRequest;
	private String requestType;
	private String requestDetails;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "requestFollowUpId")
	public RequestFollowUp getRequestFollowUp() {
		return requestFollowUp;
	}

	public void setRequestFollowUp(RequestFollowUp requestFollowUp) {
		this.requestFollowUp = requestFollowUp;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestId")
	public ServiceRequest getServiceRequest() {
		return serviceRequest;
	}

	public void setServiceRequest(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "executionRequestId")
	public ExecutionRequest getExecutionRequest() {
		return executionRequest;
	}

	public void setExecutionRequest(ExecutionRequest executionRequest) {
		this.executionRequest = executionRequest;
	}

	/**
	 * The column holds at most 12 characters; nothing here trims or checks the value before it
	 * reaches the database.
	 */
	@Column(name = "requestType", length = 12)
	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	/**
	 * The column holds at most 35 characters, so longer detail text must be shortened by the
	 * caller.
	 */
	@Column(name = "requestDetails", length = 35)
	public String getRequestDetails() {
		return requestDetails;
	}

	public void setRequestDetails(String requestDetails) {
		this.requestDetails = requestDetails;
	}
}

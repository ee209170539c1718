/*
 * Links an examination request to its follow-up, its service request and its execution request,
 * and tags it with an integer request type. Each link is a lazy many-to-one with no cascade, so
 * several rows can share one parent, and every target must already be persisted before flush.
 * Changes are audited into examination_request_history.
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
@AuditTable(value = "examination_request_history")
@Entity
@Table(name = "examination_request")
@SequenceGenerator(name = "generator", sequenceName = "examination_request_seq")
public class ExaminationRequest extends BaseEntity {

	private RequestFollowUp requestFollowUp;
	private ServiceRequest serviceRequest;
	private ExecutionRequest executionRequest;
	private Integer examRequestType;

	/**
	 * Only a proxy is loaded here, so reading the follow-up's fields outside an open session
	 * fails.
	 */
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
	 * Raw integer column with no enum mapping in this class; it may be null, since the type is
	 * Integer.
	 */
	@Column(name = "examRequestType")
	public Integer getExamRequestType() {
		return examRequestType;
	}

	public void setExamRequestType(Integer examRequestType) {
		this.examRequestType = examRequestType;
	}
}

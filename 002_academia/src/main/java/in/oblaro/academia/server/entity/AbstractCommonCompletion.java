/*
 * Shared mapping for completion records that point at the service request they came from and at
 * the user who approved them. As a mapped superclass it has no table of its own, so each subclass
 * entity carries serviceRequestId and approvedBy columns in its own table.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToOne;

@SuppressWarnings("serial")
@MappedSuperclass
public abstract class AbstractCommonCompletion extends Completion {
	
	private ServiceRequest serviceRequest;
	private User approvedBy;

	public AbstractCommonCompletion() {

	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestId")
	public ServiceRequest getServiceRequest() {
		return serviceRequest;
	}

	public void setServiceRequest(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	/**
	 * Many completions may share one approving user. That user is loaded only when it is first
	 * accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "approvedBy")
	public User getApprovedBy() {
		return approvedBy;
	}

	public void setApprovedBy(User approvedBy) {
		this.approvedBy = approvedBy;
	}
	
	
}

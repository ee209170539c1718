/*
 * Maps a row of fee_details that links to a ServiceRequest, audited into fee_details_history, with
 * ids from fee_details_seq; the remaining columns come from SoftDeletableVersionableEntity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("fee_details_history")
@Entity
@Table(name = "fee_details")
@SequenceGenerator(name = "generator", sequenceName = "fee_details_seq")
public class FeeDetail extends SoftDeletableVersionableEntity {

	/**
	 * Lazy many-to-one through column serviceRequestId; the mapping sits on the getter, so JPA
	 * uses property access.
	 */
	private ServiceRequest serviceRequest;

	/**
	 * @return the serviceRequest
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestId")
	public ServiceRequest getServiceRequest() {
		return serviceRequest;
	}

	/**
	 * @param serviceRequest the serviceRequest to set
	 */
	public void setServiceRequest(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

}

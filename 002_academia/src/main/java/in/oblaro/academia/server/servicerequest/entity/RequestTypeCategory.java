/*
 * Maps one row of request_type_categories, pairing a request type with one ServiceRequestCategory
 * value. It is the owning side of RequestType's categories collection, so its requestTypeId column
 * is what links the two.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.server.entity.SoftDeletableBaseEntity;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("request_type_categories_history")
@Entity
@Table(name = "request_type_categories")
@SequenceGenerator(name = "generator", sequenceName = "request_type_categories_seq")
public class RequestTypeCategory extends SoftDeletableBaseEntity {

	private RequestType requestType;
	private ServiceRequestCategory serviceRequestCategory;

	/**
	 * The parent is loaded only when first touched, which needs an open session. Setting the
	 * parent here is what writes requestTypeId.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "requestTypeId")
	public RequestType getRequestType() {
		return requestType;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	@Enumerated(EnumType.STRING)
	public ServiceRequestCategory getServiceRequestCategory() {
		return serviceRequestCategory;
	}

	public void setServiceRequestCategory(ServiceRequestCategory serviceRequestCategory) {
		this.serviceRequestCategory = serviceRequestCategory;
	}

}

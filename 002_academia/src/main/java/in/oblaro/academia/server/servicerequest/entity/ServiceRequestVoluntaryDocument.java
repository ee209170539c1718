/*
 * Link row tying a ServiceRequest to a plain Document, with no flags, audited in
 * service_request_vol_documents_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Document;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("service_request_vol_documents_history")
@Entity
@Table(name = "service_request_vol_documents")
@SequenceGenerator(name = "generator", sequenceName = "service_request_vol_documents_seq")
public class ServiceRequestVoluntaryDocument extends BaseEntity {

	private ServiceRequest serviceRequest;
	private Document document;

	/**
	 * Owning side behind ServiceRequest.voluntaryDocuments; the serviceRequestId column is written
	 * from here, so this reference must be set for the link to persist.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRequestId")
	public ServiceRequest getServiceRequest() {
		return serviceRequest;
	}

	public void setServiceRequest(ServiceRequest serviceRequest) {
		this.serviceRequest = serviceRequest;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

}

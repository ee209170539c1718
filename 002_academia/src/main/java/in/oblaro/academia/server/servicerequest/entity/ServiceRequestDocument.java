/*
 * Link row between a ServiceRequest and one ExtendedDocument, carrying two flags that mark the
 * document as a follow-up or an execution document; changes are audited in
 * service_request_documents_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.ExtendedDocument;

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
@AuditTable("service_request_documents_history")
@Entity
@Table(name = "service_request_documents")
@SequenceGenerator(name = "generator", sequenceName = "service_request_documents_seq")
public class ServiceRequestDocument extends BaseEntity {

    private ServiceRequest serviceRequest;
    private ExtendedDocument document;
    private Boolean isFollowupDocument;
    private Boolean isExecutionDocument;

    /**
     * Owning side behind ServiceRequest.documents: this reference writes serviceRequestId, and the
     * request's set shows the row only after a reload or when both sides are set in memory.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "serviceRequestId")
    public ServiceRequest getServiceRequest() {
        return serviceRequest;
    }

    public void setServiceRequest(ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    /**
     * Lazy, so the ExtendedDocument is fetched only on first access inside an open session.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId")
    public ExtendedDocument getDocument() {
        return document;
    }

    public void setDocument(ExtendedDocument document) {
        this.document = document;
    }

    /**
     * Neither flag has a default, so a row saved without setting them stores null rather than
     * false.
     */
    public Boolean getIsFollowupDocument() {
        return isFollowupDocument;
    }

    public void setIsFollowupDocument(Boolean isFollowupDocument) {
        this.isFollowupDocument = isFollowupDocument;
    }

    public Boolean getIsExecutionDocument() {
        return isExecutionDocument;
    }

    public void setIsExecutionDocument(Boolean executionDocument) {
        isExecutionDocument = executionDocument;
    }
}

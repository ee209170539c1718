/*
 * Records one document name submitted against a service request, audited into
 * req_documents_submitted_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;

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
@AuditTable(value = "req_documents_submitted_history")
@Entity
@Table(name = "req_documents_submitted")
@SequenceGenerator(name = "generator", sequenceName = "req_documents_submitted_seq")
public class RequiredDocumentSubmitted extends BaseEntity {

    private ServiceRequest serviceRequest;
    private String changeDocumentsName;

    /**
     * Loaded lazily, so reading the request beyond its id needs an open session; the join column
     * accepts null, so a row can exist without a request.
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
     * Limited to 40 characters by the column definition; this class does not check the length
     * before flush.
     */
    @Column(name = "changeDocumentsName", length = 40)
    public String getChangeDocumentsName() {
        return changeDocumentsName;
    }

    public void setChangeDocumentsName(String changeDocumentsName) {
        this.changeDocumentsName = changeDocumentsName;
    }
}

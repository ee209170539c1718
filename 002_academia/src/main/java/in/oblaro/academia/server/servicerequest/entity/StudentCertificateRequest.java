/*
 * Maps one certificate request row to the student_cert_request table. It links a certificate with
 * the service request, request follow-up, execution request and fee plan it belongs to, and
 * carries a required requestIsOrginal flag. Hibernate Envers records every change to the row in
 * student_cert_request_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Certificate;
import in.oblaro.academia.server.entity.FeePlan;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "student_cert_request")
@Audited
@AuditTable(value = "student_cert_request_history")
@SequenceGenerator(name = "generator", sequenceName = "student_cert_request_seq")
public class StudentCertificateRequest extends BaseEntity{

    private Certificate certificate;
    private RequestFollowUp requestFollowUp;
    private ServiceRequest serviceRequest;
    private FeePlan feePlan;
    private ExecutionRequest executionRequest;
    private Boolean requestIsOrginal;

    /**
     * Each of the five associations loads lazily. The getter returns an uninitialised proxy, and
     * reading that proxy's fields after the session has closed throws Hibernate's
     * LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "certificateId")
    public Certificate getCertificate() {
        return certificate;
    }

    public void setCertificate(Certificate certificate) {
        this.certificate = certificate;
    }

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
    @JoinColumn(name = "feePlanId")
    public FeePlan getFeePlan() {
        return feePlan;
    }

    public void setFeePlan(FeePlan feePlan) {
        this.feePlan = feePlan;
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
     * The column is declared non-nullable, but the field starts as null. A value must therefore be
     * set before the row is flushed, or the insert is rejected.
     */
    @Column(name = "requestIsOrginal", nullable = false)
    public Boolean getRequestIsOrginal() {
        return requestIsOrginal;
    }

    public void setRequestIsOrginal(Boolean requestIsOrginal) {
        this.requestIsOrginal = requestIsOrginal;
    }
}

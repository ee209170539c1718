/*
 * Audited entity recording a leave period tied to service-request workflow rows. It can point to a
 * follow-up, to two service requests through separate columns, and to an execution request, and it
 * stores a from/to date range. It extends BaseEntity with its own table and sequence rather than
 * joining a parent detail row.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("leave_request_history")
@Entity
@Table(name = "leave_request")
@SequenceGenerator(name = "generator", sequenceName = "leave_request_seq")
public class LeaveRequest extends BaseEntity {

    private RequestFollowUp requestFollowUp;
    private ServiceRequest serviceRequestByServiceRequestId;
    private ServiceRequest serviceRequestByRequestId;
    private ExecutionRequest executionRequest;
    private Date requestFrom;
    private Date requestTo;

    /**
     * Every association here is many-to-one and lazy, so the related rows load only when their
     * getter is called inside a session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "requestFollowUpId")
    public RequestFollowUp getRequestFollowUp() {
        return requestFollowUp;
    }

    public void setRequestFollowUp(RequestFollowUp requestFollowUp) {
        this.requestFollowUp = requestFollowUp;
    }

    /**
     * The two ServiceRequest links use distinct columns, serviceRequestId and requestId, so they
     * can reference the same request or different ones. This class sets no rule between them.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "serviceRequestId")
    public ServiceRequest getServiceRequestByServiceRequestId() {
        return serviceRequestByServiceRequestId;
    }

    public void setServiceRequestByServiceRequestId(ServiceRequest serviceRequestByServiceRequestId) {
        this.serviceRequestByServiceRequestId = serviceRequestByServiceRequestId;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "requestId")
    public ServiceRequest getServiceRequestByRequestId() {
        return serviceRequestByRequestId;
    }

    public void setServiceRequestByRequestId(ServiceRequest serviceRequestByRequestId) {
        this.serviceRequestByRequestId = serviceRequestByRequestId;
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
     * TemporalType.DATE keeps only the calendar day, so a requestFrom of 15:30 on some day reads
     * back as midnight of that same day.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "requestFrom", length = 10)
    public Date getRequestFrom() {
        return requestFrom;
    }

    public void setRequestFrom(Date requestFrom) {
        this.requestFrom = requestFrom;
    }

    /**
     * Uses the same date-only mapping as requestFrom, so the stored range always covers whole
     * days.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "requestTo", length = 10)
    public Date getRequestTo() {
        return requestTo;
    }

    public void setRequestTo(Date requestTo) {
        this.requestTo = requestTo;
    }
}

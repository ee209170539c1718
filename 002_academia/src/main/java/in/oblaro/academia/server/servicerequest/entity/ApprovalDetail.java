/*
 * Records one approval action on a ServiceRequest: the acting staff member, the action date,
 * remarks, an optional escalated approver, the resulting RequestStatus and whether this entry is
 * the latest. Envers copies each change into approval_details_history. Three properties are marked
 * @Transient and live only in memory, so they can carry extra input along with an action but are
 * never written to the table.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.SoftDeletableVersionableEntity;
import in.oblaro.academia.server.entity.Staff;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The ApprovalDetail entity specifies the details & actions, when a
 * {@link ServiceRequest} moves to approve or reject. Holds main attributes like
 * user, action date, request status & remarks etc.
 * 
 * @see ServiceRequest
 * @see Staff
 *
 */
@Audited
@AuditTable("approval_details_history")
@Entity
@Table(name = "approval_details")
@SequenceGenerator(name = "generator", sequenceName = "approval_details_seq")
public class ApprovalDetail extends SoftDeletableVersionableEntity {
    private ServiceRequest serviceRequest;
    private Staff user;
    private Date actionDate;
    private String remarks;
    private Staff escalatedApprover;
    private RequestStatus requestStatus;
    /**
     * A newly built ApprovalDetail counts as latest until something sets this to false;
     * isSendForApproval starts false and isLeaveOverride starts null.
     */
    private Boolean whetherLatest = true;
    private Boolean isSendForApproval = false;
    private Boolean isLeaveOverride;
    /**
     * Like the other transient values, this set is neither stored nor audited, so an
     * ApprovalDetail loaded from the database comes back with the Java defaults: an empty set,
     * false and null.
     */
    private Set<AdditionalCourseGroupMapping> additionalCourseGroupMappings = new HashSet<>();

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userId")
    public Staff getUser() {
        return user;
    }

    public void setUser(Staff user) {
        this.user = user;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Lazy like the staff references, so reading the request's fields needs an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "serviceRequestId")
    public ServiceRequest getServiceRequest() {
        return serviceRequest;
    }

    public void setServiceRequest(ServiceRequest serviceRequest) {
        this.serviceRequest = serviceRequest;
    }

    public Date getActionDate() {
        return actionDate;
    }

    public void setActionDate(Date actionDate) {
        this.actionDate = actionDate;
    }

    @Transient
    public Boolean getIsSendForApproval() {
        return isSendForApproval;
    }

    public void setIsSendForApproval(Boolean isSendForApproval) {
        this.isSendForApproval = isSendForApproval;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "escalatedApproverUserId")
    public Staff getEscalatedApprover() {
        return escalatedApprover;
    }

    public void setEscalatedApprover(Staff escalatedApprover) {
        this.escalatedApprover = escalatedApprover;
    }

    /**
     * A lazy one-to-one whose requestStatusId column sits in approval_details, so this row owns
     * the link to its status.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "requestStatusId")
    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    public Boolean getWhetherLatest() {
        return whetherLatest;
    }

    public void setWhetherLatest(Boolean whetherLatest) {
        this.whetherLatest = whetherLatest;
    }

    @Transient
    public Boolean getIsLeaveOverride() {
        return isLeaveOverride;
    }

    public void setIsLeaveOverride(Boolean isLeaveOverride) {
        this.isLeaveOverride = isLeaveOverride;
    }

    @Transient
    public Set<AdditionalCourseGroupMapping> getAdditionalCourseGroupMappings() {
        return additionalCourseGroupMappings;
    }

    public void setAdditionalCourseGroupMappings(Set<AdditionalCourseGroupMapping> additionalCourseGroupMappings) {
        this.additionalCourseGroupMappings = additionalCourseGroupMappings;
    }

}

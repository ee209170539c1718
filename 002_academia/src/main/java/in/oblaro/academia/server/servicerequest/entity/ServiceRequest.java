/*
 * Maps a service request: who entered and raised it, its stage and status, who handles it, the
 * academic context (program, section, batch, admission) and money and reason fields. It also maps
 * the document, follow-up, approval, execution and concession rows that point back to it. Every
 * kind of request shares the service_requests table, and the type column picks which subclass a
 * row loads as; getDecriminatorValue reads that tag back from the running class. Each child
 * collection is owned by its child rows, so a link is made by setting the child's serviceRequest,
 * and only follow-ups cascade from the request.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ConcessionDependentServiceRequestDetail;
import in.oblaro.academia.server.entity.ExecutionDetail;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.RequestStatus;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.SoftDeletableVersionableEntity;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers copies each change into service_request_history. With SINGLE_TABLE, a column added only
 * in a subclass lives in this same table and stays empty for rows of other types, so it must allow
 * null.
 */
@Audited
@AuditTable("service_request_history")
@Entity
@Table(name = "service_requests")
@SequenceGenerator(name = "generator", sequenceName = "service_requests_seq")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "type", discriminatorType = DiscriminatorType.STRING)
public class ServiceRequest extends SoftDeletableVersionableEntity {

    private String requestId;
    private ServiceRequestStage serviceRequestStage;
    private RequestStatus requestStatus;
    private Date dueDate;
    /**
     * Starts false, so a request built in code counts as not withdrawn until set otherwise.
     */
    private Boolean isWithdrawn = false;
    private User enteredBy;
    private RequesterType requesterType;
    private User requester;
    private Date requestDate;
    private String remarks;
    private Staff assignee;
    private String comment;
    /**
     * Holds a User entity even though the property and its join column are both named parentsId.
     */
    private User parentsId;
    private Program program;
    private Section section;
    private String barcodeUrl;
    private Batch batch;
    private Admission admission;

    /**
     * Starts false like isWithdrawn; it has no column annotation, so it maps under the default
     * name.
     */
    private Boolean isAutofollowUp = false;

    /**
     * Every collection starts as an empty set, so a new request can be iterated or added to
     * without a null check; a setter replaces the whole set.
     */
    private Set<ServiceRequestDocument> documents = new HashSet<ServiceRequestDocument>(0);

    private Set<ServiceRequestVoluntaryDocument> voluntaryDocuments = new HashSet<ServiceRequestVoluntaryDocument>(0);
    /**
     * The only collection with cascade, see getFollowupDetails.
     */
    private Set<FollowupDetail> followupDetails = new HashSet<FollowupDetail>(0);

    private Set<ApprovalDetail> approvalDetails = new HashSet<ApprovalDetail>(0);

    private Set<ExecutionDetail> executionDetailList = new HashSet<>(0);

    private Set<ConcessionDependentServiceRequestDetail> concessionDependentServiceRequestDetails = new HashSet<>(0);

    private String withdrawalReason;

    /**
     * A Double with no default, so it stays null until set rather than reading as zero.
     */
    private Double minimumAmount;

    private String cancellationReason;

    public String getWithdrawalReason() {
        return withdrawalReason;
    }


    public void setWithdrawalReason(String withdrawalReason) {
        this.withdrawalReason = withdrawalReason;
    }

    /**
     * Checked only when validation runs with CreateGroup or UpdateGroup; a null id then fails with
     * message key request_code_null and the Severity.Error payload, while the default group skips
     * it.
     */
    @NotNull(
            groups = {CreateGroup.class, UpdateGroup.class},
            message = "request_code_null",
            payload = Severity.Error.class
    )
    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Stored as the constant's name, so renaming a ServiceRequestStage constant leaves rows that
     * still hold the old name unreadable.
     */
    @Enumerated(EnumType.STRING)
    public ServiceRequestStage getServiceRequestStage() {
        return serviceRequestStage;
    }

    public void setServiceRequestStage(ServiceRequestStage serviceRequestStage) {
        this.serviceRequestStage = serviceRequestStage;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }


    /**
     * Inverse side: each ServiceRequestDocument's serviceRequest fills the serviceRequestId
     * column, so adding to this set alone saves no link, and with no cascade each document must be
     * persisted by itself.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceRequest")
    public Set<ServiceRequestDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(Set<ServiceRequestDocument> documents) {
        this.documents = documents;
    }

    /**
     * Cascade ALL: persisting, merging or removing the request applies the same operation to every
     * follow-up in the set; the foreign key still comes from each FollowupDetail's serviceRequest.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceRequest", cascade = CascadeType.ALL)
    public Set<FollowupDetail> getFollowupDetails() {
        return followupDetails;
    }

    public void setFollowupDetails(Set<FollowupDetail> followupDetails) {
        this.followupDetails = followupDetails;
    }

    /**
     * The property isWithdrawn is stored in column whetherWithdrawn, so native queries must use
     * that column name.
     */
    @Column(name = "whetherWithdrawn")
    public Boolean getIsWithdrawn() {
        return isWithdrawn;
    }

    public void setIsWithdrawn(Boolean isWithdrawn) {
        this.isWithdrawn = isWithdrawn;
    }

    /**
     * Inverse and without cascade, like documents: approval rows are linked and saved through
     * their own serviceRequest.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceRequest")
    public Set<ApprovalDetail> getApprovalDetails() {
        return approvalDetails;
    }

    public void setApprovalDetails(Set<ApprovalDetail> approvalDetails) {
        this.approvalDetails = approvalDetails;
    }

    /**
     * enteredBy and requester are separate foreign keys to User, so one request may name two
     * different users.
     */
    @OneToOne
    @JoinColumn(name = "enteredBy")
    public User getEnteredBy() {
        return enteredBy;
    }

    public void setEnteredBy(User enteredBy) {
        this.enteredBy = enteredBy;
    }

    /**
     * Stored by constant name, with the same renaming rule as the stage.
     */
    @Enumerated(EnumType.STRING)
    public RequesterType getRequesterType() {
        return requesterType;
    }

    public void setRequesterType(RequesterType requesterType) {
        this.requesterType = requesterType;
    }



    @OneToOne
    @JoinColumn(name = "requester")
    public User getRequester() {
        return requester;
    }

    public void setRequester(User requester) {
        this.requester = requester;
    }

    /**
     * TIMESTAMP keeps both date and time of the request.
     */
    @Temporal(TemporalType.TIMESTAMP)
    public Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Date requestDate) {
        this.requestDate = requestDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * The status is a separate row referenced by requestStatusId, while the stage is an enum
     * stored inline in this table.
     */
    @OneToOne
    @JoinColumn(name = "requestStatusId")
    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(RequestStatus requestStatus) {
        this.requestStatus = requestStatus;
    }

    /**
     * Join column assigneeId refers to a Staff, not a User.
     */
    @OneToOne
    @JoinColumn(name = "assigneeId")
    public Staff getAssignee() {
        return assignee;
    }

    public void setAssignee(Staff assignee) {
        this.assignee = assignee;
    }


    @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceRequest")
    public Set<ServiceRequestVoluntaryDocument> getVoluntaryDocuments() {
        return voluntaryDocuments;
    }

    public void setVoluntaryDocuments(Set<ServiceRequestVoluntaryDocument> voluntaryDocuments) {
        this.voluntaryDocuments = voluntaryDocuments;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @OneToOne
    @JoinColumn(name = "parentsId")
    public User getParentsId() {
        return parentsId;
    }

    public void setParentsId(User parentsId) {
        this.parentsId = parentsId;
    }

    /**
     * Stored in column currentProgram, not under the property name.
     */
    @OneToOne
    @JoinColumn(name = "currentProgram")
    public Program getProgram() {
        return program;
    }

    /**
     * Stored in column currentSection, not under the property name.
     */
    @OneToOne
    @JoinColumn(name = "currentSection")
    public Section getSection() {
        return section;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public void setSection(Section section) {
        this.section = section;
    }

    public String getBarcodeUrl() {
        return barcodeUrl;
    }

    public void setBarcodeUrl(String barcodeUrl) {
        this.barcodeUrl = barcodeUrl;
    }


    /**
     * Inverse, no cascade: execution details are saved and linked from their own side.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceRequest")
    public Set<ExecutionDetail> getExecutionDetailList() {
        return executionDetailList;
    }

    public void setExecutionDetailList(Set<ExecutionDetail> executionDetailList) {
        this.executionDetailList = executionDetailList;
    }

    public Double getMinimumAmount() {
        return minimumAmount;
    }

    public void setMinimumAmount(Double minimumAmount) {
        this.minimumAmount = minimumAmount;
    }

    @Transient
    public String getDecriminatorValue() {
        return getClass().getAnnotation(DiscriminatorValue.class).value();
    }

    @OneToOne
    @JoinColumn(name = "batchId")
    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    @OneToOne
    @JoinColumn(name = "admissionId")
    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    public Boolean getIsAutofollowUp() {
        return isAutofollowUp;
    }

    public void setIsAutofollowUp(Boolean isAutofollowUp) {
        this.isAutofollowUp = isAutofollowUp;
    }

    public String getCancellationReason() {
        return cancellationReason;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }

    /**
     * Inverse, no cascade: each concession-dependent detail holds the foreign key and is persisted
     * separately.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceRequest")
    public Set<ConcessionDependentServiceRequestDetail> getConcessionDependentServiceRequestDetails() {
        return concessionDependentServiceRequestDetails;
    }

    public void setConcessionDependentServiceRequestDetails(
            Set<ConcessionDependentServiceRequestDetail> concessionDependentServiceRequestDetails) {
        this.concessionDependentServiceRequestDetails = concessionDependentServiceRequestDetails;
    }
}

/*
 * Records one follow-up on a service request. It captures the staff member who wrote it, the
 * assignee and approver, planned, actual and next follow-up dates, remarks, document-proof status,
 * location, agenda number and a latest flag. Rows are soft-deletable, versioned through the base
 * class and audited into followup_details_history. Many follow-ups can point at one
 * ServiceRequest, and none of the links cascade, so every referenced row must already exist. The
 * approval flag is in-memory only and is never stored.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.DocumentProofStatus;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AgendaNumber;
import in.oblaro.academia.server.entity.SoftDeletableVersionableEntity;
import in.oblaro.academia.server.entity.Staff;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity for storing follow-up details of any service request for internal users
 */
@Audited
@AuditTable("followup_details_history")
@Entity
@Table(name = "followup_details")
@SequenceGenerator(name = "generator", sequenceName = "followup_details_seq")
public class FollowupDetail extends SoftDeletableVersionableEntity {
  /**
   * Many-to-one through serviceRequestId, so a request can have any number of follow-up rows,
   * including none.
   */
  private ServiceRequest serviceRequest;
  /**
   * User, assignee and approver all reference Staff but through three separate columns: userId,
   * assigneeUserId and approverUserId.
   */
  private Staff user;
  private Date plannedFollowupDate;
  private Date actualFollowupDate;
  private String remarks;
  private Date nextFollowupDate;
  private DocumentProofStatus documentProofStatus;
  /**
   * Starts false on every new or loaded instance because the field is initialised at construction.
   */
  private Boolean isSendForApproval = false;
  private Staff assignee;
  private Staff approver;
  private Boolean whetherLatest;
  private AcademyLocation academyLocation;
  private AgendaNumber agendaNumber;


  private Set<ServiceRequestDocument> documents = new HashSet<>(0);

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "userId")
  public Staff getUser() {
    return user;
  }

  public void setUser(Staff user) {
    this.user = user;
  }

  /**
   * Unannotated dates use Hibernate's default timestamp mapping, so unlike DATE columns they keep
   * the time of day.
   */
  public Date getPlannedFollowupDate() {
    return plannedFollowupDate;
  }

  public void setPlannedFollowupDate(Date plannedFollowupDate) {
    this.plannedFollowupDate = plannedFollowupDate;
  }

  public Date getActualFollowupDate() {
    return actualFollowupDate;
  }

  public void setActualFollowupDate(Date actualFollowupDate) {
    this.actualFollowupDate = actualFollowupDate;
  }

  public String getRemarks() {
    return remarks;
  }

  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  public Date getNextFollowupDate() {
    return nextFollowupDate;
  }

  public void setNextFollowupDate(Date nextFollowupDate) {
    this.nextFollowupDate = nextFollowupDate;
  }

  /**
   * Stored by constant name in a column named after the property, so renaming a
   * DocumentProofStatus constant breaks existing rows.
   */
  @Enumerated(EnumType.STRING)
  public DocumentProofStatus getDocumentProofStatus() {
    return documentProofStatus;
  }

  public void setDocumentProofStatus(DocumentProofStatus documentProofStatus) {
    this.documentProofStatus = documentProofStatus;
  }

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "serviceRequestId")
  public ServiceRequest getServiceRequest() {
    return serviceRequest;
  }

  public void setServiceRequest(ServiceRequest serviceRequest) {
    this.serviceRequest = serviceRequest;
  }

  /**
   * Transient, so neither the table nor the audit history records it. It only carries a value
   * between calls in the same request.
   */
  @Transient
  public Boolean getIsSendForApproval() {
    return isSendForApproval;
  }

  public void setIsSendForApproval(Boolean isSendForApproval) {
    this.isSendForApproval = isSendForApproval;
  }

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "assigneeUserId")
  public Staff getAssignee() {
    return assignee;
  }

  public void setAssignee(Staff assignee) {
    this.assignee = assignee;
  }

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "approverUserId")
  public Staff getApprover() {
    return approver;
  }

  public void setApprover(Staff approver) {
    this.approver = approver;
  }

  /**
   * Nullable Boolean with no rule in this entity that only one follow-up per request is latest.
   * Any code that sets it must clear it on older rows itself.
   */
  public Boolean getWhetherLatest() {
    return whetherLatest;
  }

  public void setWhetherLatest(Boolean whetherLatest) {
    this.whetherLatest = whetherLatest;
  }

  /**
   * The documents side owns the link through its serviceRequest property, with no cascade.
   * Documents are saved separately, and the "none" name asks Hibernate schema generation to create
   * no foreign-key constraint.
   */
  @org.hibernate.annotations.ForeignKey(name = "none")
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceRequest")
  public Set<ServiceRequestDocument> getDocuments() {
    return documents;
  }

  public void setDocuments(Set<ServiceRequestDocument> documents) {
    this.documents = documents;
  }

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "academyLocationId")
  public AcademyLocation getAcademyLocation() {
    return academyLocation;
  }

  public void setAcademyLocation(AcademyLocation academyLocation) {
    this.academyLocation = academyLocation;
  }

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "agendaNumberId")
  public AgendaNumber getAgendaNumber() {
    return agendaNumber;
  }

  public void setAgendaNumber(AgendaNumber agendaNumber) {
    this.agendaNumber = agendaNumber;
  }

}

/*
 * Stores one fee request for a student against a fee head, fee plan and selection stage, with
 * amount, due date, request type, waiver figures and reason. Rows live in fee_request and are
 * audited into fee_request_history. Per-installment entries are separate RequestForInstallment
 * rows that point back here. The entity only holds values; it does not compute or cross-check
 * them.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.SelectionStage;
import in.oblaro.academia.server.entity.Student;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/*
 * This class is used for the fee request
 *
 */
@Audited
@AuditTable("fee_request_history")
@Entity
@Table(name = "fee_request")
@SequenceGenerator(name = "generator", sequenceName = "fee_request_seq")
public class FeeRequest extends BaseEntity {

  private FeeHead feeHead;
  private FeePlan feePlan;
  private Student student;
  private SelectionStage selectionStage;
  /**
   * Integer columns hold whole amounts only, so fractional currency cannot be stored in feeAmount
   * or waiverAmount.
   */
  private Integer feeAmount;
  private Date dueDate;
  /**
   * The length 10 limit shapes the generated column; the entity does not check the length before
   * saving.
   */
  private String requestType;
  private Integer waiverAmount;
  /**
   * The waiver percentage is held as text of up to six characters. Nothing here parses it or
   * checks it against waiverAmount.
   */
  private String waiverPercent;
  private String requestReason;
  private Set<RequestForInstallment> requestForInstallments = new HashSet<>(0);


  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "feeHeadId")
  public FeeHead getFeeHead() {
    return feeHead;
  }

  public void setFeeHead(FeeHead feeHead) {
    this.feeHead = feeHead;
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
  @JoinColumn(name = "studentId")
  public Student getStudent() {
    return student;
  }

  public void setStudent(Student student) {
    this.student = student;
  }

  /**
   * The property is selectionStage, but the join column is stageId.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "stageId")
  public SelectionStage getSelectionStage() {
    return selectionStage;
  }

  public void setSelectionStage(SelectionStage selectionStage) {
    this.selectionStage = selectionStage;
  }

  @Column(name = "feeAmount")
  public Integer getFeeAmount() {
    return feeAmount;
  }

  public void setFeeAmount(Integer feeAmount) {
    this.feeAmount = feeAmount;
  }

  @Temporal(TemporalType.DATE)
  @Column(name = "dueDate", length = 10)
  public Date getDueDate() {
    return dueDate;
  }

  public void setDueDate(Date dueDate) {
    this.dueDate = dueDate;
  }

  @Column(name = "requestType", length = 10)
  public String getRequestType() {
    return requestType;
  }

  public void setRequestType(String requestType) {
    this.requestType = requestType;
  }

  @Column(name = "waiverAmount")
  public Integer getWaiverAmount() {
    return waiverAmount;
  }

  public void setWaiverAmount(Integer waiverAmount) {
    this.waiverAmount = waiverAmount;
  }

  @Column(name = "waiverPercent", length = 6)
  public String getWaiverPercent() {
    return waiverPercent;
  }

  public void setWaiverPercent(String waiverPercent) {
    this.waiverPercent = waiverPercent;
  }

  @Column(name = "requestReason", length = 1000)
  public String getRequestReason() {
    return requestReason;
  }

  public void setRequestReason(String requestReason) {
    this.requestReason = requestReason;
  }

  /**
   * RequestForInstallment owns the link through its feeRequest property, and there is no cascade.
   * Each installment entry must be saved on its own with feeRequest set, or it will not appear in
   * this set after a reload.
   */
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "feeRequest")
  public Set<RequestForInstallment> getRequestForInstallments() {
    return requestForInstallments;
  }

  public void setRequestForInstallments(Set<RequestForInstallment> requestForInstallments) {
    this.requestForInstallments = requestForInstallments;
  }

}

/*
 * Stores one line of a fee-related service request: the student, user and sponsor involved, the
 * fee stage and stage-head configuration it targets, requested and approved waiver amounts,
 * discount data and a set of installments. Rows go in fee_related_request_details, joined to the
 * parent detail table by the detailId primary key. Envers copies every change into
 * fee_related_request_details_history. The class holds data only: other code fills it through the
 * setters, and Hibernate takes column names, fetch modes and cascades from the annotations on the
 * getters.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.DiscountType;
import in.oblaro.academia.common.enumeration.FeeRelatedCategory;
import in.oblaro.academia.common.enumeration.FeeRequestAgainst;
import in.oblaro.academia.common.enumeration.RequestFor;
import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.DiscountCode;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.InstallmentDetail;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/*
 * This class is used for the fee releated Service Request
 *
 */
@Audited
@AuditTable("fee_related_request_details_history")
@Entity
@Table(name = "fee_related_request_details")
@PrimaryKeyJoinColumn(name = "detailId")
@SequenceGenerator(name = "generator", sequenceName = "fee_related_request_details_seq")
@Inheritance(strategy = InheritanceType.JOINED)
public class FeeRelatedRequestDetail extends BaseServiceRequestDetail {

  private BillFeePlanRuleStage billFeePlanRuleStage;
  private FeeStageHeadConfiguration feeStageHeadConfiguration;
  private Sponsor sponsor;
  private User user;
  private Student student;
  private Double waiverAmountRequested;
  private Double waiverAmountApproved;
  private Date requestDate;
  private RequestFor requestFor;
  private FeeRelatedCategory category;
  private String remark;
  private ServiceRequestStage status;
  private FeeRequestAgainst feeRequestAgainst;
  private DiscountCode discountCode;
  private DiscountType discountType;
  private FeePlanSubmissionSchedule feePlanSubmissionSchedule;

  /**
   * Starts as an empty set, so the getter returns a non-null collection until someone passes null
   * to the setter. The initial capacity of 0 only sizes the first allocation.
   */
  private Set<InstallmentDetail> installmentDetails = new HashSet<>(0);


  /**
   * Cascade ALL includes persist, merge and remove. Saving this detail with a new schedule saves
   * the schedule first, and deleting the detail also deletes the linked schedule.
   */
  @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
  @JoinColumn(name = "feePlanSubmissionScheduleId")
  public FeePlanSubmissionSchedule getFeePlanSubmissionSchedule() {
    return feePlanSubmissionSchedule;
  }

  public void setFeePlanSubmissionSchedule(FeePlanSubmissionSchedule feePlanSubmissionSchedule) {
    this.feePlanSubmissionSchedule = feePlanSubmissionSchedule;
  }

  /**
   * Stored as the constant's name rather than its position. Reordering DiscountType constants is
   * harmless to existing rows, but renaming one leaves stored text that no longer maps to a
   * constant.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "discountType")
  public DiscountType getDiscountType() {
    return discountType;
  }

  public void setDiscountType(DiscountType discountType) {
    this.discountType = discountType;
  }

  /**
   * Lazy many-to-one returns a Hibernate proxy until first use. Reading its fields after the
   * session has closed fails instead of loading.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "discountCodeId")
  public DiscountCode getDiscountCode() {
    return discountCode;
  }

  public void setDiscountCode(DiscountCode discountCode) {
    this.discountCode = discountCode;
  }

  /**
   * The foreign key lives on InstallmentDetail through its feeRelatedRequestDetail property. An
   * installment added to this set without that property pointing back here is saved with no link.
   * Cascade ALL saves, merges and deletes installments together with this detail.
   */
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "feeRelatedRequestDetail", cascade = CascadeType.ALL)
  public Set<InstallmentDetail> getInstallmentDetails() {
    return installmentDetails;
  }

  public void setInstallmentDetails(Set<InstallmentDetail> installmentDetails) {
    this.installmentDetails = installmentDetails;
  }

  @Enumerated(EnumType.STRING)
  @Column(name = "category")
  public FeeRelatedCategory getCategory() {
    return category;
  }

  public void setCategory(FeeRelatedCategory category) {
    this.category = category;
  }

  @Column(name = "remark")
  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  /**
   * The join column is named billFeeRuleStageId, which differs from the property name, so queries
   * on the raw table must use that column name.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "billFeeRuleStageId")
  public BillFeePlanRuleStage getBillFeePlanRuleStage() {
    return billFeePlanRuleStage;
  }

  public void setBillFeePlanRuleStage(BillFeePlanRuleStage billFeePlanRuleStage) {
    this.billFeePlanRuleStage = billFeePlanRuleStage;
  }

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "feeStageHeadConfigId")
  public FeeStageHeadConfiguration getFeeStageHeadConfiguration() {
    return feeStageHeadConfiguration;
  }

  public void setFeeStageHeadConfiguration(FeeStageHeadConfiguration feeStageHeadConfiguration) {
    this.feeStageHeadConfiguration = feeStageHeadConfiguration;
  }

  /**
   * Sponsor, user and student are separate nullable links. Nothing in this entity requires any of
   * them to be set or checks that they agree with each other.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "sponsorId")
  public Sponsor getSponsor() {
    return sponsor;
  }

  public void setSponsor(Sponsor sponsor) {
    this.sponsor = sponsor;
  }

  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "userId")
  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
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
   * Boxed Double, so null means no amount was entered. Requested and approved amounts are
   * independent columns, and nothing here keeps the approved figure at or below the requested one.
   */
  @Column(name = "waiverAmountRequested", precision = 20, scale = 2)
  public Double getWaiverAmountRequested() {
    return waiverAmountRequested;
  }

  public void setWaiverAmountRequested(Double waiverAmountRequested) {
    this.waiverAmountRequested = waiverAmountRequested;
  }

  @Column(name = "waiverAmountApproved", precision = 20, scale = 2)
  public Double getWaiverAmountApproved() {
    return waiverAmountApproved;
  }

  public void setWaiverAmountApproved(Double waiverAmountApproved) {
    this.waiverAmountApproved = waiverAmountApproved;
  }

  /**
   * DATE temporal type keeps only the calendar day. A value set at 15:30 reads back at midnight of
   * the same day after a reload.
   */
  @Temporal(TemporalType.DATE)
  @Column(name = "requestDate")
  public Date getRequestDate() {
    return requestDate;
  }

  public void setRequestDate(Date requestDate) {
    this.requestDate = requestDate;
  }

  @Enumerated(EnumType.STRING)
  @Column(name = "requestFor")
  public RequestFor getRequestFor() {
    return requestFor;
  }

  public void setRequestFor(RequestFor requestFor) {
    this.requestFor = requestFor;
  }

  /**
   * The workflow stage is stored by enum name like the other enums, and each change to it produces
   * a new audit row in the history table.
   */
  @Enumerated(EnumType.STRING)
  @Column(name = "status")
  public ServiceRequestStage getStatus() {
    return status;
  }

  public void setStatus(ServiceRequestStage status) {
    this.status = status;
  }

  @Enumerated(EnumType.STRING)
  @Column(name = "feeRequestAgainst")
  public FeeRequestAgainst getFeeRequestAgainst() {
    return feeRequestAgainst;
  }

  public void setFeeRequestAgainst(FeeRequestAgainst feeRequestAgainst) {
    this.feeRequestAgainst = feeRequestAgainst;
  }

}

package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ThesisStatusEnum;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Preserves every status update for thesis.
 */
@Audited
@AuditTable("thesis_management_status_history")
//CSOFF: DesignForExtension
@Entity
@Table(name = "thesis_management_status")
@SequenceGenerator(name = "generator", sequenceName = "thesis_management_status_seq")
public class ThesisManagementStatus extends BaseEntity {

  /**
   * This row owns the thesisManagementId link. ThesisManagement's status set is mappedBy this
   * field and cascades saves to it.
   */
  private ThesisManagement thesisManagement;

  /**
   * Stored by enum constant name and defaults to NOMINATED. Each row records one status the thesis
   * passed through.
   */
  private ThesisStatusEnum thesisStatusEnum = ThesisStatusEnum.NOMINATED;

  /**
   * The column is not nullable, so the insert fails if this is unset. TIMESTAMP keeps the time of
   * day as well as the date.
   */
  private Date statusDate;

  /**
   * Holds at most 1000 characters.
   */
  private String remarks;

  /**
   * Optional and loaded lazily. accessModeId may be null.
   */
  private DropDown accessMode;

  /**
   * Nullable timestamp, independent of statusDate. It may stay empty when no access mode is
   * recorded.
   */
  private Date accessModeDate;

  /**
   * @return the thesisManagement
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "thesisManagementId")
  public ThesisManagement getThesisManagement() {
    return thesisManagement;
  }

  /**
   * @param thesisManagement
   *          the thesisManagement to set
   */
  public void setThesisManagement(ThesisManagement thesisManagement) {
    this.thesisManagement = thesisManagement;
  }

  /**
   * @return the thesisStatusEnum
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  public ThesisStatusEnum getThesisStatusEnum() {
    return thesisStatusEnum;
  }

  /**
   * @param thesisStatusEnum
   *          the thesisStatusEnum to set
   */
  public void setThesisStatusEnum(ThesisStatusEnum thesisStatusEnum) {
    this.thesisStatusEnum = thesisStatusEnum;
  }

  /**
   * @return the statusDate
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "statusDate", nullable = false, length = 19)
  public Date getStatusDate() {
    return statusDate;
  }

  /**
   * @param statusDate
   *          the statusDate to set
   */
  public void setStatusDate(Date statusDate) {
    this.statusDate = statusDate;
  }

  /**
   * @return the remarks
   */
  @Column(name = "remarks", length = 1000)
  public String getRemarks() {
    return remarks;
  }

  /**
   * @param remarks
   *          the remarks to set
   */
  public void setRemarks(String remarks) {
    this.remarks = remarks;
  }

  /**
   * @return the accessMode
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "accessModeId")
  public DropDown getAccessMode() {
    return accessMode;
  }

  /**
   * @param accessMode
   *          the accessMode to set
   */
  public void setAccessMode(DropDown accessMode) {
    this.accessMode = accessMode;
  }

  /**
   * @return the accessModeDate
   */
  @Temporal(TemporalType.TIMESTAMP)
  @Column(name = "accessModeDate", nullable = true, length = 19)
  public Date getAccessModeDate() {
    return accessModeDate;
  }

  /**
   * @param accessModeDate
   *          the accessModeDate to set
   */
  public void setAccessModeDate(Date accessModeDate) {
    this.accessModeDate = accessModeDate;
  }
}
//CSON: DesignForExtension

/*
 * JPA entity for one row of thesis_management that links a thesis record to its program period,
 * admission, graduation ceremony, rule record and nominating user. It also owns two child
 * collections: supervisor rows and status rows. Hibernate Envers copies each change into
 * thesis_management_history. Every link is lazily loaded, so it should be read while the
 * persistence session is still open.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ThesisStatusEnum;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

/**
 * This entity preserves thesis related things.
 */
@Audited
@AuditTable("thesis_management_history")
//CSOFF: DesignForExtension
@Entity
@Table(name = "thesis_management")
@SequenceGenerator(name = "generator", sequenceName = "thesis_management_seq")
public class ThesisManagement extends BaseEntity {

  /**
   * Foreign key column periodId.
   */
  private ProgramBatchPeriodConfiguration programBatchPeriodConfiguration;

  private Admission admission;

  private GraduationCeremony graduationCeremony;

  /**
   * The getter marks this link NOT_AUDITED. Envers keeps only the foreign key in history and does
   * not need an audited DroolRules table.
   */
  private DroolRules thesisManagementDrool;

  /**
   * A newly constructed record starts as NOMINATED, so it is saved with that status unless a
   * caller sets another.
   */
  private ThesisStatusEnum thesisStatusEnum = ThesisStatusEnum.NOMINATED;

  private String remarks;

  /**
   * Starts empty rather than null, so callers can add to it at once. A setter call can still
   * replace it with null.
   */
  private Set<ThesisManagementSupervisor> thesisManagementSupervisors = new HashSet<ThesisManagementSupervisor>(0);

  private Set<ThesisManagementStatus> thesisManagementStatus = new HashSet<ThesisManagementStatus>(0);

  /**
   * The user who nominated the thesis, joined through nominatorUserId.
   */
  private User nominator;

  /**
   * @return the programBatchPeriodConfiguration
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "periodId")
  public ProgramBatchPeriodConfiguration getProgramBatchPeriodConfiguration() {
    return programBatchPeriodConfiguration;
  }

  public void setProgramBatchPeriodConfiguration(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {
    this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
  }

  /**
   * @return the admission
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "admissionId")
  public Admission getAdmission() {
    return admission;
  }

  public void setAdmission(Admission admission) {
    this.admission = admission;
  }

  /**
   * @return the graduationCeremony
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "graduationCeremonyId")
  public GraduationCeremony getGraduationCeremony() {
    return graduationCeremony;
  }

  public void setGraduationCeremony(GraduationCeremony graduationCeremony) {
    this.graduationCeremony = graduationCeremony;
  }

  /**
   * @return the droolRules
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "thesisManagementDroolId")
  @Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
  public DroolRules getThesisManagementDrool() {
    return thesisManagementDrool;
  }

  public void setThesisManagementDrool(DroolRules thesisManagementDrool) {
    this.thesisManagementDrool = thesisManagementDrool;
  }

  /**
   * EnumType.STRING stores the constant's name in column status. Renaming a constant leaves
   * existing rows that no longer map, while reordering constants is harmless.
   */
  @Column(name = "status")
  @Enumerated(EnumType.STRING)
  public ThesisStatusEnum getThesisStatusEnum() {
    return thesisStatusEnum;
  }

  public void setThesisStatusEnum(ThesisStatusEnum thesisStatusEnum) {
    this.thesisStatusEnum = thesisStatusEnum;
  }

  /**
   * @return the remarks
   */
  @Column(name = "remarks", length = 1000)
  public String getRemarks() {
    // Mapped with length 1000, so longer remarks exceed the column.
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
   * @return the thesisManagementSupervisors
   */
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "thesisManagement", cascade = CascadeType.ALL, orphanRemoval = true)
  public Set<ThesisManagementSupervisor> getThesisManagementSupervisors() {
    // mappedBy means each ThesisManagementSupervisor's thesisManagement field holds the foreign
    // key, so an added supervisor must point back here to be linked. With cascade ALL and
    // orphanRemoval, removing an element deletes that row on flush.
    return thesisManagementSupervisors;
  }

  /**
   * @param thesisManagementSupervisors
   *          the thesisManagementSupervisors to set
   */
  public void setThesisManagementSupervisors(Set<ThesisManagementSupervisor> thesisManagementSupervisors) {
    this.thesisManagementSupervisors = thesisManagementSupervisors;
  }

  /**
   * @return the thesisManagementStatus
   */
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "thesisManagement", cascade = CascadeType.ALL)
  public Set<ThesisManagementStatus> getThesisManagementStatus() {
    // Also owned by the child's thesisManagement field and cascaded. Without orphanRemoval,
    // removing an element only drops it from the set and leaves the status row in the table.
    return thesisManagementStatus;
  }

  /**
   * @param thesisManagementStatus
   *          the thesisManagementStatus to set
   */
  public void setThesisManagementStatus(Set<ThesisManagementStatus> thesisManagementStatus) {
    this.thesisManagementStatus = thesisManagementStatus;
  }

  /**
   * @return the nominator
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "nominatorUserId")
  public User getNominator() {
    return nominator;
  }

  public void setNominator(User nominator) {
    this.nominator = nominator;
  }
}
//CSON: DesignForExtension

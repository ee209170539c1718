package in.oblaro.academia.server.entity;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This class represents the trans_journey_assignment.
 */
@Audited
@AuditTable("trans_journey_assignment_history")
//CSOFF: DesignForExtension
@Entity
@Table(name = "trans_journey_assignment")
@SequenceGenerator(name = "generator", sequenceName = "trans_journey_assignment_seq")
public class TransJourneyAssignment extends BaseEntity {

  /** The transServiceRoute. */
  private TransServiceRoute transServiceRoute;

  /** The vehicle. */
  private Vehicle vehicle;

  /** The dateOfJourney. */
  private Date dateOfJourney;

  /** The assignStatus. */
  private String assignStatus;

  /** The completionStatus. */
  private String completionStatus;

  /** The transUserAttendances. */
  private Set<TransUserAttendance> transUserAttendances = new HashSet<TransUserAttendance>(0);

  /** The noOfUsers. */
  private Long noOfUsers;

  /**
   * Gets the transServiceRoute.
   *
   * @return the transServiceRoute
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "serviceRouteId")
  public TransServiceRoute getTransServiceRoute() {
    // Joined on serviceRouteId and loaded lazily, so it needs an open session to read.
    return transServiceRoute;
  }

  /**
   * Sets the transServiceRoute.
   *
   * @param transServiceRoute
   *          the new transServiceRoute
   */
  public void setTransServiceRoute(TransServiceRoute transServiceRoute) {
    this.transServiceRoute = transServiceRoute;
  }

  /**
   * Gets the vehicle.
   *
   * @return the vehicle
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "vehicleId")
  public Vehicle getVehicle() {
    return vehicle;
  }

  /**
   * Sets the vehicle.
   *
   * @param vehicle
   *          the new vehicle
   */
  public void setVehicle(Vehicle vehicle) {
    this.vehicle = vehicle;
  }

  /**
   * Gets the dateOfJourney.
   *
   * @return the dateOfJourney
   */
  @Temporal(TemporalType.DATE)
  @Column(name = "dateOfJourney", length = 10)
  public Date getDateOfJourney() {
    // DATE type, so only the day of the journey is kept and any time part is dropped.
    return dateOfJourney;
  }

  /**
   * Sets the dateOfJourney.
   *
   * @param dateOfJourney
   *          the new dateOfJourney
   */
  public void setDateOfJourney(Date dateOfJourney) {
    this.dateOfJourney = dateOfJourney;
  }

  /**
   * Gets the assignStatus.
   *
   * @return the assignStatus
   */
  @Column(name = "assignStatus", length = 45)
  public String getAssignStatus() {
    // Free text of at most 45 characters. No set of allowed values is enforced by this mapping.
    return assignStatus;
  }

  /**
   * Sets the assignStatus.
   *
   * @param assignStatus
   *          the new assignStatus
   */
  public void setAssignStatus(String assignStatus) {
    this.assignStatus = assignStatus;
  }

  /**
   * Gets the completionStatus.
   *
   * @return the completionStatus
   */
  @Column(name = "completionStatus", length = 45)
  public String getCompletionStatus() {
    // Free text of at most 45 characters, kept apart from assignStatus.
    return completionStatus;
  }

  /**
   * Sets the completionStatus.
   *
   * @param completionStatus
   *          the new completionStatus
   */
  public void setCompletionStatus(String completionStatus) {
    this.completionStatus = completionStatus;
  }

  /**
   * To get the no of Users
   *
   * @return the noOfUsers
   */
  @Transient
  public Long getNoOfUsers() {
    // @Transient, so this is never stored, loaded or audited. It stays null on a fetched entity
    // until some code sets it.
    return noOfUsers;
  }

  /**
   * To Set the no of Users
   *
   * @param noOfUsers
   *          the new noOfUsers
   */
  public void setNoOfUsers(Long noOfUsers) {
    // The value lives only in memory and is lost when the entity is reloaded.
    this.noOfUsers = noOfUsers;
  }

  /**
   * Gets the transUserAttendances.
   *
   * @return the transUserAttendances
   */
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "transJourneyAssignment")
  public Set<TransUserAttendance> getTransUserAttendances() {
    // Inverse side with no cascade. TransUserAttendance owns the link, so saving or deleting an
    // assignment leaves attendance rows as they are.
    return transUserAttendances;
  }

  /**
   * Sets the transUserAttendances.
   *
   * @param transUserAttendances
   *          the new transUserAttendances
   */
  public void setTransUserAttendances(Set<TransUserAttendance> transUserAttendances) {
    // Replacing this set changes nothing in the database. Links change only through each
    // attendance's transJourneyAssignment.
    this.transUserAttendances = transUserAttendances;
  }

}
//CSON: DesignForExtension

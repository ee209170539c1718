package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This class represents Map between Route Location and Academy Location.
 */
@Audited
@AuditTable("trans_route_location_academy_location_history")
//CSOFF: DesignForExtension
@Entity
@Table(name = "trans_route_location_academy_location")
@SequenceGenerator(name = "generator", sequenceName = "trans_route_location_academy_location_seq")
public class TransRouteLocationAcademyLocation extends BaseEntity {

  /** The academyLocation. */
  private AcademyLocation academyLocation;

  /** The routeLocation. */
  private RouteLocation routeLocation;

  /**
   * Gets the academy location.
   *
   * @return the academyLocation
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "academyLocationId", nullable = false)
  public AcademyLocation getAcademyLocation() {
    // The join column is not nullable. Both locations must be set before insert, or the database
    // rejects the row.
    return academyLocation;
  }

  /**
   * Sets the academyLocation.
   *
   * @param academyLocation
   *          the new academyLocation
   */
  public void setAcademyLocation(AcademyLocation academyLocation) {
    this.academyLocation = academyLocation;
  }

  /**
   * Gets the routeLocation.
   *
   * @return the routeLocation
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "routeLocationId", nullable = false)
  public RouteLocation getRouteLocation() {
    // Also required. Each row pairs exactly one route location with one academy location, and
    // every change is written to the history table.
    return routeLocation;
  }

  /**
   * Sets the routeLocation.
   *
   * @param routeLocation
   *          the new routeLocation
   */
  public void setRouteLocation(RouteLocation routeLocation) {
    this.routeLocation = routeLocation;
  }

}
//CSON: DesignForExtension

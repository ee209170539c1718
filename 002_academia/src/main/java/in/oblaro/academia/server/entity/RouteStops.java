/*
 * Places one RouteLocation on one Route as a row of trans_route_stops, audited in
 * trans_route_stops_history. Each row has separate order and distance values for the onward and
 * return directions. It owns the routeId foreign key that Route.getRouteStopses reads.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("trans_route_stops_history")
@Entity
@Table(name = "trans_route_stops")
@SequenceGenerator(name="generator",sequenceName="trans_route_stops_seq")
public class RouteStops extends BaseEntity{
	private Route route;
	private RouteLocation routeLocation;
	private String routeStopType;
	/**
	 * Onward and return positions are stored independently, so a stop can sit at a different place
	 * in each direction; both are nullable Integers.
	 */
	private Integer stopSeqOnward;
	private Integer stopSeqReturn;
	private Double distanceOnward;
	private Double distanceReturn;
	private Boolean whetherActive;
	/**
	 * The route and the stop location are both required joins, on routeId and stopLocationId,
	 * loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "routeId", nullable = false)
	public Route getRoute() {
		return route;
	}
	public void setRoute(Route route) {
		this.route = route;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "stopLocationId", nullable = false)
	public RouteLocation getRouteLocation() {
		return routeLocation;
	}
	public void setRouteLocation(RouteLocation routeLocation) {
		this.routeLocation = routeLocation;
	}
	@Column(name="routeStopType", length = 100)
	public String getRouteStopType() {
		return routeStopType;
	}
	public void setRouteStopType(String routeStopType) {
		this.routeStopType = routeStopType;
	}
	@Column(name="stopSeqOnward")
	public Integer getStopSeqOnward() {
		return stopSeqOnward;
	}
	public void setStopSeqOnward(Integer stopSeqOnward) {
		this.stopSeqOnward = stopSeqOnward;
	}
	@Column(name="stopSeqReturn")
	public Integer getStopSeqReturn() {
		return stopSeqReturn;
	}
	public void setStopSeqReturn(Integer stopSeqReturn) {
		this.stopSeqReturn = stopSeqReturn;
	}
	/**
	 * Distances are nullable Doubles per direction; precision 10 only shapes how the column is
	 * defined.
	 */
	@Column(name="distanceOnward", precision = 10)
	public Double getDistanceOnward() {
		return distanceOnward;
	}
	public void setDistanceOnward(Double distanceOnward) {
		this.distanceOnward = distanceOnward;
	}
	@Column(name="distanceReturn", precision = 10)
	public Double getDistanceReturn() {
		return distanceReturn;
	}
	public void setDistanceReturn(Double distanceReturn) {
		this.distanceReturn = distanceReturn;
	}
	/**
	 * Null, true and false can all be stored, since the column has no not-null rule.
	 */
	@Column(name="whetherActive")
	public Boolean getWhetherActive() {
		return whetherActive;
	}
	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	
}

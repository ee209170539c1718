/*
 * Maps one stop of a TransServiceRoute to trans_service_route_stops with Envers history. It holds
 * the stop's location, distance, order number, arrival and departure times, stop type and
 * direction. Riders assigned to the stop come back through
 * TransServiceRouteUser.transServiceRouteStop, so a stop sits between a route and its users.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.FromOrToSchoolEnum;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "trans_service_route_stops_history")
@Entity
@Table(name = "trans_service_route_stops")
@SequenceGenerator(name = "generator", sequenceName = 
	"trans_service_route_stops_seq")
public class TransServiceRouteStop extends BaseEntity {

	private TransServiceRoute transServiceRoute;
	private RouteLocation stopLocation;
	private Double distance;
	/**
	 * sequence is a nullable Integer. Nothing here keeps stop numbers unique or gapless within a
	 * route, and the parent holds stops in an unordered set.
	 */
	private Integer sequence;
	private Date arrivalTime;
	private Date departureTime;
	private String routeStopType;
	private Set<TransServiceRouteUser> transServiceRouteUsers
				= new HashSet<TransServiceRouteUser>(0);
	private FromOrToSchoolEnum fromOrToSchool;	

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRouteId", nullable = false)
	public TransServiceRoute getTransServiceRoute() {
		return transServiceRoute;
	}
	public void setTransServiceRoute(TransServiceRoute transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}

	/**
	 * The stop location is optional, unlike the required link to the route.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "stopLocationId")
	public RouteLocation getStopLocation() {
		return stopLocation;
	}
	public void setStopLocation(RouteLocation stopLocation) {
		this.stopLocation = stopLocation;
	}

	@Column(name = "distance", precision = 10)
	public Double getDistance() {
		return distance;
	}
	public void setDistance(Double distance) {
		this.distance = distance;
	}

	@Column(name = "sequence")
	public Integer getSequence() {
		return sequence;
	}
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	/**
	 * Arrival and departure are stored as full timestamps with both date and time.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "arrivalTime", length = 19)
	public Date getArrivalTime() {
		return arrivalTime;
	}
	public void setArrivalTime(Date arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "departureTime", length = 19)
	public Date getDepartureTime() {
		return departureTime;
	}
	public void setDepartureTime(Date departureTime) {
		this.departureTime = departureTime;
	}

	@Column(name = "routeStopType", length = 45)
	public String getRouteStopType() {
		return routeStopType;
	}
	public void setRouteStopType(String routeStopType) {
		this.routeStopType = routeStopType;
	}
	
	/**
	 * This set is mapped by the optional stop link in TransServiceRouteUser. A user with no stop
	 * appears under the route but never here.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "transServiceRouteStop")
	public Set<TransServiceRouteUser> getTransServiceRouteUsers() {
		return transServiceRouteUsers;
	}
	public void setTransServiceRouteUsers(Set<TransServiceRouteUser> transServiceRouteUsers) {
		this.transServiceRouteUsers = transServiceRouteUsers;
	}
	
	/**
	 * The value is stored as the constant's name, so renaming a FromOrToSchoolEnum constant breaks
	 * reading rows that hold the old name.
	 */
	@Enumerated(EnumType.STRING)
	public FromOrToSchoolEnum getFromOrToSchool() {
		return fromOrToSchool;
	}
	public void setFromOrToSchool(FromOrToSchoolEnum fromOrToSchool) {
		this.fromOrToSchool = fromOrToSchool;
	}
}

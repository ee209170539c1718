/*
 * Maps a transport route to trans_route, audited in trans_route_history. It names a start and end
 * RouteLocation, an optional responsible user and academy location, billing fields, rule text and
 * the stops along it. Stops belong to the route through RouteStops.route, so this side only reads
 * them. Four count properties are transient and exist only in memory; they are neither loaded nor
 * saved.
 */
package in.oblaro.academia.server.entity;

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
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("trans_route_history")
@Entity
@Table(name = "trans_route")
@SequenceGenerator(name="generator",sequenceName="trans_route_seq")
public class Route extends BaseEntity{

	/**
	 * The responsible person is kept both as a User reference and as a separate text name, and
	 * neither is required.
	 */
	private User responsiblePerson;
	private RouteLocation endLocation;
	private RouteLocation startLocation;
	private String routeName;
	private String responsiblePersonNameExt;
	private Boolean whetherRoundTrip;
	private Double distance;
	private Boolean whetherActive;
	private String routeBillType;
	private Long feePlanId;
	private AcademyLocation academyLocation;
	private String droolsAgenda;
	private String droolsRuleRemarks;
	private Set<RouteStops> routeStopses = new HashSet<>(0);
	private Integer NoOfStops;
	private Integer NoOfServices;
	private Integer NoOfVehicles;
	private Integer NoOfUserCoverd;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "responsiblePersonId")
	public User getResponsiblePerson() {
		return responsiblePerson;
	}

	public void setResponsiblePerson(User responsiblePerson) {
		this.responsiblePerson = responsiblePerson;
	}

	/**
	 * End and start points are RouteLocation rows joined on columns named endLocation and
	 * startLocation; both are optional.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "endLocation" )
	public RouteLocation getEndLocation() {
		return endLocation;
	}

	public void setEndLocation(RouteLocation endLocation) {
		this.endLocation = endLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "startLocation")
	public RouteLocation getStartLocation() {
		return startLocation;
	}

	public void setStartLocation(RouteLocation startLocation) {
		this.startLocation = startLocation;
	}

	/**
	 * Route name is the only column declared required here, up to 60 characters.
	 */
	@Column(name = "routeName",nullable = false, length = 60)
	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	/**
	 * The property name ends in Ext, but the column it maps to is responsiblePersonName.
	 */
	@Column(name = "responsiblePersonName", length = 100)
	public String getResponsiblePersonNameExt() {
		return responsiblePersonNameExt;
	}

	public void setResponsiblePersonNameExt(String responsiblePersonNameExt) {
		this.responsiblePersonNameExt = responsiblePersonNameExt;
	}

	@Column(name = "whetherRoundTrip")
	public Boolean getWhetherRoundTrip() {
		return whetherRoundTrip;
	}

	public void setWhetherRoundTrip(Boolean whetherRoundTrip) {
		this.whetherRoundTrip = whetherRoundTrip;
	}

	@Column(name = "distance", precision = 10)
	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	@Column(name = "whetherActive")
	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	@Column(name = "routeBillType", length = 45)
	public String getRouteBillType() {
		return routeBillType;
	}

	public void setRouteBillType(String routeBillType) {
		this.routeBillType = routeBillType;
	}

	/**
	 * Kept as a bare Long column, not a mapped relation, so nothing is joined or loaded from it.
	 */
	@Column(name="feePlanId")
	public Long getFeePlanId() {
		return feePlanId;
	}

	public void setFeePlanId(Long feePlanId) {
		this.feePlanId = feePlanId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId" )
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	
	@Column(name = "droolsAgenda", length = 100)
	public String getDroolsAgenda() {
		return droolsAgenda;
	}

	public void setDroolsAgenda(String droolsAgenda) {
		this.droolsAgenda = droolsAgenda;
	}

	/**
	 * Length 65535 lets the column definition hold long rule remarks, while the agenda above is
	 * limited to 100.
	 */
	@Column(name = "droolsRuleRemarks", length = 65535)
	public String getDroolsRuleRemarks() {
		return droolsRuleRemarks;
	}

	public void setDroolsRuleRemarks(String droolsRuleRemarks) {
		this.droolsRuleRemarks = droolsRuleRemarks;
	}
	
	/**
	 * Inverse side of RouteStops.route. Add a stop by setting its route, since this set is not
	 * cascaded and does not own routeId.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "route")
	public Set<RouteStops> getRouteStopses() {
		return routeStopses;
	}

	public void setRouteStopses(Set<RouteStops> routeStopses) {
		this.routeStopses = routeStopses;
	}
	
	/**
	 * Transient: not a column, so it stays null on a loaded route until set in code. The same
	 * holds for the three counts below.
	 */
	@Transient
	public Integer getNoOfStops() {
		return NoOfStops;
	}

	public void setNoOfStops(Integer noOfStops) {
		NoOfStops = noOfStops;
	}
	
	@Transient
	public Integer getNoOfServices() {
		return NoOfServices;
	}

	public void setNoOfServices(Integer noOfServices) {
		NoOfServices = noOfServices;
	}
	
	@Transient
	public Integer getNoOfVehicles() {
		return NoOfVehicles;
	}

	public void setNoOfVehicles(Integer noOfVehicles) {
		NoOfVehicles = noOfVehicles;
	}
	
	@Transient
	public Integer getNoOfUserCoverd() {
		return NoOfUserCoverd;
	}

	public void setNoOfUserCoverd(Integer noOfUserCoverd) {
		NoOfUserCoverd = noOfUserCoverd;
	}
}

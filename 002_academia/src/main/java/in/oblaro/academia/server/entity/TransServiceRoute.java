/*
 * Maps one transport service run over a Route to the trans_service_route table, and Envers records
 * each change in trans_service_route_history. The required Route, the optional start and end
 * RouteLocations, the FeePlan, the responsible User and the TransportProviderName are lazy
 * many-to-one links. Users, vehicles, run days, date exceptions, stops and academy locations are
 * child rows, and each points back through its own transServiceRoute property. The @Transient
 * properties (counts, capacity, a weekday list, a list of Long academy location values, routeName
 * and vehicleNumber) are never stored, so after a load they stay null until a caller fills them.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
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

@Audited
@AuditTable(value = "trans_service_route_history")
@Entity
@Table(name = "trans_service_route")
@SequenceGenerator(name = "generator", sequenceName = 
	"trans_service_route_seq")
public class TransServiceRoute extends BaseEntity {

	/**
	 * A User link and the separate responsiblePersonName text are both stored, and nothing in this
	 * class keeps the two in step.
	 */
	private User responsiblePerson;
	private RouteLocation endLocation;
	private RouteLocation startLocation;
	private Route route;
	private FeePlan feePlan;
	private String serviceName;
	private String responsiblePersonName;
	private Date startTime;
	private Date reachTime;
	private Date startDate;
	private Date endDate;
	private Double distance;
	private Boolean whetherActive;
	private String routeBillType;
	private String droolsAgenda;
	private String droolsRuleRemarks;
	private Boolean timeRecordForStops;
	/**
	 * Child sets start empty so that getters on a new instance return a usable set. A setter can
	 * still replace a set with null.
	 */
	private Set<TransServiceRouteUser> transServiceRouteUsers = 
		new HashSet<TransServiceRouteUser>(0);
	private Set<TransServiceRouteVehicle> transServiceRouteVehicles = 
		new HashSet<TransServiceRouteVehicle>(0);
	private Set<TransServiceRouteRunOnDay> transServiceRouteRunOnDays = 
		new HashSet<TransServiceRouteRunOnDay>(0);
	private Set<TransServiceRouteDateException> transServiceRouteDateExceptions = 
			new HashSet<TransServiceRouteDateException>(0);
	private Set<TransServiceRouteStop> transServiceRouteStops = 
			new HashSet<TransServiceRouteStop>(0);
	private Set<TransServiceRouteAcademyLocation> transServiceRouteAcademyLocations = 
			new HashSet<TransServiceRouteAcademyLocation>(0);

	private Integer noOfUsersCovered;
	private Integer noOfVehicles;
	private Integer capacity;
	private List<String> weekday;
	private List<Long> academyLocations;
	private String routeName;
	private String vehicleNumber;
	private TransportProviderName transportProviderName;

	/**
	 * The mapping annotations sit on the getters, not the fields. A lazy link loads the User on
	 * first access, which needs an open persistence session, or Hibernate raises a
	 * lazy-initialization error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "responsiblePersonId")
	public User getResponsiblePerson() {
		return responsiblePerson;
	}

	public void setResponsiblePerson(User responsiblePerson) {
		this.responsiblePerson = responsiblePerson;
	}

	/**
	 * Both location links are optional, and their join columns are named endLocation and
	 * startLocation, without an Id suffix.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "endLocation")
	public RouteLocation getEndLocation() {
		return this.endLocation;
	}

	public void setEndLocation(RouteLocation endLocation) {
		this.endLocation = endLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "startLocation")
	public RouteLocation getStartLocation() {
		return this.startLocation;
	}

	public void setStartLocation(RouteLocation startLocation) {
		this.startLocation = startLocation;
	}

	/**
	 * This is the only required link. A save with no Route is rejected, either by Hibernate's null
	 * check or by the NOT NULL routeId column.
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
	@JoinColumn(name = "feePlanId")
	public FeePlan getFeePlan() {
		return feePlan;
	}

	public void setFeePlan(FeePlan feePlan) {
		this.feePlan = feePlan;
	}

	/**
	 * serviceName is the one required text column. responsiblePersonName below is limited to 100
	 * characters in the schema.
	 */
	@Column(name = "serviceName", nullable = false)
	public String getServiceName() {
		return this.serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	@Column(name = "responsiblePersonName", length = 100)
	public String getResponsiblePersonName() {
		return this.responsiblePersonName;
	}

	public void setResponsiblePersonName(String responsiblePersonName) {
		this.responsiblePersonName = responsiblePersonName;
	}

	/**
	 * startTime and reachTime keep both date and time of day, because they use TIMESTAMP rather
	 * than DATE.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "startTime")
	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "reachTime")
	public Date getReachTime() {
		return reachTime;
	}

	public void setReachTime(Date reachTime) {
		this.reachTime = reachTime;
	}

	@Column(name = "distance", precision = 10)
	public Double getDistance() {
		return this.distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	@Column(name = "whetherActive")
	public Boolean getWhetherActive() {
		return this.whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	/**
	 * routeBillType is free text of up to 45 characters, and no set of values is enforced here.
	 */
	@Column(name = "routeBillType", length = 45)
	public String getRouteBillType() {
		return this.routeBillType;
	}

	public void setRouteBillType(String routeBillType) {
		this.routeBillType = routeBillType;
	}

	@Column(name = "droolsAgenda")
	public String getDroolsAgenda() {
		return this.droolsAgenda;
	}

	public void setDroolsAgenda(String droolsAgenda) {
		this.droolsAgenda = droolsAgenda;
	}

	/**
	 * The 65535 length only sizes the column in generated DDL. No Java code here checks it.
	 */
	@Column(name = "droolsRuleRemarks", length = 65535)
	public String getDroolsRuleRemarks() {
		return this.droolsRuleRemarks;
	}

	public void setDroolsRuleRemarks(String droolsRuleRemarks) {
		this.droolsRuleRemarks = droolsRuleRemarks;
	}

	/**
	 * This is a Boolean wrapper, so an unset value is null, which is different from false.
	 */
	@Column(name = "timeRecordForStops")
	public Boolean getTimeRecordForStops() {
		return this.timeRecordForStops;
	}

	public void setTimeRecordForStops(Boolean timeRecordForStops) {
		this.timeRecordForStops = timeRecordForStops;
	}

	/**
	 * The owning side is TransServiceRouteUser.transServiceRoute. Adding to this set without
	 * setting that property writes no foreign key, and the same holds for every mappedBy set
	 * below.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "transServiceRoute")
	public Set<TransServiceRouteUser> getTransServiceRouteUsers() {
		return transServiceRouteUsers;
	}

	public void setTransServiceRouteUsers(Set<TransServiceRouteUser> transServiceRouteUsers) {
		this.transServiceRouteUsers = transServiceRouteUsers;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "transServiceRoute")
	public Set<TransServiceRouteVehicle> getTransServiceRouteVehicles() {
		return transServiceRouteVehicles;
	}

	public void setTransServiceRouteVehicles(Set<TransServiceRouteVehicle> transServiceRouteVehicles) {
		this.transServiceRouteVehicles = transServiceRouteVehicles;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "transServiceRoute")
	public Set<TransServiceRouteRunOnDay> getTransServiceRouteRunOnDays() {
		return transServiceRouteRunOnDays;
	}

	public void setTransServiceRouteRunOnDays(Set<TransServiceRouteRunOnDay> transServiceRouteRunOnDays) {
		this.transServiceRouteRunOnDays = transServiceRouteRunOnDays;
	}


	@OneToMany(fetch = FetchType.LAZY, mappedBy = "transServiceRoute")
	public Set<TransServiceRouteDateException> getTransServiceRouteDateExceptions() {
		return transServiceRouteDateExceptions;
	}

	public void setTransServiceRouteDateExceptions(
			Set<TransServiceRouteDateException> transServiceRouteDateExceptions) {
		this.transServiceRouteDateExceptions = transServiceRouteDateExceptions;
	}
	
	/**
	 * Stops are kept in an unordered HashSet, so callers that need route order must sort by
	 * TransServiceRouteStop.getSequence.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "transServiceRoute")
	public Set<TransServiceRouteStop> getTransServiceRouteStops() {
		return transServiceRouteStops;
	}

	public void setTransServiceRouteStops(
			Set<TransServiceRouteStop> transServiceRouteStops) {
		this.transServiceRouteStops = transServiceRouteStops;
	}

	/**
	 * A transient count that a caller fills in, for example after counting users. It is null on a
	 * freshly loaded entity.
	 */
	@Transient
	public Integer getNoOfUsersCovered() {
		return noOfUsersCovered;
	}

	public void setNoOfUsersCovered(Integer noOfUsersCovered) {
		this.noOfUsersCovered = noOfUsersCovered;
	}

	@Transient
	public Integer getNoOfVehicles() {
		return noOfVehicles;
	}

	public void setNoOfVehicles(Integer noOfVehicles) {
		this.noOfVehicles = noOfVehicles;
	}

	@Transient
	public Integer getCapacity() {
		return capacity;
	}

	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}

	@Transient
	public List<String> getWeekday() {
		return weekday;
	}

	public void setWeekday(List<String> weekday) {
		this.weekday = weekday;
	}
	
	/**
	 * startDate and endDate are stored as TIMESTAMP, so they keep a time of day. The dates in
	 * TransServiceRouteUser use DATE instead.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "startDate")
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "endDate")
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
		
	@Transient
	public List<Long> getAcademyLocations() {
		return academyLocations;
	}

	public void setAcademyLocations(List<Long> academyLocations) {
		this.academyLocations = academyLocations;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "transServiceRoute")
	public Set<TransServiceRouteAcademyLocation> getTransServiceRouteAcademyLocations() {
		return transServiceRouteAcademyLocations;
	}

	public void setTransServiceRouteAcademyLocations(
			Set<TransServiceRouteAcademyLocation> transServiceRouteAcademyLocations) {
		this.transServiceRouteAcademyLocations = transServiceRouteAcademyLocations;
	}

	/**
	 * JPA needs this public no-argument constructor to build instances when it loads rows.
	 */
	public TransServiceRoute() {
		super();
	}
	
	@Transient
	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}
	
	@Transient
	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	/**
	 * The property is named transportProviderName, but it links an entity through the
	 * transportProviderId column. It is lazy and optional.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "transportProviderId")
	public TransportProviderName getTransportProviderName() {
		return transportProviderName;
	}

	public void setTransportProviderName(TransportProviderName transportProviderName) {
		this.transportProviderName = transportProviderName;
	}
	
}

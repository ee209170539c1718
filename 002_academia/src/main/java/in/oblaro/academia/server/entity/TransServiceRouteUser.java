/*
 * Assigns one user to a TransServiceRoute and, optionally, to one of its stops, stored in
 * trans_service_route_users with Envers history. Besides the User link, it keeps a userName
 * string, the added and removed dates with their effective dates, and a usage status. Attendance
 * rows point back to it through TransUserAttendance.transServiceRouteUser.
 */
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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "trans_service_route_users_history")
@Entity
@Table(name = "trans_service_route_users")
@SequenceGenerator(name = "generator", sequenceName = 
	"trans_service_route_users_seq")
public class TransServiceRouteUser extends BaseEntity {

	/**
	 * Required link. This property owns the route's getTransServiceRouteUsers collection.
	 */
	private TransServiceRoute transServiceRoute;
	/**
	 * Optional link. Nothing here checks that the stop belongs to the same transServiceRoute.
	 */
	private TransServiceRouteStop transServiceRouteStop;
	/**
	 * userId is nullable, so a row may carry only the userName text.
	 */
	private User user;
	private String userName;
	private Date dateAdded;
	private Date addtionEffectiveFrom;
	private Date dateRemoved;
	private Date removalEffectiveForm;
	private String usageStatus;
	private Set<TransUserAttendance> transUserAttendances =
			new HashSet<TransUserAttendance>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRouteId", nullable = false)
	public TransServiceRoute getTransServiceRoute() {
		return transServiceRoute;
	}
	public void setTransServiceRoute(TransServiceRoute transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRouteStopId")
	public TransServiceRouteStop getTransServiceRouteStop() {
		return transServiceRouteStop;
	}
	public void setTransServiceRouteStop(TransServiceRouteStop transServiceRouteStop) {
		this.transServiceRouteStop = transServiceRouteStop;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}

	@Column(name = "userName")
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * DATE columns drop the time of day. A value set to 14:30 on some day reads back as midnight
	 * of that day.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dateAdded", length = 10)
	public Date getDateAdded() {
		return dateAdded;
	}
	public void setDateAdded(Date dateAdded) {
		this.dateAdded = dateAdded;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "addtionEffectiveFrom", length = 10)
	public Date getAddtionEffectiveFrom() {
		return addtionEffectiveFrom;
	}
	public void setAddtionEffectiveFrom(Date addtionEffectiveFrom) {
		this.addtionEffectiveFrom = addtionEffectiveFrom;
	}

	/**
	 * dateRemoved and removalEffectiveForm are nullable like the other dates, and nothing here
	 * orders any of them against the added dates.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dateRemoved", length = 10)
	public Date getDateRemoved() {
		return dateRemoved;
	}
	public void setDateRemoved(Date dateRemoved) {
		this.dateRemoved = dateRemoved;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "removalEffectiveForm", length = 10)
	public Date getRemovalEffectiveForm() {
		return removalEffectiveForm;
	}
	public void setRemovalEffectiveForm(Date removalEffectiveForm) {
		this.removalEffectiveForm = removalEffectiveForm;
	}

	/**
	 * Free text of up to 45 characters, and no set of values is enforced here.
	 */
	@Column(name = "usageStatus", length = 45)
	public String getUsageStatus() {
		return usageStatus;
	}
	public void setUsageStatus(String usageStatus) {
		this.usageStatus = usageStatus;
	}
	
	/**
	 * Owned by TransUserAttendance.transServiceRouteUser. The set is lazy and starts empty on a
	 * new instance.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "transServiceRouteUser")
	public Set<TransUserAttendance> getTransUserAttendances() {
		return transUserAttendances;
	}
	public void setTransUserAttendances(Set<TransUserAttendance> transUserAttendances) {
		this.transUserAttendances = transUserAttendances;
	}
}

/*
 * Maps one assignment of a vehicle to a transport service route, with an active flag and an
 * optional link to a driver detail record. Hibernate Envers copies every change into
 * trans_service_route_vehicles_history. A vehicle and a route must both be set before the row is
 * written; the driver detail may stay null.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "trans_service_route_vehicles_history")
@Entity
@Table(name = "trans_service_route_vehicles")
@SequenceGenerator(name = "generator", sequenceName = "trans_service_route_vehicles_seq")
public class TransServiceRouteVehicle extends BaseEntity {
	private Vehicle vehicle;
	private TransServiceRoute transServiceRoute;
	/**
	 * A Boolean wrapper, so the flag can be null as well as true or false, and unboxing it
	 * unchecked can throw.
	 */
	private Boolean whetherActive;
	private TransServiceRouteDriverDetail transServiceRouteDriverDetail;

	/**
	 * Loaded lazily, so the vehicle's fields can only be read while the session is still open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vehicleId", nullable = false)
	public Vehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "serviceRouteId", nullable = false)
	public TransServiceRoute getTransServiceRoute() {
		return transServiceRoute;
	}

	public void setTransServiceRoute(TransServiceRoute transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}

	@Column(name = "whetherActive")
	public Boolean getWhetherActive() {
		return whetherActive;
	}

	public void setWhetherActive(Boolean whetherActive) {
		this.whetherActive = whetherActive;
	}

	/**
	 * Removing this row through the entity manager also removes the linked driver detail. Saving
	 * does not cascade, so a new detail must be persisted on its own.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.REMOVE)
	@JoinColumn(name = "transServiceRouteDriverDetailId")
	public TransServiceRouteDriverDetail getTransServiceRouteDriverDetail() {
		return transServiceRouteDriverDetail;
	}

	public void setTransServiceRouteDriverDetail(TransServiceRouteDriverDetail transServiceRouteDriverDetail) {
		this.transServiceRouteDriverDetail = transServiceRouteDriverDetail;
	}

}

/*
 * Join row linking one TransServiceRoute to one AcademyLocation, stored in
 * trans_service_route_academy_location with Envers history. Several rows for one route make up
 * that route's set of academy locations.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "trans_service_route_academy_location_history")
@Entity
@Table(name = "trans_service_route_academy_location")
@SequenceGenerator(name = "generator", sequenceName = 
	"trans_service_route_academy_location_seq")
public class TransServiceRouteAcademyLocation extends BaseEntity {
	
	
	private AcademyLocation academyLocation;
	private TransServiceRoute transServiceRoute;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * This property owns TransServiceRoute.getTransServiceRouteAcademyLocations. Both it and
	 * academyLocation are required, so a row cannot be saved half-linked.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "transServiceRouteId", nullable = false)
	public TransServiceRoute getTransServiceRoute() {
		return transServiceRoute;
	}

	public void setTransServiceRoute(TransServiceRoute transServiceRoute) {
		this.transServiceRoute = transServiceRoute;
	}
}

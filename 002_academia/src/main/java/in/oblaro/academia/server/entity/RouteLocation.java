/*
 * Maps a named stop location to trans_route_location, audited in trans_route_location_history.
 * Route uses it for its start and end, and RouteStops uses it for each stop. Its academy-location
 * links are read through the inverse set, whose rows hold the routeLocation reference.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("trans_route_location_history")
@Entity
@Table(name = "trans_route_location")
@SequenceGenerator(name="generator",sequenceName="trans_route_location_seq")
@UniqueFieldConstraint.List({
	// Declares locationCode and locationName unique, each for the create and update groups, with
	// error severity and separate message keys.
	@UniqueFieldConstraint(properties = "locationCode", message = "stop_location_code_not_unique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class),
	@UniqueFieldConstraint(properties = "locationName", message = "stop_location_not_unique", groups = {CreateGroup.class, UpdateGroup.class}, payload = Severity.Error.class)
})
public class RouteLocation extends BaseEntity{

	private String locationCode;
	private String locationName;
	private Set<TransRouteLocationAcademyLocation> transRouteLocationAcademyLocations = new HashSet<>(0);

	// Code and name are optional columns of at most 45 and 100 characters.
	@Column(name = "locationCode", length = 45)
	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	@Column(name = "locationName", length = 100)
	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	// Lazily loaded and not cascaded; starts empty on a new instance.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "routeLocation")
	public Set<TransRouteLocationAcademyLocation> getTransRouteLocationAcademyLocations() {
		return transRouteLocationAcademyLocations;
	}

	public void setTransRouteLocationAcademyLocations(Set<TransRouteLocationAcademyLocation> transRouteLocationAcademyLocations) {
		this.transRouteLocationAcademyLocations = transRouteLocationAcademyLocations;
	}
}

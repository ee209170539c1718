/*
 * Maps an internal resource as a joined subclass of Resource: internal_resources holds only the
 * extra columns. It links to parent and child resources, a calendar, a primary academy location
 * and a set of shared ones, and classifications. It also holds the sections and course coverage
 * plans whose classRoom is this resource. Envers audits the row, but the members marked
 * @NotAudited are left out of internal_resources_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable("internal_resources_history")
@Entity
@Table(name = "internal_resources")
@PrimaryKeyJoinColumn(name = "resourceId")
public class InternalResource extends Resource {

	private InternalResource parent;
	private InternalResource child;
	// Academy Location will be stored locally primary & shared.
	private ResourceAcademyLocation primaryResourceAcademyLocation;

	private Calendar calendar;
	/**
	 * New instances start with no shared location and booking allowed; a loaded row replaces these
	 * defaults with its column values.
	 */
	private Boolean hasSharedAcadLoc = false;
	private Boolean whetherBookingAllowed = true;

	/**
	 * Collections start as empty sets, so a new instance returns an empty set rather than null
	 * from these getters.
	 */
	private Set<Section> setions = new HashSet<>(0);
	private Set<CourseCoveragePlan> courseCoveragePlans = new HashSet<>(0);

	private Set<ResourceClassification> resourceClassifications = new HashSet<>(0);
	private Set<ResourceAcademyLocation> resourceAcademyLocations = new HashSet<>(0);

	/**
	 * Parent and child are separate many-to-one links with their own columns, and nothing keeps
	 * them consistent with each other. With the default eager fetch, a chain of resources is
	 * loaded link by link.
	 */
	@ManyToOne
	@JoinColumn(name = "parentResourceId")
	public InternalResource getParent() {
		return parent;
	}

	public void setParent(InternalResource parent) {
		this.parent = parent;
	}

	@ManyToOne
	@JoinColumn(name = "childResourceId")
	public InternalResource getChild() {
		return child;
	}

	public void setChild(InternalResource child) {
		this.child = child;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "calendarId")
	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calender) {
		this.calendar = calender;
	}

	/**
	 * The name none tells Hibernate's schema tool to create no foreign key constraint here.
	 * Cascade ALL with orphanRemoval makes saving the resource save its locations and deletes a
	 * location dropped from the set. Each ResourceAcademyLocation must point back through its
	 * resource field, because that side stores the link. Change the set's contents rather than
	 * replacing the set: Hibernate fails when an orphan-removal collection on a managed entity is
	 * swapped for a new one.
	 */
	@org.hibernate.annotations.ForeignKey(name = "none")
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resource", cascade = { CascadeType.ALL }, orphanRemoval = true)
	@NotAudited
	public Set<ResourceAcademyLocation> getResourceAcademyLocations() {
		return resourceAcademyLocations;
	}

	public void setResourceAcademyLocations(Set<ResourceAcademyLocation> resourceAcademyLocations) {
		this.resourceAcademyLocations = resourceAcademyLocations;
	}

	/**
	 * Held through resourceAcademyLocationId in this table. Pointing it at another location or at
	 * null deletes the old ResourceAcademyLocation, because orphanRemoval is on.
	 */
	@OneToOne(fetch = FetchType.LAZY, cascade = { CascadeType.ALL }, orphanRemoval = true)
	@NotAudited
	@JoinColumn(name = "resourceAcademyLocationId")
	public ResourceAcademyLocation getPrimaryResourceAcademyLocation() {
		return primaryResourceAcademyLocation;
	}

	public void setPrimaryResourceAcademyLocation(ResourceAcademyLocation primaryResourceAcademyLocation) {
		this.primaryResourceAcademyLocation = primaryResourceAcademyLocation;
	}

	@Column(name = "hasSharedAcadLoc")
	public Boolean getHasSharedAcadLoc() {
		return hasSharedAcadLoc;
	}

	public void setHasSharedAcadLoc(Boolean hasSharedAcadLoc) {
		this.hasSharedAcadLoc = hasSharedAcadLoc;
	}

	@Column(name = "whetherBookingAllowed")
	public Boolean getWhetherBookingAllowed() {
		return whetherBookingAllowed;
	}

	public void setWhetherBookingAllowed(Boolean whetherBookingAllowed) {
		this.whetherBookingAllowed = whetherBookingAllowed;
	}

	/**
	 * Orphan removal without cascade: taking a classification out of the set deletes it, but a new
	 * one must be persisted on its own.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resource",orphanRemoval = true)
	@NotAudited
	public Set<ResourceClassification> getResourceClassifications() {
		return resourceClassifications;
	}

	public void setResourceClassifications(Set<ResourceClassification> resourceClassifications) {
		this.resourceClassifications = resourceClassifications;
	}

	/**
	 * Removing a Section from this set deletes that Section row, since orphanRemoval is on; the
	 * Section's classRoom field owns the link.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "classRoom", orphanRemoval = true)
	public Set<Section> getSetions() {
		return setions;
	}

	public void setSetions(Set<Section> setions) {
		this.setions = setions;
	}

	/**
	 * No cascade or orphan removal, and the Section-style ownership lies with classRoom, so adding
	 * or removing plans in this set alone saves nothing.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "classRoom")
	public Set<CourseCoveragePlan> getCourseCoveragePlans() {
		return courseCoveragePlans;
	}

	public void setCourseCoveragePlans(Set<CourseCoveragePlan> courseCoveragePlans) {
		this.courseCoveragePlans = courseCoveragePlans;
	}

}

/*
 * Versioned, audited link between a Resource and an AcademyLocation that roots a small tree. The
 * program and course assignments under it are saved and deleted with it. Equality and hashing use
 * the pair of resource and location ids once both are set. Two link objects for the same pair
 * therefore count as one in a set, even if their own ids differ.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value = "resource_academy_locations_history")
@Entity
@Table(name = "resource_academy_locations")
@SequenceGenerator(name = "generator", sequenceName = "resource_academy_locations_seq")
public class ResourceAcademyLocation extends VersionableEntity {

    /**
     * Both references use eager ManyToOne fetching by default. Together they form the identity
     * used by equals and hashCode.
     */
    private Resource resource;
    private AcademyLocation academyLocation;
    private Set<ResourceAcademyLocationProgram> resourceAcademyLocationPrograms = new HashSet<>(0);
    private Set<ResourceAcademyLocationCourse> resourceAcademyLocationCourses = new HashSet<>(0);
    /**
     * The primary and deleted flags start false rather than null.
     */
    private Boolean whetherPrimary = false;
    private Boolean whetherDeleted = false;

    public ResourceAcademyLocation() {
	super();
    }

    @ManyToOne
    @JoinColumn(name = "resourceId")
    public Resource getResource() {
	return resource;
    }

    public void setResource(Resource resource) {
	this.resource = resource;
    }

    @ManyToOne
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
	return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
	this.academyLocation = academyLocation;
    }

    /**
     * Owned children: cascaded from this link, deleted at flush once removed from the set, and not
     * audited.
     */
    @NotAudited
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceAcademyLocation", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<ResourceAcademyLocationProgram> getResourceAcademyLocationPrograms() {
	return resourceAcademyLocationPrograms;
    }

    public void setResourceAcademyLocationPrograms(
	    Set<ResourceAcademyLocationProgram> resourceAcademyLocationPrograms) {
	this.resourceAcademyLocationPrograms = resourceAcademyLocationPrograms;
    }

    /**
     * The courses follow the same ownership rules as the programs above.
     */
    @NotAudited
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceAcademyLocation", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<ResourceAcademyLocationCourse> getResourceAcademyLocationCourses() {
	return resourceAcademyLocationCourses;
    }

    public void setResourceAcademyLocationCourses(
	    Set<ResourceAcademyLocationCourse> resourceAcademyLocationCourses) {
	this.resourceAcademyLocationCourses = resourceAcademyLocationCourses;
    }

    @Column(name = "whetherPrimary")
    public Boolean getWhetherPrimary() {
	return whetherPrimary;
    }

    public void setWhetherPrimary(Boolean whetherPrimary) {
	this.whetherPrimary = whetherPrimary;
    }

    /**
     * When both references are set, the hash comes from their two ids, so every link for resource
     * 5 and location 3 hashes alike. Otherwise the superclass decides. Set both references before
     * adding a link to a hash set, because the hash changes when they are filled in.
     */
    public int hashCode() {
	if (resource != null && academyLocation != null)
	    return new HashCodeBuilder().append(resource.getId()).append(academyLocation.getId())
		    .toHashCode();
	return super.hashCode();
    }

    /**
     * Ids are compared only when both objects have both references; otherwise the superclass
     * comparison decides. Links (5,3) and (5,3) are equal and (5,3) and (5,4) are not. Comparing
     * (5,3) with a link that has no location falls back to super.equals.
     */
    public boolean equals(Object obj) {
	if (obj == null)
	    return false;

	if (!(obj instanceof ResourceAcademyLocation))
	    return false;

	if (resource != null && academyLocation != null) {
	    ResourceAcademyLocation other = (ResourceAcademyLocation) obj;
	    if (other.getResource() != null && other.getAcademyLocation() != null) {
		return new EqualsBuilder().append(resource.getId(), other.getResource().getId())
			.append(academyLocation.getId(), other.getAcademyLocation().getId()).isEquals();
	    }
	}
	return super.equals(obj);
    }

    public Boolean getWhetherDeleted() {
	return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
	this.whetherDeleted = whetherDeleted;
    }

}

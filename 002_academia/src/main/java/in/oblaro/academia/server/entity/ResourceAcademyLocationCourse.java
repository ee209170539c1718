/*
 * Assigns one Course to a ResourceAcademyLocation, one row per pair in
 * resrc_acad_location_courses. The class is not audited, and its rows are created and removed
 * through the owning link's cascading courses set.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.NotAudited;

@Entity
@Table(name = "resrc_acad_location_courses")
@SequenceGenerator(name = "generator", sequenceName = "resrc_acad_location_courses_seq")
public class ResourceAcademyLocationCourse extends VersionableEntity implements Serializable {

    private ResourceAcademyLocation resourceAcademyLocation;
    private Course course;

    public ResourceAcademyLocationCourse() {
	super();
    }

    /**
     * Lazy back-reference holding the resourceAcadLocationId foreign key, which the owner's
     * courses set is mapped by.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @NotAudited
    @JoinColumn(name = "resourceAcadLocationId")
    public ResourceAcademyLocation getResourceAcademyLocation() {
	return resourceAcademyLocation;
    }

    public void setResourceAcademyLocation(ResourceAcademyLocation resourceAcademyLocation) {
	this.resourceAcademyLocation = resourceAcademyLocation;
    }

    /**
     * Lazy, so the course is loaded only when first accessed in an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
	return course;
    }

    public void setCourse(Course course) {
	this.course = course;
    }

}

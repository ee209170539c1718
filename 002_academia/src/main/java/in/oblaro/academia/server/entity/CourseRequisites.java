/*
 * Maps a requisite entry tied to one Course with a courseRelation string. It owns the
 * CourseRequisiteCriteria rows whose courseRequisite property points back to it.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("course_requisites_history")
@Entity
@Table(name = "course_requisites")
@SequenceGenerator(name = "generator", sequenceName = "course_requisites_seq")
public class CourseRequisites extends BaseEntity {

    private Course course;
    private String courseRelation;
    private Set<CourseRequisiteCriteria>
            courseRequisiteCriterias = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public String getCourseRelation() {
        return courseRelation;
    }

    public void setCourseRelation(String courseRelation) {
        this.courseRelation = courseRelation;
    }

    /**
     * Eager with cascade ALL and orphanRemoval: loading an entry loads its criteria and, through
     * their own eager children, every nested node, and dropping a criteria from this set deletes
     * it on flush. Each criteria must also have setCourseRequisite called, since that side writes
     * the key.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "courseRequisite", cascade = {CascadeType.ALL},
            orphanRemoval = true)
    public Set<CourseRequisiteCriteria> getCourseRequisiteCriterias() {
        return courseRequisiteCriterias;
    }

    public void setCourseRequisiteCriterias(Set<CourseRequisiteCriteria> courseRequisiteCriterias) {
        this.courseRequisiteCriterias = courseRequisiteCriterias;
    }
}

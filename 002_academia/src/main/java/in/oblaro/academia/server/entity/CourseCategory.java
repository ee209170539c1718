/*
 * Names a category of courses in course_category and exposes the courses that point at it, with
 * Envers history in course_category_history.
 */
package in.oblaro.academia.server.entity;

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

/**
 * A category of courses, by name.
 */
@Audited
@AuditTable("course_category_history")
@Entity
@Table(name = "course_category")
@SequenceGenerator(name = "generator", sequenceName = "course_category_seq")
public class CourseCategory extends BaseEntity {

    private String categoryName;
    /**
     * Starts empty, so a new category returns no null here.
     */
    private Set<Course> courses = new HashSet<>(0);

    @Column(name = "categoryName")
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Inverse side of Course.courseCategory. The set is filled from Course rows, and a course
     * changes category only when its own courseCategory is set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "courseCategory")
    public Set<Course> getCourses() {
        return courses;
    }

    public void setCourses(Set<Course> courses) {
        this.courses = courses;
    }
}

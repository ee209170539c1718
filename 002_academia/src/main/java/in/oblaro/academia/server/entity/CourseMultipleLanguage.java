/*
 * Joins one Course to one MultiLanguage. A course taught in several languages takes one row per
 * language in course_multiple_language, with Envers history.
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

/**
 * A language a course is offered in.
 */
@Audited
@AuditTable("course_multiple_language_history")
@Entity
@Table(name = "course_multiple_language")
@SequenceGenerator(name = "generator", sequenceName = "course_multiple_language_seq")
public class CourseMultipleLanguage extends BaseEntity {

    private Course course;
    private MultiLanguage multiLanguage;

    /**
     * Both links are lazy and nullable by default, and no unique pair is declared, so duplicate
     * rows are possible.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    /**
     * The join column is spelled multilangId; SQL written against this table must use that name,
     * not the property name.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "multilangId")
    public MultiLanguage getMultiLanguage() {
        return multiLanguage;
    }

    public void setMultiLanguage(MultiLanguage multiLanguage) {
        this.multiLanguage = multiLanguage;
    }
}

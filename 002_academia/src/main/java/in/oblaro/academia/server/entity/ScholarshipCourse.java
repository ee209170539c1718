/*
 * Links one course to a scholarship program as a row of scholarship_courses, with changes recorded
 * by Envers into scholarship_courses_history.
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
@AuditTable("scholarship_courses_history")
@Entity
@Table(name = "scholarship_courses")
@SequenceGenerator(name = "generator", sequenceName = "scholarship_courses_seq")
public class ScholarshipCourse extends BaseEntity {

    private Course courses;
    private ScholarshipProgram scholarshipProgram;


    /**
     * Holds a single Course through courseId, loaded eagerly with the row so it stays readable
     * after the session closes.
     */
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "courseId")
    public Course getCourses() {
        return courses;
    }

    public void setCourses(Course courses) {
        this.courses = courses;
    }

    /**
     * Lazy, unlike the course above, so the program can only be read while a session is open.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "scholarshipProgramId")
    public ScholarshipProgram getScholarshipProgram() {
        return scholarshipProgram;
    }

    public void setScholarshipProgram(ScholarshipProgram scholarshipProgram) {
        this.scholarshipProgram = scholarshipProgram;
    }
}

/*
 * Audited JPA entity that records one course selected under a user's academy-location program, the
 * lowest level of that cascading chain.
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
@AuditTable("user_acad_loc_program_courses_history")
@Entity
@Table(name = "user_acad_loc_program_courses")
@SequenceGenerator(name = "generator", sequenceName = "user_acad_loc_program_courses_seq")
public class UserAcademyLocationProgramCourse extends BaseEntity {

    private UserAcademyLocationProgram userAcademyLocationProgram;
    private Course course;

    /**
     * Owns the userAcadLocProgramId foreign key behind the parent's course set; point it at the
     * parent before the parent is saved so the cascaded insert carries the link.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "userAcadLocProgramId")
    public UserAcademyLocationProgram getUserAcademyLocationProgram() {
        return userAcademyLocationProgram;
    }

    public void setUserAcademyLocationProgram(UserAcademyLocationProgram userAcademyLocationProgram) {
        this.userAcademyLocationProgram = userAcademyLocationProgram;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "courseId")
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }
}

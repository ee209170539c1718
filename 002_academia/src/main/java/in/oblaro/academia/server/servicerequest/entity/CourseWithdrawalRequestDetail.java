/*
 * Maps the withdrawal detail row with a lazy many-to-one program link and a many-to-many course
 * set stored in the course_withdrawal_req_detail_courses join table, audited by Envers.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Program;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The detail of a course withdrawal request: the program and the courses the student asks to
 * withdraw from. The request it belongs to owns it (CourseWithdrawalServiceRequest.detail).
 */
@Audited
@AuditTable("course_withdrawal_req_details_history")
@Entity
@Table(name = "course_withdrawal_req_details")
@SequenceGenerator(name = "generator", sequenceName = "course_withdrawal_req_details_seq")
public class CourseWithdrawalRequestDetail extends BaseServiceRequestDetail {

    private static final long serialVersionUID = 1L;

    private Program program;
    /**
     * Starts as an empty set, so getCourses returns an empty set rather than null until setCourses
     * replaces it.
     */
    private Set<Course> courses = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "programId")
    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    /**
     * This side owns the join table: each course in the set becomes one row of
     * courseWithdrawalReqDetailId and courseId, written when the detail is flushed.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "course_withdrawal_req_detail_courses",
            joinColumns = @JoinColumn(name = "courseWithdrawalReqDetailId"),
            inverseJoinColumns = @JoinColumn(name = "courseId"))
    public Set<Course> getCourses() {
        return courses;
    }

    public void setCourses(Set<Course> courses) {
        this.courses = courses;
    }
}

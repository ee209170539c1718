/*
 * Maps one row of faculty_feedback_detail to its FacultyFeedback parent through a lazy many-to-one
 * link, and Hibernate Envers copies each change into faculty_feedback_detail_history.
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
 * One line of a faculty feedback.
 */
@Audited
@AuditTable(value = "faculty_feedback_detail_history")
@Entity
@Table(name = "faculty_feedback_detail")
@SequenceGenerator(name = "generator", sequenceName = "faculty_feedback_detail_seq")
public class FacultyFeedbackDetail extends BaseEntity {

    /**
     * Fixed serialization version, so serialized instances stay readable while the class keeps a
     * compatible shape.
     */
    private static final long serialVersionUID = 1L;

    private FacultyFeedback facultyFeedback;

    /**
     * Lazy fetch loads the parent on first access, and touching it after the session closes raises
     * a lazy-initialization error. The foreign key lives in this table's facultyFeedbackId column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "facultyFeedbackId")
    public FacultyFeedback getFacultyFeedback() {
        return facultyFeedback;
    }

    public void setFacultyFeedback(FacultyFeedback facultyFeedback) {
        this.facultyFeedback = facultyFeedback;
    }
}

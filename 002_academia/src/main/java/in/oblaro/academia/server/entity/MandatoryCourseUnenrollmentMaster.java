package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A one-row setting: Whether unenrolling from a mandatory course is checked. The flag is held in code.
 */
@Audited
@AuditTable(value = "mandatory_course_unenrollment_history")
@Entity
@Table(name = "Mandatory_Course_Unenrollment")
@SequenceGenerator(name = "generator", sequenceName = "mandatory_course_unenrollment_seq")
public class MandatoryCourseUnenrollmentMaster extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Boolean code;

    @Column(name = "code")
    public Boolean getCode() {
        return code;
    }

    public void setCode(Boolean code) {
        this.code = code;
    }
}

package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A one-row setting: Whether an inactive student may raise service requests. The flag is held in code.
 */
@Audited
@AuditTable(value = "inactive_student_service_request_history")
@Entity
@Table(name = "Inactive_Student_Service_Request")
@SequenceGenerator(name = "generator", sequenceName = "inactive_student_service_request_seq")
public class InActiveStudentServiceRequestMaster extends BaseEntity {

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

/*
 * Keeps an outside invigilator's first and last name in one row of its table. Envers writes each
 * revision to the history table named on the class, and ids come from the sequence registered
 * under the name "generator".
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An invigilator from outside the institution who can be allotted to exam sessions.
 */
@Audited
@AuditTable(value = "exam_external_invigilator_master_data_history")
@Entity
@Table(name = "exam_external_invigilator_master_data")
@SequenceGenerator(name = "generator", sequenceName = "exam_external_invigilator_master_data_seq")
public class ExamExternalInvigilatorMasterData extends BaseEntity {

    /**
     * Fixed serialization version; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;

    @Column(name = "firstName")
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Column(name = "lastName")
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}

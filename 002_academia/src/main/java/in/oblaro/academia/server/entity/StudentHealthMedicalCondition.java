/*
 * Links a health record to one medical condition chosen from a DropDown list, one row per selected
 * condition, and Envers audits it into a history table.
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

@Entity
@Table (name = "student_health_medical_condition")
@SequenceGenerator (name = "generator", sequenceName = "student_health_medical_condition_seq")
@Audited
@AuditTable(value = "student_health_medical_condition_history")
public class StudentHealthMedicalCondition extends BaseEntity
{
    private StudentHealth studentHealth;
    private DropDown medicalCondition;

    // Both links load lazily. Touching the parent or the DropDown entry outside an open Hibernate
    // session raises a lazy-initialization error.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "healthId")
    public StudentHealth getStudentHealth() {
        return studentHealth;
    }

    public void setStudentHealth(StudentHealth studentHealth) {
        this.studentHealth = studentHealth;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "medicalConditionId")
    public DropDown getMedicalCondition() {
        return medicalCondition;
    }

    public void setMedicalCondition(DropDown medicalCondition) {
        this.medicalCondition = medicalCondition;
    }
}

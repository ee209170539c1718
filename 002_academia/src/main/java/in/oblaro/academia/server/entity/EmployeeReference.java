package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A reference (a referee) given by an employee.
 */
@Audited
@AuditTable(value = "employee_reference_history")
@Entity
@Table(name = "employee_reference")
@SequenceGenerator(name = "generator", sequenceName = "employee_reference_seq")
public class EmployeeReference extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Staff employee;
    private String referenceName;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "employeeId")
    public Staff getEmployee() {
        return employee;
    }

    public void setEmployee(Staff employee) {
        this.employee = employee;
    }

    @Column(name = "referenceName")
    public String getReferenceName() {
        return referenceName;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }
}

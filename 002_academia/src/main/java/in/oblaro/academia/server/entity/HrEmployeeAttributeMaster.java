/*
 * Maps one row of hr_employee_attribute_master to a single attribute name, and Envers copies each
 * change into hr_employee_attribute_master_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An employee attribute that leave sanctioning rules can be based on.
 */
@Audited
@AuditTable(value = "hr_employee_attribute_master_history")
@Entity
@Table(name = "hr_employee_attribute_master")
@SequenceGenerator(name = "generator", sequenceName = "hr_employee_attribute_master_seq")
public class HrEmployeeAttributeMaster extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * The name is the only column this class declares; everything else on the row comes from
     * BaseEntity.
     */
    private String attributeName;

    @Column(name = "attributeName")
    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }
}

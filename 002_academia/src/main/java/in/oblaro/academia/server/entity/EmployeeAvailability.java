/*
 * Records a window of time in which a Person is available, tagged with a weekday label and a
 * free-text remark, with each change audited into employee_availability_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("employee_availability_history")
@Entity
@Table(name = "employee_availability")
@SequenceGenerator(name = "generator", sequenceName = "employee_availability_seq")
public class EmployeeAvailability extends BaseEntity {
    private Person employee;
    private String employeeWeekday;
    private Date availableFrom;
    private Date availableTo;
    private String remark;

    /**
     * This is lazy, so the Person is loaded only when first touched, and reading it outside an
     * open session can fail.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "employeeId")
    public Person getEmployee() {
        return employee;
    }

    public void setEmployee(Person employee) {
        this.employee = employee;
    }

    /**
     * Both bounds keep date and time; nothing here requires availableFrom to come before
     * availableTo.
     */
    @Temporal(TemporalType.TIMESTAMP)
    public Date getAvailableFrom() {
        return availableFrom;
    }

    public void setAvailableFrom(Date availableFrom) {
        this.availableFrom = availableFrom;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getAvailableTo() {
        return availableTo;
    }

    public void setAvailableTo(Date availableTo) {
        this.availableTo = availableTo;
    }
    /**
     * The weekday is free text with no column settings, so any string, including null, is stored
     * as given.
     */
    public String getEmployeeWeekday() {
        return employeeWeekday;
    }

    public void setEmployeeWeekday(String employeeWeekday) {
        this.employeeWeekday = employeeWeekday;
    }

    @Column(name = "remark")
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * Maps a hod_history row linking a department to the staff member who headed it over a date range,
 * with both links lazy. Envers keeps every change in hod_history_history.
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

/**
 * Who headed a department (hod) and from when until when.
 */
@Audited
@AuditTable(value = "hod_history_history")
@Entity
@Table(name = "hod_history")
@SequenceGenerator(name = "generator", sequenceName = "hod_history_seq")
public class HODHistory extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private Department department;
    /**
     * Typed as Staff, not User, so only a staff record can be stored as head.
     */
    private Staff hod;
    private Date fromDate;
    private Date tillDate;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "departmentId")
    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "hodId")
    public Staff getHod() {
        return hod;
    }

    public void setHod(Staff hod) {
        this.hod = hod;
    }

    /**
     * TemporalType.DATE drops the time of day, so a value set at 18:30 is stored as that calendar
     * date and read back at midnight.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "fromDate")
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * Nothing here checks that tillDate falls on or after fromDate, or forbids overlapping ranges
     * for one department.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "tillDate")
    public Date getTillDate() {
        return tillDate;
    }

    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }
}

/*
 * Keeps a named age band as four separate nullable integer columns rather than as dates or a
 * computed range. No method here checks or compares them, so ordering and range checks rest with
 * callers.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * An age group: its name and the age range (from year and month to year and month) it covers.
 */
@Audited
@AuditTable("age_group_history")
@Entity
@Table(name = "age_group")
@SequenceGenerator(name = "generator", sequenceName = "age_group_seq")
public class AgeGroup extends BaseEntity {

    private String ageGroup;
    /**
     * Year and month are kept apart, so a bound of 3 years 6 months is stored as fromYear 3 and
     * fromMonth 6. Nothing here limits the month's range or requires the from bound to come before
     * the to bound.
     */
    private Integer fromYear;
    private Integer fromMonth;
    /**
     * The upper bound is split the same way, and any of the four values may be null because they
     * are Integer wrappers.
     */
    private Integer toYear;
    private Integer toMonth;

    @Column(name = "ageGroup")
    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    @Column(name = "fromYear")
    public Integer getFromYear() {
        return fromYear;
    }

    public void setFromYear(Integer fromYear) {
        this.fromYear = fromYear;
    }

    @Column(name = "fromMonth")
    public Integer getFromMonth() {
        return fromMonth;
    }

    public void setFromMonth(Integer fromMonth) {
        this.fromMonth = fromMonth;
    }

    @Column(name = "toYear")
    public Integer getToYear() {
        return toYear;
    }

    public void setToYear(Integer toYear) {
        this.toYear = toYear;
    }

    @Column(name = "toMonth")
    public Integer getToMonth() {
        return toMonth;
    }

    public void setToMonth(Integer toMonth) {
        this.toMonth = toMonth;
    }
}

/*
 * Persists one accounting year. It holds a lazy link to its AccountingYearType, a text label,
 * date-only start and end, companyCode and companyIp text, and a current-year flag. Every change
 * is audited.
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
 * A financial (accounting) year of a given type: its name, start and end, and whether it is the
 * current one (fields as WSAccountingYear).
 */
@Audited
@AuditTable("accounting_year_history")
@Entity
@Table(name = "accounting_year")
@SequenceGenerator(name = "generator", sequenceName = "accounting_year_seq")
public class AccountingYear extends BaseEntity {

    private AccountingYearType accountingYearType;
    /**
     * accountingYear is a text label, not a number, so comparisons and sorts on it are by string.
     */
    private String accountingYear;
    private Date startDate;
    private Date endDate;
    private String companyCode;
    /**
     * Stored as free text, with no format check in this class.
     */
    private String companyIp;
    /**
     * Nothing here keeps at most one year marked current per type. That is left to whoever writes
     * the flag, and null is also possible.
     */
    private Boolean whetherCurrentYear;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "accountingYearTypeId")
    public AccountingYearType getAccountingYearType() {
        return accountingYearType;
    }

    public void setAccountingYearType(AccountingYearType accountingYearType) {
        this.accountingYearType = accountingYearType;
    }

    @Column(name = "accountingYear")
    public String getAccountingYear() {
        return accountingYear;
    }

    public void setAccountingYear(String accountingYear) {
        this.accountingYear = accountingYear;
    }

    /**
     * Date-only: any time part is dropped, so endDate holds midnight at the start of the last day.
     * A moment later on that same day therefore compares as after endDate.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "startDate")
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "endDate")
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Column(name = "companyCode")
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    @Column(name = "companyIp")
    public String getCompanyIp() {
        return companyIp;
    }

    public void setCompanyIp(String companyIp) {
        this.companyIp = companyIp;
    }

    @Column(name = "whetherCurrentYear")
    public Boolean getWhetherCurrentYear() {
        return whetherCurrentYear;
    }

    public void setWhetherCurrentYear(Boolean whetherCurrentYear) {
        this.whetherCurrentYear = whetherCurrentYear;
    }
}

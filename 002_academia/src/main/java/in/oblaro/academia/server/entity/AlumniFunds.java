/*
 * Audited alumni fundraising campaign with a code, title, currency, whole-number donation goal,
 * date window, image URL, active flag, description and a whetherDeleted flag. It is the inverse
 * side of three lazy one-to-many links, to academy-location mappings, donation ranges and
 * payments, each owned by the child's alumniFunds property. Changing these collections here writes
 * nothing, so each child has to set its own fund. None of the links cascade, so children are saved
 * and deleted on their own.
 */
package in.oblaro.academia.server.entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "alumni_funds_history")
@Entity
@Table(name = "alumni_funds")
@SequenceGenerator(name = "generator", sequenceName = "alumni_funds_seq")
public class AlumniFunds extends BaseEntity {
    private String fundsCode;
    private String fundsTitle;
    private Currency currency;
    private Long donationGoal;
    /**
     * Unlike the other two collections, this list is not initialized. It stays null on a newly
     * constructed fund until it is set or the entity is loaded.
     */
    private List<AlumniFundsAcademyLocationMapping> alumniFundAcademyLocationMapping;
    private Date startDate;
    private Date endDate;
    private String imageUrl;
    private Boolean status;
    private String description;
    /**
     * Starts empty. Being a Set, it holds a given range instance only once even if that instance
     * is added twice.
     */
    private Set<AlumniDonationRange> alumniDonationRange = new HashSet<>(0);
    private List<AlumniPayment> alumniPayments = new ArrayList<>(0);
    private Boolean whetherDeleted;

    public String getFundsCode() {
        return fundsCode;
    }

    public void setFundsCode(String fundsCode) {
        this.fundsCode = fundsCode;
    }

    public String getFundsTitle() {
        return fundsTitle;
    }

    public void setFundsTitle(String fundsTitle) {
        this.fundsTitle = fundsTitle;
    }

    /**
     * Lazy one-to-one on currencyId. The column is nullable, so a fund may have no currency.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "currencyId")
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * The goal is a Long, so it holds whole amounts only, and a fractional goal such as 1500.50
     * cannot be stored in it.
     */
    public Long getDonationGoal() {
        return donationGoal;
    }

    public void setDonationGoal(Long donationGoal) {
        this.donationGoal = donationGoal;
    }

    /**
     * Only the date part is stored for startDate and endDate, and nothing here checks that the
     * start comes before the end.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "startDate", length = 10)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "endDate", length = 10)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "alumniFunds")
    public List<AlumniFundsAcademyLocationMapping> getAlumniFundAcademyLocationMapping() {
        return alumniFundAcademyLocationMapping;
    }

    public void setAlumniFundAcademyLocationMapping(List<AlumniFundsAcademyLocationMapping> alumniFundAcademyLocationMapping) {
        this.alumniFundAcademyLocationMapping = alumniFundAcademyLocationMapping;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "alumniFunds")
    public Set<AlumniDonationRange> getAlumniDonationRange() {
        return alumniDonationRange;
    }

    public void setAlumniDonationRange(Set<AlumniDonationRange> alumniDonationRange) {
        this.alumniDonationRange = alumniDonationRange;
    }

    /**
     * whetherDeleted is a plain flag with no filter attached to the entity, so any query that
     * should hide deleted funds has to test it itself.
     */
    public Boolean getWhetherDeleted() {
        return whetherDeleted;
    }

    public void setWhetherDeleted(Boolean whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }

    /**
     * Adding a payment to this list without setting that payment's alumniFunds leaves it unlinked
     * in the database, because the payment side holds the key.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "alumniFunds")
    public List<AlumniPayment> getAlumniPayments() {
        return alumniPayments;
    }

    public void setAlumniPayments(List<AlumniPayment> alumniPayments) {
        this.alumniPayments = alumniPayments;
    }

}

/*
 * Persists one graduation ceremony in table ceremony, with Envers history in ceremony_history.
 * Calendar values are split by precision: date, lastDateOfAbsentia, effectivePassoutDate and
 * approvalDate keep only the day, while fromTime and tillTime keep the time of day too. The
 * creator and accounting year are lazy links, and the two sets are inverse sides that are read
 * through the ceremony property of their child rows.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A graduation ceremony: its id and name, date and times, venue, capacity and accounting year, with
 * the academy locations it serves and the students mapped to it (fields as WSCreateCeremony).
 */
@Audited
@AuditTable("ceremony_history")
@Entity
@Table(name = "ceremony")
@SequenceGenerator(name = "generator", sequenceName = "ceremony_seq")
public class Ceremony extends BaseEntity {

    /**
     * This text identifier has its own column, and no uniqueness is declared for it here, so this
     * class does not stop duplicates.
     */
    private String ceremonyId;
    private String ceremonyName;
    private String ceremonyNameOtherLanguage;
    /**
     * All calendar fields are java.util.Date, which is mutable, and the getters hand back the
     * stored object itself, so changing a returned date changes this ceremony.
     */
    private Date date;
    private Date fromTime;
    private Date tillTime;
    private User createdBy;
    private String venue;
    private String description;
    private AccountingYear accountingYear;
    private Date lastDateOfAbsentia;
    /**
     * Nothing here compares capacity with the number of mapped students, so this class does not
     * enforce the limit. Null means no value is set.
     */
    private Long capacity;
    /**
     * This is a Boolean object, so null is a third state besides true and false.
     */
    private Boolean status;
    private Date effectivePassoutDate;
    private Date approvalDate;
    private Set<CeremonyAcademyLocation> ceremonyAcademyLocation = new HashSet<>(0);
    private Set<GraduationCeremonyMappedStudents> graduationCeremonyMappedStudents = new HashSet<>(0);

    @Column(name = "ceremonyId")
    public String getCeremonyId() {
        return ceremonyId;
    }

    public void setCeremonyId(String ceremonyId) {
        this.ceremonyId = ceremonyId;
    }

    @Column(name = "ceremonyName")
    public String getCeremonyName() {
        return ceremonyName;
    }

    public void setCeremonyName(String ceremonyName) {
        this.ceremonyName = ceremonyName;
    }

    @Column(name = "ceremonyNameOtherLanguage")
    public String getCeremonyNameOtherLanguage() {
        return ceremonyNameOtherLanguage;
    }

    public void setCeremonyNameOtherLanguage(String ceremonyNameOtherLanguage) {
        this.ceremonyNameOtherLanguage = ceremonyNameOtherLanguage;
    }

    /**
     * With DATE precision only the day is stored, so a value set with a time of 14:30 comes back
     * from the database with that time dropped.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "date")
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * TIMESTAMP keeps the time of day. fromTime and tillTime also carry their own day, and nothing
     * here ties that day to date or checks that fromTime comes before tillTime.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "fromTime")
    public Date getFromTime() {
        return fromTime;
    }

    public void setFromTime(Date fromTime) {
        this.fromTime = fromTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "tillTime")
    public Date getTillTime() {
        return tillTime;
    }

    public void setTillTime(Date tillTime) {
        this.tillTime = tillTime;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "createdById")
    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    @Column(name = "venue")
    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "accountingYearId")
    public AccountingYear getAccountingYear() {
        return accountingYear;
    }

    public void setAccountingYear(AccountingYear accountingYear) {
        this.accountingYear = accountingYear;
    }

    /**
     * This has day precision like date, and nothing here checks its order against date or
     * approvalDate.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "lastDateOfAbsentia")
    public Date getLastDateOfAbsentia() {
        return lastDateOfAbsentia;
    }

    public void setLastDateOfAbsentia(Date lastDateOfAbsentia) {
        this.lastDateOfAbsentia = lastDateOfAbsentia;
    }

    @Column(name = "capacity")
    public Long getCapacity() {
        return capacity;
    }

    public void setCapacity(Long capacity) {
        this.capacity = capacity;
    }

    @Column(name = "status")
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "effectivePassoutDate")
    public Date getEffectivePassoutDate() {
        return effectivePassoutDate;
    }

    public void setEffectivePassoutDate(Date effectivePassoutDate) {
        this.effectivePassoutDate = effectivePassoutDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "approvalDate")
    public Date getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(Date approvalDate) {
        this.approvalDate = approvalDate;
    }

    /**
     * This is the inverse side, read through CeremonyAcademyLocation.ceremony. Rows are linked by
     * setting that property, not by adding to this set, which loads lazily on first access.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "ceremony")
    public Set<CeremonyAcademyLocation> getCeremonyAcademyLocation() {
        return ceremonyAcademyLocation;
    }

    public void setCeremonyAcademyLocation(Set<CeremonyAcademyLocation> ceremonyAcademyLocation) {
        this.ceremonyAcademyLocation = ceremonyAcademyLocation;
    }

    /**
     * The same inverse rule applies through GraduationCeremonyMappedStudents.ceremony. Iterating
     * this set to count students fires a query the first time.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "ceremony")
    public Set<GraduationCeremonyMappedStudents> getGraduationCeremonyMappedStudents() {
        return graduationCeremonyMappedStudents;
    }

    public void setGraduationCeremonyMappedStudents(Set<GraduationCeremonyMappedStudents> graduationCeremonyMappedStudents) {
        this.graduationCeremonyMappedStudents = graduationCeremonyMappedStudents;
    }
}

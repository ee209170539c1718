/*
 * Maps one row of centre_unavailability_date: a date range for an ExamCenter with free-text fields
 * for what it covers and why, plus a set of child CentreUnavailabilityTime windows. Hibernate
 * Envers writes each change to centre_unavailability_date_history. This row cascades every
 * operation to its time windows, while each time window holds the foreign key back to it.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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

@Audited
@AuditTable(value = "centre_unavailability_date_history")
@Entity
@Table(name = "centre_unavailability_date")
@SequenceGenerator(name = "generator", sequenceName = "centre_unavailability_date_seq")
public class CentreUnavailabilityDate extends BaseEntity {
    
    private ExamCenter examCenter;
    
    private String unavailableFor;
    
    private Date fromDate;
    
    private Date tillDate;
    
    private String unavailabilityReason;
    
    private Set<CentreUnavailabilityTime> centreUnavailabilityTimes = new HashSet<CentreUnavailabilityTime>(0);
    
    /**
     * Loaded lazily through column centerId, so reading it after the Hibernate session has closed
     * can throw LazyInitializationException.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "centerId")
    public ExamCenter getExamCenter() {
        return examCenter;
    }
    
    public void setExamCenter(ExamCenter examCenter) {
        this.examCenter = examCenter;
    }
    
    @Column(name = "unavailableFor", length = 45)
    public String getUnavailableFor() {
        return unavailableFor;
    }
    
    public void setUnavailableFor(String unavailableFor) {
        this.unavailableFor = unavailableFor;
    }
    
    @Column(name = "unavailabilityReason", length = 255)
    public String getUnavailabilityReason() {
        return unavailabilityReason;
    }
    
    public void setUnavailabilityReason(String unavailabilityReason) {
        this.unavailabilityReason = unavailabilityReason;
    }
    
    /**
     * TemporalType.DATE keeps only the calendar day. A fromDate set to 14:30 on some day reads
     * back as the start of that day after a reload. The same applies to tillDate.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "fromDate", length = 10)
    public Date getFromDate() {
        return fromDate;
    }
    
    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }
    
    @Temporal(TemporalType.DATE)
    @Column(name = "tillDate", length = 10)
    public Date getTillDate() {
        return tillDate;
    }
    
    public void setTillDate(Date tillDate) {
        this.tillDate = tillDate;
    }
    
    /**
     * The set starts empty, so callers can add to it without a null check. Because of mappedBy,
     * the foreign key lives on CentreUnavailabilityTime. A time added here must also have
     * setCentreUnavailabilityDate pointing back, or it is saved without a parent. CascadeType.ALL
     * carries persist, merge and remove of this row to every time in the set.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "centreUnavailabilityDate", cascade = CascadeType.ALL)
    public Set<CentreUnavailabilityTime> getCentreUnavailabilityTimes() {
        return centreUnavailabilityTimes;
    }
    
    public void setCentreUnavailabilityTimes(Set<CentreUnavailabilityTime> centreUnavailabilityTimes) {
        this.centreUnavailabilityTimes = centreUnavailabilityTimes;
    }
    
}

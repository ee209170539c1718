/*
 * Maps one time window in centre_unavailability_time, audited to
 * centre_unavailability_time_history, that belongs to a CentreUnavailabilityDate through column
 * unavailabilityDateId.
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
@AuditTable(value = "centre_unavailability_time_history")
@Entity
@Table(name = "centre_unavailability_time")
@SequenceGenerator(name = "generator", sequenceName = "centre_unavailability_time_seq")
public class CentreUnavailabilityTime extends BaseEntity {
    
    private CentreUnavailabilityDate centreUnavailabilityDate;
    
    private Date timeFrom;
    
    private Date timeTo;
    
    /**
     * This is the owning side of the link, so unavailabilityDateId is written from this field. It
     * must be set for a cascaded save from the parent to attach the row.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "unavailabilityDateId")
    public CentreUnavailabilityDate getCentreUnavailabilityDate() {
        return centreUnavailabilityDate;
    }
    
    public void setCentreUnavailabilityDate(CentreUnavailabilityDate centreUnavailabilityDate) {
        this.centreUnavailabilityDate = centreUnavailabilityDate;
    }
    
    /**
     * TIMESTAMP keeps both date and time of day, unlike the parent's date-only range, so timeFrom
     * and timeTo each hold a full instant.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "timeFrom", length = 19)
    public Date getTimeFrom() {
        return timeFrom;
    }
    
    public void setTimeFrom(Date timeFrom) {
        this.timeFrom = timeFrom;
    }
    
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "timeTo", length = 19)
    public Date getTimeTo() {
        return timeTo;
    }
    
    public void setTimeTo(Date timeTo) {
        this.timeTo = timeTo;
    }
    
}

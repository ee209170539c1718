/*
 * Audited donation range that belongs to one alumni fund, given as a minimum and a maximum amount
 * stored as Double. Each row must name its fund, and AlumniFunds sees these rows through its
 * alumniDonationRange set.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "alumni_donation_range_history")
@Entity
@Table(name = "alumni_donation_range")
@SequenceGenerator(name = "generator", sequenceName = "alumni_donationRange_seq")
public class AlumniDonationRange extends BaseEntity {
    private AlumniFunds alumniFunds;
    /**
     * Both bounds are nullable boxed values, and nothing here checks that the minimum is at most
     * the maximum. Double amounts carry binary rounding, so 0.1, for example, is not stored
     * exactly.
     */
    private Double minimumValue;
    private Double maximumValue;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "alumniFundsId", nullable = false)
    public AlumniFunds getAlumniFunds() {
        return alumniFunds;
    }

    public void setAlumniFunds(AlumniFunds alumniFunds) {
        this.alumniFunds = alumniFunds;
    }

    public Double getMinimumValue() {
        return minimumValue;
    }

    public void setMinimumValue(Double minimumValue) {
        this.minimumValue = minimumValue;
    }

    public Double getMaximumValue() {
        return maximumValue;
    }

    public void setMaximumValue(Double maximumValue) {
        this.maximumValue = maximumValue;
    }
}

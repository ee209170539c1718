/*
 * Audited join row that assigns one alumni fund to one academy location, so a fund offered at
 * several locations has one row per location. It owns the alumniFundsId column behind the
 * alumniFundAcademyLocationMapping list in AlumniFunds.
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
@AuditTable(value = "alumni_funds_academy_location_mapping_history")
@Entity
@Table(name = "alumni_funds_academy_location_mapping")
@SequenceGenerator(name = "generator", sequenceName = "alumni_funds_academy_location_mapping_seq")
public class AlumniFundsAcademyLocationMapping extends BaseEntity {
    private AlumniFunds alumniFunds;
    private AcademyLocation academyLocation;

    /**
     * Both join columns are nullable, and nothing here prevents two rows with the same fund and
     * location.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "alumniFundsId")
    public AlumniFunds getAlumniFunds() {
        return alumniFunds;
    }

    public void setAlumniFunds(AlumniFunds alumniFunds) {
        this.alumniFunds = alumniFunds;
    }
}

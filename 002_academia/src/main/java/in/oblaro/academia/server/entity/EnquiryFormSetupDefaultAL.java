/*
 * Maps one audited row that links a single academy location to this entity through the non-null
 * academyLocationId join column. Envers copies each change into
 * enquiry_form_setup_default_al_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("enquiry_form_setup_default_al_history")
@Entity
@Table(name = "enquiry_form_setup_default_al")
@SequenceGenerator(name = "generator", sequenceName = "enquiry_form_setup_default_al_seq")
public class EnquiryFormSetupDefaultAL extends BaseEntity {

    private AcademyLocation academyLocationId;

    /**
     * This is a lazy one-to-one that this side owns. The getter may return an uninitialised proxy,
     * so reading the location's fields needs an open persistence session. The join column is
     * declared not null, so a row is expected to name its location.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId", nullable = false)
    public AcademyLocation getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(AcademyLocation academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

}

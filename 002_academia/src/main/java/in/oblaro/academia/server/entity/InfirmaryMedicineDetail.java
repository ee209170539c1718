/*
 * Records one medicine given during an infirmary visit, linking the visit to a MedicineDetail and
 * holding a free-text description; rows are stored in infirmary_medicine_details and audited into
 * its history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity class to implement the medication taken in the given infirmary
 */
@Audited
@AuditTable(value = "infirmary_medicine_details_history")
@Entity
@Table(name = "infirmary_medicine_details")
@SequenceGenerator(name = "generator", sequenceName = "infirmary_medicine_details_seq")
public class InfirmaryMedicineDetail extends BaseEntity {
    private InfirmaryDetail infirmaryDetail;
    private String description;
    private MedicineDetail medicineDetail;

    /**
     * Owning side of InfirmaryDetail.getInfirmaryMedicineDetails: the infirmaryDetailId column is
     * written only from this field, so adding the row to the visit's list without setting it here
     * leaves the link empty.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "infirmaryDetailId")
    public InfirmaryDetail getInfirmaryDetail() {
        return infirmaryDetail;
    }

    public void setInfirmaryDetail(InfirmaryDetail infirmaryDetail) {
        this.infirmaryDetail = infirmaryDetail;
    }

    @Column(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Uses the column medicineId, not a name derived from the property.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "medicineId")
    public MedicineDetail getMedicineDetail() {
        return medicineDetail;
    }

    public void setMedicineDetail(MedicineDetail medicineDetail) {
        this.medicineDetail = medicineDetail;
    }
}

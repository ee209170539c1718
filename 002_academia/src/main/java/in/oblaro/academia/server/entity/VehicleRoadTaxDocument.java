/*
 * Join entity that attaches one stored Document to a road tax record and is audited into its own
 * history table. It owns the foreign key behind VehicleRoadTaxDetail's document set.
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
@AuditTable("trans_vehicle_road_tax_document_history")
@Entity
@Table(name = "trans_vehicle_road_tax_document")
@SequenceGenerator(name = "generator", sequenceName = "trans_vehicle_road_tax_document_seq")
public class VehicleRoadTaxDocument extends BaseEntity{

    private Document documents;
    private VehicleRoadTaxDetail vehicleRoadTaxDetail;

    /**
     * documentId is NOT NULL, so every row must point at a document.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "documentId", nullable = false)
    public Document getDocuments() {
        return documents;
    }

    public void setDocuments(Document documents) {
        this.documents = documents;
    }

    /**
     * This side writes vehicleRoadTaxId and the column allows null. Set it for the document to
     * show up in the detail's set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "vehicleRoadTaxId")
    public VehicleRoadTaxDetail getVehicleRoadTaxDetail() {
        return vehicleRoadTaxDetail;
    }

    public void setVehicleRoadTaxDetail(VehicleRoadTaxDetail vehicleRoadTaxDetail) {
        this.vehicleRoadTaxDetail = vehicleRoadTaxDetail;
    }
}

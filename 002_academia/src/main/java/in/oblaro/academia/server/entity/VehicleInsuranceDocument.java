/*
 * Join row linking one Document to a VehicleInsuranceDetail. The detail's
 * vehicleInsuranceDocuments set reads these rows through the property below, and Envers audits
 * changes into the history table named here.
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

@Entity
@Audited
@AuditTable("trans_vehicle_insurance_document_history")
@Table(name = "trans_vehicle_insurance_document")
@SequenceGenerator(name = "generator", sequenceName = "trans_vehicle_insurance_document_seq")
public class VehicleInsuranceDocument extends BaseEntity {
	private VehicleInsuranceDetail vehicleInsuranceDetail;
	private Document documents;

	/**
	 * Owning side of the detail's document set: setting this writes vehicleInsuranceId. The column
	 * allows null, so a document row can be saved unattached.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vehicleInsuranceId")
	public VehicleInsuranceDetail getVehicleInsuranceDetail() {
		return vehicleInsuranceDetail;
	}

	public void setVehicleInsuranceDetail(VehicleInsuranceDetail vehicleInsuranceDetail) {
		this.vehicleInsuranceDetail = vehicleInsuranceDetail;
	}

	/**
	 * Required: documentId is declared non-nullable.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId", nullable = false)
	public Document getDocuments() {
		return documents;
	}

	public void setDocuments(Document documents) {
		this.documents = documents;
	}

}

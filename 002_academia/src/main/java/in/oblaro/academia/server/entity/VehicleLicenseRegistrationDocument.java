/*
 * Join row tying one Document to a VehicleLicenseRegistrationDetail, read back through that
 * detail's vehicleLicenseRegistrationDocuments set. Envers audits changes into the history table
 * named here.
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
@AuditTable("trans_vehicle_license_registration_document_history")
@Table(name = "trans_vehicle_license_registration_document")
@SequenceGenerator(name = "generator", sequenceName = "trans_vehicle_license_registration_document_seq")
public class VehicleLicenseRegistrationDocument extends BaseEntity {

	private VehicleLicenseRegistrationDetail vehicleLicenseRegistrationDetail;
	private Document documents;

	/**
	 * Owning side: this property writes vehicleLicenseRegistrationDetailId, and its property name
	 * is what the detail's mappedBy refers to. The column allows null, so a document row may exist
	 * before it is attached.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vehicleLicenseRegistrationDetailId")
	public VehicleLicenseRegistrationDetail getVehicleLicenseRegistrationDetail() {
		return vehicleLicenseRegistrationDetail;
	}

	public void setVehicleLicenseRegistrationDetail(
			VehicleLicenseRegistrationDetail vehicleLicenseRegistrationDetail) {
		this.vehicleLicenseRegistrationDetail = vehicleLicenseRegistrationDetail;
	}

	/**
	 * The document link is required: its join column is non-nullable, and the Document is loaded
	 * lazily.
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

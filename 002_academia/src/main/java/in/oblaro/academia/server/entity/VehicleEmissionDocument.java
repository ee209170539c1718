/*
 * Links one Document to a VehicleEmissionDetail as its own row, so one detail can have many such
 * rows. Envers writes each change to the history table named below, and new ids come from this
 * class's own sequence under the generator name "generator".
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
@AuditTable("trans_vehicle_emission_document_history")
@Table(name = "trans_vehicle_emission_document")
@SequenceGenerator(name = "generator", sequenceName = "trans_vehicle_emission_document_seq")
public class VehicleEmissionDocument extends BaseEntity {

	private Document documents;
	private VehicleEmissionDetail vehicleEmissionDetail;

	/**
	 * Required link: the join column is declared non-nullable. The Document loads lazily, only
	 * when first read inside an open session.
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
	 * Unlike the document link, this join column allows null, so a row may be saved without an
	 * emission detail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vehicleEmissionId")
	public VehicleEmissionDetail getVehicleEmissionDetail() {
		return vehicleEmissionDetail;
	}

	public void setVehicleEmissionDetail(VehicleEmissionDetail vehicleEmissionDetail) {
		this.vehicleEmissionDetail = vehicleEmissionDetail;
	}

}

/*
 * Records a fitness certificate for one vehicle: who certified it, its issue and expiry dates, and
 * an optional linked document. Envers audits every change into the history table named below.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Audited
@AuditTable("trans_vehicle_fitness_certificate_history")
@Table(name = "trans_vehicle_fitness_certificate")
@SequenceGenerator(name = "generator", sequenceName = "trans_vehicle_fitness_certificate_seq")
public class VehicleFitnessCertificate extends BaseEntity {
	private Vehicle vehicle;
	private String certifiedBy;
	private Date issueDate;
	private Date expiryDate;
	private Document fitnessDocument;

	/**
	 * Each certificate must point to a vehicle through a non-nullable join column. Many
	 * certificates can share one vehicle, which is loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vehicleId", nullable = false)
	public Vehicle getVehicle() {
		return vehicle;
	}

	public String getCertifiedBy() {
		return certifiedBy;
	}

	/**
	 * One-to-one with Document through documentId, which is held in this table. It is nullable, so
	 * a certificate may have no document.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "documentId")
	public Document getFitnessDocument() {
		return fitnessDocument;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	public void setCertifiedBy(String certifiedBy) {
		this.certifiedBy = certifiedBy;
	}

	public void setFitnessDocument(Document fitnessDocument) {
		this.fitnessDocument = fitnessDocument;
	}

	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	/**
	 * This class does not check that expiryDate falls after issueDate.
	 */
	public Date getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

}

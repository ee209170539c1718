/*
 * Records one permit issued for a Vehicle and a User, in vehicle_permit: its number, issuer, issue
 * and expiry dates, and a linked permit Document. Envers copies every change into
 * vehicle_permit_history. The three links are lazy and nullable in this mapping, so a permit can
 * be saved before its document is attached.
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
@AuditTable("vehicle_permit_history")
@Entity
@Table(name = "vehicle_permit")
@SequenceGenerator(name = "generator", sequenceName = "vehicle_permit_seq")
public class VehiclePermit extends BaseEntity {

	private User user;
	private Vehicle vehicle;
	private Date issueDate;
	private String permitNumber;
	private Date expirationDate;
	private String issuedBy;
	private Document permitDocument;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "userId")
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "vehicleId")
	public Vehicle getVehicle() {
		return vehicle;
	}

	public void setVehicle(Vehicle vehicle) {
		this.vehicle = vehicle;
	}

	/**
	 * Both permit dates are DATE columns, so any time of day set on them is dropped on save, e.g.
	 * 14:30 on the issue day is stored as just that day.
	 */
	@Column(name = "issueDate")
	@Temporal(TemporalType.DATE)
	public Date getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(Date issueDate) {
		this.issueDate = issueDate;
	}

	/**
	 * permitNumber and issuedBy are free-text strings with no uniqueness declared, so two permits
	 * may carry the same number.
	 */
	@Column(name = "permitNumber")
	public String getPermitNumber() {
		return permitNumber;
	}

	public void setPermitNumber(String permitNumber) {
		this.permitNumber = permitNumber;
	}

	@Column(name = "expirationDate")
	@Temporal(TemporalType.DATE)
	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	@Column(name = "issuedBy")
	public String getIssuedBy() {
		return issuedBy;
	}

	public void setIssuedBy(String issuedBy) {
		this.issuedBy = issuedBy;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "permitDocumentId")
	public Document getPermitDocument() {
		return permitDocument;
	}

	public void setPermitDocument(Document permitDocument) {
		this.permitDocument = permitDocument;
	}
}

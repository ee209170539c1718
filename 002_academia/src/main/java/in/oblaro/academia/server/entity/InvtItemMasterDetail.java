/*
 * Records one stock holding of a catalogue item: quantity, academy location, vendor, purchase
 * date, condition and remarks. Each holding belongs to exactly one InvtItemMaster, which saves and
 * deletes it by cascade. Files attached to it are linked through
 * InvtItemMasterDetailUploadDocument rows that load with the detail. Envers audits changes into
 * invt_item_master_detail_history.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("invt_item_master_detail_history")
@Entity
@Table(name = "invt_item_master_detail")
@SequenceGenerator(name = "generator", sequenceName = "invt_item_detail_seq")
public class InvtItemMasterDetail extends BaseEntity {
	/**
	 * Owning side of the item link; this value is what fills the non-nullable inventoryItemId
	 * column.
	 */
	private InvtItemMaster invtItemMaster;
	private AcademyLocation academyLocation;
	/**
	 * The spelling quntity matches the column name. Integer allows null, since the column is not
	 * declared non-nullable.
	 */
	private Integer quntity;
	private String vendorName;
	private Date purchaseDate;
	private String invtItemCondition;
	private String remarks;
	/**
	 * Starts empty so documents can be added to a new detail directly.
	 */
	private Set<InvtItemMasterDetailUploadDocument> invtMasterDetailDocument = new HashSet<InvtItemMasterDetailUploadDocument>();

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "inventoryItemId", nullable = false)
	public InvtItemMaster getInvtItemMaster() {
		return this.invtItemMaster;
	}

	public void setInvtItemMaster(InvtItemMaster invtItemMaster) {
		this.invtItemMaster = invtItemMaster;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name = "quntity")
	public Integer getQuntity() {
		return this.quntity;
	}

	public void setQuntity(Integer quntity) {
		this.quntity = quntity;
	}

	@Column(name = "vendorName")
	public String getVendorName() {
		return this.vendorName;
	}

	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	/**
	 * TemporalType.DATE stores only the calendar date, so any time of day is dropped on save and
	 * comes back as midnight.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "purchaseDate", length = 10)
	public Date getPurchaseDate() {
		return this.purchaseDate;
	}

	public void setPurchaseDate(Date purchaseDate) {
		this.purchaseDate = purchaseDate;
	}

	@Column(name = "invtItemCondition", length = 50)
	public String getInvtItemCondition() {
		return this.invtItemCondition;
	}

	public void setInvtItemCondition(String invtItemCondition) {
		this.invtItemCondition = invtItemCondition;
	}

	@Column(name = "remarks", length = 65535)
	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
/**
 * Documents load eagerly, and saves and deletes cascade to the link rows, but without orphan
 * removal. Removing a link from the set does not delete it, and each link needs
 * setInvtItemMasterDetail to record its foreign key.
 */
@OneToMany(fetch = FetchType.EAGER, mappedBy = "invtItemMasterDetail", cascade = CascadeType.ALL)
public Set<InvtItemMasterDetailUploadDocument> getInvtMasterDetailDocument() {
	return invtMasterDetailDocument;
}

public void setInvtMasterDetailDocument(Set<InvtItemMasterDetailUploadDocument> invtMasterDetailDocument) {
	this.invtMasterDetailDocument = invtMasterDetailDocument;
}
}

/*
 * Stores an inventory category with its name, a reading-material flag and the item masters that
 * point to it; the item masters own that link, and Envers keeps history in
 * invt_type_master_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "invt_type_master_history")
@Entity 
@Table(name = "invt_type_master")
@SequenceGenerator(name="generator", sequenceName = "invt_type_master_seq")
public class InvtTypeMaster extends BaseEntity {

	private String inventoryType;

	private Set<InvtItemMaster> invtItemMasters = new HashSet<>(0);
	
	/**
	 * Defaults to false on new instances, so an unset flag is saved as false; a row loaded with a
	 * null column can still yield null.
	 */
	private Boolean readingMaterial = false;

	public InvtTypeMaster() {
		super();
	}

	@Column(name = "inventoryType")
	public String getInventoryType() {
		return inventoryType;
	}

	public void setInventoryType(String type) {
		this.inventoryType = type;
	}

	/**
	 * Mapped by invtTypeMaster on each item master, so this set is read-only from the database's
	 * view: changes here alone write nothing.
	 */
	@OneToMany(fetch=FetchType.LAZY,mappedBy="invtTypeMaster")
	public Set<InvtItemMaster> getInvtItemMasters() {
		return invtItemMasters;
	}

	public void setInvtItemMasters(Set<InvtItemMaster> invtItemMasters) {
		this.invtItemMasters = invtItemMasters;
	}

	@Column(name = "readingMaterial")
	public Boolean getReadingMaterial() {
		return readingMaterial;
	}

	public void setReadingMaterial(Boolean readingMaterial) {
		this.readingMaterial = readingMaterial;
	}
}

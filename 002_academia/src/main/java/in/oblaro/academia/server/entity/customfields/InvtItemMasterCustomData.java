package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.InvtItemMaster;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Entity class for InvtItemMaster Custom Data
 * 
 *
 */
@Audited
@AuditTable("invt_item_master_cd_history")
@Entity
@Table(name = "invt_item_master_cd")
@SequenceGenerator(name = "generator", sequenceName = "invt_item_master_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class InvtItemMasterCustomData extends BaseCustomData {
	/**
	 * InvtItemMaster entity object.
	 */
	private InvtItemMaster invtItemMaster;

	/**
	 * Returns the Invt Item Master Entity.
	 * 
	 * @return the invtItemMaster
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "invtItemMasterId")
	public InvtItemMaster getInvtItemMaster() {
		// Lazy: the item master loads on first access, so this needs an open session unless it is
		// already initialized.
		return invtItemMaster;
	}

	/**
	 * Sets the InvtItemMaster Entity.
	 * 
	 * @param invtItemMaster the invtItemMaster to set
	 */
	public void setInvtItemMaster(InvtItemMaster invtItemMaster) {
		// Column invtItemMasterId is written from this reference. A null leaves it null, and
		// dynamic insert then leaves the column out of the insert.
		this.invtItemMaster = invtItemMaster;
	}

}

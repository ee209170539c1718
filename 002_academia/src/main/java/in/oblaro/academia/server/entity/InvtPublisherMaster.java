/*
 * Keeps a publisher's name and, on the inverse side, the items that reference it, with changes
 * audited into invt_publisher_master_history.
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
@AuditTable("invt_publisher_master_history")
@Entity
@Table(name = "invt_publisher_master")
@SequenceGenerator(name = "generator", sequenceName = "invt_publisher_master_seq")
public class InvtPublisherMaster extends BaseEntity {
	private String publisherName;
	/**
	 * Inverse side mapped by invtPublisherMaster without cascade. Adding an item here does not set
	 * its publisherId, since that is done on the item, and deleting a publisher does not touch its
	 * items.
	 */
	private Set<InvtItemMaster> invtItemMasters = new HashSet<InvtItemMaster>(0);

	/**
	 * The name is required; a publisher saved with a null name fails at insert.
	 */
	@Column(name = "publisherName", nullable = false)
	public String getPublisherName() {
		return this.publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "invtPublisherMaster")
	public Set<InvtItemMaster> getInvtItemMasters() {
		return this.invtItemMasters;
	}

	public void setInvtItemMasters(Set<InvtItemMaster> invtItemMasters) {
		this.invtItemMasters = invtItemMasters;
	}
}

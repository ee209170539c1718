/*
 * Associates a ManageSubHoldCategory with a Batch, one audited row per pairing, with history in
 * batch_sub_hold_category_history. Both references load lazily.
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
@AuditTable(value="batch_sub_hold_category_history")
@Entity
@SequenceGenerator(name="generator", sequenceName="batch_sub_hold_category_seq")
@Table(name="batch_sub_hold_category")
public class BatchSubHoldCategory extends BaseEntity {

	private ManageSubHoldCategory manageSubHoldCategory;

	private Batch batch;

	/**
	 * Unlike the classification and specialization link tables, neither join column here is
	 * declared non-null, so a row may lack either side.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="subHoldCatId")
	public ManageSubHoldCategory getManageSubHoldCategory() {
		return manageSubHoldCategory;
	}

	public void setManageSubHoldCategory(ManageSubHoldCategory manageSubHoldCategory) {
		this.manageSubHoldCategory = manageSubHoldCategory;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="batchId")
	public Batch getbatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}
}

/*
 * Maps an audited child transaction row that holds an item code and a lazy link back to the cost
 * centre that lists it.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("cost_centre_child_transaction_history")
@Entity
@Table(name = "cost_centre_child_transaction")
@SequenceGenerator(name = "generator", sequenceName = "cost_centre_child_transaction_seq")
public class CostCentreChildTransaction extends BaseEntity {
	private CostCentre costcentre;
	private String code;

	/**
	 * This is the owning side of CostCentre's child-transaction set. The cost centre's id is
	 * stored in the column named costCentreChildTransactionId, and renaming this property would
	 * break the mappedBy there.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "costCentreChildTransactionId")
	public CostCentre getCostcentre() {
		return costcentre;
	}

	public void setCostcentre(CostCentre costcentre) {
		this.costcentre = costcentre;
	}

	/**
	 * The code property is stored in the itemCode column.
	 */
	@Column(name = "itemCode")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}

/*
 * Defines a bill label, a code-value record whose only mapping of its own is the inverse set of
 * bill headers that point to it through their billLabel field.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("bill_label_history")
@Entity
@Table(name = "bill_label")
@SequenceGenerator(name = "generator", sequenceName = "bill_label_seq")
public class BillLabel extends CodeValueBaseEntity {

	private Set<BillHeader> billHeaders;

	public BillLabel() {
		super();
	}

	/**
	 * Lazy and without cascade. Being the inverse side, changing this set writes nothing, and on a
	 * new label it is null rather than empty until a set is assigned.
	 */
	@OneToMany(mappedBy = "billLabel")
	public Set<BillHeader> getBillHeaders() {
		return billHeaders;
	}

	public void setBillHeaders(Set<BillHeader> billHeaders) {
		this.billHeaders = billHeaders;
	}

}

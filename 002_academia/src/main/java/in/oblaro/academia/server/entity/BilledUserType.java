/*
 * Audited entity naming a kind of billed user together with the RaiseBillType chosen for it, and
 * giving the inverse view of the bill headers raised for that user type.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RaiseBillType;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("billed_user_type_history")
@Entity
@Table(name = "billed_user_type")
@SequenceGenerator(name = "generator", sequenceName = "billed_user_type_seq")
public class BilledUserType extends BaseEntity{
	
	private String billedUserType;
	private RaiseBillType raiseBillType;
	/**
	 * Starts empty, so a new instance never returns null here unless the setter is given null.
	 */
	private Set<BillHeader> billHeaders = new HashSet<>();
	
	@Column(name = "billedUserType")
	public String getBilledUserType() {
		return billedUserType;
	}
	public void setBilledUserType(String billedUserType) {
		this.billedUserType = billedUserType;
	}
	
	/**
	 * Stored by enum constant name, so renaming a RaiseBillType constant breaks rows already
	 * saved, while reordering the constants does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "raiseBillType")
	public RaiseBillType getRaiseBillType() {
		return raiseBillType;
	}
	public void setRaiseBillType(RaiseBillType raiseBillType) {
		this.raiseBillType = raiseBillType;
	}
	
	/**
	 * Inverse side: BillHeader.raiseBillFor holds the foreign key, so adding a header to this set
	 * alone writes nothing; set raiseBillFor on the header as well.
	 */
	@OneToMany(mappedBy = "raiseBillFor",fetch = FetchType.LAZY)
	public Set<BillHeader> getBillHeaders() {
		return billHeaders;
	}
	public void setBillHeaders(Set<BillHeader> billHeaders) {
		this.billHeaders = billHeaders;
	}

}

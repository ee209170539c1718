/*
 * Join entity pairing an AcademyLocation with a KohaBranch, one row per pair, audited into its own
 * history table and numbered from the sequence id_seq. Its location field owns academyLocationId,
 * which is why AcademyLocation maps its branch set with mappedBy location. Both links load lazily.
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
@AuditTable(value="academy_location_koha_branch_history")
@Entity
@Table(name = "academy_location_koha_branch")
@SequenceGenerator(name = "generator", sequenceName = "id_seq")
public class AcademyLocationKohaBranch extends BaseEntity {

	private AcademyLocation location;
	private KohaBranch branch;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")	
	public AcademyLocation getLocation() {
		return location;
	}
	public void setLocation(AcademyLocation location) {
		this.location = location;
	}
	
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "branchId")
	public KohaBranch getBranch() {
		return branch;
	}
	public void setBranch(KohaBranch branch) {
		this.branch = branch;
	}
	
	
	
}

/*
 * Pairs one Staff record, loaded lazily through the staffId column, with a saralId string. Envers
 * writes each change to hr_academia_saral_user_mapping_audit rather than to a _history table.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hr_academia_saral_user_mapping_audit")
@Entity
@Table(name = "hr_academia_saral_user_mapping")
@SequenceGenerator(name = "generator", sequenceName = "hr_academia_saral_user_mapping_seq")
public class HRAcademiaSaralUserMapping extends BaseEntity {

	private Staff staff;
	private String saralId;

	@JoinColumn(name = "staffId")
	@OneToOne(fetch = FetchType.LAZY)
	public Staff getStaff() {
		return staff;
	}

	public void setStaff(Staff staff) {
		this.staff = staff;
	}

	public String getSaralId() {
		return saralId;
	}

	public void setSaralId(String saralId) {
		this.saralId = saralId;
	}
}

/*
 * JPA entity storing custom data for a ChurchInformation record in table church_information_cd,
 * joined by column church_information_id and audited by Envers into church_information_cd_history.
 * It overrides neither equals nor hashCode, so identity follows the inherited BaseCustomData
 * rules.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.ChurchInformation;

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

@Audited
@AuditTable(value = "church_information_cd_history")
@Entity
@Table(name = "church_information_cd")
@SequenceGenerator(name = "generator", sequenceName = "church_information_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class ChurchInformationCustomData extends BaseCustomData {

	private ChurchInformation churchInformation;

	/**
	 * Eager: the church record is loaded with every row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "church_information_id")
	public ChurchInformation getChurchInformation() {
		return churchInformation;
	}

	public void setChurchInformation(ChurchInformation churchInformation) {
		this.churchInformation = churchInformation;
	}

	@Override
	public void setParent(Object object) {
		// Throws ClassCastException for any argument that is not a ChurchInformation; null clears
		// the link.
		ChurchInformation churchInformation = (ChurchInformation) object;
		setChurchInformation(churchInformation);
	}
}

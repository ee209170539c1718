/*
 * Holds custom-field values for an economic information record in economic_information_cd, joined
 * by economicInformationId and audited into economic_information_cd_history. The record is fetched
 * eagerly with the row. Hibernate limits inserts to non-null columns and updates to changed
 * columns. Generic code links a row to its record through setParent.
 */
package in.oblaro.academia.server.entity.customfields;

import in.oblaro.academia.server.customfields.cr.entity.BaseCustomData;
import in.oblaro.academia.server.entity.EconomicInformation;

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
@AuditTable(value = "economic_information_cd_history")
@Entity
@Table(name = "economic_information_cd")
@SequenceGenerator(name = "generator", sequenceName = "economic_information_cd_seq")
@DynamicInsert(true)
@DynamicUpdate(true)
public class EconomicInformationCustomData extends BaseCustomData {

	private EconomicInformation economicInformation;

	/**
	 * The record is read in the same load as this row.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "economicInformationId")
	public EconomicInformation getEconomicInformation() {
		return economicInformation;
	}

	public void setEconomicInformation(EconomicInformation economicInformation) {
		this.economicInformation = economicInformation;
	}

	@Override
	public void setParent(Object object) {
		// Non-matching arguments throw ClassCastException; null clears the link.
		EconomicInformation economicInformation = (EconomicInformation) object;
		setEconomicInformation(economicInformation);
	}

}

/*
 * Adds a translated value and an optional ArmsOfService link to the fields inherited from
 * CodeValueBaseEntity. Rows are stored in table mustering and audited by Envers into
 * mustering_history.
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
@AuditTable("mustering_history")
@Entity
@Table(name = "mustering")
@SequenceGenerator(name = "generator", sequenceName = "mustering_seq")
public class Mustering extends CodeValueBaseEntity {

	private String itemValueInOtherLanguage;
	private ArmsOfService armsofservice;

	@Column(name = "itemValueInOtherLanguage")
	public String getItemValueInOtherLanguage() {
		return itemValueInOtherLanguage;
	}

	public void setItemValueInOtherLanguage(String itemValueInOtherLanguage) {
		this.itemValueInOtherLanguage = itemValueInOtherLanguage;
	}

	/**
	 * A lazy many-to-one through armsOfServiceId with no nullable=false, so a row may have no
	 * ArmsOfService, and reading it outside an open session can fail.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "armsOfServiceId")
	public ArmsOfService getArmsofservice() {
		return armsofservice;
	}

	public void setArmsofservice(ArmsOfService armsofservice) {
		this.armsofservice = armsofservice;
	}

}

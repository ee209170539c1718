/*
 * Holds per-location discount settings in discount_settings, audited into
 * discount_settings_history: one academy location, loaded eagerly, and a nullable day count in
 * backDateAllowInDays.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "discount_settings_history")
@Entity
@Table(name = "discount_settings")
@SequenceGenerator(name = "generator", sequenceName = "discount_settings_seq")
public class DiscountSettings extends BaseEntity {

	private AcademyLocation academyLocation;
	private Integer backDateAllowInDays;

	/**
	 * Mapped one-to-one through academyLocationId, so each settings row points at a single
	 * location. The location is fetched in the same load as the settings.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(name = "backDateAllowInDays")
	public Integer getBackDateAllowInDays() {
		return backDateAllowInDays;
	}

	public void setBackDateAllowInDays(Integer backDateAllowInDays) {
		this.backDateAllowInDays = backDateAllowInDays;
	}

}

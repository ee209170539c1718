/*
 * Audited entity for acad_loc_purpose_setting. It stores one string value for one
 * AcademyLocationPurpose, under an EntitySetting that says which setting the value is for. It owns
 * the foreign key behind the purpose's settings collection.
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

/**
 * The persistent class for the acad_loc_purpose_setting database table.
 * 
 */
@Audited
@AuditTable(value="acad_loc_purpose_setting_history")
@Entity
@Table(name = "acad_loc_purpose_setting")
@SequenceGenerator(name = "generator", sequenceName = "acad_loc_purpose_setting_seq")
public class AcademyLocationPurposeSetting extends BaseEntity {
	private EntitySetting entitySetting;
	
	private AcademyLocationPurpose academyLocationPurpose;

	private String purposeSettingValue;
	
	/**
	 * Required join column, so every value must name the setting it belongs to.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "entitySettingId",nullable = false)
	public EntitySetting getEntitySetting() {
		return this.entitySetting;
	}

	public void setEntitySetting(final EntitySetting entitySetting) {
		this.entitySetting = entitySetting;
	}
	
	/**
	 * Owning side of the purpose's settings set. Not nullable, so a setting row cannot exist
	 * without its purpose.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationPurposeId",nullable = false)
	public AcademyLocationPurpose getAcademyLocationPurpose() {
		return this.academyLocationPurpose;
	}

	public void setAcademyLocationPurpose(final AcademyLocationPurpose academyLocationPurpose) {
		this.academyLocationPurpose = academyLocationPurpose;
	}
	
	/**
	 * Required, and at most 50 characters in the column definition. It is kept as raw text, and
	 * nothing here converts it to another type.
	 */
	@Column(name = "purposeSettingValue",nullable = false, length = 50)
	public String getPurposeSettingValue() {
		return this.purposeSettingValue;
	}

	public void setPurposeSettingValue(final String purposeSettingValue) {
		this.purposeSettingValue = purposeSettingValue;
	}

}

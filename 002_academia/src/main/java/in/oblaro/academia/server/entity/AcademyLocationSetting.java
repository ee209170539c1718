/*
 * Audited entity for academy_location_setting. It stores one string value per academy location and
 * entity setting. Equality and hashing are based on the database id once an id other than zero is
 * assigned, and fall back to the base entity's rules before that.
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
 * The persistent class for the academy_location_setting database table.
 * 
 */
@Audited
@AuditTable(value="academy_location_setting_history")
@Entity
@Table(name="academy_location_setting")
@SequenceGenerator(name="generator",sequenceName="academy_location_setting_seq")
public class AcademyLocationSetting extends BaseEntity {

	//many-to-one association to AcademyLocation
	private AcademyLocation academyLocation;
	
	//many-to-one association to EntitySetting
	private EntitySetting entitySetting;
	
	/**
	 * Required in the mapping and limited to 50 characters in the column.
	 */
	private String locationSettingValue;
	

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="academyLocationId",nullable=false)
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="entitySettingId",nullable=false)
	public EntitySetting getEntitySetting() {
		return this.entitySetting;
	}
	public void setEntitySetting(EntitySetting entitySetting) {
		this.entitySetting = entitySetting;
	}
	
	
	@Column(name="locationSettingValue", nullable=false, length=50)
	public String getLocationSettingValue() {
		return this.locationSettingValue;
	}
	public void setLocationSettingValue(String locationSettingValue) {
		this.locationSettingValue = locationSettingValue;
	}
	
	/**
	 * Exact runtime classes must match, so a subclass instance is never equal. Ids 7 and 7 give
	 * true, and ids 7 and 8 give false. When both ids are null or both are 0, the result comes
	 * from super.equals.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AcademyLocationSetting academyLocationSetting = (AcademyLocationSetting) obj;
		// One null id against one non-null id returns false before any fallback.
		if (id == null) {
			if (academyLocationSetting.id != null) {
				return false;
			}
		} else if (!id.equals(academyLocationSetting.id)) {
			return false;
		}
		// A matching id other than zero settles equality without consulting the base class.
		if (id != null && !id.equals(0L)) {
			return true;
		}
		return super.equals(obj);
	}

	/**
	 * Final, so subclasses cannot change the hash. For id 7 the result is 31 * 1 + 7 = 38. With a
	 * null or zero id it uses super.hashCode, so the hash can change when the id is assigned on
	 * save; an unsaved instance held in a hash set across that save may not be found again.
	 */
	@Override
	public final int hashCode() {
		if (id != null && !id.equals(0L)) {
			final int prime = 31;
			int result = 1;
			result = prime * result + id.hashCode();
			return result;
		}
		return super.hashCode();
	}
}

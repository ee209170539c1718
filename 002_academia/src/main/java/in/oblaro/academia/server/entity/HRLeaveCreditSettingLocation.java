/*
 * Records, with Envers history in hr_leave_credit_setting_location_history, that one leave credit
 * setting applies at one academy location, and owns the employee-level leave credit settings made
 * under that pairing. Both parent references are lazy many-to-one joins, so many rows may share a
 * setting or a location.
 */
package in.oblaro.academia.server.entity;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hr_leave_credit_setting_location_history")
@Entity
@Table(name = "hr_leave_credit_setting_location")
@SequenceGenerator(name="generator", sequenceName="hr_leave_credit_setting_location_seq")
public class HRLeaveCreditSettingLocation extends BaseEntity {
	private HRLeaveCreditSetting hrLeaveCreditSetting;
	private AcademyLocation academyLocation;
	/**
	 * Starts null, unlike sets that are initialised to empty, so a new row needs a set assigned
	 * before children are added.
	 */
	private Set<HREmpLeaveCreditSetting> hrEmpLeaveCreditSettings;
	@JoinColumn(name = "academyLocationId")
	@ManyToOne(fetch = FetchType.LAZY)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
	@JoinColumn(name = "hrLeaveCreditSettingId")
	@ManyToOne(fetch = FetchType.LAZY)
	public HRLeaveCreditSetting getHrLeaveCreditSetting() {
		return hrLeaveCreditSetting;
	}
	public void setHrLeaveCreditSetting(HRLeaveCreditSetting hrLeaveCreditSetting) {
		this.hrLeaveCreditSetting = hrLeaveCreditSetting;
	}
	/**
	 * Children hold the foreign key through their hrLeaveCreditSettingLocation property; cascade
	 * ALL carries saves and deletes down to them, and orphan removal deletes any child taken out
	 * of this set when the session flushes.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy="hrLeaveCreditSettingLocation", cascade=CascadeType.ALL, orphanRemoval= true)
	public Set<HREmpLeaveCreditSetting> getHrEmpLeaveCreditSettings() {
		return hrEmpLeaveCreditSettings;
	}
	public void setHrEmpLeaveCreditSettings(Set<HREmpLeaveCreditSetting> hrEmpLeaveCreditSettings) {
		this.hrEmpLeaveCreditSettings = hrEmpLeaveCreditSettings;
	}
	
}

/*
 * Stores a VoIP service URL and an active flag in voip_call_setting, with Envers history in
 * voip_call_setting_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A VoIP call service URL; the active one is used to place calls.
 */
@Audited
@AuditTable("voip_call_setting_history")
@Entity
@Table(name = "voip_call_setting")
@SequenceGenerator(name = "generator", sequenceName = "voip_call_setting_seq")
public class VoipCallSetting extends BaseEntity {

	private String url;
	/**
	 * A Boolean wrapper, so a row may hold null as well as true or false, and nothing here stops
	 * several rows being active at once.
	 */
	private Boolean isActive;

	public String getUrl() {
		return this.url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public Boolean getIsActive() {
		return this.isActive;
	}

	public void setIsActive(final Boolean isActive) {
		this.isActive = isActive;
	}
}

/*
 * Stores configuration values for an AcademyLocation in table network: an auth API key, an outlet
 * id, an environment and a currency code. The location is joined lazily through academyLocationId,
 * and Envers keeps history in network_history.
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
@AuditTable(value = "network_history")
@Entity
@Table(name = "network")
@SequenceGenerator(name = "generator", sequenceName = "network_seq")
public class Network extends BaseEntity {

	private AcademyLocation academyLocation;
	private String authApiKey;
	private String outletId;
	private String environment;
	private String currencyCode;

	/**
	 * Many-to-one, so more than one Network row can reference the same location. The location
	 * loads lazily on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	/**
	 * The key is a plain string column. Because the entity is audited, each change to it is also
	 * written to network_history.
	 */
	public String getAuthApiKey() {
		return authApiKey;
	}

	public void setAuthApiKey(String authApiKey) {
		this.authApiKey = authApiKey;
	}

	public String getOutletId() {
		return outletId;
	}

	public void setOutletId(String outletId) {
		this.outletId = outletId;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

}

/*
 * Stores one set of string settings for an academy location as a JPA entity in table flywire. The
 * only association is a lazily loaded many-to-one link to that location. Every other column is a
 * free-form String with no length or null rule declared here. Hibernate Envers copies each
 * committed change to flywire_history as a revision row.
 */
package in.oblaro.academia.server.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers keeps its own copy of every audited column in flywire_history, so a column added or
 * renamed here needs the same change in the history table.
 */
@Audited
@AuditTable(value = "flywire_history")
@Entity
@Table(name = "flywire")
@SequenceGenerator(name = "generator", sequenceName = "flywire_seq")
public class Flywire extends BaseEntity {
	/**
	 * Loaded lazily, so reading getAcademyLocation after the session has closed can hand back an
	 * uninitialised proxy that fails on first access.
	 */
	private AcademyLocation academyLocation;
	private String payerId;
	private String recipient;
	private String environment;
	private String orderUrl;
	private String country;
	private String state;
	/**
	 * Pins the JSON property name for this field to xAuthenticationKey. Jackson's default naming
	 * from the getter getXAuthenticationKey would lower-case the leading capitals and yield
	 * xauthenticationKey.
	 */
	@JsonProperty(value = "xAuthenticationKey")
	private String xAuthenticationKey;
	private String locale;
	private String provider;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getPayerId() {
		return payerId;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public String getOrderUrl() {
		return orderUrl;
	}

	public void setOrderUrl(String orderUrl) {
		this.orderUrl = orderUrl;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getXAuthenticationKey() {
		return xAuthenticationKey;
	}

	public void setXAuthenticationKey(String xAuthenticationKey) {
		this.xAuthenticationKey = xAuthenticationKey;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getProvider() { return provider;}

	public void setProvider(String provider) { this.provider = provider; }
}

/*
 * Holds the SMS gateway settings of an academy location, joined through academyLocationId: a
 * per-message character limit, four free parameters, an API password, a host URL and two flags.
 * Every field is a nullable wrapper type and the class only stores values, so how parameter1 to
 * parameter4 are filled or read is left to callers. Changes are recorded by Envers in
 * sms_gateway_configuration_history.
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

/**
 * SMS gateway settings of an academy location: the character limit of one message.
 */
@Audited
@AuditTable("sms_gateway_configuration_history")
@Entity
@Table(name = "sms_gateway_configuration")
@SequenceGenerator(name = "generator", sequenceName = "sms_gateway_configuration_seq")
public class SMSGatewayConfiguration extends BaseEntity {

	private AcademyLocation academyLocation;
	/**
	 * Long rather than long, so an unset limit stays null instead of becoming 0, and callers must
	 * handle null.
	 */
	private Long charLimit;
	private String parameter1;
	private String parameter2;
	private String parameter3;
	private String parameter4;
	private String apiPassword;
	private String hostURL;
	/**
	 * Boolean wrappers, so each flag can be true, false or null; a test such as if
	 * (getIsDefault()) throws NullPointerException on an unset row through auto-unboxing.
	 */
	private Boolean isCountryCode;
	private Boolean isDefault;

	/**
	 * Lazy: the location is loaded on first access, which needs an open persistence session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return this.academyLocation;
	}

	public void setAcademyLocation(final AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	public Long getCharLimit() {
		return this.charLimit;
	}

	public void setCharLimit(final Long charLimit) {
		this.charLimit = charLimit;
	}

	public String getParameter1() {
		return this.parameter1;
	}

	public void setParameter1(final String parameter1) {
		this.parameter1 = parameter1;
	}

	public String getParameter2() {
		return this.parameter2;
	}

	public void setParameter2(final String parameter2) {
		this.parameter2 = parameter2;
	}

	public String getParameter3() {
		return this.parameter3;
	}

	public void setParameter3(final String parameter3) {
		this.parameter3 = parameter3;
	}

	public String getParameter4() {
		return this.parameter4;
	}

	public void setParameter4(final String parameter4) {
		this.parameter4 = parameter4;
	}

	public String getApiPassword() {
		return this.apiPassword;
	}

	public void setApiPassword(final String apiPassword) {
		this.apiPassword = apiPassword;
	}

	public String getHostURL() {
		return this.hostURL;
	}

	public void setHostURL(final String hostURL) {
		this.hostURL = hostURL;
	}

	public Boolean getIsCountryCode() {
		return this.isCountryCode;
	}

	public void setIsCountryCode(final Boolean isCountryCode) {
		this.isCountryCode = isCountryCode;
	}

	public Boolean getIsDefault() {
		return this.isDefault;
	}

	public void setIsDefault(final Boolean isDefault) {
		this.isDefault = isDefault;
	}
}

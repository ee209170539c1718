/*
 * Maps one row of gray_quest_payment_gateway, a set of connection settings tied to one academy
 * location: client id and secret, API key, environment, slug, two URLs, currency code and two
 * spare text columns. Envers copies each change into gray_quest_payment_gateway_history, and ids
 * come from the grayquest_seq sequence. Apart from the location, every property is a plain string
 * with default column mapping. The class has no behaviour of its own.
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
@AuditTable(value = "gray_quest_payment_gateway_history")
@Entity
@Table(name = "gray_quest_payment_gateway")
@SequenceGenerator(name = "generator", sequenceName = "grayquest_seq")
public class GrayQuest extends BaseEntity{

	private AcademyLocation academyLocation;
	private String clientId;
	private String clientSecret;
	private String environment;
	private String apiKey;
	private String slug;
	/**
	 * Its getter and setter keep the fetchEmiURl spelling, so the mapped property name is
	 * fetchEmiURl as well.
	 */
	private String fetchEmiURl;
	private String productionURL;
	private String currencyCode;
	/**
	 * The class gives customCol2 and customCol3 no meaning; it stores and returns them exactly as
	 * given.
	 */
	private String customCol2;
	private String customCol3;

	/**
	 * Lazy many-to-one on academyLocationId, so several settings rows can refer to the same
	 * location. The getter may return a proxy that has not been loaded.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="academyLocationId")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	

	/**
	 * @return the customCol2
	 */
	public String getCustomCol2() {
		return customCol2;
	}

	/**
	 * @param customCol2 the customCol2 to set
	 */
	public void setCustomCol2(String customCol2) {
		this.customCol2 = customCol2;
	}

	/**
	 * @return the customCol3
	 */
	public String getCustomCol3() {
		return customCol3;
	}

	/**
	 * @param customCol3 the customCol3 to set
	 */
	public void setCustomCol3(String customCol3) {
		this.customCol3 = customCol3;
	}

	/**
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * @param currencyCode the currencyCode to set
	 */
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getProductionURL() {
		return productionURL;
	}

	public void setProductionURL(String productionURL) {
		this.productionURL = productionURL;
	}

	public String getFetchEmiURl() {
		return fetchEmiURl;
	}

	public void setFetchEmiURl(String fetchEmiURl) {
		this.fetchEmiURl = fetchEmiURl;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}


	public String getClientId() {
		return clientId;
	}


	public void setClientId(String clientId) {
		this.clientId = clientId;
	}


	public String getClientSecret() {
		return clientSecret;
	}


	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}


	public String getEnvironment() {
		return environment;
	}


	public void setEnvironment(String environment) {
		this.environment = environment;
	}


	public String getApiKey() {
		return apiKey;
	}


	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}


	public String getSlug() {
		return slug;
	}


	public void setSlug(String slug) {
		this.slug = slug;
	}

}

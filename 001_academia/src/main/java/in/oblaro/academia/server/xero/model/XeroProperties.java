/*
 * Spring loads the Xero settings from application properties into one injected bean. Each field is
 * filled by its @Value key when the container creates the bean, and other classes read the
 * settings through the getters. The settings fall into three groups: shared finance switches, two
 * parallel groups for the finances1 and finances2 connections, and the shared identity and
 * connections endpoints. Every value is kept as a String, including flags and the count, so any
 * caller that needs a boolean or a number must parse it itself.
 */
package in.oblaro.academia.server.xero.model;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class XeroProperties {

	/**
	 * None of the placeholders gives a default after the key. Each key must therefore be present
	 * in the configuration, or the placeholder cannot be resolved when the bean is created.
	 */
	@Value("${xero.finances.active}")
	private String xeroActive;

	/**
	 * The flag is kept exactly as written in the configuration. Callers decide how to read it, for
	 * example by comparing it with "true".
	 */
	@Value("${xero.finances.isForMultipleAl}")
	private String xeroIsForMultipleAl;

	@Value("${xero.finances.client}")
	private String xeroClient;

	/**
	 * The fields from here down to the cash account code make up the first connection's group. The
	 * finances2 fields below repeat the same six keys, so a caller picks a group by choosing which
	 * set of getters to call.
	 */
	@Value("${xero.finances1.baseUrl}")
	private String xeroFinances1BaseUrl;

	@Value("${xero.finances1.clientId}")
	private String xeroFinances1ClientId;

	@Value("${xero.finances1.clientSecret}")
	private String xeroFinances1ClientSecret;

	@Value("${xero.finances1.active}")
	private String xeroFinances1Active;

	@Value("${xero.finances1.locationId}")
	private String xeroFinances1LocationId;

	@Value("${xero.finances1.tenantName}")
	private String xeroFinances1TenantName;
	
	/**
	 * The key sits under bankTransaction, so it is the cash account code for the first
	 * connection's bank transactions.
	 */
	@Value("${xero.finances1.bankTransaction.cashAccountCode}")
	private String xeroFinances1cashAccountCode;

	@Value("${xero.finances2.baseUrl}")
	private String xeroFinances2BaseUrl;

	@Value("${xero.finances2.clientId}")
	private String xeroFinances2ClientId;

	@Value("${xero.finances2.clientSecret}")
	private String xeroFinances2ClientSecret;

	@Value("${xero.finances2.active}")
	private String xeroFinances2Active;

	@Value("${xero.finances2.locationId}")
	private String xeroFinances2LocationId;

	@Value("${xero.finances2.tenantName}")
	private String xeroFinances2TenantName;
	
	/**
	 * This is the second connection's counterpart of the finances1 cash account code.
	 */
	@Value("${xero.finances2.bankTransaction.cashAccountCode}")
	private String xeroFinances2cashAccountCode;

	@Value("${xero.finances.scope}")
	private String xeroFinancesScope;
	
	@Value("${xero.finances.xeroTaxType}")
	private String xeroTaxType;

	/**
	 * Xero's token endpoint and connections (tenants) endpoint.
	 */
	@Value("${xero.identity.tokenUrl}")
	private String xeroTokenUrl;

	/**
	 * Unlike the finance groups, this URL has a getter but no setter, so it can only come from the
	 * configuration.
	 */
	@Value("${xero.connectionsUrl}")
	private String xeroConnectionsUrl;
	
	/**
	 * The count is kept as text. A caller that needs a number has to parse it, and a value that is
	 * not numeric will fail at that point rather than at startup.
	 */
	@Value("${xero.finances.count}")
	private String xeroCount;
	
	

	/**
	 * Returns the raw configured text, with no parsing or check.
	 */
	public String getXeroCount() {
		return xeroCount;
	}

	public void setXeroCount(String xeroCount) {
		this.xeroCount = xeroCount;
	}

	public String getXeroTaxType() {
		return xeroTaxType;
	}

	public void setXeroTaxType(String xeroTaxType) {
		this.xeroTaxType = xeroTaxType;
	}

	public String getXeroFinancesScope() {
		return xeroFinancesScope;
	}

	public void setXeroFinancesScope(String xeroFinancesScope) {
		this.xeroFinancesScope = xeroFinancesScope;
	}

	public String getXeroActive() {
		return xeroActive;
	}

	public void setXeroActive(String xeroActive) {
		this.xeroActive = xeroActive;
	}

	public String getXeroIsForMultipleAl() {
		return xeroIsForMultipleAl;
	}

	public void setXeroIsForMultipleAl(String xeroIsForMultipleAl) {
		this.xeroIsForMultipleAl = xeroIsForMultipleAl;
	}

	public String getXeroClient() {
		return xeroClient;
	}

	public void setXeroClient(String xeroClient) {
		this.xeroClient = xeroClient;
	}

	public String getXeroFinances1BaseUrl() {
		return xeroFinances1BaseUrl;
	}

	public void setXeroFinances1BaseUrl(String xeroFinances1BaseUrl) {
		this.xeroFinances1BaseUrl = xeroFinances1BaseUrl;
	}

	public String getXeroFinances1ClientId() {
		return xeroFinances1ClientId;
	}

	public void setXeroFinances1ClientId(String xeroFinances1ClientId) {
		this.xeroFinances1ClientId = xeroFinances1ClientId;
	}

	public String getXeroFinances1ClientSecret() {
		return xeroFinances1ClientSecret;
	}

	public void setXeroFinances1ClientSecret(String xeroFinances1ClientSecret) {
		this.xeroFinances1ClientSecret = xeroFinances1ClientSecret;
	}

	public String getXeroFinances1Active() {
		return xeroFinances1Active;
	}

	public void setXeroFinances1Active(String xeroFinances1Active) {
		this.xeroFinances1Active = xeroFinances1Active;
	}

	public String getXeroFinances1LocationId() {
		return xeroFinances1LocationId;
	}

	public void setXeroFinances1LocationId(String xeroFinances1LocationId) {
		this.xeroFinances1LocationId = xeroFinances1LocationId;
	}

	public String getXeroFinances2BaseUrl() {
		return xeroFinances2BaseUrl;
	}

	public void setXeroFinances2BaseUrl(String xeroFinances2BaseUrl) {
		this.xeroFinances2BaseUrl = xeroFinances2BaseUrl;
	}

	public String getXeroFinances2ClientId() {
		return xeroFinances2ClientId;
	}

	public void setXeroFinances2ClientId(String xeroFinances2ClientId) {
		this.xeroFinances2ClientId = xeroFinances2ClientId;
	}

	public String getXeroFinances2ClientSecret() {
		return xeroFinances2ClientSecret;
	}

	public void setXeroFinances2ClientSecret(String xeroFinances2ClientSecret) {
		this.xeroFinances2ClientSecret = xeroFinances2ClientSecret;
	}

	public String getXeroFinances2Active() {
		return xeroFinances2Active;
	}

	public void setXeroFinances2Active(String xeroFinances2Active) {
		this.xeroFinances2Active = xeroFinances2Active;
	}

	public String getXeroFinances2LocationId() {
		return xeroFinances2LocationId;
	}

	public void setXeroFinances2LocationId(String xeroFinances2LocationId) {
		this.xeroFinances2LocationId = xeroFinances2LocationId;
	}

	public String getXeroFinances1TenantName() {
		return xeroFinances1TenantName;
	}

	public String getXeroFinances2TenantName() {
		return xeroFinances2TenantName;
	}

	public void setXeroFinances1TenantName(String xeroFinances1TenantName) {
		this.xeroFinances1TenantName = xeroFinances1TenantName;
	}

	public void setXeroFinances2TenantName(String xeroFinances2TenantName) {
		this.xeroFinances2TenantName = xeroFinances2TenantName;
	}

	public String getXeroFinances1cashAccountCode() {
		return xeroFinances1cashAccountCode;
	}

	public String getXeroFinances2cashAccountCode() {
		return xeroFinances2cashAccountCode;
	}

	public void setXeroFinances1cashAccountCode(String xeroFinances1cashAccountCode) {
		this.xeroFinances1cashAccountCode = xeroFinances1cashAccountCode;
	}

	public void setXeroFinances2cashAccountCode(String xeroFinances2cashAccountCode) {
		this.xeroFinances2cashAccountCode = xeroFinances2cashAccountCode;
	}

	/**
	 * The token URL and the connections URL are the only settings with getters and no setters.
	 * Once the container injects them, this class offers no way to change them.
	 */
	public String getXeroTokenUrl() {
		return xeroTokenUrl;
	}

	public String getXeroConnectionsUrl() {
		return xeroConnectionsUrl;
	}
}

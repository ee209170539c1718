/*
 * Spring bean that holds the NetSuite API settings. Each value is filled from a netsuite.api
 * property when the bean is created and exposed through a read-only getter. Nothing is parsed or
 * checked here, so every value, including the active flag, reaches callers as a raw string.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("netsuiteApiIntegrationProperties")
public class NetsuiteApiIntegrationProperties {

	/**
	 * Kept as a string; callers decide how to read it as on or off.
	 */
	@Value("${netsuite.api.active}")
	private String active;

	/**
	 * Credential and signing values, held as strings and passed on unchanged.
	 */
	@Value("${netsuite.api.consumerKey}")
	private String consumerKey;
	@Value("${netsuite.api.consumerSecret}")
	private String consumerSecret;
	@Value("${netsuite.api.token}")
	private String token;
	@Value("${netsuite.api.tokenSecret}")
	private String tokenSecret;
	@Value("${netsuite.api.signatureMethod}")
	private String signatureMethod;
	@Value("${netsuite.api.version}")
	private String version;
	@Value("${netsuite.api.accountId}")
	private String accountId;
	@Value("${netsuite.api.realm}")
	private String realm;
	/**
	 * Two base URLs are kept separately; callers decide which one a request uses.
	 */
	@Value("${netsuite.api.baseUrl1}")
	private String baseUrl1;
	@Value("${netsuite.api.baseUrl2}")
	private String baseUrl2;
	/**
	 * One script id per record type: customer, invoice, receipt and credit memo.
	 */
	@Value("${netsuite.api.customer.scriptId}")
	private String customerScriptId;
	@Value("${netsuite.api.invoice.scriptId}")
	private String invoiceScriptId;
	@Value("${netsuite.api.receipt.scriptId}")
	private String receiptScriptId;
	@Value("${netsuite.api.creditmemo.scriptId}")
	private String creditMemoScriptId;

	public String getActive() {
		return active;
	}

	public String getConsumerKey() {
		return consumerKey;
	}

	public String getConsumerSecret() {
		return consumerSecret;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public String getSignatureMethod() {
		return signatureMethod;
	}

	public String getVersion() {
		return version;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getRealm() {
		return realm;
	}

	public String getBaseUrl1() {
		return baseUrl1;
	}

	public String getBaseUrl2() {
		return baseUrl2;
	}

	public String getCustomerScriptId() {
		return customerScriptId;
	}

	public String getInvoiceScriptId() {
		return invoiceScriptId;
	}

	public String getReceiptScriptId() {
		return receiptScriptId;
	}

	public String getCreditMemoScriptId() {
		return creditMemoScriptId;
	}

}

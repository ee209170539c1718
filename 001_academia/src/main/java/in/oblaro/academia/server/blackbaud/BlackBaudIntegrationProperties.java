/*
 * Holds Blackbaud integration settings injected from Spring properties into the bean named
 * blackBaudIntegrationProperties, with a getter and setter for each. Values are resolved when the
 * bean is created. The setters change only this bean's copy, not the property source. The retry
 * count and retry flag are kept as strings, so any caller must convert them before use.
 */
package in.oblaro.academia.server.blackbaud;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("blackBaudIntegrationProperties")
public class BlackBaudIntegrationProperties {


	/**
	 * Spring converts the property text into a Boolean. No default follows the key, so the
	 * property has to be defined for the placeholder to resolve.
	 */
	@Value("${blackbaud.integration.enabled}")
	private Boolean isBlackBaudIntegrationEnabled;


	@Value("${blackbaud.oauth.base.url}")
	private String oauthBaseURL;

	@Value("${blackbaud.oauth.client.id}")
	private String clientId;

	/**
	 * The key is read exactly as spelled here, balckbaud, so the properties source must use that
	 * same spelling for the value to be found.
	 */
	@Value("${balckbaud.oauth.client.secret}")
	private String clientSecret;


	@Value("${blackbaud.oauth.url}")
	private String oAuth2URL;

	/**
	 * The journal entry batches URL is held as plain text; nothing here validates or joins it with
	 * the base URL.
	 */
	@Value("${blackbaud.journalEntryBatches.url}")
	private String journalEntryBatchesUrl;

	@Value("${blackbaud.refresh.token.url}")
	private String refreshTokenURL;

	@Value("${blackbaud.cash.accountNumber}")
	private String cashAccountNumber;

	/**
	 * Held as text, so a caller wanting a number must parse it. For example, the property value
	 * "3" becomes 3 via Integer.parseInt.
	 */
	@Value("${blackbaud.max.retry.count}")
	private String maxRetryCount;


	/**
	 * Held as text rather than a Boolean, so how it is compared is left to callers.
	 */
	@Value("${blackbaud.retry.attempt.enabled}")
	private String isRetryEnabled;


	/**
	 * Read from the subscription key property but exposed as accessKey through getAccessKey.
	 */
	@Value("${blackbaud.subscription.key}")
	private String accessKey;





	public Boolean getIsBlackBaudIntegrationEnabled() {
		return isBlackBaudIntegrationEnabled;
	}

	public void setIsBlackBaudIntegrationEnabled(Boolean isBlackBaudIntegrationEnabled) {
		this.isBlackBaudIntegrationEnabled = isBlackBaudIntegrationEnabled;
	}

	public String getOauthBaseURL() {
		return oauthBaseURL;
	}

	public void setOauthBaseURL(String oauthBaseURL) {
		this.oauthBaseURL = oauthBaseURL;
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

	/**
	 * The lowercase o in the getter name follows the field oAuth2URL, whose second letter is
	 * uppercase.
	 */
	public String getoAuth2URL() {
		return oAuth2URL;
	}

	public void setoAuth2URL(String oAuth2URL) {
		this.oAuth2URL = oAuth2URL;
	}

	public String getRefreshTokenURL() {
		return refreshTokenURL;
	}

	public void setRefreshTokenURL(String refreshTokenURL) {
		this.refreshTokenURL = refreshTokenURL;
	}

	public String getCashAccountNumber() {
		return cashAccountNumber;
	}

	public void setCashAccountNumber(String cashAccountNumber) {
		this.cashAccountNumber = cashAccountNumber;
	}

	public String getMaxRetryCount() {
		return maxRetryCount;
	}

	public void setMaxRetryCount(String maxRetryCount) {
		this.maxRetryCount = maxRetryCount;
	}

	public String getJournalEntryBatchesUrl() {
		return journalEntryBatchesUrl;
	}

	public void setJournalEntryBatchesUrl(String journalEntryBatchesUrl) {
		this.journalEntryBatchesUrl = journalEntryBatchesUrl;
	}

	public String getIsRetryEnabled() {
		return isRetryEnabled;
	}

	public void setIsRetryEnabled(String isRetryEnabled) {
		this.isRetryEnabled = isRetryEnabled;
	}

	public String getAccessKey() {
		return accessKey;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}



}

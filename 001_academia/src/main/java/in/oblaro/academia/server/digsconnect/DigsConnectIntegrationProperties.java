/*
 * Holds the DigsConnect integration settings (enabled flag, API URL, API key and queue name) as a
 * Spring bean. Each field is filled from its property placeholder when the bean is created, and
 * the setters let callers replace any value afterwards.
 */
package in.oblaro.academia.server.digsconnect;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("digsConnectIntegrationProperties")
public class DigsConnectIntegrationProperties {
	/**
	 * The flag is kept as a String, not a boolean, so callers compare the text themselves. The
	 * listener condition reads this same key from the file and accepts only the exact text "true".
	 */
	@Value("${academia.digsconnect.integration.enabled}")
	private String isIntegrationEnabled;
	
	@Value("${academia.digsconnect.integration.api.url}")
	private String apiUrl;
	
	@Value("${academia.digsconnect.integration.api.key}")
	private String apiKey;

	@Value("${academia.digsconnect.integration.queue}")
	private String queueName;

	public String getIsIntegrationEnabled() {
		return isIntegrationEnabled;
	}

	public void setIsIntegrationEnabled(String isIntegrationEnabled) {
		this.isIntegrationEnabled = isIntegrationEnabled;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}
	
	
}

/*
 * Carries one queued request: the application id or code to act on, an event logger id and a map
 * of named boolean flags. The queue listener builds it from the JSON message body with Gson and
 * passes it to the service.
 */
package in.oblaro.academia.server.digsconnect;

import java.util.HashMap;
import java.util.Map;

public class DigsConnectRequestWrapper {
	private Long applicationId;
	private Long eventLoggerId;
	private String applicationCode;
	/**
	 * Starts as an empty map, so a message that omits this field still yields a non-null map.
	 */
	private Map<String, Boolean> additionalField = new HashMap<>(0);
	
	public Long getApplicationId() {
		return applicationId;
	}
	
	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}
	
	public Long getEventLoggerId() {
		return eventLoggerId;
	}
	
	public void setEventLoggerId(Long eventLoggerId) {
		this.eventLoggerId = eventLoggerId;
	}

	public Map<String, Boolean> getAdditionalField() {
		return additionalField;
	}

	public void setAdditionalField(Map<String, Boolean> additionalField) {
		this.additionalField = additionalField;
	}
	
	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}
}

/*
 * Keeps one cached survey API session key for the application. A key is fetched by building a
 * login JSON from the configured user name and password and passing it, with the configured API
 * URL, to LimeSurveyRestUtil.getSession. getSession fetches a key lazily and reuses it, while
 * reloadSession always replaces it; both lock on the instance, so concurrent callers share one
 * key.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.config.LimeSurveyIntegrationProperties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AcademiaLimeSurveySessionHelper {
	
	private static AcademiaLimeSurveySessionHelper instance = null;
	
	private AcademiaLimeSurveySessionHelper() {
		// Records the instance Spring constructs, so getInstance returns that bean once the
		// context has created it.
		instance = this;
	}
	
	private String sessionKey;
	
	@Autowired
	private LimeSurveyIntegrationProperties limeSurveyIntegrationProperties;

	private static final Logger ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaLimeSurveyIntegrationLogger");
	
	public static AcademiaLimeSurveySessionHelper getInstance() {
		if(instance == null) {
			synchronized (AcademiaLimeSurveySessionHelper.class) {
				if(instance == null) {
					instance = new AcademiaLimeSurveySessionHelper();
				}
			}
		}
		
		return instance;
	}
	
	public synchronized String getSession() {
		// A failed fetch leaves the key null, so the next call tries again instead of caching the
		// failure.
		if(sessionKey == null) sessionKey = getNewSession();
		return sessionKey;
	}
	
	public synchronized String reloadSession() {
		// Replaces the key even when one is cached; if the new fetch fails, the stored key becomes
		// null.
		this.sessionKey = getNewSession();
		return sessionKey;
	}
	
	/**
	 * Errors from building the JSON or the remote call are logged and turned into a null return
	 * rather than thrown.
	 */
	private String getNewSession() {
		String sessionKey = null;
		try {
			String sessionKeyJson = LimeSurveyJsonUtil.generateSessionKeyJson(limeSurveyIntegrationProperties.getApiUserName(), limeSurveyIntegrationProperties.getApiPassword());
			sessionKey = LimeSurveyRestUtil.getSession(limeSurveyIntegrationProperties.getApiUrl(), sessionKeyJson);
		} catch (Exception e) {
			ACADEMIA_LIMESURVEY_INTEGRATION_LOGGER.info("[copySurvey] Exception while getSession::",e);
		}
		return sessionKey;
	}
}

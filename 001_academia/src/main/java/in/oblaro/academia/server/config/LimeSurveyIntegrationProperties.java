/*
 * Spring injects each field from a placeholder with no default, so startup fails if any key is
 * missing from the loaded settings. Each field has a setter as well as a getter, so values can be
 * replaced after injection. Because the bean is a singleton, a replaced value is seen by every
 * component that holds it.
 */
package in.oblaro.academia.server.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring bean holding the LimeSurvey integration settings (limesurvey_integration.properties):
 * the survey server's API and database, and the RabbitMQ queues of the survey listeners
 * (RabbitListenerConfig). All values are kept as text, as the callers compare and parse them.
 */
@Service("limeSurveyIntegrationProperties")
public class LimeSurveyIntegrationProperties {
	/** Whether the LimeSurvey integration is on ("true") */
	@Value("${academia.limesurvey.enabled}")
	private String isSurveyEnabled;

	/** Whether survey work goes through the queues below ("true") */
	@Value("${erp.event.driven.survey.enable}")
	private String eventDrivenSurveyEnabled;

	/**
	 * The API, base, host and login addresses are four separate keys. Nothing derives one from
	 * another, so each must be set on its own.
	 */
	@Value("${academia.limesurvey.api.url}")
	private String apiUrl;

	@Value("${academia.limesurvey.api.username}")
	private String apiUserName;

	@Value("${academia.limesurvey.api.password}")
	private String apiPassword;

	@Value("${academia.limesurvey.base.url}")
	private String baseUrl;

	@Value("${academia.limesurvey.host.url}")
	private String hostUrl;

	@Value("${academia.limesurvey.login.url}")
	private String loginUrl;

	/**
	 * Connection settings for the survey database, kept as text; this class opens no connection
	 * and does not check the URL form.
	 */
	@Value("${academia.limesurvey.db.url}")
	private String dbUrl;

	@Value("${academia.limesurvey.db.username}")
	private String dbUsername;

	@Value("${academia.limesurvey.db.password}")
	private String dbPassword;

	/** Consumers per survey queue (a decimal number) */
	@Value("${academia.limesurvey.consumers}")
	private String numberOfWebServerCores;

	/**
	 * Queue names are used exactly as given. The two activation queues have separate keys, one for
	 * anonymous and one for non-anonymous, so they can name different queues or the same one.
	 */
	@Value("${academia.limesurvey.queue.copy.survey}")
	private String copySurveyQueue;

	@Value("${academia.limesurvey.queue.activate.survey.non.anonymous}")
	private String activateSurveyNonAnonymousQueue;

	@Value("${academia.limesurvey.queue.activate.survey.anonymous}")
	private String activateSurveyAnonymousQueue;

	@Value("${academia.limesurvey.queue.add.participant}")
	private String addParticipantQueue;

	@Value("${academia.limesurvey.queue.send.survey}")
	private String sendSurveyQueue;

	@Value("${academia.limesurvey.queue.store.survey.questions}")
	private String storeSurveyQuestionsQueue;

	/**
	 * Returns the text as injected; a key set with no value comes back as "", not null.
	 */
	public String getIsSurveyEnabled() {
		return isSurveyEnabled;
	}

	/**
	 * Replacing a flag here changes it for every holder of the bean, and nothing checks that the
	 * new text is "true" or "false".
	 */
	public void setIsSurveyEnabled(String isSurveyEnabled) {
		this.isSurveyEnabled = isSurveyEnabled;
	}

	public String getEventDrivenSurveyEnabled() {
		return eventDrivenSurveyEnabled;
	}

	public void setEventDrivenSurveyEnabled(String eventDrivenSurveyEnabled) {
		this.eventDrivenSurveyEnabled = eventDrivenSurveyEnabled;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public String getApiUserName() {
		return apiUserName;
	}

	public void setApiUserName(String apiUserName) {
		this.apiUserName = apiUserName;
	}

	/**
	 * The password is held and returned as plain text.
	 */
	public String getApiPassword() {
		return apiPassword;
	}

	public void setApiPassword(String apiPassword) {
		this.apiPassword = apiPassword;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public void setHostUrl(String hostUrl) {
		this.hostUrl = hostUrl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getDbUrl() {
		return dbUrl;
	}

	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}

	public String getDbUsername() {
		return dbUsername;
	}

	public void setDbUsername(String dbUsername) {
		this.dbUsername = dbUsername;
	}

	public String getDbPassword() {
		return dbPassword;
	}

	public void setDbPassword(String dbPassword) {
		this.dbPassword = dbPassword;
	}

	/**
	 * Returns the text unparsed: Integer.parseInt gives 4 for "4" but throws NumberFormatException
	 * for "" or " 4".
	 */
	public String getNumberOfWebServerCores() {
		return numberOfWebServerCores;
	}

	/**
	 * No check is made here, so setNumberOfWebServerCores("four") is accepted and fails only where
	 * the value is parsed.
	 */
	public void setNumberOfWebServerCores(String numberOfWebServerCores) {
		this.numberOfWebServerCores = numberOfWebServerCores;
	}

	public String getCopySurveyQueue() {
		return copySurveyQueue;
	}

	public void setCopySurveyQueue(String copySurveyQueue) {
		this.copySurveyQueue = copySurveyQueue;
	}

	public String getActivateSurveyNonAnonymousQueue() {
		return activateSurveyNonAnonymousQueue;
	}

	public void setActivateSurveyNonAnonymousQueue(String activateSurveyNonAnonymousQueue) {
		this.activateSurveyNonAnonymousQueue = activateSurveyNonAnonymousQueue;
	}

	public String getActivateSurveyAnonymousQueue() {
		return activateSurveyAnonymousQueue;
	}

	public void setActivateSurveyAnonymousQueue(String activateSurveyAnonymousQueue) {
		this.activateSurveyAnonymousQueue = activateSurveyAnonymousQueue;
	}

	public String getAddParticipantQueue() {
		return addParticipantQueue;
	}

	public void setAddParticipantQueue(String addParticipantQueue) {
		this.addParticipantQueue = addParticipantQueue;
	}

	public String getSendSurveyQueue() {
		return sendSurveyQueue;
	}

	public void setSendSurveyQueue(String sendSurveyQueue) {
		this.sendSurveyQueue = sendSurveyQueue;
	}

	public String getStoreSurveyQuestionsQueue() {
		return storeSurveyQuestionsQueue;
	}

	/**
	 * Like the other setters, it does no validation and simply overwrites the previous queue name.
	 */
	public void setStoreSurveyQuestionsQueue(String storeSurveyQuestionsQueue) {
		this.storeSurveyQuestionsQueue = storeSurveyQuestionsQueue;
	}
}

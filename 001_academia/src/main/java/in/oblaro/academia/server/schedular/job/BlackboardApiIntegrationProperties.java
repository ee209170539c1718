/*
 * Holds the Blackboard API settings that Spring injects from property placeholders through the
 * @Value fields when this bean is created, each kept as a String. Callers read them through the
 * getters. The setters overwrite a value on this one service instance, so a change is seen by
 * every caller that holds the same bean. No placeholder declares a default, so each key is
 * expected to be present in the configuration.
 */
package in.oblaro.academia.server.schedular.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * This class provide getter and setter methods for Blackboard Api Integration properties.
 */
@Service("blackboardApiIntegrationProperties")
public class BlackboardApiIntegrationProperties {

	/**
	 * Each value is resolved once when the bean is created; later changes to the property source
	 * are not picked up unless a setter is called.
	 */
	@Value("${BlackBoard.Api.blackBoardRedirectUri}")
	private String blackBoardRedirectUri;

	
	@Value("${BlackBoard.Api.Username}")
	private String blackBoardUsername;

	
	@Value("${BlackBoard.Api.Password}")
	private String blackBoardPassword;

	
	@Value("${BlackBoard.Api.code}")
	private String blackBoardCode;

	
	@Value("${BlackBoard.Api.baseUrl}")
	private String baseUrl;

		
	/**
	 * Kept as raw text rather than a boolean, so any caller must parse or compare the string
	 * itself.
	 */
	@Value("${BlackBoard.Api.active}")
	private String active;

	@Value("${BlackBoard.Api.course.ultraStatus}")
	private String ultraStatus;
	
	/**
	 * The property key ends in "accesstoken", but the value is exposed as the access token URL.
	 */
	@Value("${BlackBoard.Api.accesstoken}")
	private String accessTokenUrl;
	
	/**
	 * Read from the "columnsid" key and exposed as the column detail URL.
	 */
	@Value("${BlackBoard.Api.course.columnsid}")
	private String columnDetailUrl;
	
	@Value("${BlackBoard.Api.course.columns.marks_grades}")
	private String marksGradeUrl;
		
	public String getUltraStatus() {
		return ultraStatus;
	}

	/**
	 * Like the other setters, this replaces the injected value on the shared bean rather than on a
	 * copy.
	 */
	public void setUltraStatus(String ultraStatus) {
		this.ultraStatus = ultraStatus;
	}

	public String getBlackBoardRedirectUri() {
		return blackBoardRedirectUri;
	}

	public String getBlackBoardUsername() {
		return blackBoardUsername;
	}

	public String getBlackBoardPassword() {
		return blackBoardPassword;
	}

	public String getBlackBoardCode() {
		return blackBoardCode;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getActive() {
		return active;
	}

	public void setBlackBoardRedirectUri(String blackBoardRedirectUri) {
		this.blackBoardRedirectUri = blackBoardRedirectUri;
	}

	public void setBlackBoardUsername(String blackBoardUsername) {
		this.blackBoardUsername = blackBoardUsername;
	}

	public void setBlackBoardPassword(String blackBoardPassword) {
		this.blackBoardPassword = blackBoardPassword;
	}

	public void setBlackBoardCode(String blackBoardCode) {
		this.blackBoardCode = blackBoardCode;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setActive(String active) {
		this.active = active;
	}

	public String getAccessTokenUrl() {
		return accessTokenUrl;
	}

	public void setAccessTokenUrl(String accessTokenUrl) {
		this.accessTokenUrl = accessTokenUrl;
	}

	public String getColumnDetailUrl() {
		return columnDetailUrl;
	}

	public void setColumnDetailUrl(String columnDetailUrl) {
		this.columnDetailUrl = columnDetailUrl;
	}

	public String getMarksGradeUrl() {
		return marksGradeUrl;
	}

	public void setMarksGradeUrl(String marksGradeUrl) {
		this.marksGradeUrl = marksGradeUrl;
	}

}

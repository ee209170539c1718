/*
 * A Spring service bean named "d2lIntegrationProperties" that holds the D2L integration settings.
 * Spring injects each field from its property key when the bean is created, so the values come
 * from configuration rather than code. The settings fall into four groups: on/off switches, SFTP
 * connection details, OAuth2 endpoints and client credentials, and Brightspace API addresses.
 * Every value is a String, including the port and the active flags, so any reader must convert or
 * compare them itself. None of the placeholders declares a default value.
 */
package in.oblaro.academia.server.d2l.job;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("d2lIntegrationProperties")
public class D2LIntegrationProperties {
	/**
	 * The raw text of d2l.active, kept as a String with no boolean conversion.
	 */
	@Value("${d2l.active}")
	private String isActive;
	/**
	 * The raw text of d2l.file.generate.at, passed through unchanged.
	 */
	@Value("${d2l.file.generate.at}")
	private String generateAt;
	/**
	 * Host, port, username, password, active flag and remote file path for the SFTP server all
	 * come from the d2l.sftp.* keys.
	 */
	@Value("${d2l.sftp.server}")
	private String sftpServer;
	/**
	 * sftpPost holds the value of d2l.sftp.server.port as text.
	 */
	@Value("${d2l.sftp.server.port}")
	private String sftpPost;
	@Value("${d2l.sftp.server.username}")
	private String sftpUserName;
	@Value("${d2l.sftp.server.password}")
	private String sftpPassword;
	/**
	 * d2l.sftp.active is kept separate from d2l.active, so the two switches can be set
	 * independently.
	 */
	@Value("${d2l.sftp.active}")
	private String sftpActive;
	@Value("${d2l.sftp.server.filepath}")
	private String sftpFilePath;
	/**
	 * The OAuth2 base URL, authorization URL, refresh-token URL, client id and client secret come
	 * from the d2l.oauth2.* keys.
	 */
	@Value("${d2l.oauth2.base_url}")
	private String oauthBaseUrl;
	@Value("${d2l.oauth2.auth_url}")
	private String authUrl;
	/**
	 * The URL used to obtain an access token with a refresh token comes from this key.
	 */
	@Value("${d2l.oauth2.access_token.using_refresh_token}")
	private String refreshTokenUrl;
	@Value("${d2l.oauth2.client_id}")
	private String clientId;
	@Value("${d2l.oauth2.client_secret}")
	private String clientSecret;
	/**
	 * The Brightspace base URL and API version come from d2l.brightspace.* keys, kept apart from
	 * the OAuth2 addresses.
	 */
	@Value("${d2l.brightspace.base_url}")
	private String brightspaceBaseUrl;
	@Value("${d2l.brightspace.api.version}")
	private String brightspaceApiVersion;
	/**
	 * The value of d2l.brightspace.d2lid.byd2lcode is stored under getD2LIdByCode, so its getter
	 * is named getGetD2LIdByCode.
	 */
	@Value("${d2l.brightspace.d2lid.byd2lcode}")
	private String getD2LIdByCode;
	/**
	 * The value of d2l.brightspace.grade_details is stored as gradeByD2LCourseVarId.
	 */
	@Value("${d2l.brightspace.grade_details}")
	private String gradeByD2LCourseVarId;
	public String getIsActive() {
		return isActive;
	}
	/**
	 * Each setter replaces an injected value after startup, and from then on the bean returns the
	 * new value.
	 */
	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}
	public String getGenerateAt() {
		return generateAt;
	}
	public void setGenerateAt(String generateAt) {
		this.generateAt = generateAt;
	}
	public String getSftpServer() {
		return sftpServer;
	}
	public void setSftpServer(String sftpServer) {
		this.sftpServer = sftpServer;
	}
	public String getSftpPost() {
		return sftpPost;
	}
	public void setSftpPost(String sftpPost) {
		this.sftpPost = sftpPost;
	}
	public String getSftpUserName() {
		return sftpUserName;
	}
	public void setSftpUserName(String sftpUserName) {
		this.sftpUserName = sftpUserName;
	}
	public String getSftpPassword() {
		return sftpPassword;
	}
	public void setSftpPassword(String sftpPassword) {
		this.sftpPassword = sftpPassword;
	}
	public String getSftpActive() {
		return sftpActive;
	}
	public void setSftpActive(String sftpActive) {
		this.sftpActive = sftpActive;
	}
	public String getSftpFilePath() {
		return sftpFilePath;
	}
	public void setSftpFilePath(String sftpFilePath) {
		this.sftpFilePath = sftpFilePath;
	}
	public String getOauthBaseUrl() {
		return oauthBaseUrl;
	}
	public void setOauthBaseUrl(String oauthBaseUrl) {
		this.oauthBaseUrl = oauthBaseUrl;
	}
	public String getAuthUrl() {
		return authUrl;
	}
	public void setAuthUrl(String authUrl) {
		this.authUrl = authUrl;
	}
	public String getRefreshTokenUrl() {
		return refreshTokenUrl;
	}
	public void setRefreshTokenUrl(String refreshTokenUrl) {
		this.refreshTokenUrl = refreshTokenUrl;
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
	public String getBrightspaceBaseUrl() {
		return brightspaceBaseUrl;
	}
	public void setBrightspaceBaseUrl(String brightspaceBaseUrl) {
		this.brightspaceBaseUrl = brightspaceBaseUrl;
	}
	public String getBrightspaceApiVersion() {
		return brightspaceApiVersion;
	}
	public void setBrightspaceApiVersion(String brightspaceApiVersion) {
		this.brightspaceApiVersion = brightspaceApiVersion;
	}
	public String getGetD2LIdByCode() {
		return getD2LIdByCode;
	}
	public void setGetD2LIdByCode(String getD2LIdByCode) {
		this.getD2LIdByCode = getD2LIdByCode;
	}
	public String getGradeByD2LCourseVarId() {
		return gradeByD2LCourseVarId;
	}
	public void setGradeByD2LCourseVarId(String gradeByD2LCourseVarId) {
		this.gradeByD2LCourseVarId = gradeByD2LCourseVarId;
	}
	
}

/*
 * Holds the settings an SMS sending job needs (login, sender, request URL, route, extra
 * parameters, country-code flag and character limit) as a plain mutable object, filled through
 * setters and read through getters with no checks or defaults.
 */
package in.oblaro.academia.common.model;

public class SmsCredentialsForJobDTO {

	private String username;
	private String  password;
	private String api_password;
	private String senderId;
	private String reqUrl;
	private String route;
	private String extraParams;
	/**
	 * Boxed, so it stays null until set, and callers that unbox it must handle the unset case.
	 */
	private Boolean isCountryCode;
	/**
	 * Also boxed and null until set, and no range is enforced here.
	 */
	private Long charLimit;
	
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getApi_password() {
		return api_password;
	}
	public void setApi_password(String api_password) {
		this.api_password = api_password;
	}
	public String getSenderId() {
		return senderId;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public String getReqUrl() {
		return reqUrl;
	}
	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}
	public String getRoute() {
		return route;
	}
	public void setRoute(String route) {
		this.route = route;
	}
	public String getExtraParams() {
		return extraParams;
	}
	public void setExtraParams(String extraParams) {
		this.extraParams = extraParams;
	}
	public Boolean getIsCountryCode() {
		return isCountryCode;
	}
	public void setIsCountryCode(Boolean isCountryCode) {
		this.isCountryCode = isCountryCode;
	}
	public Long getCharLimit() {
		return charLimit;
	}
	public void setCharLimit(Long charLimit) {
		this.charLimit = charLimit;
	}
	/**
	 * Builds a one-line summary by concatenating the fields, printing "null" for unset ones;
	 * extraParams is not included.
	 */
	@Override
	public String toString() {
		return "SmsCredentialsDTO [username=" + username + ", password=" + password + ", api_password=" + api_password
				+ ", senderId=" + senderId + ", reqUrl=" + reqUrl + ", route=" + route + " , isCountryCode="+ isCountryCode + ", charLimit=" + charLimit + "]";
	}
	
}

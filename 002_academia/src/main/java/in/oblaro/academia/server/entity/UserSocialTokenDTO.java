package in.oblaro.academia.server.entity;

import java.sql.Timestamp;

import lombok.Data;

@Data
public class UserSocialTokenDTO {
	private String userAccessToken;
	private Timestamp tokenExpiry;
	
	/**
	 * @return the userAccessToken
	 */
	public String getUserAccessToken() {
		return userAccessToken;
	}
	/**
	 * @return the tokenExpiry
	 */
	public Timestamp getTokenExpiry() {
		return tokenExpiry;
	}
	/**
	 * @param userAccessToken the userAccessToken to set
	 */
	public void setUserAccessToken(String userAccessToken) {
		this.userAccessToken = userAccessToken;
	}
	/**
	 * @param tokenExpiry the tokenExpiry to set
	 */
	public void setTokenExpiry(Timestamp tokenExpiry) {
		this.tokenExpiry = tokenExpiry;
	}
	
}

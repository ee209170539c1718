/*
 * Stores the OAuth access and refresh tokens for one location, keyed by a plain locationId number,
 * together with the time they were generated. It has no @Audited, unlike the Xero mapping
 * entities, so Envers keeps no history of token changes.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "xero_oauth_details")
@SequenceGenerator(name= "generator", sequenceName = "xero_oauth_details_seq")
public class XeroOauthDetails extends BaseEntity{

	private static final long serialVersionUID = 1L;
	
	private Long locationId;
	private String accessToken;
	private String refreshToken;
	private Date tokenGenrationTime;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Long getLocationId() {
		return locationId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public Date getTokenGenrationTime() {
		return tokenGenrationTime;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public void setTokenGenrationTime(Date tokenGenrationTime) {
		this.tokenGenrationTime = tokenGenrationTime;
	}
	
}

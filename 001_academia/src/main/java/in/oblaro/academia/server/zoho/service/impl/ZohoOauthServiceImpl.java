/*
 * Supplies a current Zoho access token and persists the OAuth details through the DAO.
 * checkExpireAndProcessAuthentication returns the stored token while it is under fifty minutes
 * old, and otherwise refreshes and saves it. processAuthentication bootstraps a new record: it
 * obtains a refresh token with the configured code, then exchanges that refresh token for an
 * access token. Failures come back as the string "Failuer" rather than as exceptions.
 */
package in.oblaro.academia.server.zoho.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ZohoOauth;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.zoho.dao.ZohoOauthDAO;
import in.oblaro.academia.server.zoho.model.ZohoTokenModel;
import in.oblaro.academia.server.zoho.rest.ZohoRestClient;
import in.oblaro.academia.server.zoho.service.ZohoOauthService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("zohoOauthService")
public class ZohoOauthServiceImpl extends GenericServiceImpl<ZohoOauth> implements ZohoOauthService {

	@Autowired
	private ZohoOauthDAO zohoOauthDAO;

	/**
	 * The client id, secret and code come from application properties and are copied into the
	 * record created by processAuthentication.
	 */
	@Value("${zoho.clientId}")
	private String ZohoClientId;


	@Value("${zoho.clientSecret}")
	private String ZohoClientSecret;

	@Value("${zoho.code}")
	private String ZohoCode;

	@Autowired
	public ZohoRestClient zohoRestClient;

	@Override
	public GenericDAO<ZohoOauth, Long> getBaseDAO() {
		return this.zohoOauthDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String checkExpireAndProcessAuthentication(ZohoOauth zohoOauthDetails) {
		String zohoAccessToken = "";
		// The stored generation time must be non-null, because calculateExpirationTime calls
		// getTime on it. A token generated at 10:00 is refreshed on any call after 10:50.
		Date tokenExpirationTime = calculateExpirationTime(zohoOauthDetails.getTokenGenrationTime());
		if (tokenExpirationTime.before(new Date())) {
			zohoAccessToken = refreshAccessToken(zohoOauthDetails);
			return zohoAccessToken;
		} else {
			return zohoOauthDetails.getAccessToken();
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String processAuthentication() {
		String zohoAccessTokenJson = this.zohoRestClient.genrateZohoAccessToken();
		// The rest client signals failure with the string "Failuer", compared here ignoring case.
		// Either failed call makes this method return that same string.
		if (!zohoAccessTokenJson.equalsIgnoreCase("Failuer")) {
			ZohoTokenModel zohoTokenModel = new ZohoTokenModel(zohoAccessTokenJson);
			String refreshToken = zohoTokenModel.getRefreshToken();
			Date tokenGenrationTime = new Date();
			// The token that is saved and returned comes from this second, refresh-token exchange,
			// not from the first response.
			String zohoAcessTokenUsingRefreshToken = this.zohoRestClient.genrateAcessTokenUsingRefreshToken(refreshToken);
			if (!zohoAcessTokenUsingRefreshToken.equalsIgnoreCase("Failuer")) {
				ZohoTokenModel zohoRefreshTokenModel = new ZohoTokenModel(zohoAcessTokenUsingRefreshToken);
				String acessTokenFromRefresh = zohoRefreshTokenModel.getAccessToken();
				ZohoOauth zohoOauth = new ZohoOauth();
				zohoOauth.setAccessToken(acessTokenFromRefresh);
				zohoOauth.setClientId(ZohoClientId);
				zohoOauth.setClientSecret(ZohoClientSecret);
				zohoOauth.setRefreshToken(refreshToken);
				zohoOauth.setSelfAuthCode(ZohoCode);
				zohoOauth.setTokenGenrationTime(tokenGenrationTime);
				zohoOauth.setGenratedWithSelfAuthCode(true);
				// The new record keeps the generation time taken between the two remote calls and
				// is marked as created with the self auth code.
				zohoOauthDAO.update(zohoOauth);
				return acessTokenFromRefresh;
			} else {
				return "Failuer";
			}
		} else {
			return "Failuer";
		}
	}

	/**
	 * On success the given record is updated in place with the new token and a fresh generation
	 * time, which starts another fifty-minute window. On failure the record is left unchanged.
	 */
	private String refreshAccessToken(ZohoOauth zohoOauthDetails) {
		String zohoAcessTokenUsingRefreshToken = this.zohoRestClient.genrateAcessTokenUsingRefreshToken(zohoOauthDetails.getRefreshToken());
		if (!zohoAcessTokenUsingRefreshToken.equalsIgnoreCase("Failuer")) {
			ZohoTokenModel zohoRefreshTokenModel = new ZohoTokenModel(zohoAcessTokenUsingRefreshToken);
			String acessTokenFromRefresh = zohoRefreshTokenModel.getAccessToken();
			zohoOauthDetails.setAccessToken(acessTokenFromRefresh);
			zohoOauthDetails.setTokenGenrationTime(new Date());
			zohoOauthDAO.update(zohoOauthDetails);
			return acessTokenFromRefresh;
		} else {
			return "Failuer";
		}

	}

	private Date calculateExpirationTime(Date tokenGenrationTime) {
		// 50 × 60 × 1000 = 3,000,000 ms, which fits in int arithmetic before widening to long.
		long fiftyMinutesInMillis = 50 * 60 * 1000; 
		return new Date(tokenGenrationTime.getTime() + fiftyMinutesInMillis);
	}
}

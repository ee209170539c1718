/*
 * Builds the connection settings the other Xero services need. It picks one of two configured Xero
 * accounts by location, or always the first when multi-account mode is off, and loads that
 * account's stored OAuth row by fixed id 1 or 2. It refreshes the tokens when they are older than
 * 25 minutes and saves the new ones, then asks Xero for the tenant id matching the configured
 * tenant name. Callers should check "isActive" and "isConnected" in the returned map before
 * reading authToken, baseUrl, tenantId, locationId and cashAccountCode, which are set only on
 * success.
 */
package in.oblaro.academia.server.xero.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.XeroOauthDetails;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.xero.dao.XeroOauthDetailsDAO;
import in.oblaro.academia.server.xero.model.XeroProperties;
import in.oblaro.academia.server.xero.rest.XeroRestClient;
import in.oblaro.academia.server.xero.service.XeroOauthService;

import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("xeroOauthService")
public class XeroOauthServiceImpl extends GenericServiceImpl<XeroOauthDetails> implements XeroOauthService{

	@Autowired
	private XeroOauthDetailsDAO xeroOauthDetailsDAO;
	
	@Autowired
	private XeroProperties xeroProperties;
	
	@Autowired
	private XeroRestClient xeroRestClient;
	
	@Override
	public GenericDAO<XeroOauthDetails,Long> getBaseDAO() {
		   
		return xeroOauthDetailsDAO;
	}
	/**
	 * Read-write transaction because a token refresh updates the OAuth row. A disabled account, or
	 * a location other than 1 or 2 in multi-account mode, yields isActive "no". A missing row,
	 * missing token time, failed refresh or failed tenant lookup yields isConnected "no".
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<String, String> getXeroUrlAndTokenAlwise(Long locationId) {
		Map<String, String> returnMap = new HashMap<>();

		if (isMultipleAccountEnabled()) {
			handleMultipleAccountLogic(locationId, returnMap);
		} else {
			handleSingleAccountLogic(returnMap);
		}

		return returnMap;
	}

	/**
	 * Only the value "yes", in any case, turns multi-account mode on; any other value, including
	 * null, selects single-account mode.
	 */
	private boolean isMultipleAccountEnabled() {
		return "yes".equalsIgnoreCase(xeroProperties.getXeroIsForMultipleAl());
	}

	private void handleMultipleAccountLogic(Long locationId, Map<String, String> returnMap) {
		// locationId is unboxed for these comparisons, so it must be non-null here; for example 2
		// selects the second account's properties and OAuth row id 2.
		if (locationId == 1) {
			handleAccount(returnMap, xeroProperties.getXeroFinances1Active(), xeroProperties.getXeroFinances1ClientId(),
					xeroProperties.getXeroFinances1ClientSecret(), xeroProperties.getXeroFinances1TenantName(),
					xeroProperties.getXeroFinances1BaseUrl(), xeroProperties.getXeroFinances1LocationId(),xeroProperties.getXeroFinances1cashAccountCode(),1l);
		} else if (locationId == 2) {
			handleAccount(returnMap, xeroProperties.getXeroFinances2Active(), xeroProperties.getXeroFinances2ClientId(),
					xeroProperties.getXeroFinances2ClientSecret(), xeroProperties.getXeroFinances2TenantName(),
					xeroProperties.getXeroFinances2BaseUrl(), xeroProperties.getXeroFinances2LocationId(),xeroProperties.getXeroFinances2cashAccountCode(),2L);
		}else {
			// Any other location has no account, so only isActive "no" is set and no isConnected
			// key is added.
			returnMap.put("isActive", "no");
		}
	}

	/**
	 * The location argument plays no part here: the first account and OAuth row 1 are used every
	 * time.
	 */
	private void handleSingleAccountLogic(Map<String, String> returnMap) {
		handleAccount(returnMap, xeroProperties.getXeroFinances1Active(), xeroProperties.getXeroFinances1ClientId(),
				xeroProperties.getXeroFinances1ClientSecret(), xeroProperties.getXeroFinances1TenantName(),
				xeroProperties.getXeroFinances1BaseUrl(), xeroProperties.getXeroFinances1LocationId(),xeroProperties.getXeroFinances1cashAccountCode(),1L);
	}

	private void handleAccount(Map<String, String> returnMap, String isActive, String clientId, String clientSecret,
			String tenantName, String baseUrl, String locationId,String cashAccountCode,Long OauthId) {
		if ("yes".equalsIgnoreCase(isActive)) {
			XeroOauthDetails xeroOauth = xeroOauthDetailsDAO.findById(OauthId);
			
			if(xeroOauth == null) {
				returnMap.put("oauthNotFound", "xeroOauth Not found while procceding with Oauth In Database");
				returnMap.put("isConnected", "no");
			}else if(xeroOauth.getTokenGenrationTime() != null) {
				Instant tokenGenTime = xeroOauth.getTokenGenrationTime().toInstant();
				Instant currentTime = Instant.now();
				String accessToken="";
				Map<String,String> tokenMap;
				
				// A token generated 30 minutes ago gives 30 > 25 and is refreshed, while one at
				// exactly 25 minutes is reused; toMinutes truncates, so 25m59s still counts as 25.
				if(Duration.between(tokenGenTime, currentTime).toMinutes() > 25) { //token generated before more then 25 minute so generate new access token refresh token 
					tokenMap = xeroRestClient.genrateXeroAccessTokenAndRefreshToken(clientId, clientSecret, xeroOauth.getRefreshToken());
				    // The rest client signals failure with a "Failuer" key, spelled as checked
				    // here; returning early leaves the stored tokens unchanged.
				    if(tokenMap.containsKey("Failuer")) {
				    	returnMap.put("isConnected", "no");
				    	return;
				    }else {
				    	accessToken = tokenMap.get("access_token");
					    // Long.parseLong throws NumberFormatException if the configured location
					    // id is not numeric, before anything is saved.
					    xeroOauth.setLocationId(Long.parseLong(locationId));
					    xeroOauth.setAccessToken(tokenMap.get("access_token"));
						xeroOauth.setRefreshToken(tokenMap.get("refresh_token"));
						// Resetting the generation time to now lets calls within the next 25
						// minutes reuse this token without another refresh.
						xeroOauth.setTokenGenrationTime(new Date());
						xeroOauthDetailsDAO.update(xeroOauth);
				    }
				}else {
					accessToken = xeroOauth.getAccessToken();
				}
				
				// The lookup result is used as the tenant id; null, empty or "tenantNotFound" in
				// any case means the account cannot be used.
				String xeroConnections = xeroRestClient.getXeroConnections(accessToken, tenantName);
				if (xeroConnections != null && !xeroConnections.isEmpty() && !xeroConnections.equalsIgnoreCase("tenantNotFound")) {
					populateReturnMap(returnMap, accessToken, baseUrl, locationId, isActive, xeroConnections,cashAccountCode);
				} else {
					returnMap.put("isConnected", "no");
				}
			}else {
				returnMap.put("oauthNotFound", "tokenGenerationTime Not found while procceding with Oauth");
				returnMap.put("isConnected", "no");
			}

		} else {
			returnMap.put("isActive", "no");
		}
	}

	/**
	 * Reached only after a successful tenant lookup, and it is the only place the connection
	 * values enter the map.
	 */
	private void populateReturnMap(Map<String, String> returnMap, String accessToken, String baseUrl, String locationId,
			String isActive, String xeroConnections,String cashAccountCode) {
		returnMap.put("authToken", accessToken);
		returnMap.put("baseUrl", baseUrl);
		returnMap.put("locationId", locationId);
		returnMap.put("tenantId", xeroConnections);
		returnMap.put("isActive", isActive);
		returnMap.put("isConnected", "yes");
		returnMap.put("cashAccountCode",cashAccountCode);
	}
}

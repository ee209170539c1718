/*
 * Obtains a Blackboard access token. authenticateAndGetToken picks the grant type from whether a
 * code is configured, posts the form synchronously with basic authentication, and answers the
 * access_token of a successful JSON reply. Each call makes a fresh token request; nothing is
 * cached here. Every failure is logged and raised as AcademiaApplicationException with
 * USER_AUTHENTICATION_FAILED: a non-2xx status, a 2xx reply without access_token, an I/O error, or
 * a body that is not JSON.
 */
package in.oblaro.academia.server.blackboard.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.blackboard.service.BlackBoardOauthService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.schedular.job.BlackboardApiIntegrationProperties;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Gets a token from the Blackboard OAuth2 token endpoint (baseUrl + BlackBoard.Api.accesstoken)
 * with the application key and secret (BlackBoard.Api.Username / Password) as basic
 * authentication: the authorization_code grant with BlackBoard.Api.code and the redirect URI when a
 * code is configured, the client_credentials grant otherwise.
 */
@Service("blackBoardOauthService")
public class BlackBoardOauthServiceImpl implements BlackBoardOauthService {

	/**
	 * Same logger name as BlackBoardUserServiceImpl, so token failures land in the same log as the
	 * user calls that need the token.
	 */
	private static final Logger BB_LOGGER = LogManager.getLogger("CreateAndUpdateUsersInBlackboardLogger");

	/**
	 * One client shared by every call of this class, so its connection pool is reused instead of
	 * being built per token request.
	 */
	private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

	@Autowired
	private BlackboardApiIntegrationProperties properties;

	@Override
	public String authenticateAndGetToken() {
		FormBody.Builder form = new FormBody.Builder();
		String code = properties.getBlackBoardCode();
		// A null, empty or whitespace-only code counts as no code and selects the
		// client_credentials grant.
		if (code != null && !code.trim().isEmpty()) {
			form.add("grant_type", "authorization_code").add("code", code)
					.add("redirect_uri", properties.getBlackBoardRedirectUri());
		} else {
			form.add("grant_type", "client_credentials");
		}
		// Plain concatenation, so exactly one side should carry the joining slash, e.g. a base URL
		// without a trailing slash and a token path that starts with one.
		Request request = new Request.Builder().url(properties.getBaseUrl() + properties.getAccessTokenUrl())
				.header("Authorization",
						Credentials.basic(properties.getBlackBoardUsername(), properties.getBlackBoardPassword()))
				.post(form.build()).build();
		// try-with-resources closes the response on every path, including the throw below, which
		// releases the connection.
		try (Response response = HTTP_CLIENT.newCall(request).execute()) {
			// A body can be read only once, so it is kept as text for both the JSON parse and the
			// error log.
			String body = response.body() != null ? response.body().string() : "";
			if (response.isSuccessful()) {
				JSONObject json = new JSONObject(body);
				// A 2xx reply without access_token is not returned; it falls through to the logged
				// failure below, with its status code.
				if (json.has("access_token")) {
					return json.getString("access_token");
				}
			}
			BB_LOGGER.error("Blackboard token request failed. HTTP {}: {}", response.code(), body);
			throw new AcademiaApplicationException("Blackboard token request failed with HTTP " + response.code(),
					ErrorCodeEnum.USER_AUTHENTICATION_FAILED);
		} catch (IOException | org.codehaus.jettison.json.JSONException e) {
			BB_LOGGER.error("Blackboard token request failed", e);
			throw new AcademiaApplicationException("Blackboard token request failed", ErrorCodeEnum.USER_AUTHENTICATION_FAILED, e);
		}
	}
}

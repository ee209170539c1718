/*
 * Sends and checks one-time passwords for the current user's mobile phone through an external SMS
 * service whose endpoint URLs come from configuration. Both paths take the number from the
 * authentication token, falling back to the Person record, and load the "OTP"
 * MultiFactorAuthentication row for the form key and API key. They POST a form through
 * httpResponse and return the service's JSON reply as a string with a user-facing message added.
 * Transport failures become AcademiaApplicationException with OTP error keys, and a 404 from the
 * service is reported as an invalid mobile number.
 */
package in.oblaro.academia.server.service.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.MultiFactorAuthenticationDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.entity.MultiFactorAuthentication;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.security.CustomUserPasswordAuthenticationToken;
import in.oblaro.academia.server.service.MultiFactorAuthenticationService;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("multiFactorAuthenticationService")
public class MultiFactorAuthenticationServiceImpl extends GenericIDGenServiceImpl<MultiFactorAuthentication> implements MultiFactorAuthenticationService {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Lazy
	@Autowired
	private PersonDAO personDAO;

	@Lazy
	@Autowired
	private MultiFactorAuthenticationDAO multiFactorAuthenticationDAO;

	/**
	 * Send and verify endpoint URLs, injected from configuration.
	 */
	@Value("${gupshup.sendOtpUrl}")
	private String SEND_OTP;
	@Value("${gupshup.verifyOtpUrl}")
	private String VERIFY_OTP;
	private static final String VERIFY_OTP_MESSAGE = "Invalid Code. Please try again !";
	private static final String OTP_SEND_MESSAGE = "OTP has been sent to ";
	@Override
	public GenericIDGenDAO<MultiFactorAuthentication, Long> getBaseDAO() {
		return multiFactorAuthenticationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String generateOTP() {
		CustomUserPasswordAuthenticationToken token = getMobileNumber();
		return generate(token.getMobileCountryCode(), token.getMobileNumber());

	}

	/**
	 * On a "success" status the reply gains a message that shows the country code and only the
	 * last four digits of the number: country code 44 and number 5550001234 give "OTP has been
	 * sent to 44XXXXXXX1234". Any other status is returned as the service sent it.
	 */
	private String generate(String mobileCountryCode, String mobileNumber) {
		try {
			MultiFactorAuthentication mfa = findByCode("OTP");
			
			if(mfa == null) {
				throw new AcademiaApplicationException("CONFIGURATION_ISSUE", ErrorCodeEnum.GENERIC_ERROR);
			}
			// The phone field is country code and number joined with no separator.
			RequestBody formBody = new FormBody.Builder().add("key", mfa.getF2Key()).add("phone", mobileCountryCode + mobileNumber).build();
			
			JsonObject jsonObject = httpResponse(SEND_OTP, formBody, mfa.getApiKey());
			JsonElement json = jsonObject.get("status");
			if(json.getAsString().equals("success")) {
				String message = OTP_SEND_MESSAGE + mobileCountryCode + "XXXXXXX" 
				+ mobileNumber.substring(mobileNumber.length()-4, mobileNumber.length());
				jsonObject.addProperty("message", message);
			}
			
			json.toString();
			
			return jsonObject.toString();
		} catch (IOException io) {

			throw new AcademiaApplicationException("OTP_ERROR", ErrorCodeEnum.USER_AUTHENTICATION_FAILED);
		} catch (AcademiaApplicationException e) {

			// Re-wraps an application error, such as the missing configuration or a 404 from
			// httpResponse, keeping only its first message key but classing it as a validation
			// error.
			throw new AcademiaApplicationException(e.getMessages().get(0).getKey(), ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String verifyOTP(String code) {
		CustomUserPasswordAuthenticationToken token = getMobileNumber();
		return verify(token.getMobileCountryCode() + token.getMobileNumber(), code);
	}

	/**
	 * Expects country code and number already joined. An "error" status, compared ignoring case,
	 * gets a fixed retry message; other replies pass through unchanged.
	 */
	private String verify(String mobileNumber, String code) {
		try {
			MultiFactorAuthentication mfa = findByCode("OTP");
			if(mfa == null) {
				throw new AcademiaApplicationException("CONFIGURATION_ISSUE", ErrorCodeEnum.GENERIC_ERROR);
			}
			RequestBody formBody = new FormBody.Builder().add("key", mfa.getF2Key()).add("phone", mobileNumber)
					.add("code", code).build();
			JsonObject jsonObject = httpResponse(VERIFY_OTP, formBody, mfa.getApiKey());
			JsonElement json = jsonObject.get("status");
			if (json.getAsString().equalsIgnoreCase("error")) {
				jsonObject.addProperty("message", VERIFY_OTP_MESSAGE);
			}
			return jsonObject.toString();
		} catch (IOException e) {
			throw new AcademiaApplicationException("OTP_VERIFICATION_ERROR",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Uses the number held on the token; if either part is missing, both are reloaded from the
	 * Person and written back onto the token. If either is still missing, NO_MOBILE_NUMBER is
	 * thrown.
	 */
	private CustomUserPasswordAuthenticationToken getMobileNumber() {
		CustomUserPasswordAuthenticationToken token = academiaHelper.getUserMobileNumber();
		if (token.getMobileNumber() == null || token.getMobileCountryCode() == null) {
			Person person = personDAO.findByUserId(token.getUserId());
			token.setMobileNumber(person.getMobileNumber());
			token.setMobileCountryCode(person.getMobileCountryCode());
			if (token.getMobileNumber() == null || token.getMobileCountryCode() == null) {
				throw new AcademiaApplicationException("NO_MOBILE_NUMBER", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return token;
	}

	/**
	 * Builds a new client per call. A non-2xx reply other than 404 becomes an IOException, which
	 * callers turn into OTP errors. A 404 throws INVALID_MOBILE_NUMBER directly, and the response
	 * is closed before either throw. A success is parsed as JSON and cast to JsonObject, so a body
	 * that is not a JSON object fails the cast.
	 */
	private JsonObject httpResponse(String url, RequestBody formBody, String apiKey) throws IOException {
		OkHttpClient httpClient = new OkHttpClient();
		Request request = new Request.Builder().url(url).addHeader("apiKey", apiKey)
				.addHeader("Content-Type", "application/x-www-form-urlencoded").post(formBody).build();
		Response response = httpClient.newCall(request).execute();
		if (!response.isSuccessful() && response.code() != 404) {
			response.close();
			throw new IOException("Unexpected code " + response);
		} else if (!response.isSuccessful() && response.code() == 404) {
			response.close();
			throw new AcademiaApplicationException("INVALID_MOBILE_NUMBER",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		} else {
			JsonParser jsonParser = new JsonParser();
			return (JsonObject) jsonParser.parse(response.body().string());
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiFactorAuthentication findByCode(String code) {
		return multiFactorAuthenticationDAO.findByCode(code);
	}

}

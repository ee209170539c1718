/*
 * Sends a PrivysealCertificate to the PrivySeal REST API, as a JSON POST to create it or a JSON
 * PUT to update it, and turns the reply into a map keyed by the certificate's credential id. Both
 * methods share one OkHttp client and one Jackson mapper, and both are gated on the
 * privyseal.api.active property. Failures inside the try block do not propagate: they come back as
 * a response entry with status -1, so callers must check httpSuccess and httpStatusCode rather
 * than catch exceptions.
 */
package in.oblaro.academia.server.privyseal.rest.impl;

import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.server.privyseal.model.CreateCertificateViaPrivysealResponse;
import in.oblaro.academia.server.privyseal.model.PrivysealCertificate;
import in.oblaro.academia.server.privyseal.rest.CreateCertificateViaPrivysealRestClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("createCertificateViaPrivysealRestClient")
public class CreateCertificateViaPrivysealRestClientImpl
		implements CreateCertificateViaPrivysealRestClient {

	/**
	 * A named logger, not one derived from the class; request and response bodies are written to
	 * it in full at info level.
	 */
	private static final Logger LOGGER =
			LogManager.getLogger("CreateCertificateViaPrivysealLogger");

	/**
	 * Only the value yes, in any letter case, enables calls; any other value makes both methods
	 * return an empty map without contacting the API.
	 */
	@Value("${privyseal.api.active}")
	private String active;

	/**
	 * Both the header name and its value come from configuration and are added to every request.
	 */
	@Value("${privyseal.auth.key}")
	private String authKey;

	@Value("${privyseal.auth.value}")
	private String authValue;

	@Value("${privyseal.api.createCertUrl}")
	private String PRIVYSEAL_CREATE_CERT_URL;

	/**
	 * The certificate id is appended directly to this URL, so the configured value must already
	 * end with the separator that precedes the id.
	 */
	@Value("${privyseal.api.updateCertUrl}")
	private String PRIVYSEAL_UPDATE_CERT_URL;

	/**
	 * One client is reused by both methods; connect and write waits are capped at 60 seconds and
	 * reads at 120, and a timeout ends in the catch block as status -1.
	 */
	private final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(60, TimeUnit.SECONDS)
			.writeTimeout(60, TimeUnit.SECONDS)
			.readTimeout(120, TimeUnit.SECONDS)
			.build();

	private final ObjectMapper objectMapper = new ObjectMapper();

	// ------------------------------------------------------------------------
	// Create (POST)
	// ------------------------------------------------------------------------

	@Override
	public Map<String, CreateCertificateViaPrivysealResponse> createCertificateViaPrivyseal(
			PrivysealCertificate privysealCertificate) {

		LOGGER.info("PrivySeal API RestClientImpl starts");
		Map<String,CreateCertificateViaPrivysealResponse> responses = new HashMap<>();
		// This is read before the active check and outside the try, so the argument must be
		// non-null; a null credential id is still stored, since HashMap accepts a null key.
		String credentialId = privysealCertificate.getCredential_id();
		// Disabled mode returns an empty map, while a failed call returns one entry, so callers
		// can tell the two apart by size.
		if (!"yes".equalsIgnoreCase(active)) {
			LOGGER.info("PrivySeal API is disabled (privyseal.api.active={})", active);
			return responses;
		}
		try {
			String requestJson = objectMapper.writeValueAsString(privysealCertificate);
			LOGGER.info("PrivySeal Request JSON: {}", requestJson);
			// The serialized JSON is written as UTF-8 with an application/json content type.
			RequestBody body = new RequestBody() {
				@Override
				public MediaType contentType() {
					return MediaType.parse("application/json");
				}
				@Override
				public void writeTo(BufferedSink sink) throws IOException {
					sink.writeUtf8(requestJson);
				}
			};
			Request request = new Request.Builder()
					.url(PRIVYSEAL_CREATE_CERT_URL)
					.post(body)
					.removeHeader("Content-Type")
					.addHeader("Content-Type", "application/json")
					.addHeader(authKey, authValue)
					.addHeader("Accept", "application/json")
					.build();
			// Header names only, so the auth value is not written to the log
			LOGGER.info("PrivySeal Request Headers: {}", request.headers().names());
			try (Response response = client.newCall(request).execute()) {
				// A response body can be read only once, so it is kept as a string for both
				// logging and parsing.
				String responseBody = response.body() != null ? response.body().string() : null;
				LOGGER.info("PrivySeal Response [{}]: {}", response.code(), responseBody);

				CreateCertificateViaPrivysealResponse resp;
				// An empty or blank body yields an empty response object that still gets the
				// status fields below; a non-2xx reply with a JSON body is parsed the same way as
				// a success.
				if (responseBody != null && !responseBody.trim().isEmpty()) {
					resp = objectMapper.readValue(responseBody, CreateCertificateViaPrivysealResponse.class);
				} else {
					resp = new CreateCertificateViaPrivysealResponse();
				}
				// These are set after parsing, so they replace any values the parsed body
				// supplied.
				resp.setHttpStatusCode(response.code());
				resp.setHttpSuccess(response.isSuccessful());

				responses.put(credentialId, resp);
			}
		} catch (Exception e) {
			LOGGER.error("PrivySeal API call failed", e);
			// Every failure lands here, including serialization, network errors, timeouts and a
			// body that does not parse; after a parse failure the entry shows -1 even though an
			// HTTP status was received.
			CreateCertificateViaPrivysealResponse errorResp = new CreateCertificateViaPrivysealResponse();
			// -1 is never a real HTTP status, so it marks a call that produced no usable reply.
			errorResp.setHttpStatusCode(-1);
			errorResp.setHttpSuccess(false);
			errorResp.setDetails(e.getMessage());
			responses.put(credentialId, errorResp);
		}
		return responses;
	}

	// ------------------------------------------------------------------------
	// Update (PUT)
	// ------------------------------------------------------------------------

	@Override
	public Map<String, CreateCertificateViaPrivysealResponse> updateCertificateViaPrivyseal(
			PrivysealCertificate privysealCertificate) {

		// Mirrors create except for the PUT verb and the id in the URL; the active gate, error
		// entries and map keying follow the same rules.
		LOGGER.info("PrivySeal UPDATE API RestClientImpl starts");
		Map<String,CreateCertificateViaPrivysealResponse> updateResponseMap = new HashMap<>();
		String credentialId = privysealCertificate.getCredential_id();
		// The id only builds the URL; the result map is still keyed by credential id.
		String certId = privysealCertificate.getId();
		if (!"yes".equalsIgnoreCase(active)) {
			LOGGER.info("PrivySeal API is disabled (privyseal.api.active={})", active);
			return updateResponseMap;
		}
		try {
			String requestJson = objectMapper.writeValueAsString(privysealCertificate);
			LOGGER.info("PrivySeal UPDATE Request JSON: {}", requestJson);
			RequestBody body = new RequestBody() {
				@Override
				public MediaType contentType() {
					return MediaType.parse("application/json");
				}
				@Override
				public void writeTo(BufferedSink sink) throws IOException {
					sink.writeUtf8(requestJson);
				}
			};
			// For example, an id of 42 is appended as the text 42 right after the configured
			// update URL.
			Request request = new Request.Builder()
					.url(PRIVYSEAL_UPDATE_CERT_URL + certId)
					.put(body)
					.removeHeader("Content-Type")
					.addHeader("Content-Type", "application/json")
					.addHeader(authKey, authValue)
					.addHeader("Accept", "application/json")
					.build();
			// Header names only, so the auth value is not written to the log
			LOGGER.info("PrivySeal UPDATE Request Headers: {}", request.headers().names());
			try (Response response = client.newCall(request).execute()) {
				String responseBody = response.body() != null ? response.body().string() : null;
				LOGGER.info("PrivySeal UPDATE Response [{}]: {}", response.code(), responseBody);
				CreateCertificateViaPrivysealResponse resp;
				if (responseBody != null && !responseBody.trim().isEmpty()) {
					resp = objectMapper.readValue(responseBody, CreateCertificateViaPrivysealResponse.class);
				} else {
					resp = new CreateCertificateViaPrivysealResponse();
				}
				resp.setHttpStatusCode(response.code());
				resp.setHttpSuccess(response.isSuccessful());
				updateResponseMap.put(credentialId, resp);
			}
		} catch (Exception e) {
			LOGGER.error("PrivySeal UPDATE API call failed", e);
			CreateCertificateViaPrivysealResponse errorResp = new CreateCertificateViaPrivysealResponse();
			errorResp.setHttpStatusCode(-1);
			errorResp.setHttpSuccess(false);
			errorResp.setDetails(e.getMessage());
			updateResponseMap.put(credentialId, errorResp);
		}
		return updateResponseMap;
	}
}

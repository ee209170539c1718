package in.oblaro.academia.server.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.StudentStatementResponseModel;
import in.oblaro.academia.common.wsentity.WSD365SOAConfiguration;
import in.oblaro.academia.common.wsentity.WSStudentDashletStatement;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.UserSocialTokenDTO;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.D365SOAConfigurationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

@Service("studentService")
@Component
public class StudentServiceImpl extends GenericIDGenServiceImpl<Student> implements StudentService {

	private Logger logger = org.apache.logging.log4j.LogManager.getLogger(getClass());

	@Value("${GRAYQUEST.KRMU.CLIENTID}")
	private String clientId;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private UserService userService;

	@Context
	private HttpServletRequest request;

	@Autowired
	protected RestTemplate restTemplate;

	@Value("${D365.statement.API}")
	private String d365StatementAPI;

	@Autowired
	private D365SOAConfigurationService d365SOAConfigurationService;

	@Autowired
	private UserAcademyLocationService userAcademyLocationService;

	private static final org.apache.logging.log4j.Logger UPDATE_STATUS_JOB_LOGGER = org.apache.logging.log4j.LogManager
			.getLogger("UpdateStatusOfExpireStudents");

	/*
	 * To Download the student Statement of Account
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentStatementResponseModel downloadStudentStatment(WSStudentDashletStatement wsStudentDashletStatement) {
		try {
			String token = this.generateToken();
			List<WSD365SOAConfiguration> findActiveD365SOAConf = d365SOAConfigurationService.findActiveD365SOAConf();
			// The first active on-behalf-of configuration handles the request; without one, the D365 API is used
			for (WSD365SOAConfiguration config : findActiveD365SOAConf) {

				if (config.getOnBehalfOfFlow()) {

					UPDATE_STATUS_JOB_LOGGER.info("Sommet: Processing OBO flow for studentNumber: {}",
							wsStudentDashletStatement != null && wsStudentDashletStatement.get_requestContract() != null
									? wsStudentDashletStatement.get_requestContract().getStudentNumber()
									: null);

					if (wsStudentDashletStatement == null || wsStudentDashletStatement.get_requestContract() == null
							|| wsStudentDashletStatement.get_requestContract().getStudentNumber() == null
							|| wsStudentDashletStatement.get_requestContract().getStudentNumber().trim().isEmpty()) {
						UPDATE_STATUS_JOB_LOGGER.error(
								"Sommet: Invalid input for student statement: wsStudentDashletStatement={}",
								wsStudentDashletStatement);
						throw new IllegalArgumentException("Invalid input: studentNumber is required");
					}

					try {

						String studentNumber = wsStudentDashletStatement.get_requestContract().getStudentNumber();

						List<UserSocialTokenDTO> findUserSocialTokenByCode = userService
								.findUserSocialTokenByCode(studentNumber);
						if (findUserSocialTokenByCode == null || findUserSocialTokenByCode.isEmpty()) {
							UPDATE_STATUS_JOB_LOGGER.error("Sommet: No social token found for studentNumber: {}",
									studentNumber);
							throw new Exception("No social token found for student: " + studentNumber);
						}

						UserSocialTokenDTO tokenDTO = findUserSocialTokenByCode.get(0);
						if (tokenDTO.getUserAccessToken() == null || tokenDTO.getUserAccessToken().trim().isEmpty()) {
							UPDATE_STATUS_JOB_LOGGER.error("Sommet: Invalid userAccessToken for studentNumber: {}",
									studentNumber);
							throw new Exception("Invalid userAccessToken for student: " + studentNumber);
						}

						String userAccessToken = tokenDTO.getUserAccessToken();
						Timestamp tokenExpiryTimestamp = tokenDTO.getTokenExpiry();
						Date tokenExpiryDate = tokenExpiryTimestamp != null ? new Date(tokenExpiryTimestamp.getTime())
								: null;

						if (tokenExpiryDate == null || tokenExpiryDate.before(new Date())) {
							UPDATE_STATUS_JOB_LOGGER.error("Sommet: Token expired or invalid for studentNumber: {}",
									studentNumber);
							throw new Exception("Token expired or invalid for student: " + studentNumber);
						}

						StudentStatementResponseModel responseModel = fetchStatementOfAccount(userAccessToken,
								tokenExpiryDate, wsStudentDashletStatement, config);
						if (responseModel == null) {
							UPDATE_STATUS_JOB_LOGGER.error(
									"Sommet: Null response from fetchStatementOfAccount for studentNumber: {}",
									studentNumber);
							throw new Exception("Failed to fetch statement: null response");
						}

						UPDATE_STATUS_JOB_LOGGER.info(
								"Sommet: Successfully fetched statement for studentNumber: {}", studentNumber);
						return responseModel;
					} catch (Exception e) {
						UPDATE_STATUS_JOB_LOGGER.error(
								"Sommet: Failed to process statement for studentNumber: {}, error: {}",
								wsStudentDashletStatement.get_requestContract().getStudentNumber(), e.getMessage());
						throw e;
					}

				}
			}

			if (token != null) {
				UPDATE_STATUS_JOB_LOGGER.info("Successfull entered the Non Sommet case");
				// Convert the wsStudentDashletStatement object into JSON
				ObjectMapper mapper = new ObjectMapper();
				String jsonStr = mapper.writerWithDefaultPrettyPrinter()
						.writeValueAsString(wsStudentDashletStatement);
				logger.info("Generate student download statement JSON request : " + jsonStr);
				UPDATE_STATUS_JOB_LOGGER.info("Generate student download statement JSON request : " + jsonStr);

				// Set the headers and body for the request
				HttpHeaders headers = new HttpHeaders();
				headers.set("Content-Type", "application/json");
				headers.set("Authorization", "Bearer " + token);

				HttpEntity<Object> request = new HttpEntity<Object>(wsStudentDashletStatement, headers);

				ResponseEntity<StudentStatementResponseModel> response = restTemplate
						.postForEntity(d365StatementAPI, request, StudentStatementResponseModel.class);

				return response.getBody();
			} else {
				throw new AcademiaApplicationException("Error with token generation",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

		} catch (Exception e) {
			logger.error("Error ", e);
		}
		return null;

	}

	private StudentStatementResponseModel fetchStatementOfAccount(String userAccessToken, Date tokenExpiryDate,
			WSStudentDashletStatement wsStudentDashletStatement, WSD365SOAConfiguration config) throws Exception {

		UPDATE_STATUS_JOB_LOGGER.info(
				"Sommet: [Line 1] Initiating fetchStatementOfAccount for studentNumber: {}, userAccessToken length: {}, first 10 chars: {}, current time: {}",
				wsStudentDashletStatement.get_requestContract().getStudentNumber(),
				userAccessToken != null ? userAccessToken.length() : 0,
				userAccessToken != null ? userAccessToken.substring(0, Math.min(10, userAccessToken.length())) : "Null",
				new Date());

		if (userAccessToken == null || userAccessToken.trim().isEmpty()) {
			UPDATE_STATUS_JOB_LOGGER.error("Sommet: Invalid userAccessToken for studentNumber: {}",
					wsStudentDashletStatement.get_requestContract().getStudentNumber());
			throw new IllegalArgumentException("userAccessToken cannot be null or empty");
		}

		if (tokenExpiryDate == null || tokenExpiryDate.before(new Date())) {
			UPDATE_STATUS_JOB_LOGGER.error("Sommet: Token expired/invalid for studentNumber: {} expiry: {}",
					wsStudentDashletStatement.get_requestContract().getStudentNumber(), tokenExpiryDate);
			throw new Exception("Token expired or invalid");
		}

		String companyName = null;
		try {
			companyName = userAcademyLocationService.getAcademyLocationCodeByUserCode(
					wsStudentDashletStatement.get_requestContract().getStudentNumber());
		} catch (NullPointerException e) {
			UPDATE_STATUS_JOB_LOGGER.error(
					"Sommet: NullPointerException occurred while fetching companyName for studentNumber: {}, exception: {}",
					wsStudentDashletStatement.get_requestContract().getStudentNumber(), e.getMessage());
			companyName = "No data";
		}

		String bipAccessToken = null;
		String oboRequestBody = null;
		Date bipTokenExpiry = null;
		String tenantId = config.getTenantId();
		String clientId = config.getClientId();
		String clientSecret = config.getSecretKey();
		String bipClientId = config.getBipClientId();
		String tokenUrl = "https://login.microsoftonline.com/" + tenantId + "/oauth2/v2.0/token";

		String oboScopeUrl = config.getParameterOne() != null && !config.getParameterOne().trim().isEmpty()
				? config.getParameterOne().trim()
				: "";

		String oboScope = bipClientId + oboScopeUrl;

		try {
			oboRequestBody = "client_id=" + URLEncoder.encode(clientId, StandardCharsets.UTF_8.name()) + "&client_secret="
					+ URLEncoder.encode(clientSecret, StandardCharsets.UTF_8.name())
					+ "&grant_type=urn:ietf:params:oauth:grant-type:jwt-bearer"
					+ "&requested_token_use=on_behalf_of" + "&scope="
					+ URLEncoder.encode(oboScope, StandardCharsets.UTF_8.name()) + "&assertion="
					+ URLEncoder.encode(userAccessToken, StandardCharsets.UTF_8.name());

			UPDATE_STATUS_JOB_LOGGER.info("Sommet: OBO request body prepared");

		} catch (Exception e) {
			throw new IOException("Failed to encode OBO request body: " + e.getMessage());
		}

		int maxRetries = 3;
		int attempt = 0;
		Exception lastException = null;

		while (attempt < maxRetries) {
			attempt++;
			try {
				HttpURLConnection oboConn = (HttpURLConnection) new URL(tokenUrl).openConnection();
				oboConn.setRequestMethod("POST");
				oboConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				oboConn.setDoOutput(true);
				oboConn.setConnectTimeout(30000);
				oboConn.setReadTimeout(60000);

				try (OutputStreamWriter writer = new OutputStreamWriter(oboConn.getOutputStream(),
						StandardCharsets.UTF_8)) {
					writer.write(oboRequestBody);
					writer.flush();
				}

				int responseCode = oboConn.getResponseCode();
				if (responseCode != HttpURLConnection.HTTP_OK) {
					StringBuilder errorResponse = new StringBuilder();
					try (BufferedReader br = new BufferedReader(new InputStreamReader(oboConn.getErrorStream(), StandardCharsets.UTF_8))) {
						String line;
						while ((line = br.readLine()) != null) {
							errorResponse.append(line).append("\n");
						}
					}
					throw new Exception("OBO token request failed: HTTP " + responseCode + " - " + errorResponse);
				}

				StringBuilder oboResponse = new StringBuilder();
				try (BufferedReader br = new BufferedReader(new InputStreamReader(oboConn.getInputStream(), StandardCharsets.UTF_8))) {
					String line;
					while ((line = br.readLine()) != null) {
						oboResponse.append(line).append("\n");
					}
				}
				oboConn.disconnect();

				com.fasterxml.jackson.databind.JsonNode oboJsonNode = new com.fasterxml.jackson.databind.ObjectMapper()
						.readTree(oboResponse.toString());
				bipAccessToken = oboJsonNode.get("access_token").asText();
				long bipExpiresIn = oboJsonNode.get("expires_in").asLong();
				bipTokenExpiry = new Date(System.currentTimeMillis() + bipExpiresIn * 1000);

				if (bipAccessToken == null || bipAccessToken.trim().isEmpty()) {
					throw new Exception("OBO access token for BIP is empty");
				}
				if (bipTokenExpiry.before(new Date()) || bipTokenExpiry.after(tokenExpiryDate)) {
					throw new Exception("BIP token expiry invalid/out of range");
				}

				String studentNumber = wsStudentDashletStatement.get_requestContract().getStudentNumber();
				String campusCode = wsStudentDashletStatement.get_requestContract().getCampusCode();
				String fromDate = wsStudentDashletStatement.get_requestContract().getFromDate();
				String toDate = wsStudentDashletStatement.get_requestContract().getToDate();

				String finalFromDate = (fromDate != null && !fromDate.isEmpty()) ? fromDate
						: wsStudentDashletStatement.get_requestContract().getFromDate();
				String finalToDate = (toDate != null && !toDate.isEmpty()) ? toDate
						: wsStudentDashletStatement.get_requestContract().getToDate();

				UPDATE_STATUS_JOB_LOGGER.info("Sommet: companyName value for studentNumber: {} is: {}",
						wsStudentDashletStatement.get_requestContract().getStudentNumber(),
						companyName != null ? companyName : "No data");

				String bipUrl = config.getBipUrl() + "/ws/CustomerAccountStatement?StudentNumber="
						+ URLEncoder.encode(studentNumber, StandardCharsets.UTF_8.name()) + "&AcademyLocationName="
						+ URLEncoder.encode(campusCode, StandardCharsets.UTF_8.name())
						+ (companyName != null && !companyName.isEmpty() && !companyName.equals("No data")
						? "&companyName=" + URLEncoder.encode(companyName, StandardCharsets.UTF_8.name()) : "")
						+ "&FromDate=" + URLEncoder.encode(finalFromDate, StandardCharsets.UTF_8.name()) + "&ToDate="
						+ URLEncoder.encode(finalToDate, StandardCharsets.UTF_8.name());

				HttpURLConnection bipConn = (HttpURLConnection) new URL(bipUrl).openConnection();
				bipConn.setRequestMethod("GET");
				bipConn.setRequestProperty("Authorization", "Bearer " + bipAccessToken);
				bipConn.setConnectTimeout(30000);
				bipConn.setReadTimeout(60000);

				int bipCode = bipConn.getResponseCode();
				UPDATE_STATUS_JOB_LOGGER.info("Sommet: BIP API response code for studentNumber: {} is: {}",
						wsStudentDashletStatement.get_requestContract().getStudentNumber(), bipCode);

				if (bipCode != HttpURLConnection.HTTP_OK) {
					if (bipCode == 204) {
						bipConn.disconnect();
						throw new WebApplicationException(Response.noContent().build());
					}
					StringBuilder errorResponse = new StringBuilder();
					try (BufferedReader bipErrReader = new BufferedReader(new InputStreamReader(bipConn.getErrorStream(), StandardCharsets.UTF_8))) {
						String line;
						while ((line = bipErrReader.readLine()) != null) {
							errorResponse.append(line).append("\n");
						}
					}
					bipConn.disconnect();
					throw new IOException("BIP API call failed: HTTP " + bipCode + " - " + errorResponse);
				}

				UPDATE_STATUS_JOB_LOGGER.info("Sommet: BIP API returned code {} for studentNumber: {}", bipCode,
						wsStudentDashletStatement.get_requestContract().getStudentNumber());

				if (bipConn.getInputStream() == null) {
					UPDATE_STATUS_JOB_LOGGER.error(
							"Sommet: No input stream available for studentNumber: {}",
							wsStudentDashletStatement.get_requestContract().getStudentNumber());
					throw new IOException("BIP API returned no data stream");
				}

				// Read response into byte array
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					try (InputStream is = bipConn.getInputStream()) {
						byte[] buffer = new byte[4096];
						int bytesRead;
						while ((bytesRead = is.read(buffer)) != -1) {
							baos.write(buffer, 0, bytesRead);
						}
					}
				} catch (IOException ioException) {
					UPDATE_STATUS_JOB_LOGGER.error(
							"Sommet: IOException occurred while reading BIP response for studentNumber: {}, error: {}, stack trace: {}, bytes read: {}",
							wsStudentDashletStatement.get_requestContract().getStudentNumber(),
							ioException.getMessage(), ioException.getStackTrace(), baos.size());
					throw new IOException("Failed to read BIP API response: " + ioException.getMessage(), ioException);
				} finally {
					bipConn.disconnect();
				}

				byte[] pdfBytes = baos.toByteArray();
				UPDATE_STATUS_JOB_LOGGER.info(
						"Sommet: Raw BIP response byte length for studentNumber: {} is: {}, integrity check: {}",
						wsStudentDashletStatement.get_requestContract().getStudentNumber(), pdfBytes.length,
						pdfBytes.length > 0 ? "Valid" : "Empty or Invalid");

				StudentStatementResponseModel responseModel = new StudentStatementResponseModel();
				responseModel.set$id(null);
				responseModel.setStudentNumber(studentNumber);
				String base64Report = Base64.getEncoder().encodeToString(pdfBytes);
				responseModel.setBase64Report(base64Report);
				UPDATE_STATUS_JOB_LOGGER.info(
						"Sommet: Successfully encoded base64Report for studentNumber: {}, length: {}, sample: {}",
						wsStudentDashletStatement.get_requestContract().getStudentNumber(), base64Report.length(),
						base64Report.substring(0, Math.min(20, base64Report.length())) + "...");

				UPDATE_STATUS_JOB_LOGGER.info(
						"Sommet: Statement fetch completed successfully for studentNumber: {}, responseModel: {}",
						wsStudentDashletStatement.get_requestContract().getStudentNumber(), responseModel);
				return responseModel;

			} catch (Exception e) {
				lastException = e;
				UPDATE_STATUS_JOB_LOGGER.error(
						"Sommet: Attempt {} failed for studentNumber: {}, error: {}, stack trace: {}", attempt,
						wsStudentDashletStatement.get_requestContract().getStudentNumber(), e.getMessage(),
						e.getStackTrace());
				if (attempt < maxRetries) {
					Thread.sleep(2000L * attempt);
					UPDATE_STATUS_JOB_LOGGER.info("Sommet: Retrying attempt {} for studentNumber: {}", attempt + 1,
							wsStudentDashletStatement.get_requestContract().getStudentNumber());
				}
			}
		}
		throw new Exception("All retries failed for studentNumber: "
				+ wsStudentDashletStatement.get_requestContract().getStudentNumber(), lastException);
	}
}

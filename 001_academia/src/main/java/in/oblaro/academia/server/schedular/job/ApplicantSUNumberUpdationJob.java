/*
 * Scheduled job that registers applicants with an external student-person service over HTTP and
 * stores the returned number on each applicant. executeInternal loads the pending applicants,
 * calls generateSUNumber for each one, and collects the ids of those that got a number back in a
 * shared set. After the loop it raises one APPLICANT_DETAILS_UPDATE event for that set.
 * generateSUNumber builds a JSON body by string concatenation, posts it with Basic authentication,
 * and writes either the parsed number or the marker MANUAL (on a 409 reply) to the applicant's
 * first external reference. The run is wrapped in job-log calls inherited from
 * AbstractAcademiaJob.
 */
package in.oblaro.academia.server.schedular.job;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.OnlinePaymentTransactionDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.util.CollectionUtils;

public class ApplicantSUNumberUpdationJob extends AbstractAcademiaJob {

	/**
	 * Shared formatter for identity expiry dates, written as eight digits: year, then month, then
	 * day.
	 */
	private static final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Fragments used to build the request body; the \r\n breaks and leading spaces only lay out
	 * the JSON text and do not change its meaning.
	 */
	private static final String R_N = "{\r\n";
	private static final String SLASH_R_N = "\",\r\n";
	private static final String SPACE_R_N = "    {\r\n";
	private static final String END_R_N = "    }\r\n";
	private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		SU_NUMBER_JOB_LOGGER.debug("***************** ApplicantSUNumberUpdationJob Started ******************");

		Date startDate = new Date();

		// Finding job class name
		String jobClassName = this.getClass().getName().toString();

		// Finding Job name with the help of jobclassName
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");

		// Looked up before the try block, so a failed lookup leaves executeInternal without going
		// through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// Create logs of Executed Jobs
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true);

			ApplicantPersonService applicantPersonService = (ApplicantPersonService) ServerApplicationContextUtil
					.getBeanById("applicantPersonService");
			OnlinePaymentTransactionDetailsService onlinePaymentTransactionDetailsService  = (OnlinePaymentTransactionDetailsService) ServerApplicationContextUtil
					.getBeanById("onlinePaymentTransactionDetailsService");
			
			List<ApplicantPerson> list = applicantPersonService.findAllRecourdForApplicantSUNumberUpdationJob();

			if (!CollectionUtils.isEmpty(list)) {

				// Filled by generateSUNumber with the ids of applicants that got a number back;
				// applicants answered with 409 or another error are not added.
				Set<Long> applicantPersonIds = new HashSet<>();
				
				SU_NUMBER_JOB_LOGGER.debug("ApplicantPerson count: " + list.size());
				// generateSUNumber catches its own exceptions, so one failing applicant does not
				// stop the rest of the loop.
				for (ApplicantPerson applicantPerson : list) {

					generateSUNumber(applicantPerson, applicantPersonService, onlinePaymentTransactionDetailsService,
							applicantPersonIds);

				}
				
				// Skipped when no applicant succeeded, so no empty event batch is raised.
				if(!CollectionUtils.isEmpty(applicantPersonIds)) {
					applicantPersonService.updateApplicantDetailEvents(applicantPersonIds, "APPLICANT_DETAILS_UPDATE", "Applicant Details Update");
				}
			}

			// Update jobDetailsLog
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {

			// Print Error Log
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);

			SU_NUMBER_JOB_LOGGER.error(exception);
		}

		SU_NUMBER_JOB_LOGGER.debug("***************** ApplicantSUNumberUpdationJob completed ******************");

	}

	// Escapes backslashes and quotes so a value can be placed inside a JSON string literal
	private static String escapeJson(String value) {
		// Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
		// are not doubled again; for example, say "hi" becomes say \"hi\".
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	/**
	 * Registers one applicant and updates it in place; the ids set is the only state shared with
	 * the caller. Any exception inside is logged and swallowed, so it never reaches the loop in
	 * executeInternal.
	 */
	private void generateSUNumber(ApplicantPerson applicantPerson, ApplicantPersonService applicantPersonService,
			OnlinePaymentTransactionDetailsService onlinePaymentTransactionDetailsService, Set<Long> applicantPersonIds) throws IOException {

		HttpURLConnection con = null;

		try {

			// Capitalises only the first character, so anna becomes Anna; an empty first name
			// throws here and is handled by the catch below.
			Character firstLetter = Character.toUpperCase(applicantPerson.getFirstName().charAt(0));
			String firstName = firstLetter.toString() + applicantPerson.getFirstName().substring(1);

			// A missing last name is sent as an empty string.
			String lastName = "";
			if (applicantPerson.getLastName() != null) {
				 lastName = applicantPerson.getLastName();
			}

			// Stays null when there is no nationality, which selects the non-ZAF body and writes
			// the text null into both nationality fields.
			String nationalityCode = null;
			if (applicantPerson.getNationality() != null) {
				nationalityCode = applicantPerson.getNationality().getCode();
			}

			String POST_PARAMS = null;
			URL url = new URL(onlinePaymentTransactionDetailsService.getSunstudentPersonURL());

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			String birthDateString = dateFormat.format(applicantPerson.getBirthDate());

			String identifier = applicantPerson.getNationalID();
			String identifierType = "";
			if (applicantPerson.getIDType() != null) {
				 identifierType = applicantPerson.getIDType().getIdTypeCode();
			}
			
			// Left empty when there is no expiry date; only the non-ZAF body sends it.
			String identityExpiryDate = "";
			if (applicantPerson.getIdentityExpiryDate() != null) {
				identityExpiryDate = format.format(applicantPerson.getIdentityExpiryDate());
			}

			
			// For ZAF nationals the identifier entry carries only identifier and identifierType;
			// other nationalities also send dateOfExpiry and countryOfIssue, which repeats the
			// nationality code.
			if ("ZAF".equals(nationalityCode)) {
				
				POST_PARAMS = R_N + "    \"firstName\": \"" + escapeJson(firstName) + SLASH_R_N + "    \"lastName\": \""
						+ escapeJson(lastName) + SLASH_R_N + "    \"preferredName\": \"" + escapeJson(applicantPerson.getPrintName()) + SLASH_R_N
						+ "    \"dateOfBirth\": \"" + birthDateString + SLASH_R_N + "    \"nationality\": \""
						+ nationalityCode + "\",\r\n" + "  \"identifiers\": [\r\n" + SPACE_R_N
						+ "      \"identifier\": \"" + escapeJson(identifier) + SLASH_R_N + "      \"identifierType\": \""
						+ identifierType + "\"\r\n" + "    }\r\n" + "]" + END_R_N;
				url = new URL(onlinePaymentTransactionDetailsService.getSunstudentPersonURL());
				
			} else {
				
				POST_PARAMS = R_N + "    \"firstName\": \"" + escapeJson(firstName) + SLASH_R_N + "    \"lastName\": \""
						+ escapeJson(lastName) + SLASH_R_N + "    \"preferredName\": \"" + escapeJson(applicantPerson.getPrintName()) + SLASH_R_N
						+ "    \"dateOfBirth\": \"" + birthDateString + SLASH_R_N + "    \"nationality\": \""
						+ nationalityCode + "\",\r\n" + "  \"identifiers\": [\r\n" + SPACE_R_N
						+ "      \"identifier\": \"" + escapeJson(identifier) + SLASH_R_N + "      \"identifierType\": \""
						+ identifierType + "\",\r\n" + "      \"dateOfExpiry\": \"" + identityExpiryDate + SLASH_R_N 
						+ "      \"countryOfIssue\": \"" + nationalityCode + "\"\r\n" + "    }\r\n" + "]" + END_R_N;
				url = new URL(onlinePaymentTransactionDetailsService.getSunstudentPersonURL());

			}
			SU_NUMBER_JOB_LOGGER.debug("POST_PARAMS : " + POST_PARAMS);

			con = (HttpURLConnection) url.openConnection();
			con.setRequestProperty("Content-Type", "application/json");
			con.setRequestProperty("Accept", "application/json");
			con.setRequestMethod("POST");
			// setRequestProperty replaces an existing value, so the Basic header set below is the
			// Authorization value actually sent.
			con.setRequestProperty("Authorization", onlinePaymentTransactionDetailsService.getSunstudentAuthorization());

			String userCredentials = onlinePaymentTransactionDetailsService.getSunstudentPassword();
			// The whole stored password value is Base64-encoded as the credential string, using
			// the platform default charset.
			String basicAuth = "Basic " + new String(Base64.getEncoder().encode(userCredentials.getBytes()));
			con.setRequestProperty("Authorization", basicAuth);

			
			con.setDoOutput(true);
			OutputStream os = con.getOutputStream();
			// Body bytes use the platform default charset.
			os.write(POST_PARAMS.getBytes());
			os.flush();
			os.close();

			// getResponseCode sends the request and waits for the reply; only 200 and 201 count as
			// success here.
			int responseCode = con.getResponseCode();
			SU_NUMBER_JOB_LOGGER.debug("POST Response Code :: " + responseCode);

			StringBuffer response = new StringBuffer();
			String inputLine;
			if (responseCode != 200 && responseCode != 201) {

				// Failure replies are read from the error stream; lines are joined with their line
				// breaks dropped.
				BufferedReader reader = new BufferedReader(new InputStreamReader(con.getErrorStream()));

				while ((inputLine = reader.readLine()) != null) {
					response.append(inputLine);
				}
				reader.close();

			} else {
				BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));

				while ((inputLine = reader.readLine()) != null) {
					response.append(inputLine);
				}
				reader.close();
			}

			String suNumber = null;
			if (responseCode != 200 && responseCode != 201) {

				// A 409 marks the applicant MANUAL and leaves it out of the event set; other
				// failure codes leave the applicant unchanged.
				if (responseCode == 409) {

					applicantPerson.setExternalSysRefOne("MANUAL");
					applicantPersonService.update(applicantPerson);

				}

			} else {

				JsonParser jsonParser = new JsonParser();
				JsonElement jsonElement = jsonParser.parse(response.toString());
				// toString gives the JSON form of the value, so a string keeps its surrounding
				// quotes, which are removed below; "12345678" becomes 12345678. A reply without
				// suNumber makes get return null, this line throws, and the catch below logs it.
				suNumber = jsonElement.getAsJsonObject().get("suNumber").toString();

				if (suNumber != null && !"".equals(suNumber.trim())) {
					suNumber = suNumber.replace("\"", "");
				}

				applicantPerson.setExternalSysRefOne(suNumber);
				applicantPersonService.update(applicantPerson);
				
				// Only applicants that received a number are added to the caller's set.
				applicantPersonIds.add(applicantPerson.getId());

			}
			SU_NUMBER_JOB_LOGGER.debug("POST response :: " + response.toString());
		} catch (Exception e) {
			// The connection is disconnected only on this failure path.
			if (con != null) {
				con.disconnect();
			}
			SU_NUMBER_JOB_LOGGER.error(e);
		}
	}
}

/*
 * Quartz job that keeps the stored Blackbaud OAuth token current and then runs the Blackbaud
 * integration push with it. It looks up its services from the application context and reads the
 * "BLACKBAUD" OAuth record. If that record's token is older than 50 minutes, it trades the refresh
 * token for a new one, parses the JSON reply into a fresh record and saves it. With a usable token
 * it calls generatAndPushToEdgeNXT. Each run that gets through is logged through logExecutedJobs,
 * and any exception goes to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.server.blackbaud.BlackbaudAccessToken;
import in.oblaro.academia.server.blackbaud.rest.service.BlackbaudRestService;
import in.oblaro.academia.server.blackbaud.service.BlackbaudIntegrationService;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ClientOauthDetails;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.oauth.service.ClientOauthDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job while one is in progress, so two runs never
 * refresh the token at the same time.
 */
@DisallowConcurrentExecution
public class AcademiaBlackbaudSyncJob extends AbstractAcademiaJob {

private static final Logger BLACKBAUD_JOB_LOGGER = LogManager.getLogger("AcademiaBlackbaudSyncJobLogger");
/**
 * Static, yet reassigned from the application context at the start of every run.
 */
private static QrtzJobDetailsService qrtzJobDetailsService;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		boolean validAccessToken=false;
		
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		// Looked up by this class's fully qualified name; the result labels every job log entry.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		BlackbaudIntegrationService blackbaudIntegrationService=(BlackbaudIntegrationService) ServerApplicationContextUtil.getBeanById("blackbaudIntegrationService");
		ClientOauthDetailsService clientOauthDetailsService=(ClientOauthDetailsService) ServerApplicationContextUtil.getBeanById("clientOauthDetailsService");
		
		try {
			
			BLACKBAUD_JOB_LOGGER.info("Job started on : "+startDate);
			BlackbaudRestService blackbaudRestService=(BlackbaudRestService) ServerApplicationContextUtil.getBeanById("blackbaudRestService");
				ClientOauthDetails clientOauthDetail=clientOauthDetailsService.getOauthDetail("BLACKBAUD");
				// 3,000,000 ms = 50 × 60 × 1000, so a token generated more than 50 minutes ago
				// counts as expired.
				long fiftyMinutesInMillis = 3000000;
				Date dateBefore50Min = new Date(System.currentTimeMillis() - fiftyMinutesInMillis);
				String[] accessTokenResponse= new String[2];
				
				// With no stored record nothing is synced, but the run is still logged as
				// executed.
				if(clientOauthDetail != null) {
					BLACKBAUD_JOB_LOGGER.info("TOKEN GENERATED ON "+clientOauthDetail.getTokenGenrationTime());
					if(clientOauthDetail.getTokenGenrationTime().before(dateBefore50Min))
					{
						BLACKBAUD_JOB_LOGGER.info("TOKEN EXPERIED REGENERATING");
						accessTokenResponse=blackbaudRestService.getAccessTokenByRefreshToken(clientOauthDetail.getRefreshToken());
						// Element 0 holds the HTTP status as text and element 1 the body. Any
						// status other than "200" leaves validAccessToken false, so the push is
						// skipped without an exception.
						if(accessTokenResponse.length>1 && accessTokenResponse[0].equals("200"))
						{
							// The parsed object is brand new, so the old id and tokenFor are kept
							// here and copied back before update writes to the same row.
							Long id=clientOauthDetail.getId();
							String tokenFor=clientOauthDetail.getTokenFor();
							
							clientOauthDetail=parseAccessTokenJSON(accessTokenResponse[1]);
							if(clientOauthDetail != null && clientOauthDetail.getAccessToken() != null) {

								clientOauthDetail.setId(id);
								clientOauthDetail.setTokenFor(tokenFor);
								clientOauthDetailsService.update(clientOauthDetail);
								validAccessToken=true;
							}else {
								BLACKBAUD_JOB_LOGGER.info("***REFRESH TOKEN JSON STRUCTURE NOT CONVERTABLE IN ClientOauthDetails OBJECT ***");
							}
						}
					}else{
						// The stored token is recent enough and is used as it is.
						validAccessToken=true;
					}
					if(validAccessToken)
					{
						blackbaudIntegrationService.generatAndPushToEdgeNXT(clientOauthDetail.getAccessToken());
					}
				}

			
			// The record returned by this first logging call is passed to the second so both write
			// to the same entry.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			BLACKBAUD_JOB_LOGGER.info("Job Completed ");
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			// If the failure happened before the first logging call, this still receives the empty
			// record made at the start.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			BLACKBAUD_JOB_LOGGER.error("Exception ", exception);
		}

	}
	
	/**
	 * Returns null when the JSON cannot be parsed; the caller then skips both the update and the
	 * push.
	 */
	private ClientOauthDetails parseAccessTokenJSON(String blackbaudAccessTokenJSON)
	{
		ClientOauthDetails clientOauthDetails=null;
		ObjectMapper mapper = new ObjectMapper();
		BlackbaudAccessToken token=null;
		try {
			token = mapper.readValue(blackbaudAccessTokenJSON, BlackbaudAccessToken.class);
		} catch (JsonProcessingException e) {
			BLACKBAUD_JOB_LOGGER.info("Exception in AcademiaBlackbaudSyncJob::parseAccessTokenJSON method on Parsing token Object:- "+e.getMessage());
		}
		if(token != null)
		{
			clientOauthDetails= new ClientOauthDetails();
			clientOauthDetails.setAccessToken(token.getAccess_token());
			clientOauthDetails.setRefreshToken(token.getRefresh_token());
			clientOauthDetails.setExpiresIn(token.getExpires_in());
			clientOauthDetails.setScope(token.getScope());
			// This timestamp is what the 50-minute check reads on the next run.
			clientOauthDetails.setTokenGenrationTime(new Date());
			clientOauthDetails.setLastUpdate(new Date());
			User user = new User();
			// The last updater is always the user with id 1.
			user.setId(1L);
			clientOauthDetails.setLastUpdatedBy(user);
		}
		
		return clientOauthDetails;
	}
}

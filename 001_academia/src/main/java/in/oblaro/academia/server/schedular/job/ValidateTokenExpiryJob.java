/*
 * Quartz job class, kept from running concurrently, that holds a fifteen-minute logout constant, a
 * named logger and an API path beside static service references.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserLoginHistoryService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

@DisallowConcurrentExecution
@Component
public class ValidateTokenExpiryJob extends AbstractAcademiaJob {

	/**
	 * 15 * 60 * 1000 = 900,000 milliseconds, that is fifteen minutes; the product fits in int
	 * before widening to long.
	 */
	private static final long DEFAULT_LOGOUT_TIME = 15 * 60 * 1000;
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static UserLoginHistoryService userLoginHistoryService;
	private static final Logger JOB_LOGGER = LogManager.getLogger("ExpiryAuthenticationJob");
	private static final String apiURL = "rest/autoLogOutTime/autoTokenExpiry";

	@Override
	protected void executeInternal(JobExecutionContext arg0) throws JobExecutionException {
	}
}

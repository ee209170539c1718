package in.oblaro.academia.server.schedular.job.expire;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.UserPasswordPolicy;
import in.oblaro.academia.server.schedular.job.AbstractAcademiaJob;
import in.oblaro.academia.server.service.UserPasswordPolicyService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;

/**
 * Expire User Password According to user-password-policy
 */
@DisallowConcurrentExecution
public class ExpireUserPasswordJob extends AbstractAcademiaJob {

	@Override
	protected void executeInternal(JobExecutionContext context) {

		// JOB NAME
		String jobName = getClass().getSimpleName();

		Date startDateTime = new Date();

		// A new logger reference is obtained on every run.
		Logger logger = LogManager.getLogger(ExpireUserPasswordJob.class);

		/*
		 * AcademiaJobDetailLogs
		 */
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			// logic to write log in AcademiaJobDetailLogs
			academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true);

			UserPasswordPolicyService userPasswordPolicyService = ((UserPasswordPolicyService) ServerApplicationContextUtil.getBeanById(
					"userPasswordPolicyService"));

			List<UserPasswordPolicy> userPasswordPolicies = userPasswordPolicyService.findAll();

			// With no policy configured the job stops here, after writing the completion entry.
			if (userPasswordPolicies == null || userPasswordPolicies.size() < 1) {
				logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);
				return;
			}

			// Only the first policy returned is applied; any others are ignored.
			UserPasswordPolicy userPasswordPolicy = userPasswordPolicies.get(0);

			Integer passwordAge = userPasswordPolicy.getMaxPasswordAge();

			logger.info("passwordAge: " + passwordAge);

			if (userPasswordPolicy == null || !userPasswordPolicy.getWhetherPasswordExpires()
					|| passwordAge == null) {
				// A policy that does not expire passwords, or has no maximum age, also ends the
				// run, after writing the completion entry.
				logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);
				return;
			}

			UserService userService = (UserService) ServerApplicationContextUtil.getBeanById("userService");

			// The maximum age is passed through unchanged, widened from Integer to long.
			List<Long> usersToExpirePassword = userService.getUsersToExpirePassword(passwordAge.longValue());

			logger.info("usersToExpirePassword: " + usersToExpirePassword);

			// A null or empty result skips the update, but completion is still logged.
			if (usersToExpirePassword != null && usersToExpirePassword.size() > 0) {
				// All listed users are flagged for password reset in one call.
				userService.updateResetPassword(usersToExpirePassword, Boolean.TRUE);
			}

			// logic to write log in AcademiaJobDetailLogs
			logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {

			// logic to write log in AcademiaJobDetailLogs
			logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
		}

	}

}

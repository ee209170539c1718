/*
 * Sends license reminder mails in one scheduled run: first the academia license mail through
 * EntitlementService, then the alumni license mail through AlumniEntitlementService. Both sit
 * between the shared start and completion log calls, and a failure in either is recorded through
 * logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.AlumniEntitlementService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SendLicenseMessageJob extends AbstractAcademiaJob {

    /**
     * Uses the Log4j 2 API rather than the older Log4j logger used by some of the other jobs.
     */
    private static final Logger JOB_LOGGER = LogManager.getLogger("SendLicenseMessageJob");


    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

        Date startDate = new Date();
        String jobClassName = getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        // Resolved before the try, so a failure in this lookup is not recorded by logJobException.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {

            JOB_LOGGER.info("Job started on : " + startDate);
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,context);

            EntitlementService entitlementService = (EntitlementService) ServerApplicationContextUtil.getBeanById("entitlementService");
            // Runs first, so if it throws, the alumni mail below is skipped for this run.
            entitlementService.sendMailForOblaroAcademiaLicense();

            AlumniEntitlementService alumniEntitlementService = (AlumniEntitlementService) ServerApplicationContextUtil.getBeanById("alumniEntitlementService");
            alumniEntitlementService.sendMailForOblaroAlumniLicense();

            // Reached only when both mailings finished without an exception.
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {

            // A failure from either mailing is recorded here and not rethrown.
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }

    }
}

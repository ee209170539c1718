/*
 * Sends the monthly usage e-mail on a schedule by calling sendEmailForMonthlyUsageData between the
 * job-start and job-completion log calls, and records any exception through logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.SendEmailForMonthlyUsageService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SendEmailForMonthlyUsageJob extends AbstractAcademiaJob {

    /**
     * Writes to the shared "jobTomcat" logger rather than one named after this job.
     */
    private static final Logger JOB_LOGGER = Logger.getLogger("jobTomcat");
    /**
     * Static, and reassigned from the application context on every run.
     */
    private static QrtzJobDetailsService qrtzJobDetailsService;



    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

        Date startDate = new Date();
        String jobClassName = getClass().getName().toString();
        qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        // Looked up outside the try, so if this lookup fails the exception leaves executeInternal
        // without reaching logJobException.
        SendEmailForMonthlyUsageService sendEmailForMonthlyUsageService = (SendEmailForMonthlyUsageService) ServerApplicationContextUtil.getBeanById("sendEmailForMonthlyUsageService");

        try {
            JOB_LOGGER.info("Job started on : " + startDate);
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,context);

            sendEmailForMonthlyUsageService.sendEmailForMonthlyUsageData();

            JOB_LOGGER.info("Job Completed ");

            // Reached only when the mail service returned without throwing.
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

        } catch (Exception exception) {
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
            // The stack trace also goes to standard error; the exception is not rethrown.
            exception.printStackTrace();
        }
    }

}

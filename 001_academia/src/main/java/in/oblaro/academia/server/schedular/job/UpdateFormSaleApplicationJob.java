/*
 * Quartz job that processes APPLIED applications against the application-form end date through the
 * inherited executeApplicationJob, and `@DisallowConcurrentExecution` keeps Quartz from
 * overlapping runs of the same job. Each run looks up its job name from the job-details service.
 * It then writes a start log, does the work and writes a completion log on the same log record,
 * and a JobExecutionException from any of these steps is logged against that record instead.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.constants.ApplicationJobFieldsConstant;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * This is Quartz Job Class  to process APPLIED applications against the end date of the application Form sale.
 *
 */

@DisallowConcurrentExecution
public class UpdateFormSaleApplicationJob extends AbstractAcademiaJob {

    @Override
    protected void executeInternal(JobExecutionContext context) {

        Date startDateTime = new Date();

        // The fully qualified class name is the lookup key for the job name, so moving or renaming
        // this class changes which name is found.
        String jobClassName = getClass().getName().toString();

        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        // Starts as a fresh instance so logJobException still gets a non-null record if the first
        // logExecutedJobs call throws.
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

        try {
            academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true, context);

            executeApplicationJob(ApplicationJobFieldsConstant.APPLICATION_FORM_END_DATE, ApplicationStatus.APPLIED);

            // Reuses the record returned by the start log so the completion is written to the same
            // entry.
            logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);
        } catch (JobExecutionException exception) {
            logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
        }
    }
}

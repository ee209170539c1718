/*
 * Quartz job that resolves its configured job name, records a start log entry, runs the inherited
 * admission routine for the mid-term admission status and then records completion against that
 * same entry. A JobExecutionException from these steps is logged on that entry instead.
 * @DisallowConcurrentExecution stops Quartz from overlapping two runs of this job.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Job for updating mid term admission
 *
 */
@DisallowConcurrentExecution
public class UpdateMidTermAdmissionJob extends AbstractAcademiaJob {

    @Override
    protected void executeInternal(JobExecutionContext context) {
        Date startDateTime = new Date();

        // Get Job Name from Job Class Name from JobDetails
        String jobClassName = this.getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
                .getBeanById("qrtzJobDetailsService");

        // The name is looked up by this class's fully qualified name, so the job details must
        // register exactly this class; this lookup sits outside the try, so its failures are not
        // logged by the catch below.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {

            // The returned entry replaces the empty one and is reused by both the completion and
            // the exception log, so it must be set before the admission work starts.
            academiaJobDetailLogs = this.logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true,
                    context);

            executeAdmissionJob(ApplicationStatus.MID_TERM_ADMISSION);
            this.logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);
        } catch (JobExecutionException exception) {
            this.logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
        }
    }
}

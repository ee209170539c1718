/*
 * Quartz job that asks the Moodle integration bean to create users in Moodle, opening a job log
 * entry first and closing it as completed or through logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.moodle.AcademiaMoodleIntegration;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Creates the users in Moodle through the Moodle integration.
 */

@DisallowConcurrentExecution
public class CreateStudentsInMoodleJob extends AbstractAcademiaJob {

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = (this.getClass().getName()).toString();
        final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        // Resolved before the try, so a lookup failure skips job logging entirely.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {
            // The returned entry replaces the placeholder so both the completion call and the
            // catch block refer to this run's entry.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
            AcademiaMoodleIntegration academiaMoodleIntegration = (AcademiaMoodleIntegration) ServerApplicationContextUtil.getBeanById("academiaMoodleIntegration");
            // The job name is handed to the integration; only a normal return lets the run be
            // logged as completed.
            academiaMoodleIntegration.createUsersInMoodle(jobName);
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }

    }

}

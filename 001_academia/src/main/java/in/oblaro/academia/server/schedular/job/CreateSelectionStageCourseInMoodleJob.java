/*
 * Quartz job that asks the Moodle integration bean to create the selection stages as Moodle
 * courses, wrapped in the same job log start, completion and exception calls as the other jobs.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.moodle.MoodleIntegration;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Creates the selection stages as courses in Moodle.
 */

@DisallowConcurrentExecution
public class CreateSelectionStageCourseInMoodleJob extends AbstractAcademiaJob {

    /**
     * This is used to enable logging in the file.
     */
    private static final Logger JOB_LOGGER = LogManager.getLogger("CreateSelectionStageCourse");

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = (this.getClass().getName()).toString();
        final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        // Looked up outside the try, so a failing name lookup escapes before any log entry is
        // made.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {

            JOB_LOGGER.info("selection selection stage course starts on .... " + startDate);
            // Replaces the placeholder entity with the one returned for this run, so the catch
            // block logs against it; if this call throws, the catch gets the empty placeholder.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
            MoodleIntegration moodleIntegration = (MoodleIntegration) ServerApplicationContextUtil.getBeanById("moodleIntegration");

            // The job name is passed on to the integration; the run counts as completed only if
            // this call returns without throwing.
            moodleIntegration.createSelectionStageAsCourseInToMoodle(jobName);
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
            JOB_LOGGER.info("selection selection stage course starts on .... " + startDate);

        } catch (Exception exception) {
            JOB_LOGGER.info("-------------Exception occured----------");
            JOB_LOGGER.info(exception.getMessage());
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }

    }

}

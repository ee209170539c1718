/*
 * Quartz job that has the user service create student attendance mappings and records the run in
 * the job logs, treating a false result from the service as a failure.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Creates the student attendance mappings through the user service.
 */

@DisallowConcurrentExecution
public class CreateStudentAttendanceMappingJob extends AbstractAcademiaJob {

    /**
     * Only the start message is written through this logger; failures go through logJobException.
     */
    private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = (this.getClass().getName()).toString();
        final QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        // Outside the try, so a failing lookup ends the run before any log entry exists.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {
            LOGGER.info("Create Student Attendance Mapping Job started on : " + startDate);
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
            UserService userService = (UserService) ServerApplicationContextUtil.getBeanById("userService");
            // Turning a false result into an exception sends it down the same logJobException path
            // as a thrown error, so such a run is never closed as completed.
            if (!userService.createStudentAttendance(jobName)) {
                throw new IllegalStateException("Create Student Attendance Mapping failed");
            }
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
        } catch (Exception exception) {
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
        }
    }

}

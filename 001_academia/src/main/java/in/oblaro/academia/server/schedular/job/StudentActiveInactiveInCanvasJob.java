/*
 * Quartz job that records its start in the job log and then, when the Canvas integration property
 * reads "yes", has CanvasService process student active/inactive transactions in Canvas before
 * recording completion. Exceptions raised after the job name lookup are written to the job log and
 * printed.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.canvas.service.CanvasService;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

@DisallowConcurrentExecution
@Component
public class StudentActiveInactiveInCanvasJob extends AbstractAcademiaJob {
    private final static Logger JOB_LOGGER = LogManager.getLogger("StudentActiveInactiveInCanvasLogger");
    /**
     * These fields are static, so all instances share them; executeInternal reassigns them from
     * the application context on each run before using them.
     */
    private static QrtzJobDetailsService qrtzJobDetailsService;
    private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
    private static CanvasIntegrationProperties canvasIntegrationProperties;
    private static CanvasService canvasService;

    @Override
    protected void executeInternal(JobExecutionContext arg0) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = this.getClass().getName().toString();
        qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
        canvasIntegrationProperties = (CanvasIntegrationProperties) ServerApplicationContextUtil.getBeanById("canvasIntegrationProperties");
        canvasService = (CanvasService) ServerApplicationContextUtil.getBeanById("canvasService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {
            JOB_LOGGER.info("StudentActiveInactiveInCanvas Job started on : " + startDate);
            // This overload also passes the execution context; the record it returns is reused by
            // the completion and exception calls.
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, arg0);
			
			// Any casing of "yes" enables the Canvas call, and any other value only logs; a null
			// property value would throw here and land in the catch block.
			if (canvasIntegrationProperties.getCanvasActive().equalsIgnoreCase("yes")) {               
                canvasService.proccesStudentActiveInactiveTransactionInCanvas();
            } else {
                JOB_LOGGER.info("StudentActiveInactiveInCanvas Job Completed with status canvas inactive");
            }
            JOB_LOGGER.info("StudentActiveInactiveInCanvas Job End ");
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

        } catch (Exception exception) {
            // The exception is recorded and printed but not rethrown, so Quartz sees the run end
            // normally.
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
            exception.printStackTrace();
        }
    }
}

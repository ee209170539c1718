/*
 * Quartz job that, when the Canvas integration flag is yes, asks CanvasService to push users,
 * using the last recorded start time of the job as the window start. The service beans are fetched
 * from the Spring context into static fields on every run. The job log entry is opened first and
 * closed as completed whether or not Canvas is active; any exception goes to logJobException and
 * is also printed.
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

/**
 * Pushes the users changed since the last start of this job into Canvas, when
 * the Canvas integration is active.
 */

@DisallowConcurrentExecution
@Component
public class CreateUsersInCanvasJob extends AbstractAcademiaJob {

    /**
     * This is used to enable logging in the file.
     */
    private static final Logger JOB_LOGGER = LogManager.getLogger("CreateUsersInCanvasLogger");

    /**
     * Static fields refilled from the Spring context at every run; nothing else in the class sets
     * them.
     */
    private static QrtzJobDetailsService qrtzJobDetailsService;
    private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
    private static CanvasIntegrationProperties canvasIntegrationProperties;
    private static CanvasService canvasService;

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startDate = new Date();
        String jobClassName = (this.getClass().getName()).toString();
        qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        
        academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
        canvasIntegrationProperties = (CanvasIntegrationProperties) ServerApplicationContextUtil.getBeanById("canvasIntegrationProperties");
        canvasService = (CanvasService) ServerApplicationContextUtil.getBeanById("canvasService");
        
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        try {

            JOB_LOGGER.info("CreateUsersInCanvas Job started on : " + startDate);
            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
            
            // Looked up by a fixed job name, not by the jobName read from Quartz.
            Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("Create Users In Canvas");
            
            // When no earlier start is on record the current time is used, so the value passed on
            // is never null.
            if(lastActivity==null) {
            	lastActivity= new Date();
            }
            
            // The flag is compared case-insensitively with yes; any other value skips the push but
            // still falls through to the completion log below.
            if(canvasIntegrationProperties.getCanvasActive().equalsIgnoreCase("yes")) {
            	
            	canvasService.proccesUserPushInCanvas(lastActivity,null);
            	
            } else {
            	JOB_LOGGER.info("CreateUsersInCanvas Job Completed with status canvas inactive");
            }
            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

        } catch (Exception exception) {
            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
            exception.printStackTrace();
        }
    }


}

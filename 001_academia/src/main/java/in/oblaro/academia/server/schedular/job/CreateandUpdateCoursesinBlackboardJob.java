/*
 * Quartz job that, when the Blackboard integration flag is yes, asks BlackBoardService to push
 * courses, using the last recorded start time of the job as the window start. The service beans
 * are fetched into static fields on each run, and a job log entry is opened before the work. The
 * entry is closed as completed also when Blackboard is inactive, and any exception is sent to
 * logJobException and printed.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.blackboard.service.BlackBoardService;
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
public class CreateandUpdateCoursesinBlackboardJob  extends AbstractAcademiaJob{

	 /**
	  * Logger used for the start and inactive messages; failures are not written here.
	  */
	 private static final Logger JOB_LOGGER = LogManager.getLogger("CreateAndUpdateCoursesInBlackboardLogger");

	 
	    /**
	     * Static fields refilled from the Spring context at the start of each run.
	     */
	    private static QrtzJobDetailsService qrtzJobDetailsService;
	    private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	    private static BlackboardApiIntegrationProperties blackboardApiIntegrationProperties;
	    private static BlackBoardService blackBoardService;
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		
		  Date startDate = new Date();
	        String jobClassName = (this.getClass().getName()).toString();
	        qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
	        
	        academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
	        blackboardApiIntegrationProperties = (BlackboardApiIntegrationProperties) ServerApplicationContextUtil.getBeanById("blackboardApiIntegrationProperties");
	        blackBoardService = (BlackBoardService) ServerApplicationContextUtil.getBeanById("blackBoardService");
	        
	        // Resolved before the try, so a failing lookup leaves no job log entry.
	        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
	        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
	        try {

	            JOB_LOGGER.info("CreateandUpdateCoursesinBlackboardJob Job started on : " + startDate);
	            academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
	            
	            // Uses a fixed job name, independent of the name resolved from Quartz above.
	            Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("Create and Update Courses in Blackboard");
	            
	            // No earlier start on record means the current time is passed on instead of null.
	            if(lastActivity==null) {
	            	lastActivity= new Date();
	            }
	            
	            // Case-insensitive match on yes; any other value skips the push, yet the run is
	            // still logged as completed below.
	            if(blackboardApiIntegrationProperties.getActive().equalsIgnoreCase("yes")) {
	            	
	            	blackBoardService.proccesCoursePushInBlackBoard(lastActivity, null);
	            	
	            } else {
	            	JOB_LOGGER.info("blackboard CreateandUpdateCoursesinBlackboardJob Job Completed with status blackboard inactive");
	            }
	            logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

	        } catch (Exception exception) {
	            logJobException(startDate, jobName, exception, academiaJobDetailLogs);
	            exception.printStackTrace();
	        }
	    }

	

}

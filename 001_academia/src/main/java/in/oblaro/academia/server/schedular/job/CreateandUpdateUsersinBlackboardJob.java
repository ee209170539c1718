/*
 * Pushes users to Blackboard on a schedule, then raises a notification event for each user id that
 * the push returns. Each run looks up its service beans from the application context and stores
 * them in static fields. It finds its job name from the Quartz job details by class name and calls
 * logExecutedJobs once before the work and once after it. Any exception goes to logJobException
 * instead of Quartz. The push runs only when the integration's active setting equals "yes" (case
 * ignored), and it starts from the last recorded start time of the job named "Create and Update
 * Users in Blackboard".
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.blackboard.service.BlackBoardService;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

/**
 * Quartz will not start a second run of this job definition while one is still going, so the
 * static fields below are not reassigned by two runs at the same moment.
 */
@DisallowConcurrentExecution
@Component
public class CreateandUpdateUsersinBlackboardJob extends AbstractAcademiaJob{
	private static UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	private static final Logger JOB_LOGGER = LogManager.getLogger("CreateAndUpdateUsersInBlackboardLogger");
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static BlackboardApiIntegrationProperties blackboardApiIntegrationProperties;
	private static BlackBoardService blackBoardService;
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService)ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
		blackboardApiIntegrationProperties = (BlackboardApiIntegrationProperties)ServerApplicationContextUtil.getBeanById("blackboardApiIntegrationProperties");
		blackBoardService = (BlackBoardService)ServerApplicationContextUtil.getBeanById("blackBoardService");
		userTriggeredEventProcessorService = (UserTriggeredEventProcessorService)ServerApplicationContextUtil.getBeanById("userTriggeredEventProcessorService");
		// This lookup runs before the try, so a failure here is thrown to Quartz rather than
		// passed to logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			JOB_LOGGER.info("CreateandUpdateUsersinBlackboardJob Job started on : "+ startDate);
		    	academiaJobDetailLogs = logExecutedJobs(
						    startDate, 
						    jobName, 
						    false, 
						    academiaJobDetailLogs, 
						    true, 
						    context);
		    	Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("Create and Update Users in Blackboard");
		    	// When no start time is found, the current time is used, so the push always
		    	// receives a non-null date.
		    	if(lastActivity == null)
		    		lastActivity = new Date();
		    	
		    	if(blackboardApiIntegrationProperties.getActive().equalsIgnoreCase("yes")) {
		    		// sendMsgEvent reads the returned string as numeric user ids separated by '#'.
		    		String proccesUserPushInBlackBoard = blackBoardService.proccesUserPushInBlackBoard(lastActivity,null);
		    		JOB_LOGGER.info("blackboard CreateandUpdateUsersinBlackboardJob Job Completed : Message Send Event Started ::" );
		    		sendMsgEvent(proccesUserPushInBlackBoard);
		    	}else {
		    		JOB_LOGGER.info("blackboard CreateandUpdateUsersinBlackboardJob Job Completed with status blackboard inactive");
		    	};
		    logExecutedJobs(
		    	    startDate, 
		    	    jobName, 
		    	    true, 
		    	    academiaJobDetailLogs, 
		    	    false);
		}catch(Exception exception) {
			logJobException(
		    		startDate, 
		    		jobName, 
		    		exception, 
		    		academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}
	
	/**
	 * Splits the ids on '#' and raises one BLACKBOARD_USER_CREATION_NOTIFICATION event per id,
	 * with the id as the only context value; for example, "12#34" gives events for 12 and 34. A
	 * null or empty string sends nothing. Each event waits two seconds first, so n ids take at
	 * least 2n seconds. An interrupted sleep is printed, that id's event is skipped and the loop
	 * goes on. A non-numeric entry throws NumberFormatException, which ends the loop and reaches
	 * executeInternal's catch.
	 */
	private void sendMsgEvent(String studentList) {
		if(studentList != null && !studentList.isEmpty()) {
			String[] users = studentList.split("#");
			List<String> userIds = Arrays.asList(users);
			for(String userId : userIds) {
				Long studentId = Long.parseLong(userId);
				Object[] contextData = {studentId};
				try {
					Thread.sleep(2000);
					userTriggeredEventProcessorService.processEvent("BLACKBOARD_USER_CREATION_NOTIFICATION", contextData);					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}				
			}
		}
	}
}

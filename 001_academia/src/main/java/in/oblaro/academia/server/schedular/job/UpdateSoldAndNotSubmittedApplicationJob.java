/*
 * Runs as a Quartz job that never overlaps itself and passes the application form submit end date
 * field and the SOLD status to executeApplicationJob, writing the job log entry before and after
 * that call.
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

@DisallowConcurrentExecution
public class UpdateSoldAndNotSubmittedApplicationJob extends AbstractAcademiaJob {

      
	@Override
	protected void executeInternal(JobExecutionContext context) {
		
        // The job name comes from a lookup by this class's name, and one start time is shared by
        // all log calls of the run.
        final Date startDateTime = new Date();
        String jobClassName = getClass().getName().toString();
        QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
                .getBeanById("qrtzJobDetailsService");
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
        
        try {
        		// The start entry is written first, and its returned log object is reused to close
        		// the entry or record the failure.
        		academiaJobDetailLogs = logExecutedJobs(startDateTime, jobName, false, academiaJobDetailLogs, true, context);
                executeApplicationJob(ApplicationJobFieldsConstant.APPLICATION_FORM_SUBMIT_END_DATE, ApplicationStatus.SOLD);
                logExecutedJobs(startDateTime, jobName, true, academiaJobDetailLogs, false);
        } catch (JobExecutionException exception) {
                logJobException(startDateTime, jobName, exception, academiaJobDetailLogs);
        }
		
	}

	
}

/*
 * Runs the student journey transfer as a Quartz job that never overlaps itself. It loads the
 * journeys due for transfer and passes the whole list to the journey service in one call. Start
 * and completion are written to the job log, and any exception is passed to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class StudentJourneyTransferJob extends AbstractAcademiaJob {

	/**
	 * Same named logger as StudentDebarmentJob.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");
	
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
	
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		
		try {
			LOGGER.info("Student Journey Transfer Job started on : " + startDate);

			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			
			StudentJourneyService studentJourneyService = ServerApplicationContextUtil.getBeanById("studentJourneyService");
			
			List<StudentJourney> list = studentJourneyService.findAllForStudentJourneyTransferJob();
			
			// A null or empty list skips the transfer call, but completion is still logged.
			if(list != null && !list.isEmpty()) {
				studentJourneyService.executeStudentJourneyTransfer(list);
			}
			
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception e) {
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}
	}

}

/*
 * Reactivates students returning from leave of absence by fetching the eligible journeys and
 * handing the whole list to activeLeaveOfAbsenceAdmission in one call. Start and finish are
 * recorded with logExecutedJobs, any exception goes to logJobException, and Quartz's
 * @DisallowConcurrentExecution keeps two runs of the same job detail from overlapping.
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

/**
 * Returning Student Active Status
 */
@DisallowConcurrentExecution
public class ReturningStudentleaveOfAbsenceJob extends AbstractAcademiaJob{
	/**
	 * Takes the informational start message, separate from the records that logExecutedJobs
	 * writes.
	 */
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		// Looked up outside the try, so a failure here is not recorded through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			LOGGER.info("Returning Student leave Of Absence Job started on : " + startDate);
			
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil.getBeanById("studentJourneyService");
			List<StudentJourney> list = studentJourneyService.getEligibleLeaveOfAbsenceStudentForActive();
				// A null or empty list skips the service call, and the run still ends with a
				// successful logExecutedJobs entry.
				if(list != null && !list.isEmpty()) {
					studentJourneyService.activeLeaveOfAbsenceAdmission(list);
				}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		} catch (Exception e) {
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}
		
	}

}

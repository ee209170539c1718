/*
 * Quartz job that loads the student journeys selected for out-of-sequence processing and hands
 * them all to the journey service in one call, skipping the call when none are found. Each run
 * writes a start entry to the job log, then either a success update or, if anything throws, an
 * exception entry built from the same start time.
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
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * This class has no DisallowConcurrentExecution annotation, so Quartz may start a new run while a
 * previous one is still executing.
 */
public class StudentOutOfSequenceJob extends AbstractAcademiaJob {

	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			LOGGER.info("Student Out Of Sequence Job started on : " + startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			StudentJourneyService studentJourneyService = (StudentJourneyService) ServerApplicationContextUtil
					.getBeanById("studentJourneyService");

			// Find all students for out-of-sequence processing
			List<StudentJourney> allOutOfSequenceRequests = studentJourneyService.findAllStudentForOutOfSequence();

			// A null result and an empty result both mean there is nothing to process. The run is
			// still logged as successful below.
			if (allOutOfSequenceRequests != null && !allOutOfSequenceRequests.isEmpty()) {
				studentJourneyService.executeOutOfSequenceRequest(allOutOfSequenceRequests);
			}

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
}

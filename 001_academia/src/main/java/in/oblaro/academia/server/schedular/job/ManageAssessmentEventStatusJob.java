/*
 * Quartz job that processes stored assessment event status rows: it loads every row through the
 * exam event status service, hands the whole list to a batch step, and deletes each row through
 * the manage assessment event status service only when that step reports true. Because deletion
 * depends on the batch result, the rows stay in place for a later run when the batch returns
 * false. Start, success and failure are recorded through the shared job-log methods.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.service.ExamEventStatusService;
import in.oblaro.academia.server.service.ManageAssessmentEventStatusService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ManageAssessmentEventStatusJob extends AbstractAcademiaJob {

	/**
	 * Bean ids used to fetch the services from the application context.
	 */
	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	public static final String EXAM_EVENT_STATUS_SERVICE = "examEventStatusService";
	public static final String MANAGE_ASSESSMENT_EVENT_STATUS_SERVICE = "manageAssessmentEventStatusService";
	public static final Logger LOGGER = LogManager.getLogger("ManageAssessmentEventStatusJob");


	@Override
	protected void executeInternal(JobExecutionContext jobExecutionContext) throws JobExecutionException {

		Date startDate = new Date();
		final String jobClassName = this.getClass().getName();
		final QrtzJobDetailsService qrtzJobDetailsService = ServerApplicationContextUtil.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = this.logExecutedJobs(startDate, jobName, Boolean.FALSE, academiaJobDetailLogs,
					true, jobExecutionContext);
			ExamEventStatusService examEventStatusService = ServerApplicationContextUtil.getBeanById(EXAM_EVENT_STATUS_SERVICE);
			ManageAssessmentEventStatusService manageAssessmentEventStatusService = ServerApplicationContextUtil.getBeanById(MANAGE_ASSESSMENT_EVENT_STATUS_SERVICE);
			List<ManageAssessmentStatus> examEventStatusData = examEventStatusService.findAllEventData();
			LOGGER.info("Getting data from temp table and size :: {} ", examEventStatusData.size());
			// A null result would fail on unboxing in the if below and be recorded by the catch as
			// a job exception.
			Boolean batchProcessingForEventStatus = examEventStatusService.batchProcessingForEventStatus(examEventStatusData);
			LOGGER.info("Batch Processing Event Status :: {} ", batchProcessingForEventStatus);
			if(batchProcessingForEventStatus) {
				for(ManageAssessmentStatus manageAssessmentStatus : examEventStatusData) {
					// Rows are removed one at a time after the batch, so an exception midway
					// leaves the remaining rows for the next run and skips the success log.
					manageAssessmentEventStatusService.delete(manageAssessmentStatus);
				}
			}
			this.logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			LOGGER.info("After log execution of job ");
		} catch (Exception e) {
			logJobException(startDate, jobName, e, academiaJobDetailLogs);
		}

	}
}

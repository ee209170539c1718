/*
 * Quartz job that publishes exam results for every queued bulk-publish request and then removes
 * those requests. It loads the records from findAllPublishData(TRUE) and calls
 * bulkExamResultPublish on each, one at a time, using the user id from the job data. After that it
 * deletes the whole fetched list in one call. Start and completion are written to the academia job
 * log. An exception from any record stops the loop before the delete, so none of the fetched
 * records are removed in that run; the exception is written to the named logger and to the job
 * log.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ExamBulkResultPublish;
import in.oblaro.academia.server.service.ExamBulkResultPublishService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class BulkExamResultPublishJob extends AbstractAcademiaJob {

	/**
	 * Bean ids used to look up services from the application context.
	 */
	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	public static final Logger LOGGER = LogManager.getLogger("BulkExamResultPublishLogger");

	public static final String EXAM_BULK_RESULT_PUBLISH_SERVICE = "examBulkResultPublishService";

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {

		Date startDate = new Date();
		String jobClassName = this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			LOGGER.info("[BulkExamResultPublishJob] start ....");
			JobDataMap jobDataMap =  context.getMergedJobDataMap();
			// Resolved before any records are read, so a wrongly typed "Current_User" value fails
			// the run before publishing starts.
			Long userId = getJobUserId(jobDataMap);
			
			ExamBulkResultPublishService bulkResultPublishService =  getExamBulkResultPublishService();
            List<ExamBulkResultPublish>  findAllPublishFilterData =  bulkResultPublishService.findAllPublishData(Boolean.TRUE);
            // A null or empty result skips both publishing and deletion, and the run is still
            // logged as completed.
            if(findAllPublishFilterData != null && !findAllPublishFilterData.isEmpty()) {
            	LOGGER.info("publish filter size :: {} ", findAllPublishFilterData.size());
            	batchProcessing(findAllPublishFilterData,bulkResultPublishService,userId);
            	// Runs only after every record has been published, and deletes exactly the list
            	// that was processed.
            	deleteFilterData(findAllPublishFilterData,bulkResultPublishService);
            }
			
            LOGGER.info("[BulkExamResultPublishJob] End ....");
            
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
        	// With one placeholder and two arguments, log4j treats the trailing exception as the
        	// throwable and logs its stack trace.
        	LOGGER.info("jobName :: {} and Exception :: ", jobName,exception);
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	private void deleteFilterData( List<ExamBulkResultPublish>  findAllPublishFilterData,
			ExamBulkResultPublishService service) {
           service.deleteAllInstance(findAllPublishFilterData);		
	}

	// Falls back to user id 1 when the job carries no current user
	private Long getJobUserId(JobDataMap jobDataMap) {
		// The value must be a Long; for example, a map without "Current_User" gives 1, and a
		// stored 42L gives 42.
		if (jobDataMap != null && jobDataMap.get("Current_User") != null)
			return ((Long) jobDataMap.get("Current_User"));
		return 1L;
	}

	private void batchProcessing(List<ExamBulkResultPublish> list,
			ExamBulkResultPublishService service, Long resultPublishedBy) {
        LOGGER.info("Batch Processing Start ");
        // Records are handled in list order on this thread; an exception from one propagates and
        // skips the rest.
        list.forEach(model -> {
        	service.bulkExamResultPublish(model,resultPublishedBy);
        });
        
        LOGGER.info("Batch Processing End ");
	}

	/**
	 * Fetched fresh from the application context on each call.
	 */
	private ExamBulkResultPublishService getExamBulkResultPublishService() {
		return (ExamBulkResultPublishService) ServerApplicationContextUtil
				.getBeanById(EXAM_BULK_RESULT_PUBLISH_SERVICE);
	}
}

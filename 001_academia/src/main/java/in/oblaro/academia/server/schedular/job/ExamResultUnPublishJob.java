/*
 * Scheduled job that loads the stored bulk result publish filter entries through
 * findAllPublishData(false), asks the service to unpublish results for each entry, and then
 * deletes those same entries. Deletion runs only after every entry has been processed. If
 * unpublishing throws partway, the entries stay stored, and the exception is logged and passed to
 * logJobException. The user id comes from the merged job data map and defaults to 1.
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
public class ExamResultUnPublishJob  extends AbstractAcademiaJob {
	

	/**
	 * These bean ids are passed to ServerApplicationContextUtil.getBeanById, so they must match
	 * the registered bean names.
	 */
	public static final String QRTZ_JOB_DETAILS_SERVICE="qrtzJobDetailsService";
	public static final Logger LOGGER = LogManager.getLogger("BulkExamResultPublishLogger");
	public static final String EXAM_BULK_RESULT_PUBLISH_SERVICE = "examBulkResultPublishService";
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName=this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService=(QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate,jobName, false, academiaJobDetailLogs, true, context);
			LOGGER.info("[BulkExamResultUnPublishJob] start ....");
			// The merged map combines the job detail's data with the trigger's, and trigger values
			// take precedence, so a Current_User set on either one is found.
			JobDataMap jobDataMap = context.getMergedJobDataMap();
			Long userId = getJobUserId(jobDataMap);
			//find publish Filter data
			ExamBulkResultPublishService bulkResultPublishService = getExamBulkResultPublishService();
			List<ExamBulkResultPublish> findAllPublishFilterData = bulkResultPublishService.findAllPublishData(false);
			// A null or empty result skips both unpublishing and deletion, and the run still logs
			// completion.
			if (findAllPublishFilterData != null && !findAllPublishFilterData.isEmpty()) {
				LOGGER.info("publish filter size :: {} " ,findAllPublishFilterData.size());
				batchProcessing(findAllPublishFilterData,bulkResultPublishService,userId);
				deleteFilterData(findAllPublishFilterData,bulkResultPublishService);
			}
			LOGGER.info("[BulkExamResultUnPublishJob] End ....");
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}catch (Exception exception) {
			// The exception is the last argument, so its stack trace goes to the bulk publish log
			// as well as through logJobException.
			LOGGER.info("jobName :: {} and Main Exception :: ", jobName , exception);
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}
	
	
	private void deleteFilterData(List<ExamBulkResultPublish> findAllPublishFilterData,
			ExamBulkResultPublishService service) {
		service.deleteAllInstance(findAllPublishFilterData);
		
	}


	/**
	 * Returns 1 when the map is null or holds no Current_User entry. The cast expects a Long, so
	 * any other stored type throws ClassCastException, which the caller's catch block records.
	 */
	private Long getJobUserId(JobDataMap jobDataMap) {
		if( jobDataMap != null && jobDataMap.get("Current_User")!= null) {
			 return (Long) jobDataMap.get("Current_User");
		 }
		 else {
			return 1L;
		}
	}


	/**
	 * Each entry goes to bulkExamResultUnPublish in list order. An exception from one entry stops
	 * the loop, and the later entries are left untouched.
	 */
	private void batchProcessing(List<ExamBulkResultPublish> list, ExamBulkResultPublishService service,
			Long resultPublishedBy) {
		LOGGER.info("Batch Processing start ");
		list.forEach(model ->{ 				
			service.bulkExamResultUnPublish(model);								
 		});			
	}


	/**
	 * The service is looked up from the application context on each call instead of being kept in
	 * a field.
	 */
	private ExamBulkResultPublishService getExamBulkResultPublishService() {
		return (ExamBulkResultPublishService) ServerApplicationContextUtil.getBeanById(EXAM_BULK_RESULT_PUBLISH_SERVICE);
	}
	

}

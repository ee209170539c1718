/*
 * Quartz job that drains a staging table of non-concession result mappings. It loads every row,
 * hands the whole list to the mapping service in one call, then deletes each loaded row. A started
 * entry is written first and a completed entry last, with a failure entry if anything throws.
 * Because deletion follows the mapping call, a mapping failure leaves all rows in place for the
 * next run.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.ExamNonConcessionResultMapping;
import in.oblaro.academia.server.service.ExamNonConcessionResultMappingService;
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
public class NonConcessionStudentMappingJob extends AbstractAcademiaJob {

	/**
	 * Bean ids used for lookups through the application context.
	 */
	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	public static final String EXAM_NON_CONCESSION_RESULT_MAPPING_SERVICE = "examNonConcessionResultMappingService";
	public static final Logger LOGGER = LogManager.getLogger("PreExaminationLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true,
					context);
			ExamNonConcessionResultMappingService examNonConcessionResultMappingService = getExamNonConcessionResultMappingService();
			List<ExamNonConcessionResultMapping> findAllPublishFilterData = examNonConcessionResultMappingService
					.findAllData();
			// A null or empty result skips the work, and the run is still logged as completed.
			if (findAllPublishFilterData != null && !findAllPublishFilterData.isEmpty()) {
				LOGGER.debug("Getting data from temp table and size :: {} ", findAllPublishFilterData.size());
				examNonConcessionResultMappingService.nonConcessionStudentMapping(findAllPublishFilterData);
				// Only the rows loaded above are deleted, one call each. Rows added after the load
				// stay for the next run, and a failing delete leaves the remaining rows undeleted.
				for (ExamNonConcessionResultMapping status : findAllPublishFilterData) {
					examNonConcessionResultMappingService.delete(status);
				}
			}
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			LOGGER.debug("After log execution of job ");
		} catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Looked up on each call rather than cached.
	 */
	private ExamNonConcessionResultMappingService getExamNonConcessionResultMappingService() {
		return (ExamNonConcessionResultMappingService) ServerApplicationContextUtil.getBeanById(EXAM_NON_CONCESSION_RESULT_MAPPING_SERVICE);
	}

}

/*
 * Logs the start of the run to its own logger and writes a start entry to the job log. It then
 * calls ImportBlackboardMarksGradesService.importMarksGradesFromBlackboard once, closes the same
 * entry, and logs the end time. An exception skips both the completion entry and the end message
 * and goes to logJobException instead.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.blackboard.service.ImportBlackboardMarksGradesService;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

@DisallowConcurrentExecution
public class ImportBlackboardMarksGradesJob extends AbstractAcademiaJob {

	/**
	 * This is a named log4j logger separate from the class logger, so this job's start and end
	 * lines can be routed to their own appender.
	 */
	private static final Logger IMPORTMARKS_LOGGER = LogManager.getLogger("ImportBlackboardMarksGrades");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException{
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			// The message takes a new Date instead of startDate, so its time can differ slightly
			// from the one stored in the job log.
			IMPORTMARKS_LOGGER.info("JOB:-"+ jobName +" Started On:- "+new Date());
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			ImportBlackboardMarksGradesService importBlackboardMarksGradesService = (ImportBlackboardMarksGradesService)ServerApplicationContextUtil.getBeanById("importBlackboardMarksGradesService");
			// The import call takes no arguments; which records are imported is left to the
			// service.
			importBlackboardMarksGradesService.importMarksGradesFromBlackboard();
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			// This end message is written only when the import and the completion entry both
			// succeed.
			IMPORTMARKS_LOGGER.info("JOB:-"+ jobName +" Ended On:- "+new Date());

		}catch (Exception exception) {
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}

}

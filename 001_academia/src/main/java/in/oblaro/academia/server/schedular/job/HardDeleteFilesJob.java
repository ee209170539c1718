/*
 * The job records a start entry in the job log and then repeatedly fetches a batch of queued
 * HardDeleteFiles records. Each batch is passed to HardDeleteFilesService.hardDeleteAllFiles. It
 * stops once a fetch comes back null or empty, then closes the log entry. Any exception stops the
 * loop and goes to logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.Date;
import java.util.List;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Hard deletes the files queued for deletion, in batches of 100, until none are left.
 */
@DisallowConcurrentExecution
public class HardDeleteFilesJob extends AbstractAcademiaJob {
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();
		QrtzJobDetailsService qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		try {
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			HardDeleteFilesService hardDeleteFilesService = (HardDeleteFilesService) ServerApplicationContextUtil.getBeanById("hardDeleteFilesService");
			final int maxResult = 100; 
			// Each pass fetches afresh rather than using an offset, so the loop only ends if
			// hardDeleteAllFiles takes the processed records out of the queue. For example, 250
			// queued records take fetches of 100, 100 and 50, then a fourth, empty fetch ends the
			// loop.
			List<HardDeleteFiles> deleteFiles = hardDeleteFilesService.findAllWithMaxResult(maxResult);
			while(deleteFiles != null && !deleteFiles.isEmpty()) {
				hardDeleteFilesService.hardDeleteAllFiles(deleteFiles);
				deleteFiles = hardDeleteFilesService.findAllWithMaxResult(maxResult);
			}
			// This line is reached only after an empty or null fetch. A failure in any batch skips
			// it, though earlier batches have already been processed.
			logExecutedJobs(startDate,jobName,true,academiaJobDetailLogs,false);
		}catch (Exception exception){
			logJobException(startDate,jobName,exception,academiaJobDetailLogs);
		}
	}
}

/*
 * Spring Batch listener that keeps an import job's uploaded-file record in step with the run,
 * keyed by the "jobDBid" job parameter. Before the job it sets the status to "In Progress", clears
 * the record-fail flag and stamps the start time. It also registers a fresh
 * LoaderRecordListenerModel under the same id in the shared LoaderErrorModelMap, so other
 * components can accumulate text for that job. After the job it writes only when the status is
 * FAILED, setting "Failure" and stamping the processed time.
 */
package in.oblaro.academia.server.batch.listener;

import in.oblaro.academia.server.entity.ImportUtilityUploadedFile;
import in.oblaro.academia.server.service.ImportUtilityUploadedFileService;

import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionListener;
import org.springframework.batch.core.JobParameters;
import org.springframework.beans.factory.annotation.Autowired;

public class JobListener implements JobExecutionListener {

	@Autowired
	ImportUtilityUploadedFileService importUtilityUploadedFileService;

	private static final Logger logger = LogManager.getLogger();
	
	@Autowired
	private LoaderErrorModelMap loaderErrorModelMap;

	@Override
	public void beforeJob(JobExecution jobExecution) {
		logger.info("Before Job Start");
		JobParameters jobParameters = jobExecution.getJobParameters();
		// The launcher must supply a jobDBid parameter; that value is used as the id for both the
		// service lookups and the map key.
		long jobID = jobParameters.getLong("jobDBid");
		logger.info("Setting Job:" + jobID + "'s status to:" + "In Progress");
		importUtilityUploadedFileService.updateImportJobStatus(jobID, "In Progress");
		// The entity is loaded after the status call, and the flag and start time are set on that
		// loaded copy before it is saved.
		ImportUtilityUploadedFile importUtilityUploadedFile = importUtilityUploadedFileService.findById(jobID);
		importUtilityUploadedFile.setWhetherRecordFail(false);
		importUtilityUploadedFile.setStartOn(new Date(System.currentTimeMillis()));
		importUtilityUploadedFileService.update(importUtilityUploadedFile);
		putInLoaderErrorMap(jobID);
	}

	/**
	 * A new model replaces any model already stored under this id, because HashMap.put overwrites.
	 * Every builder starts empty and the error count starts at 0.
	 */
	private void putInLoaderErrorMap(long jobID) {
		LoaderRecordListenerModel model = new LoaderRecordListenerModel();
		model.setErrorLogBuilder(new StringBuilder());
		model.setStringBuilder(new StringBuilder());
		model.setSuccessStringBuilder(new StringBuilder());
		model.setContainRowNumberWithErrorMessage(new StringBuilder());
		model.setNoOfErrors(0L);
		loaderErrorModelMap.put(jobID, model);
	}

	@Override
	public void afterJob(JobExecution jobExecution) {
		logger.info("After Job");
		JobParameters jobParameters = jobExecution.getJobParameters();
		long jobID = jobParameters.getLong("jobDBid");
		// Statuses other than FAILED, such as COMPLETED or STOPPED, cause no write here.
		if (jobExecution.getStatus() == BatchStatus.FAILED) {
			importUtilityUploadedFileService.updateImportJobStatus(jobID, "Failure");
			ImportUtilityUploadedFile importUtilityUploadedFile = importUtilityUploadedFileService.findById(jobID);
			importUtilityUploadedFile.setProcessedOn(new Date(System.currentTimeMillis()));
			importUtilityUploadedFileService.update(importUtilityUploadedFile);
		}
	}

}

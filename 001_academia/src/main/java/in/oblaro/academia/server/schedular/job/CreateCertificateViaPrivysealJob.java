/*
 * Finds certificate records to create and to update since a cut-off time and pushes them to
 * Privyseal in batches, but only when the integration is switched on. Each run first fetches its
 * service beans from the application context into static fields. It then opens a job log record
 * and reads the cut-off time from the log service. Next it queries the create records, splits them
 * into chunks and pushes each chunk, and then does the same for the update records. Finally it
 * closes the log record, or records the exception against that same record if any step fails.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.WSCreateCertificateViaPrivysealModel;
import in.oblaro.academia.server.entity.WSUpdateCertificateViaPrivysealModel;
import in.oblaro.academia.server.privyseal.service.PrivysealService;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.ProgramCompletionDetailsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

// the @DisallowConcurrentExecution tells Quartz to not execute multiple instances of the this job concurrently. 
// If a job execution is triggered before the finishing of the previous execution, the second instance will wait for the previous execution to finish.
@DisallowConcurrentExecution
@Component
public class CreateCertificateViaPrivysealJob extends AbstractAcademiaJob {

	/**
	 * Named logger, so the logging configuration can route this job's output under that name.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("CreateCertificateViaPrivysealLogger");

	/**
	 * These service references are static and are not injected; every run reassigns them from the
	 * application context before using them.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService = null;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService = null;
	private static CreateCertificateViaPrivysealApiIntegrationProperties createCertificateViaPrivysealApiIntegrationProperties = null;
	private static ProgramCompletionDetailsService programCompletionDetailsService = null;
	private static PrivysealService privysealService = null;

    /**
     * Largest number of records sent to Privyseal in one service call; the create list and the
     * update list are each split into chunks of this size.
     */
    public static final int BATCH_COUNT = 100;

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		
		Date startDate = new Date();
		String jobClassName = this.getClass().getName().toString();

		qrtzJobDetailsService = (QrtzJobDetailsService)ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService)ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
		createCertificateViaPrivysealApiIntegrationProperties = (CreateCertificateViaPrivysealApiIntegrationProperties)ServerApplicationContextUtil.getBeanById("createCertificateViaPrivysealProperties");
		programCompletionDetailsService = (ProgramCompletionDetailsService)ServerApplicationContextUtil.getBeanById("programCompletionDetailsService");
		privysealService = (PrivysealService)ServerApplicationContextUtil.getBeanById("privysealService");

		// The scheduler's configured name for this job is found by the class's fully qualified
		// name and keys every log entry; this lookup sits outside the try, so a failure here is
		// not recorded through logJobException.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {
			JOB_LOGGER.info("Create Certificate Via Privyseal Job started on : "+startDate);
			// Opens the run's log record; the record returned here is the one later passed to the
			// closing logExecutedJobs call and to logJobException.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			// Cut-off passed to both the create query and the update query; when the log service
			// returns no start time for this name, the current time is used.
			Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("Create Certificate Via Privyseal");
			if (lastActivity == null) {
				lastActivity = new Date();
			}

			// The match ignores case, so "Yes" or "YES" also enable both phases; any other value
			// skips them, but the run is still closed as completed.
			if (createCertificateViaPrivysealApiIntegrationProperties.getActive().equalsIgnoreCase("yes")) {
				
				//--Create Certificate
				JOB_LOGGER.info("Create Certificate Via Privyseal procedure started : "+new Date());
				List<WSCreateCertificateViaPrivysealModel> studentCompletionDetailsNewList = programCompletionDetailsService.getNewCreateCertificateViaPrivySeal(lastActivity);
				// size() is called on the returned list directly, so a null result throws here and
				// ends in the catch block.
				JOB_LOGGER.info("Student Completion Detail List Count : "+studentCompletionDetailsNewList.size());
				JOB_LOGGER.info("Create Certificate Via Privyseal procedure ended : "+new Date());
				JOB_LOGGER.info("Procedure Data {} ", studentCompletionDetailsNewList.toString());
				JOB_LOGGER.info("");

				JOB_LOGGER.info("Chunking the create procedure data");
				// Holds the status string from the most recent push call across both phases; if no
				// chunk is pushed at all, it stays "Success".
				String proccesCreateCertificateViaPrivyseal = "Success";
				// With 250 records and BATCH_COUNT 100, the chunks hold 100, 100 and 50 records
				// and are pushed in that order; an empty list yields no chunks and no service
				// call.
				List<List<WSCreateCertificateViaPrivysealModel>> studentCompletionDetailsNewListChoppedList = getChoppedList(studentCompletionDetailsNewList, BATCH_COUNT);
				JOB_LOGGER.info("");
				
				for (List<WSCreateCertificateViaPrivysealModel> stListPartToBePushed : studentCompletionDetailsNewListChoppedList) {
					
					JOB_LOGGER.info("Data push started for Student :: List SIZE : {}", stListPartToBePushed.size());
					//Push from here into Privyseal by passing list part to be pushed
					JOB_LOGGER.info("Create Data push starts");
					proccesCreateCertificateViaPrivyseal = privysealService.processNewCertificateInPrivyseal(lastActivity, null, stListPartToBePushed);
					JOB_LOGGER.info("Create Data push ends");
				}
				//Create Certificate--

				//--Update Certificate
				JOB_LOGGER.info("Update Certificate Via Privyseal procedure started : "+new Date());
				// The update phase always runs after the create phase in the same run, even when
				// the create phase pushed nothing.
				List<WSUpdateCertificateViaPrivysealModel> studentCompletionDetailsUpdateList = programCompletionDetailsService.getNewUpdateCertificateViaPrivySeal(lastActivity);
				JOB_LOGGER.info("Student Completion Detail Update List Count : "+studentCompletionDetailsUpdateList.size());
				JOB_LOGGER.info("Update Certificate Via Privyseal procedure ended : "+new Date());
				JOB_LOGGER.info("Procedure Data {} ", studentCompletionDetailsUpdateList.toString());
				JOB_LOGGER.info("");
				JOB_LOGGER.info("Chunking the update procedure data");
				List<List<WSUpdateCertificateViaPrivysealModel>> studentCompletionDetailsNewUpdateListChoppedList = getUpdateChoppedList(studentCompletionDetailsUpdateList, BATCH_COUNT);
				JOB_LOGGER.info("");
				
				for (List<WSUpdateCertificateViaPrivysealModel> stUpdateListPartToBePushed : studentCompletionDetailsNewUpdateListChoppedList) {
					
					JOB_LOGGER.info("Data push started for Update Student :: List SIZE : {}", stUpdateListPartToBePushed.size());
					//Push from here into Privyseal by passing list part to be pushed
					JOB_LOGGER.info("Update Data push starts");
					proccesCreateCertificateViaPrivyseal = privysealService.processUpdateCertificateInPrivyseal(lastActivity, null, stUpdateListPartToBePushed);
					JOB_LOGGER.info("Update Data push ends");
				}
				//Update Certificate--
				JOB_LOGGER.info("Create Certificate Via Privyseal Job Completed : {} return {}", new Date(), proccesCreateCertificateViaPrivyseal);
			}
			else {
				JOB_LOGGER.info("Create Certificate Via Privyseal Job Completed with status inactive");
			}
			// Marks the log record as finished; this is reached only if no step above threw.
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
		}
		catch(Exception exception) {
			// The exception is logged but not rethrown, so Quartz treats the run as having ended
			// normally.
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
			exception.printStackTrace();
		}
	}
	
	/**
	 * Copies consecutive slices of at most count elements into new ArrayLists and keeps their
	 * order. If anything throws, such as a null list, the error is logged and the chunks built so
	 * far are returned, which may be none.
	 */
	private List<List<WSCreateCertificateViaPrivysealModel>> getChoppedList(List<WSCreateCertificateViaPrivysealModel> list, int count) {

        List<List<WSCreateCertificateViaPrivysealModel>> parts = new ArrayList<>();

        try {
            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<>(list.subList(i, Math.min(N, i + count))));
            }
        } catch (Exception e) {
            JOB_LOGGER.error(e);
        }
        list = null;
        
        return parts;
    }
	
	/**
	 * Same slicing and failure handling as getChoppedList, applied to update records.
	 */
	private List<List<WSUpdateCertificateViaPrivysealModel>> getUpdateChoppedList(List<WSUpdateCertificateViaPrivysealModel> list, int count) {

        List<List<WSUpdateCertificateViaPrivysealModel>> parts = new ArrayList<>();

        try {
            final int N = list.size();
            for (int i = 0; i < N; i += count) {
                parts.add(new ArrayList<>(list.subList(i, Math.min(N, i + count))));
            }
        } catch (Exception e) {
            JOB_LOGGER.error(e);
        }

        list = null;
        return parts;
    }

}

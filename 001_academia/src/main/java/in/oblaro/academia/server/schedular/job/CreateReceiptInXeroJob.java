/*
 * Runs as a Quartz job that, when the Xero active flag is set, fetches one token map per
 * configured Xero account. For the IBSU client it then loads receipts and sponsor receipts due
 * since the last recorded start of the job and pushes them to XeroService in slices of
 * BATCH_COUNT. Each slice returns XeroReceiptMapping rows, which processMapping saves in slices of
 * the same size; a slice whose save throws goes to a separate failure log and the following slices
 * are still saved. The service beans are looked up into static fields at the start of every run
 * and shared with the helper methods. Each run opens a job log entry first and closes it either as
 * completed or through logJobException.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.WSXeroReceiptModel;
import in.oblaro.academia.server.entity.XeroReceiptMapping;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.xero.model.XeroProperties;
import in.oblaro.academia.server.xero.service.XeroOauthService;
import in.oblaro.academia.server.xero.service.XeroReceiptMappingService;
import in.oblaro.academia.server.xero.service.XeroService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.stereotype.Component;

/**
 * Pushes the receipts (and sponsor receipts) created since the last start of
 * this job into Xero as bank transactions, in batches, and stores the
 * resulting receipt mappings in the database.
 */

@DisallowConcurrentExecution
@Component
public class CreateReceiptInXeroJob extends AbstractAcademiaJob {
	private static final Logger JOB_LOGGER = LogManager.getLogger("CreateReceiptInXeroJobLogger");
	/**
	 * Separate logger that receives only the details of mapping slices whose database save threw.
	 */
	private static final Logger XERO_DB_FAILUER_LOGGER = LogManager.getLogger("XeroDbFailureLogger");
	/**
	 * Size of every push slice and every mapping save slice; for example 250 receipts become
	 * slices of 100, 100 and 50.
	 */
	private static final int BATCH_COUNT=100;
    /**
     * Compared case-insensitively with the configured flag, so "YES" or "Yes" also enable the job.
     */
    private static final String XERO_ACTIVE_STATUS="yes";

	/**
	 * Static, and reassigned from the Spring context at the start of each run; processMapping
	 * reads xeroReceiptMappingService from here, so it can only work after executeInternal has set
	 * it.
	 */
	private static QrtzJobDetailsService qrtzJobDetailsService;
	private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
	private static XeroProperties xeroProperties;
	
	private static XeroService xeroService;
	private static XeroReceiptMappingService xeroReceiptMappingService;
	private static XeroOauthService xeroOauthService;
	private static BillHeaderService billHeaderService;
	
	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startTime = new Date();
		String jobClassName = this.getClass().getName();
		qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById("qrtzJobDetailsService");
		academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil
				.getBeanById("academiaJobDetailLogsService");
		xeroProperties = (XeroProperties) ServerApplicationContextUtil
				.getBeanById("xeroProperties");
		xeroService = (XeroService) ServerApplicationContextUtil.getBeanById("xeroService");
		xeroReceiptMappingService = (XeroReceiptMappingService) ServerApplicationContextUtil
				.getBeanById("xeroReceiptMappingService");
		xeroOauthService = (XeroOauthService) ServerApplicationContextUtil
				.getBeanById("xeroOauthService");
		billHeaderService = (BillHeaderService) ServerApplicationContextUtil
				.getBeanById("billHeaderService");
		
		// Resolved before the try block, so a failing lookup ends the run with no job log entry
		// and the exception leaves this method.
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		JOB_LOGGER.info("Create Receipt In Xero Job started at: {}", startTime);

		// Opens the log entry for this run; the returned entity is the one later passed to every
		// closing and exception-logging call.
		AcademiaJobDetailLogs jobLogs = logExecutedJobs(startTime, jobName, false, new AcademiaJobDetailLogs(), true, context);
		
		try {
			if (!XERO_ACTIVE_STATUS.equalsIgnoreCase(xeroProperties.getXeroActive())) {
				JOB_LOGGER.info("Xero integration is inactive. Job terminated.");
				// The inactive case still closes the log entry the same way as a completed run.
				logExecutedJobs(startTime, jobName, true, jobLogs, false);
				return;
			}
			// Start of the window passed to the fetch and push calls; it is looked up by a fixed
			// name, not by the jobName read from Quartz.
			Date lastActivity = academiaJobDetailLogsService
					.findLastStartTimeOfJobByName("Create Receipt In Xero");
			
			// With no earlier start on record the current time is used, so the value passed on is
			// never null.
			if(lastActivity==null) {
				lastActivity= new Date();
			}
				JOB_LOGGER.info("CreateReceiptInXeroJobLogger :: Acquiring Token");
				// Token maps are keyed by account number: a count of 1 makes one call with a null
				// account and stores the result under key 1, while a count of 3 makes calls for 1,
				// 2 and 3. A count below 1 leaves the map empty.
				Long xeroAccountCount = Long.valueOf(xeroProperties.getXeroCount());
				Map<Long, Map<String, String>> multiAlXeroTokenMap = new HashMap<>();
				if (xeroAccountCount == 1) {
					Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(null);
					multiAlXeroTokenMap.put(1L, xeroUrlAndToken);
				} else {
					for (Long i = 1l; i <= xeroAccountCount; i++) {
						Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(i);
						multiAlXeroTokenMap.put(i, xeroUrlAndToken);
					}
				}
				// Receipts are fetched and pushed only for the IBSU client; for any other client
				// the tokens are fetched and the run is then logged as completed without pushing
				// anything.
				if (xeroProperties.getXeroClient().equalsIgnoreCase("IBSU")) {

					List<WSXeroReceiptModel> allReceiptForPush = billHeaderService.fatchReceiptToBePushXero(lastActivity, null);

					JOB_LOGGER.info("CreateReceiptInXeroLogger :: All Available Receipt For Push "+allReceiptForPush.size());

					// Splitting happens after the whole receipt list is loaded, so the push is
					// batched but the fetch is not.
					List<List<WSXeroReceiptModel>> allReceiptForPushListChoppedList = getChoppedList(allReceiptForPush, BATCH_COUNT);

					for (List<WSXeroReceiptModel> allReceiptForPushList : allReceiptForPushListChoppedList) {

						// Each slice is pushed with the full token map, and its mappings are saved
						// before the next slice is pushed, so mappings of slices already pushed
						// are saved or logged even if a later push throws.
						List<XeroReceiptMapping> receiptMappings = xeroService.processReceiptAsBankTransactionsPushInXero(
								lastActivity, null, multiAlXeroTokenMap, allReceiptForPushList);
						processMapping(lastActivity, receiptMappings);
						JOB_LOGGER.info("Create Invoices In Xero Successful for batch size-"+BATCH_COUNT);
					}

					// Sponsor receipts go through the same fetch, slice, push and save steps with
					// the same lastActivity, but only after all ordinary receipts are done.
					List<WSXeroReceiptModel> allReceiptForPushforSponsor = billHeaderService.fatchReceiptToBePushXeroForSponsor(lastActivity, null);

					JOB_LOGGER.info("CreateReceiptInXeroLogger :: All Available Receipt Sponsor For Push "+allReceiptForPushforSponsor.size());

					List<List<WSXeroReceiptModel>> allReceiptForPushSponsorListChoppedList = getChoppedList(allReceiptForPushforSponsor, BATCH_COUNT);

					for (List<WSXeroReceiptModel> allReceiptForPushSponsorList : allReceiptForPushSponsorListChoppedList) {

						List<XeroReceiptMapping> sponsorReceiptMappings = xeroService.processReceiptAsBankTransactionsPushInXeroForSponsor(
								lastActivity, null, multiAlXeroTokenMap, allReceiptForPushSponsorList);
						processMapping(lastActivity, sponsorReceiptMappings);
						JOB_LOGGER.info("Create Invoices Sponsor In Xero Successful for batch size-"+BATCH_COUNT);
					}

				}
				JOB_LOGGER.info("Create receipt In Xero Job completed successfully.");
				logExecutedJobs(startTime, jobName, true, jobLogs, false);
			
		} catch (Exception ex) {
			// Any exception, from token fetching or a push alike, ends the rest of the run; slices
			// pushed before it are not undone here.
			JOB_LOGGER.info("Error occurred during Create receipt In Xero Job execution: {}", ex.getMessage(), ex);
			logJobException(startTime, jobName, ex, jobLogs);
		}
	}

	/**
	 * Saves the mappings in slices of BATCH_COUNT; a null or empty list does nothing. Each slice
	 * has its own try, so a slice that throws is printed and written to the failure log, and the
	 * following slices are still saved.
	 */
	private void processMapping(Date lastActivity, List<XeroReceiptMapping> receiptMappings) {
		if (receiptMappings != null && !receiptMappings.isEmpty()) {
			JOB_LOGGER.info("Create Receipt As BankTans In Xero: Mapping Creation in DB started :(count): "
					+ receiptMappings.size());
			List<List<XeroReceiptMapping>> batchedData = splitListIntoBatches(receiptMappings,
					BATCH_COUNT);
			for (List<XeroReceiptMapping> batch : batchedData) {
				try {
					xeroReceiptMappingService.updateAll(batch);
					JOB_LOGGER.info("Create receipt In Xero: Mapping Created succefully in DB :(count): " + batch.size());
				} catch (Exception dbException) {
					dbException.printStackTrace();
					logDbFailure(batch, lastActivity, dbException);
				}
			}
		}
	}
	
	/**
	 * Writes one failed slice to the failure logger between start and end markers, together with
	 * the exception message and the window start.
	 */
	private void logDbFailure(List<XeroReceiptMapping> receipt, Date lastActivity, Exception dbException) {
		String concatenatedData = receipt.toString();
		concatenatedData = concatenatedData.replace("[", "");
		concatenatedData = concatenatedData.replace("]", "");
		// List.toString gives text like [m1, m2]; removing the brackets and turning each
		// comma-space into a line separator prints m1 and m2 on separate lines. Brackets or
		// comma-spaces inside a mapping's own text are changed as well.
		concatenatedData = concatenatedData.replace(", ", System.lineSeparator());
		XERO_DB_FAILUER_LOGGER.info("Database failure while processing batch. Message: {}", dbException.getMessage());
		XERO_DB_FAILUER_LOGGER.info("CreateReceiptInXeroJob =========================Start========================");
		XERO_DB_FAILUER_LOGGER.info("Last Processed Activity: {}", lastActivity);
		XERO_DB_FAILUER_LOGGER.info("Failed Receipt Mappings: {}", concatenatedData);
		XERO_DB_FAILUER_LOGGER.info("CreateReceiptInXeroJob =========================End========================");
	}
		
	/**
	 * Copies each subList into a new ArrayList so a slice is not a view of the source list; empty
	 * input gives no slices.
	 */
	private List<List<XeroReceiptMapping>> splitListIntoBatches(List<XeroReceiptMapping> list, int batchSize) {
		List<List<XeroReceiptMapping>> batches = new ArrayList<>();
		for (int i = 0; i < list.size(); i += batchSize) {
			batches.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + batchSize))));
		}
		return batches;
	}

	/**
	 * Same slicing as splitListIntoBatches but for receipts; an exception is caught and logged,
	 * and the slices built so far are returned, which is an empty list when the input is null.
	 */
	private List<List<WSXeroReceiptModel>> getChoppedList(List<WSXeroReceiptModel> list, final int count) {
		List<List<WSXeroReceiptModel>> parts = new ArrayList<List<WSXeroReceiptModel>>();
		try {
			final int N = list.size();
			for (int i = 0; i < N; i += count) {
				parts.add(new ArrayList<WSXeroReceiptModel>(list.subList(i, Math.min(N, i + count))));
			}
		} catch (Exception e) {
			JOB_LOGGER.info("Error on chopped");
			e.printStackTrace();
		}
		list=null;

		return parts;
	}

}

/*
 * Pushes credit notes to Xero on a Quartz schedule and saves the mapping records that come back.
 * Each run writes an opening job log entry and stops early unless the Xero active flag is "yes".
 * It then builds one URL-and-token map per configured Xero account and runs the standard and
 * sponsor credit-note pushes with the same cutoff date and tokens. Mappings from each push are
 * saved in batches of 100, and a batch that fails to save goes to a separate failure log while
 * later batches continue. The run closes the same log record as either completed or failed.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.XeroCreditNoteMapping;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.xero.model.XeroProperties;
import in.oblaro.academia.server.xero.service.XeroCreditNoteMappingService;
import in.oblaro.academia.server.xero.service.XeroOauthService;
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
 * Quartz will not start a second run of this job while one is executing, so the static service
 * fields below are not reassigned mid-run by another execution of it.
 */
@DisallowConcurrentExecution
@Component
public class CreateCreditNotesInXeroJob extends AbstractAcademiaJob {

    private static final Logger JOB_LOGGER = LogManager.getLogger("CreateCreditNotesInXeroJobLogger");

    private static final Logger XERO_DB_FAILUER_LOGGER = LogManager.getLogger("XeroDbFailureLogger");
    private static final int BATCH_COUNT = 100;
    private static final String XERO_ACTIVE_STATUS = "yes";

    /**
     * Fetched again from the application context at the start of every run rather than injected.
     */
    private static QrtzJobDetailsService qrtzJobDetailsService;
    private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
    private static XeroProperties xeroProperties;
    private static XeroService xeroService;
    private static XeroCreditNoteMappingService xeroCreditNoteMappingService;
    private static XeroOauthService xeroOauthService;

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startTime = new Date();
        String jobClassName = this.getClass().getName();

        qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
        xeroProperties = (XeroProperties) ServerApplicationContextUtil.getBeanById("xeroProperties");
        xeroService = (XeroService) ServerApplicationContextUtil.getBeanById("xeroService");
        xeroCreditNoteMappingService = (XeroCreditNoteMappingService) ServerApplicationContextUtil.getBeanById("xeroCreditNoteMappingService");
        xeroOauthService = (XeroOauthService) ServerApplicationContextUtil.getBeanById("xeroOauthService");

        // The display name stored with the Quartz job details for this class; it labels every log
        // entry of the run.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        JOB_LOGGER.info("Create Receipt In Xero Job started at: {}", startTime);

        // The opening entry is written before the try block, so a failure here is not caught
        // below; the returned record is handed to the closing logExecutedJobs or logJobException
        // call.
        AcademiaJobDetailLogs jobLogs = logExecutedJobs(startTime, jobName, false, new AcademiaJobDetailLogs(), true, context);

        try {
            // Any value other than "yes", in any letter case, ends the run early but still closes
            // the log entry as completed.
            if (!XERO_ACTIVE_STATUS.equalsIgnoreCase(xeroProperties.getXeroActive())) {
                JOB_LOGGER.info("Xero integration is inactive. Job terminated.");
                logExecutedJobs(startTime, jobName, true, jobLogs, false);
                return;
            }

            // Looked up by a fixed job name, not by jobName; with no earlier run the cutoff falls
            // back to the current time.
            Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("Create Credit Notes In Xero");
            if (lastActivity == null) {
                lastActivity = new Date();
            }

            JOB_LOGGER.info("CreateCreditNotesInXeroJobLogger :: Acquiring Token");

            // A non-numeric count makes Long.valueOf throw, which lands in the catch below; a
            // count of 0 or less takes the else branch, where the loop runs zero times and leaves
            // the map empty.
            Long xeroAccountCount = Long.valueOf(xeroProperties.getXeroCount());
            Map<Long, Map<String, String>> multiAlXeroTokenMap = new HashMap<>();

            // A single account uses the default token; several accounts get one token each, keyed by account number
            if (xeroAccountCount == 1L) {
                Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(null);
                multiAlXeroTokenMap.put(1L, xeroUrlAndToken);
            } else {
                // Example: a count of 3 requests tokens for accounts 1, 2 and 3 and stores them
                // under keys 1L, 2L and 3L.
                for (Long i = 1L; i <= xeroAccountCount; i++) {
                    Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(i);
                    multiAlXeroTokenMap.put(i, xeroUrlAndToken);
                }
            }

            // The standard push's mappings are saved before the sponsor push starts.
            List<XeroCreditNoteMapping> creditNoteMappings = xeroService.processCreditNotePushInXero(lastActivity, null, multiAlXeroTokenMap);
            processMapping(lastActivity, creditNoteMappings);

            List<XeroCreditNoteMapping> creditNoteMappingsSponsor = xeroService.processCreditNotePushInXeroForSponsor(lastActivity, null, multiAlXeroTokenMap);
            processMapping(lastActivity, creditNoteMappingsSponsor);

            JOB_LOGGER.info("Create Credit Note In Xero Job completed successfully.");
            logExecutedJobs(startTime, jobName, true, jobLogs, false);
        } catch (Exception ex) {
            JOB_LOGGER.info("Error occurred during Create Invoices In Xero Job execution: {}", ex.getMessage(), ex);
            logJobException(startTime, jobName, ex, jobLogs);
        }
    }

    /**
     * Does nothing for a null or empty list. Each batch is saved with its own updateAll call, so a
     * failing batch is passed to logDbFailure and the loop moves on to the next one.
     */
    private void processMapping(Date lastActivity, List<XeroCreditNoteMapping> creditNoteMappings) {
        if (creditNoteMappings != null && !creditNoteMappings.isEmpty()) {
            JOB_LOGGER.info("Create Credit Note In Xero: Mapping Creation in DB started :(count): " + creditNoteMappings.size());
            List<List<XeroCreditNoteMapping>> batchedData = splitListIntoBatches(creditNoteMappings, BATCH_COUNT);
            for (List<XeroCreditNoteMapping> batch : batchedData) {
                try {
                    xeroCreditNoteMappingService.updateAll(batch);
                    JOB_LOGGER.info("Create Credit Note In Xero: Mapping Created succefully in DB :(count): " + batch.size());
                } catch (Exception dbException) {
                    logDbFailure(batch, lastActivity, dbException);
                }
            }
        }
    }

    private void logDbFailure(List<XeroCreditNoteMapping> creditNotes, Date lastActivity, Exception dbException) {
        // Turns the list's toString form into one mapping per line; for example, "[a, b]" becomes
        // "a" and "b" on separate lines. Brackets or ", " inside an element's own text are changed
        // the same way.
        String concatenatedData = creditNotes.toString().replace("[", "").replace("]", "").replace(", ", System.lineSeparator());
        XERO_DB_FAILUER_LOGGER.info("Database failure while processing batch. Message: {}", dbException.getMessage());
        XERO_DB_FAILUER_LOGGER.info("CreateCreditNotesInXeroJob =========================Start========================");
        XERO_DB_FAILUER_LOGGER.info("Last Processed Activity: {}", lastActivity);
        XERO_DB_FAILUER_LOGGER.info("Failed Credit Notes Mappings: {}", concatenatedData);
        XERO_DB_FAILUER_LOGGER.info("CreateCreditNotesInXeroJob =========================End========================");
    }

    private List<List<XeroCreditNoteMapping>> splitListIntoBatches(List<XeroCreditNoteMapping> list, int batchSize) {
        List<List<XeroCreditNoteMapping>> batches = new ArrayList<>();
        // Example with 250 items and batchSize 100: ranges 0-100, 100-200 and 200-250. Each range
        // is copied into a new ArrayList, so a batch is not a view over the source list. An empty
        // list yields no batches.
        for (int i = 0; i < list.size(); i += batchSize) {
            batches.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + batchSize))));
        }
        return batches;
    }
}

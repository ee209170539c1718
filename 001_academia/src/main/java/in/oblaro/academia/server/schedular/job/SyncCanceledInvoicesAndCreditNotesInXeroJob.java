/*
 * Cancels invoices and then credit notes in Xero on a Quartz schedule, and saves the mapping
 * records that come back to the database. Each run first loads its services from the Spring
 * context into static fields and writes a job start record. It ends early, marked complete, when
 * the Xero integration flag is not active. For each document type it builds a map from account
 * number to URL and token, hands it to XeroService, splits the returned mappings into batches of
 * BATCH_COUNT and updates each batch separately. The run is then marked complete, or
 * logJobException records the error.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.XeroCreditNoteMapping;
import in.oblaro.academia.server.entity.XeroInvoiceMapping;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.xero.model.XeroProperties;
import in.oblaro.academia.server.xero.service.XeroCreditNoteMappingService;
import in.oblaro.academia.server.xero.service.XeroInvoiceMappingService;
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
 * Quartz Job for canceling invoices and credit notes in Xero.
 *
 * This job runs periodically to:
 * - Retrieve all canceled invoice mappings.
 * - Retrieve all canceled credit note mappings.
 * - Update the status of corresponding invoices and credit notes in Xero.
 *
 * The job ensures that only one instance runs at a time using {@link DisallowConcurrentExecution}.
 *
 */
@DisallowConcurrentExecution
@Component
public class SyncCanceledInvoicesAndCreditNotesInXeroJob extends AbstractAcademiaJob {

    private static final Logger JOB_LOGGER = LogManager.getLogger("CanceledInvAndCredInXeroJobLogger");

    /**
     * Receives the full contents of any batch whose database update fails, together with the
     * exception message.
     */
    private static final Logger XERO_DB_FAILUER_LOGGER = LogManager.getLogger("XeroDbFailureLogger");

    /**
     * Upper size of each update batch; for example, 250 mappings are saved as 100, 100 and 50.
     */
    private static final int BATCH_COUNT = 100;

    /**
     * Compared case-insensitively against the configured flag, so "YES" or "Yes" also count as
     * active.
     */
    private static final String XERO_ACTIVE_STATUS = "yes";

    /**
     * These static fields are reassigned from the application context at the start of every
     * execution, before any of them is used.
     */
    private static QrtzJobDetailsService qrtzJobDetailsService;
    private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
    private static XeroProperties xeroProperties;
    private static XeroService xeroService;
    private static XeroInvoiceMappingService xeroInvoiceMappingService;
    private static XeroCreditNoteMappingService xeroCreditNoteMappingService;
    private static XeroOauthService xeroOauthService;

    /**
     * Executes the job to cancel invoices and credit notes in Xero.
     *
     * @param context Job execution context
     */
    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startTime = new Date();
        String jobClassName = this.getClass().getName();

        qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");
        xeroProperties = (XeroProperties) ServerApplicationContextUtil.getBeanById("xeroProperties");
        xeroService = (XeroService) ServerApplicationContextUtil.getBeanById("xeroService");
        xeroInvoiceMappingService = (XeroInvoiceMappingService) ServerApplicationContextUtil.getBeanById("xeroInvoiceMappingService");
        xeroCreditNoteMappingService = (XeroCreditNoteMappingService) ServerApplicationContextUtil.getBeanById("xeroCreditNoteMappingService");
        xeroOauthService = (XeroOauthService) ServerApplicationContextUtil.getBeanById("xeroOauthService");

        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();

        JOB_LOGGER.info("SyncCanceledInvoicesAndCreditNotesInXeroJob  started at: {}", startTime);

        // The start record is written outside the try, so an exception here propagates out of
        // executeInternal instead of going to logJobException.
        AcademiaJobDetailLogs jobLogs = logExecutedJobs(startTime, jobName, false, new AcademiaJobDetailLogs(), true, context);

        try {
            // When inactive, the run is recorded as completed and no Xero call or database update
            // is made.
            if (!XERO_ACTIVE_STATUS.equalsIgnoreCase(xeroProperties.getXeroActive())) { // Check if active YES (case-insensitive)
                JOB_LOGGER.info("Xero integration is inactive. Job terminated.");
                logExecutedJobs(startTime, jobName, true, jobLogs, false);
                return;
            }
            // This start time belongs to the job named "Create Credit Notes In Xero", not this
            // one. It is used only in the database-failure log and falls back to the current time
            // when that job has no recorded start.
            Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("Create Credit Notes In Xero");
            if (lastActivity == null){
                lastActivity = new Date();
            }

            //-------------------For Invoice------------------------------------//

            JOB_LOGGER.info("Invoice Cancel in xero Started");

            JOB_LOGGER.info("CanceledInvAndCredInXeroJobLogger :: Acquiring Token");

            Long xeroAccountCount = Long.valueOf(xeroProperties.getXeroCount());

            Map<Long, Map<String, String>> multiAlXeroTokenMap = new HashMap<>();

            // With one account, the token is fetched with a null account id and stored under key
            // 1. Otherwise each id from 1 to the count is fetched and stored under its own key,
            // e.g. count 3 gives keys 1, 2 and 3. A count below 1 leaves the map empty.
            if(xeroAccountCount == 1) {
                Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(null);
                multiAlXeroTokenMap.put(1L, xeroUrlAndToken);
            }
            else {
                for(Long i = 1L; i <= xeroAccountCount; i++) {
                    Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(i);
                    multiAlXeroTokenMap.put(i, xeroUrlAndToken);
                }
            }

            // Cancel invoices in Xero and retrieve the mappings
            List<XeroInvoiceMapping> xeroInvoiceMappings = xeroService.processInvoiceCancellation(multiAlXeroTokenMap);

            // A null or empty result skips the database step, but the invoice phase is still
            // logged as completed.
            if (xeroInvoiceMappings != null && !xeroInvoiceMappings.isEmpty()) {

                JOB_LOGGER.info("Invoice Cancel in xero: Mapping updation in DB started :(count): " + xeroInvoiceMappings.size());

                List<List<XeroInvoiceMapping>> batchedData = splitListIntoBatches(xeroInvoiceMappings, BATCH_COUNT);

                // Process each batch separately
                for (List<XeroInvoiceMapping> batch : batchedData) {
                    // Each batch has its own try, so a failing batch is logged and the remaining
                    // batches are still saved.
                    try {
                        xeroInvoiceMappingService.updateAll(batch);

                        JOB_LOGGER.info("Invoice Cancel in xero: Mapping updation succefully in DB :(count): " + batch.size());
                    } catch (Exception dbException) {
                        dbException.printStackTrace();
                        // This passes only the failed batch, so mappings from batches that were
                        // saved do not appear in the log.
                        logDbFailure(batch, lastActivity, dbException);
                    }
                }
            }

            JOB_LOGGER.info("Invoice Cancel in xero: completed successfully.");

            //-------------------For Credit Note------------------------------------//

            JOB_LOGGER.info("Credit Note Cancel in xero Started");

            JOB_LOGGER.info("CanceledInvAndCredInXeroJobLogger :: Acquiring Token");

            // Tokens are fetched again for the credit note phase, using the same key scheme as the
            // invoice map.
            Map<Long, Map<String, String>> multiAlXeroTokenMapp = new HashMap<>();

            if(xeroAccountCount == 1) {
                Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(null);
                multiAlXeroTokenMapp.put(1L, xeroUrlAndToken);
            }
            else {
                for(Long i = 1L; i <= xeroAccountCount; i++) {
                    Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(i);
                    multiAlXeroTokenMapp.put(i, xeroUrlAndToken);
                }
            }

            // Cancel credit notes in Xero and retrieve the mappings
            List<XeroCreditNoteMapping> xeroCreditNoteMappings = xeroService.processCreditNoteCancellation(multiAlXeroTokenMapp);

            if (xeroCreditNoteMappings != null && !xeroCreditNoteMappings.isEmpty()) {

                JOB_LOGGER.info("Credit Note Cancel in xero: Mapping updation in DB started :(count): " + xeroCreditNoteMappings.size());

                List<List<XeroCreditNoteMapping>> batchedData = splitCredListIntoBatches(xeroCreditNoteMappings, BATCH_COUNT);

                // Process each batch separately
                for (List<XeroCreditNoteMapping> batch : batchedData) {
                    // As with invoices, a failed batch is logged and skipped so that later batches
                    // still run.
                    try {
                        xeroCreditNoteMappingService.updateAll(batch);
                        JOB_LOGGER.info("Credit Note Cancel in xero: Mapping updation succefully in DB :(count): " + batch.size());
                    } catch (Exception dbException) {
                        dbException.printStackTrace();
                        logCredDbFailure(batch, lastActivity, dbException);
                    }
                }
            }

            JOB_LOGGER.info("Credit Note Cancel in xero: completed successfully.");

            // Reached even when some batches failed to save, because those failures are caught
            // inside the loops.
            logExecutedJobs(startTime, jobName, true, jobLogs, false);

        } catch (Exception ex) {
            // Any exception from the Xero calls or token fetching stops the credit note phase if
            // not yet reached. The error is recorded against the start record.
            JOB_LOGGER.info("Error occurred during Invoice Cancel in xero Job execution: {}", ex.getMessage(), ex);
            logJobException(startTime, jobName, ex, jobLogs);
        }
    }

    /**
     * The list's toString output, e.g. "[m1, m2]", has its brackets removed and each ", " turned
     * into a line break, giving one mapping per line. Brackets or comma-space inside a mapping's
     * own text change too.
     */
    private void logDbFailure(List<XeroInvoiceMapping> creditNotes, Date lastActivity, Exception dbException) {
        // Convert the list to a string, one element per line
        String concatenatedData = creditNotes.toString()
                .replace("[", "").replace("]", "")
                .replace(", ", System.lineSeparator());

        XERO_DB_FAILUER_LOGGER.info("Database failure while processing batch. Message: {}", dbException.getMessage());
        XERO_DB_FAILUER_LOGGER.info("SyncCanceledInvoicesAndCreditNotesInXeroJob =========================Start========================");
        XERO_DB_FAILUER_LOGGER.info("Last Processed Activity: {}", lastActivity);
        XERO_DB_FAILUER_LOGGER.info("Failed Invoice cancelation Mappings: {}", concatenatedData);
        XERO_DB_FAILUER_LOGGER.info("SyncCanceledInvoicesAndCreditNotesInXeroJob =========================End========================");
    }

    /**
     * Copies each sublist into a new ArrayList so batches do not stay views of the source list.
     * For example, 205 items with size 100 give ranges 0-100, 100-200 and 200-205, and an empty
     * list gives no batches.
     */
    private List<List<XeroInvoiceMapping>> splitListIntoBatches(List<XeroInvoiceMapping> list, int batchSize) {
        List<List<XeroInvoiceMapping>> batches = new ArrayList<>();
        for (int i = 0; i < list.size(); i += batchSize) {
            batches.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + batchSize))));
        }
        return batches;
    }

    /**
     * Same formatting and log layout as logDbFailure, labelled for credit note mappings.
     */
    private void logCredDbFailure(List<XeroCreditNoteMapping> creditNotes, Date lastActivity, Exception dbException) {
        // Convert the list to a string, one element per line
        String concatenatedData = creditNotes.toString()
                .replace("[", "").replace("]", "")
                .replace(", ", System.lineSeparator());

        XERO_DB_FAILUER_LOGGER.info("Database failure while processing batch. Message: {}", dbException.getMessage());
        XERO_DB_FAILUER_LOGGER.info("SyncCanceledInvoicesAndCreditNotesInXeroJob =========================Start========================");
        XERO_DB_FAILUER_LOGGER.info("Last Processed Activity: {}", lastActivity);
        XERO_DB_FAILUER_LOGGER.info("Failed CreditNote cancelation Mappings: {}", concatenatedData);
        XERO_DB_FAILUER_LOGGER.info("SyncCanceledInvoicesAndCreditNotesInXeroJob =========================End========================");
    }

    /**
     * Same slicing as splitListIntoBatches, for credit note mappings: the final batch holds the
     * remainder and an empty list yields none.
     */
    private List<List<XeroCreditNoteMapping>> splitCredListIntoBatches(List<XeroCreditNoteMapping> list, int batchSize) {
        List<List<XeroCreditNoteMapping>> batches = new ArrayList<>();
        for (int i = 0; i < list.size(); i += batchSize) {
            batches.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + batchSize))));
        }
        return batches;
    }
}

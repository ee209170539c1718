/*
 * Pushes customer-related records to Xero on a Quartz schedule and saves the resulting user
 * mappings. After opening a job log entry and checking the Xero active flag, a run gathers one
 * URL-and-token map per configured Xero account. It then takes one of two push paths, chosen by
 * the configured Xero client name. The "IBSU" path pushes customers, then sponsors, and inserts
 * both sets of mappings. The "BRITTS" path pushes applicants and inserts their mappings, then
 * pushes applicant-to-student conversions and updates those mappings. Mappings are saved in
 * batches of 100, and failed batches are written to a failure log.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.XeroUserMapping;
import in.oblaro.academia.server.service.AcademiaJobDetailLogsService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.xero.model.XeroProperties;
import in.oblaro.academia.server.xero.service.XeroOauthService;
import in.oblaro.academia.server.xero.service.XeroService;
import in.oblaro.academia.server.xero.service.XeroUserMappingService;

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
 * Quartz will not overlap runs of this job, so the static service fields below are not reassigned
 * mid-run by another execution of it.
 */
@DisallowConcurrentExecution
@Component
public class CreateCustomersInXeroJob extends AbstractAcademiaJob {
    private static final Logger JOB_LOGGER = LogManager.getLogger("CreateCustomersInXeroLogger");
    /**
     * Shares its logger name with the credit-note job's failure logger, so failed batches from
     * both jobs go to the same log.
     */
    private static final Logger XERO_DB_FAILUER_LOGGER = LogManager.getLogger("XeroDbFailureLogger");
    private static final int BATCH_COUNT = 100;
    private static final String XERO_ACTIVE_STATUS = "yes";

    private static QrtzJobDetailsService qrtzJobDetailsService;
    private static AcademiaJobDetailLogsService academiaJobDetailLogsService;
    private static XeroProperties xeroProperties;
    private static XeroService xeroService;
    private static XeroUserMappingService xeroUserMappingService;
    private static XeroOauthService xeroOauthService;

    @Override
    protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
        Date startTime = new Date();
        String jobClassName = this.getClass().getName();

        qrtzJobDetailsService = (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById("qrtzJobDetailsService");
        academiaJobDetailLogsService = (AcademiaJobDetailLogsService) ServerApplicationContextUtil.getBeanById("academiaJobDetailLogsService");

        xeroProperties = (XeroProperties) ServerApplicationContextUtil.getBeanById("xeroProperties");
        xeroService = (XeroService) ServerApplicationContextUtil.getBeanById("xeroService");
        xeroUserMappingService = (XeroUserMappingService) ServerApplicationContextUtil.getBeanById("xeroUserMappingService");
        xeroOauthService = (XeroOauthService) ServerApplicationContextUtil.getBeanById("xeroOauthService");
        // The display name stored with the Quartz job details for this class; every job log entry
        // of the run uses it.
        String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
        JOB_LOGGER.info("Create Customers In Xero Job started at: {}", startTime);

        // Written outside the try block, so an exception here reaches Quartz; the returned record
        // is reused by the closing log call or by logJobException.
        AcademiaJobDetailLogs jobLogs = logExecutedJobs(startTime, jobName, false, new AcademiaJobDetailLogs(), true, context);

        try {
            // Any value other than "yes", ignoring case, stops the run but still marks the log
            // entry completed.
            if (!XERO_ACTIVE_STATUS.equalsIgnoreCase(xeroProperties.getXeroActive())) {
                JOB_LOGGER.info("Xero integration is inactive. Job terminated.");
                logExecutedJobs(startTime, jobName, true, jobLogs, false);
                return;
            }

            // Looked up by a fixed job name, not jobName; if no earlier start exists, the cutoff
            // is the current time.
            Date lastActivity = academiaJobDetailLogsService.findLastStartTimeOfJobByName("Create Customers In Xero");
            if (lastActivity == null) {
                lastActivity = new Date();
            }
            JOB_LOGGER.info("CreateCustomersInXeroLogger :: Acquiring Token");
            // A non-numeric count throws into the catch below. A count of 0 or less skips the
            // single-account branch, and the loop adds nothing.
            Long xeroAccountCount = Long.valueOf(xeroProperties.getXeroCount());
            Map<Long, Map<String, String>> multiAlXeroTokenMap = new HashMap<>();

            // A single account uses the default token; several accounts get one token each, keyed by account number
            if (xeroAccountCount == 1L) {
                Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(null);
                multiAlXeroTokenMap.put(1L, xeroUrlAndToken);
            } else {
                // Example: with a count of 2, tokens for accounts 1 and 2 are stored under keys 1L
                // and 2L.
                for (Long i = 1L; i <= xeroAccountCount; i++) {
                    Map<String, String> xeroUrlAndToken = xeroOauthService.getXeroUrlAndTokenAlwise(i);
                    multiAlXeroTokenMap.put(i, xeroUrlAndToken);
                }
            }

            // Client names are matched ignoring case; a name matching neither branch pushes
            // nothing, yet the run is still logged as completed.
            if(xeroProperties.getXeroClient() .equalsIgnoreCase("IBSU")) {
                List<XeroUserMapping> customerMappings = xeroService.processCoustmerPushInXero(lastActivity, null, multiAlXeroTokenMap);
                processMapping(lastActivity, customerMappings);

                // The sponsor push receives only the token map, not the cutoff date.
                List<XeroUserMapping> processSponsorPushInXero = xeroService.processSponsorPushInXero(multiAlXeroTokenMap);
                processMapping(lastActivity, processSponsorPushInXero);

            }
            else if(xeroProperties.getXeroClient() .equalsIgnoreCase("BRITTS")) {

                // Applicant mappings are inserted first; the conversion push that follows gets
                // only the token map, and its mappings are saved with updateAll rather than
                // createAll.
                List<XeroUserMapping> customerMappingsApplicant = xeroService.processCoustmerPushInXeroForApplicant(lastActivity, null, multiAlXeroTokenMap);
                processMapping(lastActivity, customerMappingsApplicant);

                List<XeroUserMapping> customerMappingsApplicantToStudent = xeroService.processApplicantToStudentConversionInXero(multiAlXeroTokenMap);
                processMappingUpdate(lastActivity, customerMappingsApplicantToStudent);
            }

            JOB_LOGGER.info("Create Customers In Xero Job completed successfully.");
            logExecutedJobs(startTime, jobName, true, jobLogs, false);
        } catch (Exception ex) {
            // Exceptions from the pushes or from token lookup are recorded on the job log record
            // and not rethrown to Quartz.
            JOB_LOGGER.info("Error occurred during Create Customers In Xero Job execution: {}", ex.getMessage(), ex);
            logJobException(startTime, jobName, ex, jobLogs);
        }
    }

    /**
     * Inserts new mappings with createAll, one batch at a time; null or empty input is skipped. A
     * failing batch has its stack trace printed and is passed to logDbFailure, while later batches
     * still run.
     */
    private void processMapping(Date lastActivity, List<XeroUserMapping> customerMappings) {
        if (customerMappings != null && !customerMappings.isEmpty()) {
            JOB_LOGGER.info("Create Customers In Xero: Mapping Creation in DB started :(count): " + customerMappings.size());
            List<List<XeroUserMapping>> batchedData = splitListIntoBatches(customerMappings, BATCH_COUNT);
            for (List<XeroUserMapping> batch : batchedData) {
                try {
                    xeroUserMappingService.createAll(batch);
                    JOB_LOGGER.info("Create Customers In Xero: Mapping Created succefully in DB :(count): " + batch.size());
                } catch (Exception dbException) {
                    dbException.printStackTrace();
                    logDbFailure(batch, lastActivity, dbException);
                }
            }
        }
    }
    /**
     * Same batching and failure handling as processMapping, but saves with updateAll; its log
     * lines reuse the creation wording.
     */
    private void processMappingUpdate(Date lastActivity, List<XeroUserMapping> customerMappings) {
        if (customerMappings != null && !customerMappings.isEmpty()) {
            JOB_LOGGER.info("Create Customers In Xero: Mapping Creation in DB started :(count): " + customerMappings.size());
            List<List<XeroUserMapping>> batchedData = splitListIntoBatches(customerMappings, BATCH_COUNT);
            for (List<XeroUserMapping> batch : batchedData) {
                try {
                    xeroUserMappingService.updateAll(batch);
                    JOB_LOGGER.info("Create Customers In Xero: Mapping Created succefully in DB :(count): " + batch.size());
                } catch (Exception dbException) {
                    dbException.printStackTrace();
                    logDbFailure(batch, lastActivity, dbException);
                }
            }
        }
    }

    private void logDbFailure(List<XeroUserMapping> customerMappings, Date lastActivity, Exception dbException) {
        // Puts one mapping per line by stripping the list brackets and replacing ", " with a line
        // separator; for example, "[x, y]" becomes x and y on separate lines. The same characters
        // inside an element's own text are altered too.
        String concatenatedData = customerMappings.toString().replace("[", "").replace("]", "").replace(", ", System.lineSeparator());
        XERO_DB_FAILUER_LOGGER.info("Database failure while processing batch. Message: {}", dbException.getMessage());
        XERO_DB_FAILUER_LOGGER.info("CreateCustomersInXeroJob =========================Start========================");
        XERO_DB_FAILUER_LOGGER.info("Last Processed Activity: {}", lastActivity);
        XERO_DB_FAILUER_LOGGER.info("Failed Customer Mappings: {}", concatenatedData);
        XERO_DB_FAILUER_LOGGER.info("CreateCustomersInXeroJob =========================End========================");
    }

    private List<List<XeroUserMapping>> splitListIntoBatches(List<XeroUserMapping> list, int batchSize) {
        List<List<XeroUserMapping>> batches = new ArrayList<>();
        // Example: 150 mappings with batchSize 100 give batches of 100 and 50, each copied out of
        // the subList view; an empty list gives no batches.
        for (int i = 0; i < list.size(); i += batchSize) {
            batches.add(new ArrayList<>(list.subList(i, Math.min(list.size(), i + batchSize))));
        }
        return batches;
    }
}

/*
 * Builds a daily journal batch from billing transactions, posts it to the accounting API, and
 * keeps a retry queue of batches that failed to post. generatAndPushToEdgeNXT is the entry point.
 * When retries are enabled, it first re-posts queued failures. It then builds the previous day's
 * batch with fetchDataForBlackBaud, serialises it with Gson and posts it through the REST service.
 * If that post fails, it records a new queue entry. Queue entries live in the retry-log service
 * and hold the exact JSON that was sent, so a retry resends the same payload.
 */
package in.oblaro.academia.server.blackbaud.service.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mysql.cj.util.StringUtils;

import in.oblaro.academia.server.blackbaud.BlackBaudIntegrationProperties;
import in.oblaro.academia.server.blackbaud.rest.service.BlackbaudRestService;
import in.oblaro.academia.server.blackbaud.service.BlackbaudIntegrationService;
import in.oblaro.academia.server.blackbaud.service.BlackbaudRetryAttemptLoggerService;
import in.oblaro.academia.server.entity.BlackbaudRetryAttemptLogger;
import in.oblaro.academia.server.entity.ClientOauthDetails;
import in.oblaro.academia.server.model.BlackbaudJournalModel;
import in.oblaro.academia.server.model.Distribution;
import in.oblaro.academia.server.model.JournalEntry;
import in.oblaro.academia.server.model.TransactionCodeValue;
import in.oblaro.academia.server.model.TransactionDetailsForBlackBaud;
import in.oblaro.academia.server.oauth.service.ClientOauthDetailsService;
import in.oblaro.academia.server.service.BillHeaderService;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("blackbaudIntegrationService")
public class BlackbaudIntegrationServiceImpl implements BlackbaudIntegrationService {

    @Autowired
    private ClientOauthDetailsService clientOauthDetailsService;

    @Autowired
    private BlackbaudRestService blackbaudRestService;

    @Autowired
    private BlackBaudIntegrationProperties blackBaudIntegrationProperties;

    @Autowired
    private BlackbaudRetryAttemptLoggerService blackbaudRetryAttemptLoggerService;

    @Autowired
    private BillHeaderService billHeaderService;


    private static final Logger BLACKBAUD_JOB_LOGGER = LogManager.getLogger("AcademiaBlackbaudSyncJobLogger");


    @Override
    public void generatAndPushToEdgeNXT(String accessToken) {
        BLACKBAUD_JOB_LOGGER.info("generatAndPushToEdgeNXT Started .. ");

        // The flag is compared as text ignoring case, so only the string true enables retries.
        // Retries run before the new post, so older batches are attempted first.
        if (blackBaudIntegrationProperties.getIsRetryEnabled().equalsIgnoreCase("true")) {
            //validate all failed records on retry queue and push it to blackbaud
            validateAndPushFromRetryQueue(accessToken);
        }
        Date today = new Date(); // Get today's date
        long oneDayMillis = 24 * 60 * 60 * 1000; // Number of milliseconds in one day
        // The result keeps the current time of day. This same Date is passed to the fetch and is
        // also stored on a retry entry if the post fails.
        Date yesterday = new Date(today.getTime() - oneDayMillis); // Subtract one day from today's date
        BlackbaudJournalModel blackbaudJournalModel = fetchDataForBlackBaud(yesterday);
        // fetchDataForBlackBaud returns null when there are no transactions. For an empty day,
        // nothing is posted and no queue entry is made.
        if (null != blackbaudJournalModel) {
            // serializeNulls writes null fields as explicit JSON nulls instead of dropping them.
            Gson gson = new GsonBuilder().serializeNulls().create();
            // Serialize the payload object to JSON
            String jsonString = gson.toJson(blackbaudJournalModel);
            Boolean isSuccess = blackbaudRestService.postJournalEntryBatches(jsonString, accessToken);
            BLACKBAUD_JOB_LOGGER.error("Generated JSON String :- {}", jsonString);
            // The REST call returns only true or false, so every failed post reaches this branch.
            if (Boolean.FALSE.equals(isSuccess)) {
                BLACKBAUD_JOB_LOGGER.error("generatAndPushToEdgeNXT Failed to post JSON! ");
                //creating retry attempt record
                BlackbaudRetryAttemptLogger blackbaudRetryAttemptLogger = new BlackbaudRetryAttemptLogger();
                blackbaudRetryAttemptLogger.setTransactionDate(yesterday);
                // The batch JSON is stored verbatim, so later retries repost the original payload,
                // including its original post_date, rather than rebuilding it.
                blackbaudRetryAttemptLogger.setJson(jsonString);
                blackbaudRetryAttemptLogger.setIsSuccess(false);
                blackbaudRetryAttemptLoggerService.create(blackbaudRetryAttemptLogger);
                BLACKBAUD_JOB_LOGGER.error("generatAndPushToEdgeNXT created retry queue entry! ");
            }
        }
        BLACKBAUD_JOB_LOGGER.info("generatAndPushToEdgeNXT END! ");
    }

    /**
     * Re-posts queued failures that are below the configured retry limit, oldest first, and saves
     * their new state in one batch update. The parameter is passed straight through as the bearer
     * token for each post.
     */
    public void validateAndPushFromRetryQueue(String refreshToken) {
        String retryMaxCountString = blackBaudIntegrationProperties.getMaxRetryCount();
        // A missing, empty or non-numeric limit, or one of zero or below, skips retrying and only
        // logs an error. parseStringToInt maps bad text to -1, so it lands in the same branch as a
        // non-positive limit.
        if (!StringUtils.isNullOrEmpty(retryMaxCountString)) {
            int maxCountInt = parseStringToInt(retryMaxCountString);
            if (maxCountInt > 0) {
                List<BlackbaudRetryAttemptLogger> previousFaildAttempts = blackbaudRetryAttemptLoggerService.getPreviousFaildAttempts(maxCountInt);
                BLACKBAUD_JOB_LOGGER.info("previousFaildAttempts count :  " + previousFaildAttempts.size());
                // Example with a limit of 3: an entry at retryCount 2 that fails again moves to 3
                // and is no longer selected. If it succeeds instead, it is marked successful and
                // also leaves the queue.
                for (BlackbaudRetryAttemptLogger blackbaudRetryAttemptLogger : previousFaildAttempts) {
                    // Posts run one at a time in transaction-date order. A failed post only bumps
                    // that entry's count and does not stop the loop.
                    Boolean postJournalEntryBatches = blackbaudRestService.postJournalEntryBatches(blackbaudRetryAttemptLogger.getJson(), refreshToken);
                    if (Boolean.TRUE.equals(postJournalEntryBatches)) {
                        blackbaudRetryAttemptLogger.setIsSuccess(true);
                        blackbaudRetryAttemptLogger.setRetryCount(blackbaudRetryAttemptLogger.getRetryCount() + 1);
                    } else if (Boolean.FALSE.equals(postJournalEntryBatches)) {
                        blackbaudRetryAttemptLogger.setRetryCount(blackbaudRetryAttemptLogger.getRetryCount() + 1);
                    }
                }
                //updating failed attempts
                blackbaudRetryAttemptLoggerService.updateAll(previousFaildAttempts);
            } else {
                BLACKBAUD_JOB_LOGGER.error("Invalid Retry count! ");
            }
        } else {
            BLACKBAUD_JOB_LOGGER.error("Retry attempt not configured!");
        }
    }

    /**
     * Maps each billing transaction for the given date to one journal entry with a single
     * distribution. Returns null, not an empty batch, when there are no transactions. All entries
     * share one post_date, taken from the current instant.
     */
    @Override
    public BlackbaudJournalModel fetchDataForBlackBaud(Date date) {
        // These are the four transaction types that may fall back to the configured cash account
        // when they have no account number of their own.
        List<String> receiptPaymentTypes = Arrays.asList("RECEIPT", "CANCELLED RECEIPT", "PAYMENT",
                "CANCELLED PAYMENT");
        List<TransactionDetailsForBlackBaud> transactions = billHeaderService.fetchDataForBlackBaud(date);
        BlackbaudJournalModel blackbaudJournal = new BlackbaudJournalModel();
        if (!transactions.isEmpty()) {
            // Define description & posting date
            String description = "Academia Sync " + date;
            // The post date is the moment of the run, not the transaction date. The literal Z is
            // correct because the formatter is fixed to UTC.
            String postDate = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC).format(Instant.now());
            // Create journal entries
            List<JournalEntry> journalEntries = new ArrayList<>(transactions.size());
            for (TransactionDetailsForBlackBaud trans : transactions) {
                JournalEntry journalEntry = new JournalEntry();
                journalEntry.setType_code(trans.getType_code());
                String accountNumber = trans.getAccount_number();
                // contains is case-sensitive, so only exact upper-case type names get the
                // cash-account fallback. An account number that is already present is always kept.
                if (receiptPaymentTypes.contains(trans.getTransactionType()) && accountNumber == null) {
                    accountNumber = blackBaudIntegrationProperties.getCashAccountNumber();
                }
                // An account that is still missing, including when the cash account property is
                // unset, becomes an empty string, so the JSON carries "" instead of null.
                if (accountNumber == null) {
                    journalEntry.setAccount_number("");
                } else {
                    journalEntry.setAccount_number(accountNumber);
                }
                journalEntry.setPost_date(postDate);
                journalEntry.setAmount(trans.getAmount());
                journalEntry.setJournal("Journal Entry");
                journalEntry.setReference(trans.getReference());
                // Create distribution
                Distribution distribution = new Distribution();
                // The literal-first equalsIgnoreCase is null-safe: scholarship mode in any case
                // gets project id SCHOLARSHIP, and every other mode, including null, gets NA.
                if ("SCHOLARSHIP".equalsIgnoreCase(trans.getTransactionMode())) {
                    distribution.setUi_project_id("SCHOLARSHIP");
                } else {
                    distribution.setUi_project_id("NA");
                }
                // Every distribution carries the same single code value, named Grant with value No
                // Grant.
                TransactionCodeValue codeValue = new TransactionCodeValue();
                codeValue.setName("Grant");
                codeValue.setValue("No Grant");
                distribution.setTransaction_code_values(Collections.singletonList(codeValue));
                // The distribution amount is the entry amount, so each entry's total matches its
                // one distribution.
                distribution.setAmount(trans.getAmount());
                journalEntry.setDistributions(Collections.singletonList(distribution));
                // Add journal entry to list
                journalEntries.add(journalEntry);
            }
            blackbaudJournal.setDescription(description);
            blackbaudJournal.setJournal_entries(journalEntries);
            return blackbaudJournal;
        }
        return null;
    }

    @Override
    public ClientOauthDetails fetchOauthDetails() {
        // Expects at least one stored OAuth record and takes the first one findAll returns. With
        // none stored, get(0) throws IndexOutOfBoundsException.
        return clientOauthDetailsService.findAll().get(0);
    }

    /**
     * Returns -1 for text that is not a valid int, such as "abc", a value with spaces, or one
     * beyond int range. Null also gives -1, because parseInt throws NumberFormatException for it.
     */
    public int parseStringToInt(String input) {
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException e) {
            // Handle invalid input
            System.err.println("Invalid number format: " + input);
            return -1;
        }
    }

}

package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MonthlyReportCountInspirasi;
import in.oblaro.messaging.entity.MonthlyReportMasterInspirasi;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface ClientWiseReportForInspirasiService {

    /** Stores the master figure of the calendar month (periodType - 1) months before the current one. */
    void getMonthlyDataForMonthlyUsagesReport(MonthlyReportMasterInspirasi monthlyReportMaster, Long periodType);

    /** Any stored count; null before the first run. */
    MonthlyReportCountInspirasi findRecordExistInMonthlyReportCount();

    /** Whether the master has no stored count yet. */
    boolean isNewMonthlyReportMaster(Long monthlyReportMasterId);

    /** Stores the month-to-date figure of the login history masters. */
    void createMothlyLoginHistoryRecords();

    /** Mails the latest figures to the usage report addresses, or, given an exception, the failure. */
    void prepareMAilAndSendToClient(Exception exception);
}

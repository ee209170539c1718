package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MonthlyReportMaster;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface ClientWiseReportService {

    /** Stores, for each master, its figure over the current half month (1-15, or 16 to month end of the previous month). */
    void getMonthlyDataForMonthlyUsagesReportFor15Days(MonthlyReportMaster monthlyReportMaster);

    /** Stores the month-to-date figure of the login history masters. */
    void createMothlyLoginHistoryRecords();

    /** Mails the latest figures to the usage report addresses, or, given an exception, the failure. */
    void prepareMAilAndSendToClient(Exception exception);
}

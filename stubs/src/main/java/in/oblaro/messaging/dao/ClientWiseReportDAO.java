package in.oblaro.messaging.dao;

import java.util.List;
import java.util.Map;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Settings of the client-wise usage report (table client_wise_report_setting: code, value).
public interface ClientWiseReportDAO {

    /** The SMTP2GO mail settings: rows coded SMTP2GO_<key> (host, port, username, password, from, domainName), by key. */
    Map<String, String> getSMTP2GOcredentials();

    /** The addresses the usage report goes to: rows coded USAGE_REPORT_EMAIL. */
    List<String> getUsageReportEmailsForExcel();
}

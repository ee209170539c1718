package in.oblaro.messaging.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.wsentity.WSEmailDocument;

import java.util.List;
import java.util.Map;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Reads of the message recipient log for the message sent report.
public interface MsgRecipientLogDAO extends MsgGenericDAO<MsgRecipientLog, Long> {

    /** Log rows matching the filter, newest first; dataListCriteria pages them (1-based) when given. */
    List<MessageReportModel> findSystemMsgEventReport(MessageReportFilterModel filter, DataListCriteria dataListCriteria);

    /** As findSystemMsgEventReport (the rows the Jasper export prints). */
    List<MessageReportModel> findSystemMsgEventReportForJasper(MessageReportFilterModel filter, DataListCriteria dataListCriteria);

    /** Ids of the log rows matching the filter. */
    List<Long> findSystemMsgEventReportId(MessageReportFilterModel filter);

    /** The latest mail notification (status, diagnostic) of each message id. */
    List<MessageReportModel> findSNSEmailStatusByMessageId(List<String> messageIds, DataListCriteria dataListCriteria);

    /** Documents sent with the (system event) log rows filter.msgRcpntLogIds. */
    List<WSEmailDocument> findSystemMsgEventReportDocuments(MessageReportFilterModel filter);

    /** Documents sent with the (ad hoc) log rows filter.msgRcpntLogIds. */
    List<WSEmailDocument> findAdhocMsgEventReportDocuments(MessageReportFilterModel filter);

    /** The log rows of each event configuration id sent to the mail address it maps to. */
    List<MessageReportModel> findMessageDeliveryStatusForEmailSOA(Map<Long, String> eventConfigIdAndEmail);
}

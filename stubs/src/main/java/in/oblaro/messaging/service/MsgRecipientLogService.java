package in.oblaro.messaging.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.model.MessageReportFilterModel;
import in.oblaro.messaging.model.MessageReportModel;
import in.oblaro.messaging.model.RecipientEmailAndMobNoModel;
import in.oblaro.messaging.wsentity.WSEmailDocument;

import java.util.List;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface MsgRecipientLogService extends MsgGenericService<MsgRecipientLog> {

    List<Long> findMsgRcpntLogId(MessageReportFilterModel filter);

    List<MessageReportModel> findSystemMsgEventReport(MessageReportFilterModel filter, DataListCriteria dataListCriteria);

    /** All rows of the filter, unpaged. */
    List<MessageReportModel> findSystemMsgEventReportTemp(MessageReportFilterModel filter);

    List<WSEmailDocument> findSystemMsgEventReportDocuments(MessageReportFilterModel filter);

    /** The mail addresses and mobile numbers of the active students chosen (and of their parents). */
    List<MessageReportFilterModel> findRecipientEmailAndMobileNumber(RecipientEmailAndMobNoModel recipientModel);
}

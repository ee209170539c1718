package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.messaging.entity.MsgRecipientLog;
import in.oblaro.messaging.service.MsgGenericService;

import javax.ws.rs.core.Response;

/**
 * Extends MsgGenericService from the messaging package, typed to MsgRecipientLog, rather than
 * GenericService.
 */
public interface MessageSentReportService extends MsgGenericService<MsgRecipientLog> {
    /**
     * Declares a bare Exception, so every caller must catch or rethrow Exception itself.
     */
    Response generateSystemMsgEventReport(ExportDocumentData exportDocumentData) throws Exception;

}

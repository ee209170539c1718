package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.AdhocMsgReview;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;

import java.util.List;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface AdhocMsgEventConfigService extends MsgGenericService<AdhocMsgEventConfig> {

    /** Saves the ad hoc message with one recipient configuration per WSMsgEventRecipientConfig; returns its id. */
    Long createAdhocMsgEventConfig(AdhocMsgEventConfig adhocMsgEventConfig, WSAdhocMsgEventConfig wsAdhocMsgEventConfig);

    /** READY messages whose due time has come. */
    List<AdhocMsgEventConfig> findReadyAdhocMessages();

    /** By ids; a non-null status narrows them. */
    List<AdhocMsgEventConfig> findByIds(List<Long> ids, String status);

    /** Stores the review and the message (whose review status the caller set). */
    void reviewAdhocMessageConfig(AdhocMsgEventConfig adhocMsgEventConfig, AdhocMsgReview adhocMsgReview);
}

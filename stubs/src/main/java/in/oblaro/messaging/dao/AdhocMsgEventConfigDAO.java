package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.AdhocMsgEventConfig;

import java.util.List;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface AdhocMsgEventConfigDAO extends MsgGenericDAO<AdhocMsgEventConfig, Long> {

    /** READY messages whose due time has come. */
    List<AdhocMsgEventConfig> findReadyAdhocMessages();

    /** By ids; a non-null status narrows them. */
    List<AdhocMsgEventConfig> findByIds(List<Long> ids, String status);
}

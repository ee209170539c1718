package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.SystemMsgEventConfig;

import java.util.List;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface SystemMsgEventConfigDAO extends MsgGenericDAO<SystemMsgEventConfig, Long> {

    /** Enabled configurations of the event at the level (and level value, when given). */
    List<SystemMsgEventConfig> findByMsgEventCode(Long systemMsgEventId, Long msgConfigLevelId, Long configLevelValue);

    /** Enabled configurations of the event code. */
    List<SystemMsgEventConfig> findByMsgEventCode(String eventCode);

    /** Ids of the events whose code is in the list. */
    List<Long> findEventIdsByCodes(List<String> eventCodes);

    /** Ids of the configurations of the events. */
    List<Long> findConfigIdsByEventIds(List<Long> eventIds);
}

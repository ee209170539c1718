package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;

import java.util.List;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface UserTriggeredMsgEvtLogService extends MsgGenericService<UserTriggeredMsgEvtLog> {

    Long createUserTriggeredMsgEvtLog(UserTriggeredMsgEvtLog userTriggeredMsgEvtLog);

    /** Logs still READY (not yet taken by the processor). */
    List<UserTriggeredMsgEvtLog> findAllReadyMessageLogs();
}

package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.SystemMsgEvent;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface SystemMsgEventService extends MsgGenericService<SystemMsgEvent> {

    SystemMsgEvent findByEventCode(String eventCode);

    /** Whether the event has an enabled configuration. */
    boolean findByEventCodeForMarks(String eventCode);
}

package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.SystemMsgEvent;

import java.util.List;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface SystemMsgEventDAO extends MsgGenericDAO<SystemMsgEvent, Long> {

    SystemMsgEvent findByEventCode(String code);
}

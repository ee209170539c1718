package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgEventRecipientConfig;

import java.util.List;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface MsgEventRecipientConfigService extends MsgGenericService<MsgEventRecipientConfig> {

    List<MsgEventRecipientConfig> findAllByMsgEventId(Long msgEventConfigId);
}

package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgRecipientDocuments;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface MsgRecipientDocumentsService extends MsgGenericService<MsgRecipientDocuments> {
}

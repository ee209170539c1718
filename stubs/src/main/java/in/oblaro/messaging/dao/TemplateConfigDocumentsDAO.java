package in.oblaro.messaging.dao;

import in.oblaro.messaging.entity.TemplateConfigDocuments;

import java.util.List;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface TemplateConfigDocumentsDAO extends MsgGenericDAO<TemplateConfigDocuments, Long> {

    List<TemplateConfigDocuments> findByMsgTemplateConfigId(Long msgTemplateConfigId);
}

package in.oblaro.messaging.service;

import in.oblaro.messaging.entity.MsgTemplate;

import java.util.List;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
public interface MsgTemplateService extends MsgGenericService<MsgTemplate> {

    /** The template of the configuration for the delivery mode; null if none. */
    MsgTemplate findByMsgTemplateCnfgAndMode(Long msgTemplateConfigId, Long msgDeliveryModeId);

    List<MsgTemplate> findByMsgTemplateConfigId(Long msgTemplateConfigId);

    /** The delivery mode codes the configuration has templates for. */
    List<String> findDeliveryModeByMsgTemplateConfigId(Long msgTemplateConfigId);
}

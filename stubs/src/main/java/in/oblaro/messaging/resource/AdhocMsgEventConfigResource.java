package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.AdhocMsgDynamicAttachment;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.AdhocRecipients;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;

import java.util.Date;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Only the bean the server calls (no @Path: the server's own AdhocMessageResource serves
// /adhocMsgEventConfigResource/).
@Component("adhocMsgEventConfigResource")
public class AdhocMsgEventConfigResource {

    @Autowired
    private AdhocMsgEventConfigService adhocMsgEventConfigService;

    @Autowired
    private DozerBeanMapper mapper;

    /** Saves the ad hoc message as READY (due now when no due date is given); returns its id. */
    public Long create(WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {
        if (wsAdhocMsgEventConfig.getMsgDueDate() == null) {
            wsAdhocMsgEventConfig.setMsgDueDate(new Date());
        }
        AdhocMsgEventConfig adhocMsgEventConfig = mapper.map(wsAdhocMsgEventConfig, AdhocMsgEventConfig.class);
        adhocMsgEventConfig.setStatus("READY");
        for (AdhocRecipients adhocRecipient : adhocMsgEventConfig.getAdhocRecipients()) {
            adhocRecipient.setMsgEventConfig(adhocMsgEventConfig);
        }
        for (AdhocMsgDynamicAttachment attachment : adhocMsgEventConfig.getAdhocMsgDynamicAttachments()) {
            attachment.setMsgEventConfig(adhocMsgEventConfig);
        }
        adhocMsgEventConfig.setMessageId("MSG-" + System.currentTimeMillis());
        return adhocMsgEventConfigService.createAdhocMsgEventConfig(adhocMsgEventConfig, wsAdhocMsgEventConfig);
    }
}

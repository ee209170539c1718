package in.oblaro.messaging.resource;

import in.oblaro.messaging.entity.MsgCategory;
import in.oblaro.messaging.entity.MsgDeliveryMode;
import in.oblaro.messaging.entity.MsgMessageType;
import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import in.oblaro.messaging.wsentity.WSMsgTemplate;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfig;

import java.util.Date;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
// Only the bean the server calls (no @Path).
@Component("msgTemplateConfigResource")
public class MsgTemplateConfigResource {

    @Autowired
    private MsgTemplateConfigService msgTemplateConfigService;

    @Autowired
    private SessionFactory sessionFactory;

    /** Saves the template configuration of an ad hoc message, with its templates and static documents; returns its id. */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long createTemplateConfigForAdhoc(WSMsgTemplateConfig ws) {
        Session session = sessionFactory.getCurrentSession();
        MsgTemplateConfig config = new MsgTemplateConfig();
        config.setCode(ws.getCode());
        config.setTemplateConfigName(ws.getTemplateConfigName());
        config.setStatus(ws.getStatus());
        config.setAuthorId(ws.getAuthorId());
        config.setAuthorName(ws.getAuthorName());
        config.setAcademyLocationId(ws.getAcademyLocationId());
        config.setAvailableForAdhocMsg(ws.getAvailableForAdhocMsg());
        config.setApprovalRequired(ws.getApprovalRequired());
        config.setWhetherStaticMsg(ws.getWhetherStaticMsg());
        config.setWhetherEnabled(ws.getWhetherEnabled() == null ? Boolean.TRUE : ws.getWhetherEnabled());
        config.setLastUpdate(new Date());
        if (ws.getRecipientTypeId() != null) {
            config.setMsgRecipientType((MsgRecipientType) session.load(MsgRecipientType.class, ws.getRecipientTypeId()));
        }
        if (ws.getMsgMessageTypeId() != null) {
            config.setMsgMessageType((MsgMessageType) session.load(MsgMessageType.class, ws.getMsgMessageTypeId()));
        }
        if (ws.getMsgCategoryId() != null) {
            config.setMsgCategory((MsgCategory) session.load(MsgCategory.class, ws.getMsgCategoryId()));
        }
        if (ws.getMsgSubCategoryId() != null) {
            config.setMsgSubCategory((MsgCategory) session.load(MsgCategory.class, ws.getMsgSubCategoryId()));
        }
        if (ws.getMessageTemplates() != null) {
            for (WSMsgTemplate wsTemplate : ws.getMessageTemplates()) {
                MsgTemplate template = new MsgTemplate();
                template.setMsgTemplateConfig(config);
                template.setSubjectLine(wsTemplate.getSubjectLine());
                template.setMsgContent(wsTemplate.getMsgContent());
                if (wsTemplate.getMsgDeliveryMode() != null && wsTemplate.getMsgDeliveryMode().getId() != null) {
                    template.setMsgDeliveryMode((MsgDeliveryMode) session.load(MsgDeliveryMode.class, wsTemplate.getMsgDeliveryMode().getId()));
                }
                config.getMsgTemplates().add(template);
            }
        }
        return msgTemplateConfigService.create(config, ws.getStaticDocuments());
    }
}

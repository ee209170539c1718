package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.AdhocMsgEventConfigDAO;
import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;
import in.oblaro.messaging.entity.AdhocMsgReview;
import in.oblaro.messaging.entity.DataProviderInstance;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.service.AdhocMsgEventConfigService;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;
import in.oblaro.messaging.wsentity.WSDataProviderInstance;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;

import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("adhocMsgEventConfigService")
public class AdhocMsgEventConfigServiceImpl extends MsgGenericServiceImpl<AdhocMsgEventConfig> implements AdhocMsgEventConfigService {

    @Autowired
    private AdhocMsgEventConfigDAO adhocMsgEventConfigDAO;

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public MsgGenericDAO<AdhocMsgEventConfig, Long> getBaseDAO() {
        return adhocMsgEventConfigDAO;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long createAdhocMsgEventConfig(AdhocMsgEventConfig adhocMsgEventConfig, WSAdhocMsgEventConfig wsAdhocMsgEventConfig) {
        Session session = sessionFactory.getCurrentSession();
        adhocMsgEventConfig.setLastUpdate(new Date());
        adhocMsgEventConfig.getMsgEventRecipientConfigs().clear();
        if (wsAdhocMsgEventConfig != null && wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs() != null) {
            for (WSMsgEventRecipientConfig ws : wsAdhocMsgEventConfig.getWsMsgEventRecipientConfigs()) {
                MsgEventRecipientConfig recipientConfig = new MsgEventRecipientConfig();
                recipientConfig.setMsgEventConfig(adhocMsgEventConfig);
                if (ws.getMsgRecipientTypeId() != null) {
                    recipientConfig.setMsgRecipientType((MsgRecipientType) session.load(MsgRecipientType.class, ws.getMsgRecipientTypeId()));
                }
                if (ws.getMsgTemplateConfigId() != null) {
                    recipientConfig.setMsgTemplateConfig((MsgTemplateConfig) session.load(MsgTemplateConfig.class, ws.getMsgTemplateConfigId()));
                }
                recipientConfig.setSelectiveRecipientIds(ws.getSelectiveRecipientIds());
                recipientConfig.setDistrListInstance(dataProviderInstance(ws.getDistrListInstance()));
                recipientConfig.setDistrRuleInstance(dataProviderInstance(ws.getDistrRuleInstance()));
                adhocMsgEventConfig.getMsgEventRecipientConfigs().add(recipientConfig);
            }
        }
        return adhocMsgEventConfigDAO.create(adhocMsgEventConfig);
    }

    private static DataProviderInstance dataProviderInstance(WSDataProviderInstance ws) {
        if (ws == null) {
            return null;
        }
        DataProviderInstance instance = new DataProviderInstance();
        instance.setDataProviderId(ws.getDataProviderId());
        instance.setSavedRuleRefId(ws.getSavedRuleRefId());
        return instance;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AdhocMsgEventConfig> findReadyAdhocMessages() {
        return adhocMsgEventConfigDAO.findReadyAdhocMessages();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<AdhocMsgEventConfig> findByIds(List<Long> ids, String status) {
        return adhocMsgEventConfigDAO.findByIds(ids, status);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void reviewAdhocMessageConfig(AdhocMsgEventConfig adhocMsgEventConfig, AdhocMsgReview adhocMsgReview) {
        adhocMsgReview.setMsgEventConfigId(adhocMsgEventConfig.getId());
        if (adhocMsgReview.getMessageStatus() == null) {
            adhocMsgReview.setMessageStatus(adhocMsgEventConfig.getReviewStatusCode());
        }
        adhocMsgReview.setReviewDate(new Date());
        sessionFactory.getCurrentSession().save(adhocMsgReview);
        adhocMsgEventConfigDAO.update(adhocMsgEventConfig);
    }
}

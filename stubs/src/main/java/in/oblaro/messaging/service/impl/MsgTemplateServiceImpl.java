package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.impl.MsgGenericDAOImpl;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.service.MsgTemplateService;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("msgTemplateService")
public class MsgTemplateServiceImpl extends MsgGenericServiceImpl<MsgTemplate> implements MsgTemplateService {

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public MsgGenericDAO<MsgTemplate, Long> getBaseDAO() {
        return MsgGenericDAOImpl.of(MsgTemplate.class, sessionFactory);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public MsgTemplate findByMsgTemplateCnfgAndMode(Long msgTemplateConfigId, Long msgDeliveryModeId) {
        return (MsgTemplate) sessionFactory.getCurrentSession().createCriteria(MsgTemplate.class)
                .add(Restrictions.eq("msgTemplateConfig.id", msgTemplateConfigId))
                .add(Restrictions.eq("msgDeliveryMode.id", msgDeliveryModeId)).setMaxResults(1).uniqueResult();
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<MsgTemplate> findByMsgTemplateConfigId(Long msgTemplateConfigId) {
        return sessionFactory.getCurrentSession().createCriteria(MsgTemplate.class)
                .add(Restrictions.eq("msgTemplateConfig.id", msgTemplateConfigId)).addOrder(Order.asc("id")).list();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<String> findDeliveryModeByMsgTemplateConfigId(Long msgTemplateConfigId) {
        List<String> codes = new ArrayList<>();
        for (MsgTemplate template : findByMsgTemplateConfigId(msgTemplateConfigId)) {
            if (template.getMsgDeliveryMode() != null && !codes.contains(template.getMsgDeliveryMode().getCode())) {
                codes.add(template.getMsgDeliveryMode().getCode());
            }
        }
        return codes;
    }
}

package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.impl.MsgGenericDAOImpl;
import in.oblaro.messaging.entity.MsgEventRecipientConfig;
import in.oblaro.messaging.service.MsgEventRecipientConfigService;

import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("msgEventRecipientConfigService")
public class MsgEventRecipientConfigServiceImpl extends MsgGenericServiceImpl<MsgEventRecipientConfig> implements MsgEventRecipientConfigService {

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public MsgGenericDAO<MsgEventRecipientConfig, Long> getBaseDAO() {
        return MsgGenericDAOImpl.of(MsgEventRecipientConfig.class, sessionFactory);
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<MsgEventRecipientConfig> findAllByMsgEventId(Long msgEventConfigId) {
        return sessionFactory.getCurrentSession().createCriteria(MsgEventRecipientConfig.class)
                .add(Restrictions.eq("msgEventConfig.id", msgEventConfigId)).addOrder(Order.asc("id")).list();
    }
}

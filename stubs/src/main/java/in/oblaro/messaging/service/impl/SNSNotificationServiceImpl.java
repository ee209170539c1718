package in.oblaro.messaging.service.impl;

import in.oblaro.messaging.dao.MsgGenericDAO;
import in.oblaro.messaging.dao.impl.MsgGenericDAOImpl;
import in.oblaro.messaging.entity.SNSNotification;
import in.oblaro.messaging.service.SNSNotificationService;

import in.oblaro.messaging.entity.MsgRecipientLog;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Service("sNSNotificationService")
public class SNSNotificationServiceImpl extends MsgGenericServiceImpl<SNSNotification> implements SNSNotificationService {

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    public MsgGenericDAO<SNSNotification, Long> getBaseDAO() {
        return MsgGenericDAOImpl.of(SNSNotification.class, sessionFactory);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void saveAllBlockEmail(List<SNSNotification> notifications) {
        for (SNSNotification notification : notifications) {
            sessionFactory.getCurrentSession().save(notification);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void unblockEmailNotifications(List<String> notificationTypes, List<String> emailIds, List<Long> msgRcpntLogIds) {
        if (emailIds == null || emailIds.isEmpty()) {
            return;
        }
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SNSNotification.class)
                .add(Restrictions.in("recipient", emailIds));
        if (notificationTypes != null && !notificationTypes.isEmpty()) {
            criteria.add(Restrictions.in("notificationType", notificationTypes));
        }
        if (msgRcpntLogIds != null && !msgRcpntLogIds.isEmpty()) {
            List<String> messageIds = sessionFactory.getCurrentSession().createCriteria(MsgRecipientLog.class)
                    .add(Restrictions.in("id", msgRcpntLogIds)).add(Restrictions.isNotNull("messageId"))
                    .setProjection(Projections.property("messageId")).list();
            if (messageIds.isEmpty()) {
                return;
            }
            criteria.add(Restrictions.in("messageId", messageIds));
        }
        for (SNSNotification notification : (List<SNSNotification>) criteria.list()) {
            sessionFactory.getCurrentSession().delete(notification);
        }
    }
}

package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.UserTriggeredMsgEvtLogDAO;
import in.oblaro.messaging.entity.UserTriggeredMsgEvtLog;

import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Repository("userTriggeredMsgEvtLogDAO")
public class UserTriggeredMsgEvtLogDAOImpl extends MsgGenericDAOImpl<UserTriggeredMsgEvtLog, Long> implements UserTriggeredMsgEvtLogDAO {

    public UserTriggeredMsgEvtLogDAOImpl() {
        super(UserTriggeredMsgEvtLog.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<UserTriggeredMsgEvtLog> findByStatus(in.oblaro.messaging.enumeration.StatusCode statusCode) {
        return getCriteria().add(Restrictions.eq("statusCode", statusCode)).addOrder(Order.asc("id")).list();
    }
}

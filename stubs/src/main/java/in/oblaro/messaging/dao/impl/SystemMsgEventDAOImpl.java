package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.SystemMsgEventDAO;
import in.oblaro.messaging.entity.SystemMsgEvent;

import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Repository("systemMsgEventDAO")
public class SystemMsgEventDAOImpl extends MsgGenericDAOImpl<SystemMsgEvent, Long> implements SystemMsgEventDAO {

    public SystemMsgEventDAOImpl() {
        super(SystemMsgEvent.class);
    }

    @Override
    public SystemMsgEvent findByEventCode(String code) {
        return (SystemMsgEvent) getCriteria().add(Restrictions.eq("code", code)).setMaxResults(1).uniqueResult();
    }
}

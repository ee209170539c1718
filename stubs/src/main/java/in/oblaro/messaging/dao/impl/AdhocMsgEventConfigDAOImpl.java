package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.AdhocMsgEventConfigDAO;
import in.oblaro.messaging.entity.AdhocMsgEventConfig;

import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Repository("adhocMsgEventConfigDAO")
public class AdhocMsgEventConfigDAOImpl extends MsgGenericDAOImpl<AdhocMsgEventConfig, Long> implements AdhocMsgEventConfigDAO {

    public AdhocMsgEventConfigDAOImpl() {
        super(AdhocMsgEventConfig.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<AdhocMsgEventConfig> findReadyAdhocMessages() {
        return getCriteria().add(Restrictions.eq("status", "READY"))
                .add(Restrictions.or(Restrictions.isNull("msgDueDate"), Restrictions.le("msgDueDate", new java.util.Date())))
                .addOrder(Order.asc("id")).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<AdhocMsgEventConfig> findByIds(List<Long> ids, String status) {
        if (ids == null || ids.isEmpty()) {
            return new java.util.ArrayList<>();
        }
        org.hibernate.Criteria criteria = getCriteria().add(Restrictions.in("id", ids));
        if (status != null) {
            criteria.add(Restrictions.eq("status", status));
        }
        return criteria.addOrder(Order.asc("id")).list();
    }
}

/*
 * Looks up SystemMsgEventConfig rows and ids via Hibernate Criteria: both findByMsgEventCode forms
 * keep enabled configs ordered by id; findConfigIdsByEventIds returns an empty list, unqueried,
 * for null or empty input.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.SystemMsgEventConfigDAO;
import in.oblaro.messaging.entity.SystemMsgEventConfig;

import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Repository("systemMsgEventConfigDAO")
public class SystemMsgEventConfigDAOImpl extends MsgGenericDAOImpl<SystemMsgEventConfig, Long> implements SystemMsgEventConfigDAO {

    public SystemMsgEventConfigDAOImpl() {
        super(SystemMsgEventConfig.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<SystemMsgEventConfig> findByMsgEventCode(Long systemMsgEventId, Long msgConfigLevelId, Long configLevelValue) {
        org.hibernate.Criteria criteria = getCriteria().add(Restrictions.eq("systemMsgEvent.id", systemMsgEventId))
                .add(Restrictions.eq("msgCnfgLevelId", msgConfigLevelId))
                .add(Restrictions.eq("whetherEnabled", Boolean.TRUE));
        if (configLevelValue != null) {
            criteria.add(Restrictions.eq("msgCnfgLevelValue", configLevelValue));
        }
        return criteria.addOrder(Order.asc("id")).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<SystemMsgEventConfig> findByMsgEventCode(String eventCode) {
        return getCriteria().createAlias("systemMsgEvent", "systemMsgEvent")
                .add(Restrictions.eq("systemMsgEvent.code", eventCode))
                .add(Restrictions.eq("whetherEnabled", Boolean.TRUE)).addOrder(Order.asc("id")).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> findEventIdsByCodes(List<String> eventCodes) {
        return getCriteria(in.oblaro.messaging.entity.SystemMsgEvent.class).add(Restrictions.in("code", eventCodes))
                .setProjection(org.hibernate.criterion.Projections.id()).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Long> findConfigIdsByEventIds(List<Long> eventIds) {
        if (eventIds == null || eventIds.isEmpty()) {
            return new java.util.ArrayList<>();
        }
        return getCriteria().add(Restrictions.in("systemMsgEvent.id", eventIds))
                .setProjection(org.hibernate.criterion.Projections.id()).list();
    }
}

/*
 * Queries MsgTemplateConfig rows, plus one MsgRecipientType lookup, through Hibernate Criteria
 * built on getCriteria from MsgGenericDAOImpl. The single-template lookups go through first, which
 * orders by id and keeps one row, so duplicate codes or names yield the lowest id rather than a
 * non-unique-result exception. Most list searches add a filter only for each non-null, non-blank
 * argument and sort by templateConfigName. findAllMsgTemplateByReciepntCode keys enabled templates
 * by id in query order; an empty id list returns an empty map unqueried, while null drops the id
 * filter.
 */
package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.MsgTemplateConfigDAO;
import in.oblaro.messaging.entity.MsgRecipientType;
import in.oblaro.messaging.entity.MsgTemplateConfig;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Repository("msgTemplateConfigDAO")
public class MsgTemplateConfigDAOImpl extends MsgGenericDAOImpl<MsgTemplateConfig, Long> implements MsgTemplateConfigDAO {

    public MsgTemplateConfigDAOImpl() {
        super(MsgTemplateConfig.class);
    }

    private MsgTemplateConfig first(Criteria criteria) {
        criteria.addOrder(Order.asc("id")).setMaxResults(1);
        return (MsgTemplateConfig) criteria.uniqueResult();
    }

    @Override
    public MsgTemplateConfig findByCode(String code) {
        return first(getCriteria().add(Restrictions.eq("code", code)));
    }

    @Override
    public MsgTemplateConfig findByName(String templateConfigName) {
        return first(getCriteria().add(Restrictions.eq("templateConfigName", templateConfigName)));
    }

    @Override
    public MsgTemplateConfig findActiveTemplateByCode(String code) {
        return first(getCriteria().add(Restrictions.eq("code", code)).add(Restrictions.eq("whetherEnabled", Boolean.TRUE)));
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<MsgTemplateConfig> findByMsgCatagoryId(Long msgCatagoryId, Boolean availableForAdhoc) {
        Criteria criteria = getCriteria().add(Restrictions.eq("msgCategory.id", msgCatagoryId));
        if (availableForAdhoc != null) {
            criteria.add(Restrictions.eq("availableForAdhocMsg", availableForAdhoc));
        }
        return criteria.addOrder(Order.asc("templateConfigName")).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(Long msgCatagoryId, Long receipientTypeId,
            Boolean availableForAdhoc, Boolean whetherEnabled) {
        Criteria criteria = getCriteria();
        if (msgCatagoryId != null) {
            criteria.add(Restrictions.eq("msgCategory.id", msgCatagoryId));
        }
        if (receipientTypeId != null) {
            criteria.add(Restrictions.eq("msgRecipientType.id", receipientTypeId));
        }
        if (availableForAdhoc != null) {
            criteria.add(Restrictions.eq("availableForAdhocMsg", availableForAdhoc));
        }
        if (whetherEnabled != null) {
            criteria.add(Restrictions.eq("whetherEnabled", whetherEnabled));
        }
        return criteria.addOrder(Order.asc("templateConfigName")).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<MsgTemplateConfig> findByMsgCatagoryAndReceipientType(String searchString, Long msgCatagoryId,
            Long receipientTypeId, Boolean availableForAdhoc) {
        Criteria criteria = getCriteria();
        if (searchString != null && !searchString.trim().isEmpty()) {
            criteria.add(Restrictions.ilike("templateConfigName", searchString.trim(), MatchMode.ANYWHERE));
        }
        if (msgCatagoryId != null) {
            criteria.add(Restrictions.eq("msgCategory.id", msgCatagoryId));
        }
        if (receipientTypeId != null) {
            criteria.add(Restrictions.eq("msgRecipientType.id", receipientTypeId));
        }
        if (availableForAdhoc != null) {
            criteria.add(Restrictions.eq("availableForAdhocMsg", availableForAdhoc));
        }
        return criteria.addOrder(Order.asc("templateConfigName")).list();
    }

    @Override
    public MsgRecipientType findBymsgRecipientTypeCode(String msgRecipientTypeCode) {
        return (MsgRecipientType) getCriteria(MsgRecipientType.class).add(Restrictions.eq("code", msgRecipientTypeCode))
                .setMaxResults(1).uniqueResult();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<MsgTemplateConfig> findMsgTemplateConfigName(String qry) {
        Criteria criteria = getCriteria();
        if (qry != null && !qry.trim().isEmpty()) {
            criteria.add(Restrictions.ilike("templateConfigName", qry.trim(), MatchMode.ANYWHERE));
        }
        return criteria.addOrder(Order.asc("templateConfigName")).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<MsgTemplateConfig> findByMsgRecipientCode(String msgRecipientCode) {
        return getCriteria().createAlias("msgRecipientType", "msgRecipientType")
                .add(Restrictions.eq("msgRecipientType.code", msgRecipientCode))
                .addOrder(Order.asc("templateConfigName")).list();
    }

    @Override
    public Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode) {
        return findAllMsgTemplateByReciepntCode(msgRecipientCode, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<Long, MsgTemplateConfig> findAllMsgTemplateByReciepntCode(String msgRecipientCode, List<Long> msgTemplateIds) {
        Map<Long, MsgTemplateConfig> byId = new LinkedHashMap<>();
        if (msgTemplateIds != null && msgTemplateIds.isEmpty()) {
            return byId;
        }
        Criteria criteria = getCriteria().createAlias("msgRecipientType", "msgRecipientType")
                .add(Restrictions.eq("msgRecipientType.code", msgRecipientCode))
                .add(Restrictions.eq("whetherEnabled", Boolean.TRUE));
        if (msgTemplateIds != null) {
            criteria.add(Restrictions.in("id", msgTemplateIds));
        }
        for (MsgTemplateConfig config : (List<MsgTemplateConfig>) criteria.list()) {
            byId.put(config.getId(), config);
        }
        return byId;
    }

    @Override
    public MsgTemplateConfig findMsgTemplateByReciepntCodeAndTemplateName(String msgRecipientCode, String templateName) {
        return first(getCriteria().createAlias("msgRecipientType", "msgRecipientType")
                .add(Restrictions.eq("msgRecipientType.code", msgRecipientCode))
                .add(Restrictions.eq("templateConfigName", templateName)));
    }
}

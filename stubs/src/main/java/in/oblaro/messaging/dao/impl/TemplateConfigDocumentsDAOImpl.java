package in.oblaro.messaging.dao.impl;

import in.oblaro.messaging.dao.TemplateConfigDocumentsDAO;
import in.oblaro.messaging.entity.TemplateConfigDocuments;

import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.messaging (the messaging library: templates, events, recipient logs; outside code that can't be had); written from its callers in 001.
@Repository("templateConfigDocumentsDAO")
public class TemplateConfigDocumentsDAOImpl extends MsgGenericDAOImpl<TemplateConfigDocuments, Long> implements TemplateConfigDocumentsDAO {

    public TemplateConfigDocumentsDAOImpl() {
        super(TemplateConfigDocuments.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<TemplateConfigDocuments> findByMsgTemplateConfigId(Long msgTemplateConfigId) {
        return getCriteria().add(Restrictions.eq("msgTemplateConfig.id", msgTemplateConfigId)).addOrder(Order.asc("id")).list();
    }
}

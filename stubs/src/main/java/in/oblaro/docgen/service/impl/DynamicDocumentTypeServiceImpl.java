package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.dao.DynamicDocumentTypeDAO;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.service.DynamicDocumentTypeService;

import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
@Service("dynamicDocumentTypeService")
public class DynamicDocumentTypeServiceImpl implements DynamicDocumentTypeService {

    @Autowired
    private DynamicDocumentTypeDAO dynamicDocumentTypeDAO;

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<DynamicDocumentType> findAll() {
        return dynamicDocumentTypeDAO.findAll();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public DynamicDocumentType findById(Long id) {
        return dynamicDocumentTypeDAO.findById(id);
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<DynamicDocumentType> findAll(String typeCode, DocumentTypeConfigLevelEnum level, Long ownerId) {
        List<DynamicDocumentType> types = sessionFactory.getCurrentSession().createCriteria(DynamicDocumentType.class)
                .add(Restrictions.eq("typeCode", typeCode)).addOrder(Order.asc("id")).list();
        if (level == null) {
            return types;
        }
        List<DynamicDocumentType> mapped = new ArrayList<>();
        for (DynamicDocumentType type : types) {
            Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DocumentOwnerConfiguration.class)
                    .add(Restrictions.eq("documentTypeId.id", type.getId())).add(Restrictions.eq("ownerType", level.name()))
                    .add(Restrictions.eq("whetherActive", Boolean.TRUE));
            if (ownerId != null) {
                criteria.add(Restrictions.eq("ownerId", ownerId));
            }
            Long count = (Long) criteria.setProjection(Projections.rowCount()).uniqueResult();
            if (count != null && count > 0) {
                mapped.add(type);
            }
        }
        return mapped;
    }
}

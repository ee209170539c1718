package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.dao.DocumentTemplateConfDAO;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.service.DocumentTemplateConfService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
@Service("documentTemplateConfService")
public class DocumentTemplateConfServiceImpl implements DocumentTemplateConfService {

    @Autowired
    private DocumentTemplateConfDAO documentTemplateConfDAO;

    @Autowired
    private SessionFactory sessionFactory;

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public DocumentTemplateConf findById(Long id) {
        return documentTemplateConfDAO.findById(id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public DocumentTemplateConf findDocumentTemplateConf(String documentTypeCode, Long ownerId, String ownerType) {
        return documentTemplateConfDAO.findDocumentTemplateConf(documentTypeCode, ownerId, ownerType);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public DocumentTemplateConf findDocumentTemplateConfLoder(String documentTypeCode, Long ownerId, String ownerType) {
        return documentTemplateConfDAO.findDocumentTemplateConf(documentTypeCode, ownerId, ownerType);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public DocumentTemplateConf findDocumentTemplateConfByOwnerConf(String documentTypeCode, Long documentOwnerConfigurationId,
            Long ownerId) {
        if (documentOwnerConfigurationId == null) {
            return null;
        }
        DocumentOwnerConfiguration configuration = (DocumentOwnerConfiguration) sessionFactory.getCurrentSession()
                .get(DocumentOwnerConfiguration.class, documentOwnerConfigurationId);
        if (configuration == null || Boolean.FALSE.equals(configuration.getWhetherActive())
                || configuration.getDocumentTypeId() == null
                || !configuration.getDocumentTypeId().getTypeCode().equals(documentTypeCode)
                || (ownerId != null && configuration.getOwnerId() != null && !configuration.getOwnerId().equals(ownerId)
                        && !Boolean.TRUE.equals(configuration.getUseDefaultTemplate()))) {
            return null;
        }
        return configuration.getTemplateId();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Map<Long, DocumentTemplateConf> findDocumentTemplateConfByOwnerIds(String documentTypeCode, Collection<Long> ownerIds,
            String ownerType) {
        Map<Long, DocumentTemplateConf> templates = new LinkedHashMap<>();
        if (ownerIds != null) {
            for (Long ownerId : ownerIds) {
                templates.put(ownerId, documentTemplateConfDAO.findDocumentTemplateConf(documentTypeCode, ownerId, ownerType));
            }
        }
        return templates;
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<DocumentOwnerConfiguration> findByCriteria(Long templateId, Long documentTypeId, Collection<Long> ownerIds) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DocumentOwnerConfiguration.class);
        if (templateId != null) {
            criteria.add(Restrictions.eq("templateId.id", templateId));
        }
        if (documentTypeId != null) {
            criteria.add(Restrictions.eq("documentTypeId.id", documentTypeId));
        }
        if (ownerIds != null) {
            if (ownerIds.isEmpty()) {
                return new ArrayList<>();
            }
            criteria.add(Restrictions.in("ownerId", ownerIds));
        }
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> findDOCByDocumentTypeAndTemplate(Long documentTypeId, Long templateId) {
        List<Long> ownerIds = new ArrayList<>();
        for (DocumentOwnerConfiguration configuration : findByCriteria(templateId, documentTypeId, null)) {
            if (configuration.getOwnerId() != null && !ownerIds.contains(configuration.getOwnerId())) {
                ownerIds.add(configuration.getOwnerId());
            }
        }
        return ownerIds;
    }
}

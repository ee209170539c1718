package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.domain.DocumentOwnerConfigAcademyLocation;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
@Service("documentTypeEntityMappingService")
public class DocumentTypeEntityMappingServiceImpl implements DocumentTypeEntityMappingService {

    @Autowired
    private SessionFactory sessionFactory;

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    private static void linkLocations(DocumentOwnerConfiguration configuration) {
        for (DocumentOwnerConfigAcademyLocation location : configuration.getDocumentOwnerConfigAcademyLocation()) {
            location.setDocumentOwnerConfiguration(configuration);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public Long create(DocumentOwnerConfiguration documentOwnerConfiguration) {
        linkLocations(documentOwnerConfiguration);
        return (Long) session().save(documentOwnerConfiguration);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void createAll(List<DocumentOwnerConfiguration> documentOwnerConfigurations) {
        for (DocumentOwnerConfiguration configuration : documentOwnerConfigurations) {
            create(configuration);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public DocumentOwnerConfiguration update(DocumentOwnerConfiguration documentOwnerConfiguration) {
        linkLocations(documentOwnerConfiguration);
        return (DocumentOwnerConfiguration) session().merge(documentOwnerConfiguration);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void updateAll(List<DocumentOwnerConfiguration> documentOwnerConfigurations) {
        for (DocumentOwnerConfiguration configuration : documentOwnerConfigurations) {
            update(configuration);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void delete(DocumentOwnerConfiguration documentOwnerConfiguration) {
        Object attached = session().merge(documentOwnerConfiguration);
        session().delete(attached);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public DocumentOwnerConfiguration findWithTypeById(Long id) {
        return (DocumentOwnerConfiguration) session().get(DocumentOwnerConfiguration.class, id);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public boolean checkWhetherInUse(Long documentOwnerConfigurationId) {
        Long count = (Long) session()
                .createQuery("select count(ap.id) from ApplicationProgram ap where ap.documentOwnerConfigurationId = :id")
                .setParameter("id", documentOwnerConfigurationId).uniqueResult();
        return count != null && count > 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<DocumentOwnerConfiguration> findAllMappingDocTempObjectByTempId(Long templateId, Long ownerId,
            DocumentTypeConfigLevelEnum level, Long documentTypeId) {
        Criteria criteria = session().createCriteria(DocumentOwnerConfiguration.class);
        if (templateId != null) {
            criteria.add(Restrictions.eq("templateId.id", templateId));
        }
        if (ownerId != null) {
            criteria.add(Restrictions.eq("ownerId", ownerId));
        }
        if (level != null) {
            criteria.add(Restrictions.eq("ownerType", level.name()));
        }
        if (documentTypeId != null) {
            criteria.add(Restrictions.eq("documentTypeId.id", documentTypeId));
        }
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<DocumentOwnerConfiguration> findAllDocumentMappingByType(String typeCode, Long ownerId, DocumentTypeConfigLevelEnum level) {
        Criteria criteria = session().createCriteria(DocumentOwnerConfiguration.class).createAlias("documentTypeId", "documentType")
                .add(Restrictions.eq("documentType.typeCode", typeCode));
        if (ownerId != null) {
            criteria.add(Restrictions.eq("ownerId", ownerId));
        }
        if (level != null) {
            criteria.add(Restrictions.eq("ownerType", level.name()));
        }
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<DocumentOwnerConfiguration> findAlMappedDocs(Long academyLocationId, DocumentTypeConfigLevelEnum level,
            Long documentTypeId) {
        List<DocumentOwnerConfiguration> result = new ArrayList<>();
        for (DocumentOwnerConfiguration configuration : findAllMappingDocTempObjectByTempId(null, null, level, documentTypeId)) {
            if (Boolean.FALSE.equals(configuration.getWhetherActive())) {
                continue;
            }
            boolean applies = academyLocationId == null
                    || academyLocationId.equals(configuration.getAcademyLocationId())
                    || (level == DocumentTypeConfigLevelEnum.ACADEMY_LOCATION_LEVEL && academyLocationId.equals(configuration.getOwnerId()));
            for (DocumentOwnerConfigAcademyLocation location : configuration.getDocumentOwnerConfigAcademyLocation()) {
                applies = applies || academyLocationId.equals(location.getAcademyLocationId());
            }
            if (applies) {
                result.add(configuration);
            }
        }
        return result;
    }
}

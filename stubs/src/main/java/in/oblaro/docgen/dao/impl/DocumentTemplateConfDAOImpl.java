package in.oblaro.docgen.dao.impl;

import in.oblaro.docgen.dao.DocumentTemplateConfDAO;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.messaging.dao.impl.MsgGenericDAOImpl;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
@Repository("documentTemplateConfDAO")
public class DocumentTemplateConfDAOImpl extends MsgGenericDAOImpl<DocumentTemplateConf, Long> implements DocumentTemplateConfDAO {

    public DocumentTemplateConfDAOImpl() {
        super(DocumentTemplateConf.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public DocumentTemplateConf findDocumentTemplateConf(String documentTypeCode, Long ownerId, String ownerType) {
        if (ownerId != null && ownerType != null) {
            Criteria criteria = getCriteria(DocumentOwnerConfiguration.class)
                    .createAlias("documentTypeId", "documentType")
                    .add(Restrictions.eq("documentType.typeCode", documentTypeCode))
                    .add(Restrictions.eq("ownerId", ownerId))
                    .add(Restrictions.eq("ownerType", ownerType))
                    .add(Restrictions.eq("whetherActive", Boolean.TRUE));
            List<DocumentOwnerConfiguration> mapped = criteria.list();
            for (DocumentOwnerConfiguration configuration : mapped) {
                if (configuration.getTemplateId() != null) {
                    return configuration.getTemplateId();
                }
            }
        }
        List<DocumentOwnerConfiguration> defaults = getCriteria(DocumentOwnerConfiguration.class)
                .createAlias("documentTypeId", "documentType")
                .add(Restrictions.eq("documentType.typeCode", documentTypeCode))
                .add(Restrictions.eq("useDefaultTemplate", Boolean.TRUE))
                .add(Restrictions.eq("whetherActive", Boolean.TRUE)).list();
        for (DocumentOwnerConfiguration configuration : defaults) {
            if (configuration.getTemplateId() != null) {
                return configuration.getTemplateId();
            }
        }
        return null;
    }
}

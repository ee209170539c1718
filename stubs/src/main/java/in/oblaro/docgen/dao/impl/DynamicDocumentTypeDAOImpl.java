package in.oblaro.docgen.dao.impl;

import in.oblaro.docgen.dao.DynamicDocumentTypeDAO;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.messaging.dao.impl.MsgGenericDAOImpl;

import org.hibernate.Hibernate;
import org.springframework.stereotype.Repository;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
@Repository("dynamicDocumentTypeDAO")
public class DynamicDocumentTypeDAOImpl extends MsgGenericDAOImpl<DynamicDocumentType, Long> implements DynamicDocumentTypeDAO {

    public DynamicDocumentTypeDAOImpl() {
        super(DynamicDocumentType.class);
    }

    @Override
    public DynamicDocumentType loadDocumentTypeWithProviders(Long id) {
        DynamicDocumentType type = findById(id);
        if (type != null) {
            Hibernate.initialize(type.getDocumentDataProviders());
        }
        return type;
    }
}

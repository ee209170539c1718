package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.domain.DocumentDataProvider;
import in.oblaro.docgen.service.DocumentDataProviderService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
@Service("documentDataProviderService")
public class DocumentDataProviderServiceImpl implements DocumentDataProviderService {

    /** The provider names the certificate screen treats as inactive-admission data. */
    private static final List<String> INACTIVE_ADMISSION_PROVIDERS = Arrays.asList("Inactive Admission Data Providers",
            "INACTIVE_ADMISSION_DATA_PROVIDERS");

    @Autowired
    private SessionFactory sessionFactory;

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<DocumentDataProvider> getDataProvidersByDocumentTypeIds(List<Long> documentTypeIds) {
        if (documentTypeIds == null || documentTypeIds.isEmpty()) {
            return new ArrayList<>();
        }
        return sessionFactory.getCurrentSession().createCriteria(DocumentDataProvider.class)
                .add(Restrictions.in("dynamicDocumentType.id", documentTypeIds)).list();
    }

    @SuppressWarnings("unchecked")
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<DocumentDataProvider> getInactiveAdmissionDataDataProvidersByDocumentTypeIds(List<Long> documentTypeIds) {
        if (documentTypeIds == null || documentTypeIds.isEmpty()) {
            return new ArrayList<>();
        }
        return sessionFactory.getCurrentSession().createCriteria(DocumentDataProvider.class)
                .createAlias("documentTemplateDataProvider", "provider")
                .add(Restrictions.in("dynamicDocumentType.id", documentTypeIds))
                .add(Restrictions.in("provider.providerName", INACTIVE_ADMISSION_PROVIDERS)).list();
    }
}

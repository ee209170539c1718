package in.oblaro.docgen.service.impl;

import in.oblaro.docgen.dao.DynamicDocumentTypeDAO;
import in.oblaro.docgen.domain.DocumentDataProvider;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DocumentTemplateDataProvider;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.exception.DynamicDocumentException;
import in.oblaro.docgen.formatter.DataFormatter;
import in.oblaro.docgen.model.DynamicDocumentData;
import in.oblaro.docgen.service.DocumentGeneratorService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.SQLQuery;
import org.hibernate.SessionFactory;
import org.hibernate.transform.AliasToEntityMapResultTransformer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// What both generators share: the template model. It holds the request parameters, the
// per-request template fields (CERTIFICATE_COMMENT, OFFER_LETTER_DATE), each named DataFormatter
// of the translation data, and the rows of each data provider of the template's document type
// (under the provider name; a single row's columns also at top level, without hiding a request
// parameter).
public abstract class AbstractDocumentGeneratorService implements DocumentGeneratorService {

    public static final String PROVIDER_ROWS = "PROVIDER_ROWS";

    @Autowired
    private SessionFactory sessionFactory;

    @Autowired
    private DynamicDocumentTypeDAO dynamicDocumentTypeDAO;

    private Map<String, Object> translationData = new HashMap<>();

    @Override
    public Map<String, Object> getTranslationData() {
        return translationData;
    }

    @Override
    public void setTranslationData(Map<String, Object> translationData) {
        this.translationData = translationData;
    }

    /** Renders the template; model is what buildModel gave. */
    protected abstract DynamicDocumentData render(DocumentTemplateConf documentTemplateConf, Map<String, Object> model,
            List<Map<String, Object>> firstProviderRows);

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public DynamicDocumentData generateDocument(DocumentTemplateConf documentTemplateConf, Map<String, Object> templateReportParams) {
        if (documentTemplateConf == null) {
            throw new DynamicDocumentException("document_template_not_mapped");
        }
        List<List<Map<String, Object>>> providerRows = new ArrayList<>();
        Map<String, Object> model = buildModel(documentTemplateConf, templateReportParams, providerRows);
        try {
            return render(documentTemplateConf, model, providerRows.isEmpty() ? null : providerRows.get(0));
        } catch (DynamicDocumentException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new DynamicDocumentException("document_generation_failed", e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public DynamicDocumentData generateDocumentForPassOut(DocumentTemplateConf documentTemplateConf,
            Map<String, Object> templateReportParams) {
        return generateDocument(documentTemplateConf, templateReportParams);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public byte[] generateDocumentWithByteContents(DocumentTemplateConf documentTemplateConf, Map<String, Object> templateReportParams) {
        return generateDocument(documentTemplateConf, templateReportParams).getData();
    }

    protected Map<String, Object> buildModel(DocumentTemplateConf conf, Map<String, Object> params,
            List<List<Map<String, Object>>> providerRows) {
        Map<String, Object> model = new LinkedHashMap<>();
        if (translationData != null) {
            for (Map.Entry<String, Object> entry : translationData.entrySet()) {
                if (entry.getValue() instanceof DataFormatter) {
                    model.put(entry.getKey(), entry.getValue());
                }
            }
        }
        Map<String, Object> requestParams = params == null ? new HashMap<>() : params;
        model.putAll(requestParams);
        if (conf.getCrtificateComment() != null) {
            model.put("CERTIFICATE_COMMENT", conf.getCrtificateComment());
        }
        if (conf.getOfferLetterDate() != null) {
            model.put("OFFER_LETTER_DATE", conf.getOfferLetterDate());
        }
        DynamicDocumentType type = conf.getDocumentType() == null ? null
                : dynamicDocumentTypeDAO.loadDocumentTypeWithProviders(conf.getDocumentType().getId());
        if (type != null) {
            List<DocumentDataProvider> providers = new ArrayList<>(type.getDocumentDataProviders());
            providers.sort(Comparator.comparing(DocumentDataProvider::getId));
            for (DocumentDataProvider provider : providers) {
                DocumentTemplateDataProvider dataProvider = provider.getDocumentTemplateDataProvider();
                if (dataProvider == null || dataProvider.getProviderQuery() == null) {
                    continue;
                }
                List<Map<String, Object>> rows = runProvider(dataProvider.getProviderQuery(), requestParams);
                providerRows.add(rows);
                model.put(key(dataProvider.getProviderName()), rows);
                if (rows.size() == 1) {
                    for (Map.Entry<String, Object> column : rows.get(0).entrySet()) {
                        if (!requestParams.containsKey(column.getKey())) {
                            model.put(column.getKey(), column.getValue());
                        }
                    }
                }
            }
        }
        return model;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> runProvider(String sql, Map<String, Object> params) {
        SQLQuery query = sessionFactory.getCurrentSession().createSQLQuery(sql);
        for (String name : query.getNamedParameters()) {
            Object value = params.get(name);
            if (value instanceof Collection) {
                query.setParameterList(name, (Collection<?>) value);
            } else {
                query.setParameter(name, value);
            }
        }
        query.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
        return query.list();
    }

    protected static String key(String providerName) {
        return providerName == null ? PROVIDER_ROWS : providerName.trim().replaceAll("[^A-Za-z0-9_]", "_");
    }

    protected static String baseFileName(DocumentTemplateConf conf) {
        String name = conf.getTemplateName() == null ? "document" : conf.getTemplateName();
        return name.trim().replaceAll("[^A-Za-z0-9_.-]", "_");
    }
}

/*
 * Lists and counts guidelines documents, either for one data requirement setup or for an applicant
 * portal setup and module pair. The list methods left-join each entry's document, sort by document
 * name, and project the entry id plus the document's name, submission date and id into
 * GuidelinesDocumentModel beans. Each count method returns the number of distinct entry ids for
 * its setup.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GuidelinesDocumentDAO;
import in.oblaro.academia.server.entity.GuidelinesDocument;
import in.oblaro.academia.server.model.GuidelinesDocumentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("guidelineDocumentsDAO")
public class GuidelinesDocumentDAOImpl extends GenericDAOImpl<GuidelinesDocument, Long> implements GuidelinesDocumentDAO {

    public GuidelinesDocumentDAOImpl() {
        super(GuidelinesDocument.class);
    }
    
    @Override
    public List<GuidelinesDocumentModel> findAllGuidelinesDocuments(Long dataReqSetupId) {
        Criteria criteria = getCriteria();
        // The left outer join keeps entries whose document is missing, giving them a null name,
        // date and document id in the model.
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("dataRequirementSetup.id", dataReqSetupId));
        criteria.addOrder(org.hibernate.criterion.Order.asc("document.name"));
        // A LinkedHashMap keeps the projections in insertion order. Each key is an entity path,
        // and each value is the GuidelinesDocumentModel property it fills.
        final Map<String, String> projections = new LinkedHashMap<String, String>();
        projections.put("id", "guidelinesDocumentId");
        projections.put("document.name", "documentName");
        projections.put("document.submissionDate", "submissionDate");
        projections.put("document.id", "documentId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, GuidelinesDocumentModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Long count(Long dataReqSetupId) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("dataRequirementSetup.id", dataReqSetupId));
        // countDistinct yields a single count, which uniqueResult returns as a Number and
        // longValue turns into a Long. A setup with no documents gives zero.
        criteria.setProjection(Projections.countDistinct("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return ((Number) criteria.uniqueResult()).longValue();
    }
    
    @Override
    public List<GuidelinesDocumentModel> findAllGuidelinesDocuments(Long setupId, Long moduleId) {
        Criteria criteria = getCriteria();
        // With both ids given, documents are matched on that setup and module. With a null setup
        // id and a module id, only the module's documents that have no setup are listed.
        if (setupId != null && moduleId != null) {
            criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("applicantPortalSetupId.id", setupId));
            criteria.add(Restrictions.eq("applicantPortalModuleId.id", moduleId));
            criteria.addOrder(org.hibernate.criterion.Order.asc("document.name"));
        }
        if (setupId == null && moduleId != null) {
            criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.isNull("applicantPortalSetupId.id"));
            criteria.add(Restrictions.eq("applicantPortalModuleId.id", moduleId));
            criteria.addOrder(org.hibernate.criterion.Order.asc("document.name"));
        }
        final Map<String, String> projections = new LinkedHashMap<String, String>();
        projections.put("id", "guidelinesDocumentId");
        projections.put("document.name", "documentName");
        projections.put("document.submissionDate", "submissionDate");
        projections.put("document.id", "documentId");
        DAOUtil.transformResultListToBeanClass(criteria, projections, GuidelinesDocumentModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Long count(Long setupId, Long moduleId) {
        // Counts distinct documents for the setup and module pair. A null setup id matches
        // documents with no setup, as in the list query.
        Criteria criteria = getCriteria();
        criteria.add(setupId == null ? Restrictions.isNull("applicantPortalSetupId.id")
                : Restrictions.eq("applicantPortalSetupId.id", setupId));
        criteria.add(Restrictions.eq("applicantPortalModuleId.id", moduleId));
        criteria.setProjection(Projections.countDistinct("id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return ((Number) criteria.uniqueResult()).longValue();
    }
    
}

/*
 * Reads ScholarshipDocument rows for a scholarship, either as flat grid beans or as full entities,
 * and looks one up by id. Each query starts from getCriteria on the entity and left-joins
 * selectDocument and document, so rows lacking either link still come back. An id filter is added
 * only when the id is not null. Execution goes through executeCriteria or uniqueResult from
 * GenericDAOImpl, which the constructor binds to this entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSScholarshipDocumentGrid;
import in.oblaro.academia.server.dao.ScholarshipDocumentDAO;
import in.oblaro.academia.server.entity.ScholarshipDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("scholarshipDocumentDAO")
public class ScholarshipDocumentDAOImpl extends GenericDAOImpl<ScholarshipDocument, Long> implements ScholarshipDocumentDAO {

    public ScholarshipDocumentDAOImpl() {
        super(ScholarshipDocument.class);
    }

    @Override
    public List<WSScholarshipDocumentGrid> gridData(DataListCriteria dataListCriteria, Long scholarshipId) {
        Criteria criteria = getCriteria(ScholarshipDocument.class);
        criteria.createAlias("selectDocument", "selectDocument", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        if (scholarshipId != null) {
            criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("selectDocument.value", "documentName");
        projections.put("applicability", "applicability");
        projections.put("applicableTo", "applicableTo");
        projections.put("isAllowUplaod", "isAllowUplaod");
        projections.put("remark", "remark");
        projections.put("scholarship.id", "scholarshipId");

        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"));

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSScholarshipDocumentGrid.class);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public ScholarshipDocument findByscholarshipDocumentId(Long scholarshipDocumentId) {

        Criteria criteria = getCriteria(ScholarshipDocument.class);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("selectDocument", "selectDocument", JoinType.LEFT_OUTER_JOIN);

        if (scholarshipDocumentId != null) {
            criteria.add(Restrictions.eq("id", scholarshipDocumentId));
        }

        return (ScholarshipDocument) criteria.uniqueResult();
    }

    @Override
    public List<ScholarshipDocument> findAllDocumentsByScholarshipId(Long scholarshipId) {
        Criteria criteria = getCriteria(ScholarshipDocument.class);
        criteria.createAlias("selectDocument", "selectDocument", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        if (scholarshipId != null) {
            criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
        }
        return executeCriteria(criteria);
    }
}

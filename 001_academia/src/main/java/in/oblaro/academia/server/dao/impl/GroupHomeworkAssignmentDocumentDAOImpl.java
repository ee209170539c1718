/*
 * Reads and bulk-deletes the document links attached to group homework assignments, using
 * Hibernate Criteria and one HQL delete. Lookups go through the group assignment: by its own id,
 * by the course homework assignment it belongs to, or by a list of ids. Several of them also
 * filter on the docType and uploadedBy columns. Results come back as
 * GroupHomeworkAssignmentDocuments entities, except in getIdsOfAssignmentDocument, which returns
 * ids only.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GroupHomeworkAssignmentDocumentDAO;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentDocuments;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("groupHomeworkAssignmentDocumentDAO")
public class GroupHomeworkAssignmentDocumentDAOImpl extends GenericDAOImpl<GroupHomeworkAssignmentDocuments, Long> implements GroupHomeworkAssignmentDocumentDAO {

    public GroupHomeworkAssignmentDocumentDAOImpl() {
        super(GroupHomeworkAssignmentDocuments.class);
    }

    @Override
    public List<GroupHomeworkAssignmentDocuments> findByCriteria(Long courseHomeworkAssignmentId, DataListCriteria dataListCriteria, Long admissionId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("groupHomeworkAssignment", "groupHomeworkAssignment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupHomeworkAssignment.admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        // The joins are left outer, but this where-clause restriction still drops rows that have
        // no group assignment. Only documents of type ASSIGNMENT_DOC are kept.
        criteria.add(Restrictions.eq("groupHomeworkAssignment.courseHomeWorkAssignment.id", courseHomeworkAssignmentId));
        criteria.add(Restrictions.eq("docType", "ASSIGNMENT_DOC"));
        // An admission id that is null, zero or negative means every admission; a positive id
        // keeps only that admission's documents. Because the restriction sits in the where clause,
        // it also drops rows whose left-joined admission is missing.
        if (admissionId != null && admissionId > 0) {
            criteria.add(Restrictions.eq("admission.id", admissionId));
        }
        return criteria.list();
    }

    @Override
    public void deleteGroupHwAssignmentDocByGroupHWAssignmentIds(List<Long> groupHomeworkAssignmentIds) {
        // The HQL delete runs directly against the database. It does not cascade, and it does not
        // update any of these entities already loaded in the session.
        String hql1 = "DELETE FROM GroupHomeworkAssignmentDocuments a WHERE a.groupHomeworkAssignment.id in( :groupHomeworkAssignmentIds)";
        Query query1 = getCrntSession().createQuery(hql1);
        query1.setParameterList("groupHomeworkAssignmentIds", groupHomeworkAssignmentIds);
        query1.executeUpdate();
    }

    @Override
    public List<GroupHomeworkAssignmentDocuments> findByCriteria(Long groupHomeworkAssignmentId, DataListCriteria dataListCriteria, String docType, String uploadedBy) {
        Criteria criteria = getCriteria();
        criteria.createAlias("groupHomeworkAssignment", "groupHomeworkAssignment", JoinType.LEFT_OUTER_JOIN);
        // The group assignment id and uploadedBy filters are optional, while docType is always
        // compared.
        if (groupHomeworkAssignmentId != null) {
            criteria.add(Restrictions.eq("groupHomeworkAssignment.id", groupHomeworkAssignmentId));
        }
        criteria.add(Restrictions.eq("docType", docType));
        if (uploadedBy != null) {
            criteria.add(Restrictions.eq("uploadedBy", uploadedBy));

        }
        // The document alias is a left outer join, so links whose document is missing are still
        // returned.
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        return criteria.list();
    }

    @Override
    public GroupHomeworkAssignmentDocuments findByAssignmentId(Long courseAssignmentId) {
        // Reaches the course assignment through the group assignment. If several group assignments
        // under that course assignment have documents, setMaxResults(1) returns just one; if none
        // do, the result is null.
        Criteria criteria = getCriteria();
        criteria.createAlias("groupHomeworkAssignment", "groupAssignment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("groupAssignment.courseHomeWorkAssignment", "courseAssignment", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("courseAssignment.id", courseAssignmentId));
        criteria.setMaxResults(1);
        return (GroupHomeworkAssignmentDocuments) criteria.uniqueResult();
    }

    @Override
    public List<GroupHomeworkAssignmentDocuments> getListOfAssignmentDocument(List<Long> groupHWAssignmentIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("groupHomeworkAssignment", "groupHomeworkAssignment", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("groupHomeworkAssignment.id", groupHWAssignmentIds));
        return criteria.list();
    }

    @Override
    public List<Long> getIdsOfAssignmentDocument(Long groupHomeworkAssignmentId, String docType, String uploadedBy) {
        Criteria criteria = getCriteria();
        if (groupHomeworkAssignmentId != null) {
            criteria.add(Restrictions.eq("groupHomeworkAssignment.id", groupHomeworkAssignmentId));
        }
        criteria.add(Restrictions.eq("docType", docType));
        if (uploadedBy != null) {
            criteria.add(Restrictions.eq("uploadedBy", uploadedBy));

        }
        
        // Grouping on id makes the query return each matching id once, as a list of Long values.
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        criteria.setProjection(projectionList);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        
        return executeCriteria(criteria);
    }

}

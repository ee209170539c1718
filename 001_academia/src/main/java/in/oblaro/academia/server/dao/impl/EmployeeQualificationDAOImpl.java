/*
 * Reads employee qualification records: one by the qualification's id, and all of one user's
 * qualifications as flattened WSEmployeeQualification rows. The list query left-joins every lookup
 * association, fills a map from entity property paths to result names, and passes it with a new
 * ProjectionList to DAOUtil.createProjection before executeCriteria runs the query. Each lookup
 * contributes an id and a value, so a row carries both the key and the display text of each
 * lookup.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEmployeeQualification;
import in.oblaro.academia.server.dao.EmployeeQualificationDAO;
import in.oblaro.academia.server.entity.EmployeeQualification;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <dl>
 * <dt>Purpose:</dt>
 * <dd>EmployeeQualificationDAOImpl is DAO for EmployeeQualification.
 * </dd>
 * </dl>
 *
 */
@Repository("employeeQualificationDAO")
public class EmployeeQualificationDAOImpl extends GenericDAOImpl<EmployeeQualification, Long> implements EmployeeQualificationDAO
{

    /**
     * Instantiates a new employee qualification dao impl.
     */
    public EmployeeQualificationDAOImpl ()
    {
        super(EmployeeQualification.class);
    }

    @Override
    public EmployeeQualification findEmployeeQualificationByUserId(Long id)
    {
        Criteria criteria = getCriteria();
        // The user join does not filter; the restriction below is on the qualification's own id.
        criteria.createAlias("user","user", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        // Distinct roots plus a one-row limit keep uniqueResult from seeing more than one row for
        // the id.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.setMaxResults(1);
        return (EmployeeQualification) criteria.uniqueResult();
    }

    @Override
    public List<WSEmployeeQualification> findAllEmployeeQualifications(DataListCriteria dataListCriteria , Long userId)
    {
        Criteria criteria = getCriteria();
        // Left joins keep qualifications whose optional lookups are empty; their id and value
        // columns come back null.
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationType", "qualificationType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationCategory", "qualificationCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationName", "qualificationName", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationInstitution", "qualificationInstitution", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationApprovalLevel", "qualificationApprovalLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationMajor3", "qualificationMajor3", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationMajor2", "qualificationMajor2", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationMajor1", "qualificationMajor1", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationHEQFLevel", "qualificationHEQFLevel", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("qualificationUsedInApproval", "qualificationUsedInApproval", JoinType.LEFT_OUTER_JOIN);
        // Only qualifications belonging to this user are listed.
        criteria.add(Restrictions.eq("user.id", userId));
        // Keys are property paths through the aliases above and values are result names; for
        // example the path qualificationType.value is given as qualificationType and
        // qualificationType.id as qualificationTypeId.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("qualificationType.id", "qualificationTypeId");
        projections.put("qualificationType.value", "qualificationType");
        projections.put("qualificationCategory.id", "qualificationCategoryId");
        projections.put("qualificationCategory.value", "qualificationCategory");
        projections.put("qualificationName.id", "qualificationNameId");
        projections.put("qualificationName.value", "qualificationName");
        projections.put("qualificationInstitution.id", "qualificationInstitutionId");
        projections.put("qualificationInstitution.value", "qualificationInstitution");
        projections.put("qualificationApprovalLevel.id", "qualificationApprovalLevelId");
        projections.put("qualificationApprovalLevel.value", "qualificationApprovalLevel");
        projections.put("qualificationMajor3.id", "qualificationMajor3Id");
        projections.put("qualificationMajor3.value", "qualificationMajor3");
        projections.put("qualificationMajor2.id", "qualificationMajor2Id");
        projections.put("qualificationMajor2.value", "qualificationMajor2");
        projections.put("qualificationMajor1.id", "qualificationMajor1Id");
        projections.put("qualificationMajor1.value", "qualificationMajor1");
        projections.put("qualificationHEQFLevel.id", "qualificationHEQFLevelId");
        projections.put("qualificationHEQFLevel.value", "qualificationHEQFLevel");
        projections.put("qualificationUsedInApproval.id", "qualificationUsedInApprovalId");
        projections.put("qualificationUsedInApproval.value", "qualificationUsedInApproval");
        // Dates and the completion flag are read directly from the qualification itself, not from
        // a joined lookup.
        projections.put("qualificationStartDate", "qualificationStartDate");
        projections.put("qualificationEndDate", "qualificationEndDate");
        projections.put("isCompleted", "isCompleted");
        ProjectionList projectionList = Projections.projectionList();
        // DAOUtil.createProjection receives the Criteria, the map and the empty list before the
        // query runs.
        DAOUtil.createProjection(criteria, projections, projectionList);
        return executeCriteria(criteria);
    }

}

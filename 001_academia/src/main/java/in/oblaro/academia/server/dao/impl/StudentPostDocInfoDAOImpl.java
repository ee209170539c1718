/*
 * Reads one person's post-doctoral information records, selected by the person's id, in two
 * shapes. One shape is a flat projection into StudentPostDocInfoModel beans that carry joined
 * lookup values and audit details. The other is full StudentPostDocInfo entities with their
 * funding lookups, attached documents and each document's creator. A third query counts the
 * records that hold a given id in any of the four child funding slots.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.StudentPostDocInfoDAO;
import in.oblaro.academia.server.entity.StudentPostDocInfo;
import in.oblaro.academia.server.model.StudentPostDocInfoModel;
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

@Repository("studentPostDocInfoDAO")
public class StudentPostDocInfoDAOImpl extends GenericDAOImpl<StudentPostDocInfo, Long>
        implements StudentPostDocInfoDAO {

    public StudentPostDocInfoDAOImpl() {
        super(StudentPostDocInfo.class);
    }

    /**
     * Every association is left outer joined, so a record with no lookup, department or audit user
     * still comes back, with nulls in the matching model fields.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<StudentPostDocInfoModel> findStudentPostDocInfoDetails(Long id) {
        Criteria criteria = getCriteria(StudentPostDocInfo.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("obtainedDoctorateFieldOfStudy", "obtainedDoctorateFieldOfStudy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postDocFieldOfStudy", "postDocFieldOfStudy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceOne", "financialResourceOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceTwo", "financialResourceTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceThree", "financialResourceThree", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceFour", "financialResourceFour", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", id));
        // Each entry maps an entity property path, reached through the aliases above, to the model
        // field name that receives it; the path side must use the alias names exactly as they were
        // created.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList projectionList = Projections.projectionList();
        projections.put("contractStartDate", "contractStartDate");
        projections.put("contractEndDate", "contractEndDate");
        projections.put("qualificationName", "qualificationName");
        projections.put("qualificationInstitution", "qualificationInstitution");
        // Lookups are projected twice: the display value goes under the ...Id name and the row id
        // under the ...ItemId or ...Item name, so the model carries both.
        projections.put("obtainedDoctorateFieldOfStudy.value", "obtainedDoctorateFieldOfStudyId");
        projections.put("obtainedDoctorateFieldOfStudy.id", "obtainedDoctorateFieldOfStudyItemId");
        projections.put("doctorateObtainedDate", "doctorateObtainedDate");
        projections.put("postDocFieldOfStudy.value", "postDocFieldOfStudyId");
        projections.put("postDocFieldOfStudy.id", "postDocFieldOfStudyItemId");
        projections.put("department.deptName", "department");
        projections.put("financialResourceOne.value", "financialResourceOne");
        projections.put("financialResourceTwo.value", "financialResourceTwo");
        projections.put("financialResourceThree.value", "financialResourceThree");
        projections.put("financialResourceFour.value", "financialResourceFour");
        projections.put("auditDate", "auditDate");
        projections.put("auditId.code", "auditId");
        projections.put("department.id", "departmentItemId");
        projections.put("financialResourceOne.id", "financialResourceOneItem");
        projections.put("financialResourceTwo.id", "financialResourceTwoItem");
        projections.put("financialResourceThree.id", "financialResourceThreeItem");
        projections.put("financialResourceFour.id", "financialResourceFourItem");
        projections.put("id", "id");
        projections.put("auditId.id", "auditUserId");
        projections.put("auditId.printName", "auditName");
        // The helper is called only after every map entry has been added, and it turns the results
        // into StudentPostDocInfoModel beans, which the unchecked return type relies on.
        DAOUtil.transformResultListToBeanClass(criteria, projections, StudentPostDocInfoModel.class, projectionList);
        return executeCriteria(criteria);
    }

    /**
     * Returns whole entities and also joins the four child funding lookups and every attached
     * document together with the document's creator.
     */
    @Override
    public List<StudentPostDocInfo> findStudentPostDocInfoDetails(Long id, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(StudentPostDocInfo.class);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("obtainedDoctorateFieldOfStudy", "obtainedDoctorateFieldOfStudy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("postDocFieldOfStudy", "postDocFieldOfStudy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceOne", "financialResourceOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceTwo", "financialResourceTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceThree", "financialResourceThree", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceFour", "financialResourceFour", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceChildOne", "financialResourceChildOne", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceChildTwo", "financialResourceChildTwo", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceChildThree", "financialResourceChildThree", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("financialResourceChildFour", "financialResourceChildFour", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("auditId", "auditId", JoinType.LEFT_OUTER_JOIN);
        // The documents association is a collection, so this join gives one SQL row per document;
        // the document and its creator are joined through the aliases chained on it.
        criteria.createAlias("studentPostDocInfoDocuments", "studentPostDocInfoDocuments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("studentPostDocInfoDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("person.id", id));
        // With a null dataListCriteria, no sorting or paging is applied and the records come back
        // in no set order.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
            // Only the sort order is kept: the caller takes the page from the whole list.
            criteria.setFirstResult(0);
            criteria.setMaxResults(Integer.MAX_VALUE);
        }
        // Duplicate root rows from the document join are collapsed in memory after the query, so a
        // record with two documents is listed once; a SQL row limit would count joined rows
        // instead.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }


    /**
     * @param financialId
     * @return count
     */

    @SuppressWarnings("unchecked")
    @Override
    public Long findByFinancialResourceChildById(Long financialId) {


        // No aliases are created; each restriction compares the foreign-key id of a child funding
        // association held on the record itself.
        Criteria criteria = getCriteria(StudentPostDocInfo.class);

        // A record matches if the id is in any of the four slots, and it is counted once even when
        // the id is in several, because the OR is evaluated per row.
        criteria.add(Restrictions.or(
                Restrictions.eq("financialResourceChildOne.id", financialId),
                Restrictions.eq("financialResourceChildTwo.id", financialId),
                Restrictions.eq("financialResourceChildThree.id", financialId),
                Restrictions.eq("financialResourceChildFour.id", financialId)));

        List<StudentPostDocInfo> list = criteria.list();

        // Both branches give the list size, so no match yields 0 and three matching records yield
        // 3; null is never returned.
        if (!list.isEmpty()) {
            return new Long(list.size());
        } else {
            return 0L;
        }
    }
}

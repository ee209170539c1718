/*
 * Queries specializations, the course groups linked to them through SpecializationGroup rows, and
 * name lookups over them, all as Hibernate Criteria built from GenericDAOImpl's getCriteria.
 * Course groups are split by their whetherSpecializedGroup flag: true for specialization groups
 * and false for program groups. In findByCriteria, paging runs as two queries, one for a page of
 * distinct ids and one for the full entities with those ids, so joined child rows do not shrink a
 * page. findById also fills in the program and group counts on the specialization it returns.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseSpecializationDAO;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.Specialization;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseSpecializationDAO")
public class CourseSpecializationDAOImpl extends GenericDAOImpl<Specialization, Long> implements CourseSpecializationDAO {

    public CourseSpecializationDAOImpl() {
        super(Specialization.class);
    }

    @Override
    public List<Specialization> findByCriteria(DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(Specialization.class);
        criteria.createAlias("specializationGroups", "specializationGroups", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchCourseSpecials", "programBatchCourseSpecials", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("specializationGroups.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        // Without list criteria nothing is paged, and every specialization is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
            // The page is taken over distinct specialization ids, so the rows the collection joins
            // add do not count against its size; the specializations of that page are then read whole.
            criteria.setProjection(Projections.distinct(Projections.id()));
            List<Long> ids = criteria.list();
            // An empty page returns an empty list at once, without running the second query.
            if (ids.isEmpty()) {
                return new ArrayList<>();
            }
            // Dropping the projection brings back whole entities. Resetting the first result to 0
            // and max results to Integer.MAX_VALUE stops the paging set above from being applied a
            // second time to the joined rows of the chosen ids.
            criteria.setProjection(null).setFirstResult(0).setMaxResults(Integer.MAX_VALUE);
            criteria.add(Restrictions.in("id", ids));
        }
        // The joins to the group and program collections yield one row per child; this folds them
        // back to one instance per specialization.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria.list();
    }

    @Override
    public List<CourseGroup> getCourseGroups() {
        Criteria criteria = getCriteria(CourseGroup.class);
        // This returns only course groups flagged as specialized; getProgramCourseGroups below
        // returns the unflagged ones.
        criteria.add(Restrictions.eq("whetherSpecializedGroup", true));
        return criteria.list();
    }

    @Override
    public List<CourseGroup> getProgramCourseGroups() {
        Criteria criteria = getCriteria(CourseGroup.class);
        criteria.add(Restrictions.eq("whetherSpecializedGroup", false));
        return criteria.list();
    }

    @Override
    public List<SpecializationGroup> getCourseSpecilizationGroups(final Long specilizationId) {
        Criteria criteria = getCriteria(SpecializationGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN); 
        criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("specialization.id", specilizationId));
        return criteria.list();
    }

    @Override
    public Specialization findById(final Long id) {
        // The lookup starts from SpecializationGroup, so a specialization is found only through a
        // group row that links to it. If no such row exists, list() is empty and get(0) throws
        // IndexOutOfBoundsException.
        Criteria criteria = getCriteria(SpecializationGroup.class);
        criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("specialization", "specialization", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("specialization.id", id));
        criteria.setMaxResults(1);
        SpecializationGroup toReturn = (SpecializationGroup) criteria.list().get(0);
        Specialization spToReturn = toReturn.getSpecialization();
        // The two counts are the sizes of the specialization's program links and group links,
        // stored on the returned entity. For example, a specialization in 3 groups and 2 programs
        // gets 2 associated programs and 3 associated course groups.
        spToReturn.setNoOfAssociatdPrograms(toReturn.getSpecialization().getProgramBatchCourseSpecials().size());
        spToReturn.setNoOfAssociatedCourseGroup(toReturn.getSpecialization().getSpecializationGroups().size());
        return spToReturn;

    }

    @Override
    public List<NameValueModel> getSpecilizationGroups(final String qry) {
        Criteria criteria = getCriteria(Specialization.class);
        Disjunction nameDisjunction = Restrictions.disjunction();
        // Matches qry anywhere in either the code or the name, ignoring case. For example, qry
        // "fin" matches a specialization named "Finance".
        nameDisjunction.add(Restrictions.ilike("specializationCode", qry, MatchMode.ANYWHERE)).add(
                Restrictions.ilike("specializationName", qry, MatchMode.ANYWHERE));
        criteria.add(nameDisjunction);
        // Each entry pairs a Specialization property with the alias it takes in NameValueModel:
        // specializationCode becomes code, id stays id, and specializationName becomes value.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("specializationCode", "code");
        projections.put("id", "id");
        projections.put("specializationName", "value");
        ProjectionList proList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Specialization> findByCourseGroupId(final List<Long> courseGroupIds) {
        Criteria criteria = getCriteria(Specialization.class);
        criteria.createAlias("specializationGroups", "specializationGroups", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("specializationGroups.courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
        // A null or empty id list adds no filter, so every specialization is returned.
        if (courseGroupIds != null && !courseGroupIds.isEmpty()) {
            criteria.add(Restrictions.in("courseGroup.id", courseGroupIds));
        }
        return executeCriteria(criteria);
    }

}

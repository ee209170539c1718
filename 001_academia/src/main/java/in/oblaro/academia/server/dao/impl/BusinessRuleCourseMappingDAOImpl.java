/*
 * Looks up business rule course mappings by any mix of rule, course, course variant, faculty,
 * location, academic term, department and sub department ids. Results come back either as an
 * entity list or as an existence test. It also lists the course variant ids tied to one rule. The
 * first two methods build the same criteria: eight left outer joins, then one equality per
 * non-null id in the WSBusinessRuleCourseMapping argument. They differ only at the end: one
 * executes the criteria, the other replaces the selection with a row count.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.BusinessRuleCourseMappingDAO;
import in.oblaro.academia.server.entity.BusinessRuleCourseMapping;
import in.oblaro.academia.server.model.WSBusinessRuleCourseMapping;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("businessRuleCourseMappingDAO")
public class BusinessRuleCourseMappingDAOImpl extends GenericDAOImpl<BusinessRuleCourseMapping, Long> implements BusinessRuleCourseMappingDAO {

	public BusinessRuleCourseMappingDAOImpl() {
		super(BusinessRuleCourseMapping.class);
	}


	@Override
	public List<BusinessRuleCourseMapping> findRuleCourseMapping(final WSBusinessRuleCourseMapping businessRuleCourseMapping){
		final Criteria criteria = getCriteria(BusinessRuleCourseMapping.class);
		// Left outer joins keep mappings whose optional associations are empty. Once an id filter
		// is added on an alias, rows with no such association drop out.
		criteria.createAlias("businessRule", "businessRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);

		// Each null id is skipped, so an argument with every id null returns all mappings. The
		// argument itself must be non-null because every getter is called on it.
		if(businessRuleCourseMapping.getBusinessRuleId() != null)
			criteria.add(Restrictions.eq("businessRule.id", businessRuleCourseMapping.getBusinessRuleId()));

		if(businessRuleCourseMapping.getCourseId() != null)
			criteria.add(Restrictions.eq("course.id", businessRuleCourseMapping.getCourseId()));

		if(businessRuleCourseMapping.getCourseVariantId() != null)
			criteria.add(Restrictions.eq("courseVariant.id", businessRuleCourseMapping.getCourseVariantId()));

		if(businessRuleCourseMapping.getFacultyId() != null)
			criteria.add(Restrictions.eq("faculty.id", businessRuleCourseMapping.getFacultyId()));

		if(businessRuleCourseMapping.getAcademyLocationId() != null)
			criteria.add(Restrictions.eq("academyLocation.id", businessRuleCourseMapping.getAcademyLocationId()));

		if(businessRuleCourseMapping.getAcademicTermId() != null)
			criteria.add(Restrictions.eq("academicTerm.id", businessRuleCourseMapping.getAcademicTermId()));

		if(businessRuleCourseMapping.getDepartmentId() != null)
			criteria.add(Restrictions.eq("department.id", businessRuleCourseMapping.getDepartmentId()));
		if(businessRuleCourseMapping.getSubDepartmentId() != null)
			criteria.add(Restrictions.eq("subDepartment.id", businessRuleCourseMapping.getSubDepartmentId()));


		return executeCriteria(criteria);
	};

	@Override
	public Boolean findRuleCourseMappingForCourse(final WSBusinessRuleCourseMapping businessRuleCourseMapping) {
		// The filter building repeats findRuleCourseMapping's. A change to one set of filters
		// needs the same change here, or the list and the existence test will disagree.
		final Criteria criteria = getCriteria(BusinessRuleCourseMapping.class);
		criteria.createAlias("businessRule", "businessRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("faculty", "faculty", JoinType.LEFT_OUTER_JOIN);

		if(businessRuleCourseMapping.getBusinessRuleId() != null)
			criteria.add(Restrictions.eq("businessRule.id", businessRuleCourseMapping.getBusinessRuleId()));

		if(businessRuleCourseMapping.getCourseId() != null)
			criteria.add(Restrictions.eq("course.id", businessRuleCourseMapping.getCourseId()));

		if(businessRuleCourseMapping.getCourseVariantId() != null)
			criteria.add(Restrictions.eq("courseVariant.id", businessRuleCourseMapping.getCourseVariantId()));

		if(businessRuleCourseMapping.getFacultyId() != null)
			criteria.add(Restrictions.eq("faculty.id", businessRuleCourseMapping.getFacultyId()));

		if(businessRuleCourseMapping.getAcademyLocationId() != null)
			criteria.add(Restrictions.eq("academyLocation.id", businessRuleCourseMapping.getAcademyLocationId()));

		if(businessRuleCourseMapping.getAcademicTermId() != null)
			criteria.add(Restrictions.eq("academicTerm.id", businessRuleCourseMapping.getAcademicTermId()));

		if(businessRuleCourseMapping.getDepartmentId() != null)
			criteria.add(Restrictions.eq("department.id", businessRuleCourseMapping.getDepartmentId()));
		if(businessRuleCourseMapping.getSubDepartmentId() != null)
			criteria.add(Restrictions.eq("subDepartment.id", businessRuleCourseMapping.getSubDepartmentId()));

		// The count is computed in the database, so no entities are loaded. For example, a model
		// carrying only course id 5, with two mappings for that course, counts 2 and so returns
		// true.
		criteria.setProjection(Projections.rowCount());

		final Long count  = (Long) criteria.uniqueResult();
		// The null check covers uniqueResult returning nothing, and a count of zero also gives
		// false.
		return count!= null && count > 0L;
	};

	@Override
	public List<Long> findCVByBusinessRule(final Long businessRuleId) {
		Criteria criteria = getCriteria(BusinessRuleCourseMapping.class);
		// businessRule.id and courseVariant.id are read as the root's own association ids, so no
		// alias is needed. The list is not made distinct, so a variant mapped to the rule several
		// times appears once per mapping.
		criteria.add(Restrictions.eq("businessRule.id", businessRuleId))
		.setProjection(Projections.property("courseVariant.id"));
		return criteria.list();
	}
}

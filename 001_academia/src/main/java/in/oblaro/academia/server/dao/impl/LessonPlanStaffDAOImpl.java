/*
 * Queries links between lesson plans and staff: a paged grid, full link entities for one lesson
 * plan, per-link staff details as NameValueModel rows, and the staff ids of a lesson plan. Each
 * query method joins staff and lesson plan with left outer joins under matching aliases before
 * filtering on lessonPlan.id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.LessonPlanStaffDAO;
import in.oblaro.academia.server.entity.LessonPlanStaff;
import in.oblaro.academia.server.model.NameValueModel;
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

@Repository("lessonPlanStaffDAO")
public class LessonPlanStaffDAOImpl extends GenericDAOImpl<LessonPlanStaff, Long> implements LessonPlanStaffDAO {

	public LessonPlanStaffDAOImpl() {
		super(LessonPlanStaff.class);
	}

	@Override
	public List<LessonPlanStaff> gridData(DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria(LessonPlanStaff.class);

		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return criteria.list();

	}

	@Override
	public List<LessonPlanStaff> findStaffsByLessonPlanId(Long id, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria();
		
		// Left outer joins keep a link whose staff is unset; the lesson plan id is applied without
		// a null check.
		criteria.createCriteria("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("lessonPlan.id", id));

		return executeCriteria(criteria);

		
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<NameValueModel> findDetails(Long lessponPlanId, Long staffId, Long courseId) {

		Criteria criteria = getCriteria();
		
		criteria.createCriteria("staff", "staff", JoinType.LEFT_OUTER_JOIN);
        criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);
       
        
        // With a null lessponPlanId no filter is added and rows for every lesson plan come back.
        if ( lessponPlanId != null) {
        	criteria.add(Restrictions.eq("lessonPlan.id", lessponPlanId));
		}
    
		// Maps the link id to id, and the staff id, code, print name and email to secondId, code,
		// printName and emailAddress.
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("staff.id", "secondId");
		projections.put("staff.code", "code");
		projections.put("staff.printName", "printName");
		projections.put("staff.emailId", "emailAddress");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);

	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Long> findLessonPlanStaffs(Long lessonPlanId) {
		
		Criteria criteria = getCriteria();

		criteria.createCriteria("staff", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("lessonPlan", "lessonPlan", JoinType.LEFT_OUTER_JOIN);

		if (lessonPlanId != null) {
			criteria.add(Restrictions.eq("lessonPlan.id", lessonPlanId));
		}
		
		final ProjectionList projectionList = Projections.projectionList();
		
		// Grouping by staff id lists each staff member once even when linked to the plan several
		// times, as Long values rather than entities.
		projectionList.add(Projections.groupProperty("staff.id"));
		
		criteria.setProjection(projectionList);
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}
}

/*
 * Repository for ApplicationOtherCourses rows, the course records attached to an application. The
 * lookups by row id and by a single application id return entities. The batch lookup projects
 * selected columns into ApplicantMidTermAdmissionModel beans and groups them by application id in
 * a multi-valued map.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationOtherCoursesDAO;
import in.oblaro.academia.server.entity.ApplicationOtherCourses;
import in.oblaro.academia.server.model.ApplicantMidTermAdmissionModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationOtherCoursesDAO")
public class ApplicationOtherCoursesDAOImpl extends GenericDAOImpl<ApplicationOtherCourses, Long> implements ApplicationOtherCoursesDAO {

	public ApplicationOtherCoursesDAOImpl() {
		super(ApplicationOtherCourses.class);
	}

	/**
	 * The application alias is joined in the same query; returns null when no row has this id.
	 */
	@Override
	public ApplicationOtherCourses findById(Long Id) {
		Criteria criteria = getCriteria(ApplicationOtherCourses.class);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", Id));
		return (ApplicationOtherCourses) criteria.uniqueResult();
	}

	/**
	 * Filters on application.id, so an unknown id yields an empty list.
	 */
	@Override
	public List<ApplicationOtherCourses> findByApplicationId(Long applicationId) {
		Criteria criteria = getCriteria(ApplicationOtherCourses.class);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("application.id", applicationId));
		return criteria.list();
	}

	@Override
	public MultiMap findByApplicationIds(List<Long> applicationIds) {
		Criteria criteria = getCriteria(ApplicationOtherCourses.class);
		criteria.createAlias("application", "application", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("application.id", applicationIds));
		// Each entry maps an entity property path to the bean property it fills. application.id is
		// written into the bean's id, so getId() below returns the application id, not the course
		// row id.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("grade", "grade");
		projections.put("courseName","courseName");
		projections.put("marks", "marks");
		projections.put("description", "description");
		projections.put("application.id", "id");
		ProjectionList proList = Projections.projectionList();
		// This list groups on the course row id and is passed alongside the projection map to
		// DAOUtil.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ApplicantMidTermAdmissionModel.class);
		List<ApplicantMidTermAdmissionModel> list = executeCriteria(criteria);
		// MultiValueMap keeps every value put under a key, so an application with two course rows
		// maps to a collection of two beans.
		MultiMap map = new MultiValueMap();
		list.forEach(a -> {
			map.put(a.getId(), a);
		});
		return map;
	}

}

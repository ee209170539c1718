/*
 * Reads course-to-subject mapping rows for a course, either as WSSubjectMapping beans built from a
 * projection map or as full CourseModuleMapping entities. Both queries join course and hesaSubject
 * and filter on course id only when one is given.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSSubjectMapping;
import in.oblaro.academia.server.dao.CourseModuleMappingDAO;
import in.oblaro.academia.server.entity.CourseModuleMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * This class CourseModuleMappingDAOImpl.java is the DAO class responsible for
 * CRUD operation related to the Course Module Mapping obj.
 */
@Repository("courseModuleMappingDAO")
public class CourseModuleMappingDAOImpl extends GenericDAOImpl<CourseModuleMapping, Long>
		implements CourseModuleMappingDAO {

	public CourseModuleMappingDAOImpl() {
		super(CourseModuleMapping.class);
	}

	/* (non-Javadoc)
	 * @see in.oblaro.academia.server.dao.CourseModuleMappingDAO#findAllModuleMappingForCourse(java.lang.Long)
	 */
	@Override
	public List<WSSubjectMapping> findAllModuleMappingForCourse(Long courseId) {
		Criteria criteria = getCriteria(CourseModuleMapping.class);
		// createAlias without a join type is an inner join, so mappings lacking a course or a
		// hesaSubject are left out.
		criteria.createAlias("course", "course");
		criteria.createAlias("hesaSubject", "hesaSubject");

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// A null courseId adds no filter and returns mappings for every course.
		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		
		projections.put("this.id", "id");
		projections.put("course.id", "courseId");
		projections.put("hesaSubject.id", "hesaSubjectId");
		projections.put("hesaSubject.code", "hesaCode");
		projections.put("weightage", "weightage");

		ProjectionList proList = Projections.projectionList();

		// A group-by on the root id, written as this.id like the id entry in the map, is placed in
		// the list before it is passed to DAOUtil with the projection map.
		proList.add(Projections.groupProperty("this.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSSubjectMapping.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<CourseModuleMapping> findMappingWithCourse(Long courseId) {
		// Same joins and optional filter as above, but no projection, so whole entities come back.
		Criteria criteria = getCriteria(CourseModuleMapping.class);
		criteria.createAlias("course", "course");
		criteria.createAlias("hesaSubject", "hesaSubject");

		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));

		return executeCriteria(criteria);
	}
}

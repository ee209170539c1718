/*
 * Finds the ResourceAcademyLocationCourse rows that belong to one resource, reached through the
 * row's resourceAcademyLocation.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResourceAcademyLocationCourseDAO;
import in.oblaro.academia.server.entity.ResourceAcademyLocationCourse;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("resourceAcademyLocationCourseDAO")
public class ResourceAcademyLocationCourseDAOImpl extends GenericDAOImpl<ResourceAcademyLocationCourse, Long>
		implements ResourceAcademyLocationCourseDAO {

	public ResourceAcademyLocationCourseDAOImpl() {
		super(ResourceAcademyLocationCourse.class);
	}

	/**
	 * A null resourceId adds no restriction, so every row is returned.
	 */
	@Override
	public List<ResourceAcademyLocationCourse> findByResourceId(Long resourceId) {
		Criteria criteria = getCriteria();

		// Left outer joins keep rows whose course or resourceAcademyLocation is missing, unless
		// the resource filter below rules them out.
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceAcademyLocation", "resourceAcademyLocation", JoinType.LEFT_OUTER_JOIN);

		if (resourceId != null) {
			criteria.add(Restrictions.eq("resourceAcademyLocation.resource.id", resourceId));
		}
		
		// DISTINCT_ROOT_ENTITY removes repeated root entities from the returned list in memory, so
		// each matching row appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return executeCriteria(criteria);
	}

}

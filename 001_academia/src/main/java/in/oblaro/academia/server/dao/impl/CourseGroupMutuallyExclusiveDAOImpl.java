/*
 * Spring repository for pairs of mutually exclusive course groups; its query finds the pairs that
 * hold a given group on either side.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseGroupMutuallyExclusiveDAO;
import in.oblaro.academia.server.entity.CourseGroupMutuallyExclusive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseGroupMutuallyExclusiveDAO")
public class CourseGroupMutuallyExclusiveDAOImpl extends GenericDAOImpl<CourseGroupMutuallyExclusive, Long> implements CourseGroupMutuallyExclusiveDAO
{
	public CourseGroupMutuallyExclusiveDAOImpl()
	{
		super(CourseGroupMutuallyExclusive.class);
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public List<CourseGroupMutuallyExclusive> findAllMutuallyExclusiveCourseGroup(Long courseGroupId)
	{

		Criteria criteria = getCriteria(CourseGroupMutuallyExclusive.class);

		Disjunction or = Restrictions.disjunction();
		// The left outer joins create the aliases that the id restrictions use, and they keep rows
		// whose other side is absent.
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("mutuallyExclusiveCourseGroup", "mutuallyExclusiveCourseGroup", JoinType.LEFT_OUTER_JOIN);
		if (courseGroupId != null)
		{
			// Either column may hold the group, so id 7 matches both the (7, 9) and the (9, 7)
			// pair.
			or.add(Restrictions.eq("courseGroup.id", courseGroupId));
			or.add(Restrictions.eq("mutuallyExclusiveCourseGroup.id", courseGroupId));
		}
		// With a null id the disjunction stays empty, which Hibernate renders as 1=1, so every row
		// is returned.
		criteria.add(or);

		Map<String, Object> namedParameters = new HashMap<String, Object>();

		return executeCriteria(criteria);
	}
}

/*
 * Finds the additional-information record linked to a given course through its courses
 * association.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseAdditionalInformationDAO;
import in.oblaro.academia.server.entity.CourseAdditionalInformation;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("courseAdditionalInformationDAO")
public class CourseAdditionalInformationDAOImpl extends GenericDAOImpl<CourseAdditionalInformation, Long> implements CourseAdditionalInformationDAO 
{

	public CourseAdditionalInformationDAOImpl()
	{
		super(CourseAdditionalInformation.class);
	}

	@Override
	public CourseAdditionalInformation findByCourseId(Long id) 
	{
		Criteria criteria = this.getCriteria(CourseAdditionalInformation.class);
		// createAlias without a join type is an inner join, so only records linked to at least one
		// course can match. The row limit returns the first match instead of throwing when several
		// records share the course.
		criteria.createAlias("courses", "courses");
		criteria.add(Restrictions.eq("courses.id", id));
		criteria.setMaxResults(1);
		return (CourseAdditionalInformation) criteria.uniqueResult();
	}
	
}

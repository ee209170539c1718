/*
 * Spring repository for course group completion entities that adds no queries of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseGroupCompletionDAO;
import in.oblaro.academia.server.entity.CourseGroupCompletion;

import org.springframework.stereotype.Repository;

@Repository("courseGroupCompletionDAO")
public class CourseGroupCompletionDAOImpl extends GenericDAOImpl<CourseGroupCompletion, Long> implements CourseGroupCompletionDAO
{
	public CourseGroupCompletionDAOImpl()
	{
		// Hands the entity class to the generic base.
		super(CourseGroupCompletion.class);
	}

}

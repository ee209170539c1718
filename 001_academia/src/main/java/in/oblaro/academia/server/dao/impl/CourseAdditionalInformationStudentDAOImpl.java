/*
 * Registers a Spring repository for CourseAdditionalInformationStudent that has only the inherited
 * generic operations and no queries of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseAdditionalInformationStudentDAO;
import in.oblaro.academia.server.entity.CourseAdditionalInformationStudent;

import org.springframework.stereotype.Repository;

@Repository("CourseAdditionalInformationStudentDAO")
public class CourseAdditionalInformationStudentDAOImpl  extends GenericDAOImpl<CourseAdditionalInformationStudent, Long> implements CourseAdditionalInformationStudentDAO 
{

	/**
	 * Hands the entity class to GenericDAOImpl.
	 */
	public CourseAdditionalInformationStudentDAOImpl() 
	{
		super(CourseAdditionalInformationStudent.class);
	}

}

/*
 * Binds the generic service operations for MoodleUserCourseMapping entities to
 * MoodleStudentCourseMappingDAO and adds nothing else; Spring registers it as the bean
 * moodleStudentCourseMappingService.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MoodleStudentCourseMappingDAO;
import in.oblaro.academia.server.entity.MoodleUserCourseMapping;
import in.oblaro.academia.server.service.MoodleStudentCourseMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("moodleStudentCourseMappingService")
public class MoodleStudentCourseMappingServiceImpl extends GenericServiceImpl<MoodleUserCourseMapping> implements MoodleStudentCourseMappingService{

	@Autowired
	private MoodleStudentCourseMappingDAO moodleStudentCourseMappingDAO;
	
	MoodleStudentCourseMappingServiceImpl() {
        super();
    }
    
	/**
	 * Gives the inherited generic operations this mapping DAO to work with.
	 */
	@Override
    public GenericDAO<MoodleUserCourseMapping, Long> getBaseDAO() {
		return moodleStudentCourseMappingDAO;
	}
}

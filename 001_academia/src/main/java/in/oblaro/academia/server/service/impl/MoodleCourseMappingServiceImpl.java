/*
 * Manages mappings between Moodle courses and academia students through the injected
 * MoodleCourseMappingDAO, which also backs the inherited generic operations. Lookups run
 * read-only, while saves and updates run in writable transactions that join a caller's transaction
 * or start one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MoodleCourseMappingDAO;
import in.oblaro.academia.server.entity.MoodleCourseMapping;
import in.oblaro.academia.server.service.MoodleCourseMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("moodleCourseMappingService")
public class MoodleCourseMappingServiceImpl extends GenericServiceImpl<MoodleCourseMapping>
	implements MoodleCourseMappingService {

    @Autowired
    @Qualifier("moodleCourseMappingDAO")
    private MoodleCourseMappingDAO moodleCourseMappingDAO;

    /**
     * Package-private and empty; Spring creates the bean through it.
     */
    MoodleCourseMappingServiceImpl() {

    }

    @Override
    public GenericDAO<MoodleCourseMapping, Long> getBaseDAO() {
	return moodleCourseMappingDAO;
    }

    /**
     * Returns the mappings the DAO finds for the academia student id; the result is a list, so
     * more than one mapping may come back.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MoodleCourseMapping> findExistingAcademiaStudent(Long academiaStudentId) {
	return moodleCourseMappingDAO.findExistingAcademiaStudent(academiaStudentId);
    }

    /**
     * Persists a new mapping through the DAO's create and returns the Long that create gives back.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveMoodleCourseMappingInfo(MoodleCourseMapping moodleCourseMapping) {
	return moodleCourseMappingDAO.create(moodleCourseMapping);
    }

    /**
     * Writes changes to an existing mapping through the DAO's update and returns the entity that
     * update hands back.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public MoodleCourseMapping updateCourseMapping(MoodleCourseMapping moodleCourseMapping) {
	return moodleCourseMappingDAO.update(moodleCourseMapping);
    }
}

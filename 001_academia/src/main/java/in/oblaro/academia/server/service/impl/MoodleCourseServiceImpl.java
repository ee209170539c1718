/*
 * Manages Moodle course records through the injected MoodleCourseDAO: it looks up a course by
 * academia course variant id, lists courses for an academy location id and creates new records,
 * and supplies the DAO to the inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MoodleCourseDAO;
import in.oblaro.academia.server.entity.MoodleCourse;
import in.oblaro.academia.server.service.MoodleCourseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("moodleCourseService")
public class MoodleCourseServiceImpl extends GenericServiceImpl<MoodleCourse> implements MoodleCourseService {

    @Autowired
    @Qualifier("moodleCourseDAO")
    private MoodleCourseDAO moodleCourseDAO;

    /**
     * Package-private and empty; Spring builds the bean through it.
     */
    MoodleCourseServiceImpl() {
    }

    @Override
    public GenericDAO<MoodleCourse, Long> getBaseDAO() {
        return moodleCourseDAO;
    }

    /**
     * Returns the single course the DAO maps to the academia course variant id, in a read-only
     * transaction.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public MoodleCourse findMoodleCourseByAcademiaId(Long academiaCourseVariantId) {
        return moodleCourseDAO.findMoodleCourseByAcademiaId(academiaCourseVariantId);
    }

    /**
     * Passes academyloactionId to the DAO and returns its list unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<MoodleCourse> findCourseVariant(Long academyloactionId) {
        return moodleCourseDAO.findCourseVariant(academyloactionId);
    }
    
    /**
     * A writable transaction, so the create commits with the caller's transaction or with its own;
     * returns the Long from create.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveMoodleCourseInfo(MoodleCourse moodleCourse) {
    	return moodleCourseDAO.create(moodleCourse);
    }
    
}

package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseReadingVariantDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseReadingVariant;
import in.oblaro.academia.server.model.CourseReadingAcademicTermModel;
import in.oblaro.academia.server.service.CourseReadingVariantService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 *This is the service class for CourseReadingVariant.
 *
 */
@Service("courseReadingVariantService")
public class CourseReadingVariantServiceImpl extends GenericServiceImpl<CourseReadingVariant> implements CourseReadingVariantService {


    /**
     * The qualifier selects the DAO bean by name, so no other CourseReadingVariantDAO bean is
     * injected here.
     */
    @Autowired
    @Qualifier("courseReadingVariantDAO")
    CourseReadingVariantDAO courseReadingVariantDAO;

    /**
     * Package-private constructor: Spring creates the bean reflectively, so code in other packages
     * gets it by injection rather than with new.
     */
    CourseReadingVariantServiceImpl() {
    }

    /**
     * Returns the same qualified DAO that the finders below delegate to, so inherited and specific
     * operations share one DAO instance.
     */
    @Override
    public GenericDAO<CourseReadingVariant, Long> getBaseDAO() {
        return courseReadingVariantDAO;
    }
    
    /**
     * Retrieves a list of course reading variants based on the specified course reading Id.
     * This method is read-only and does not require a new transaction.
     *
     * @param courseReadingId The Id of the course reading for which to find variants.
     * @return A list of CourseReadingVariant objects representing the available variants of the specified course reading.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseReadingVariant> findVariantByReadingId(Long courseReadingId) {
        return courseReadingVariantDAO.findVariantByReadingId(courseReadingId);
    }

    /**
     * Read-only with REQUIRED: joins the caller's transaction when one exists, otherwise opens a
     * read-only one. The same holds for the finders below.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseReadingVariant> findAllReadingTypesByCourseVariantId(Long courseVariantId) {
        return courseReadingVariantDAO.findAllReadingTypesByCourseVariantId(courseVariantId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseReadingVariant> findAllCourseReadingByCourseVariantIdAndDistributionModeId(Long courseVariantId, Long distributionModeId) {
        return courseReadingVariantDAO.findAllCourseReadingByCourseVariantIdAndDistributionModeId(courseVariantId, distributionModeId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CourseReadingAcademicTermModel> findCourseReadingAcademicTerms(Long readingId) {
        return courseReadingVariantDAO.findCourseReadingAcademicTerms(readingId);
    }
}

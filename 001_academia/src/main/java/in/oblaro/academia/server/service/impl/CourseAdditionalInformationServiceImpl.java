/*
 * Serves course additional-information records, adding a lookup by course id on top of the generic
 * service base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseAdditionalInformationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseAdditionalInformation;
import in.oblaro.academia.server.service.CourseAdditionalInformationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseAdditionalInformationService")
public class CourseAdditionalInformationServiceImpl extends GenericServiceImpl<CourseAdditionalInformation> implements CourseAdditionalInformationService {


    @Autowired
    private CourseAdditionalInformationDAO courseAdditionalInformationDAO;

    /**
     * Supplies the additional-information DAO to the generic service base.
     */
    @Override
    public GenericDAO<CourseAdditionalInformation, Long> getBaseDAO() {
        return this.courseAdditionalInformationDAO;
    }

    /**
     * Runs the by-course lookup in a read-only transaction and returns the single record the DAO
     * gives back.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CourseAdditionalInformation findByCourseId(Long id) {
        return courseAdditionalInformationDAO.findByCourseId(id);
    }
}

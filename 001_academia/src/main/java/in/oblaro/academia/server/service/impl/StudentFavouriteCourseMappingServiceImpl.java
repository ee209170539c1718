/*
 * Answers read-only queries about students' favourite course mappings by delegating each to a
 * single DAO: a mapping lookup by id and admission, an enrolment count list, and favourites for a
 * set of course variants. Each query runs in its own read-only transaction or joins the caller's.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentFavouriteCourseMappingDAO;
import in.oblaro.academia.server.entity.StudentFavouriteCourseMapping;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.StudentFavouriteCourseMappingService;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentFavouriteCourseMappingService")
public class StudentFavouriteCourseMappingServiceImpl extends GenericServiceImpl<StudentFavouriteCourseMapping> implements StudentFavouriteCourseMappingService {

    @Autowired
    @Qualifier("studentFavouriteCourseMappingDAO")
    private StudentFavouriteCourseMappingDAO studentFavouriteCourseMappingDAO;

    StudentFavouriteCourseMappingServiceImpl() {

    }

    @Override
    public GenericDAO<StudentFavouriteCourseMapping, Long> getBaseDAO() {
        return studentFavouriteCourseMappingDAO;
    }

    /**
     * Both ids go to the DAO unchanged and its Long is returned as is.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long getFavouriteCourseMapping(Long parameterizedId, Long admissionId) {
        return this.studentFavouriteCourseMappingDAO.getFavouriteCourseMapping(parameterizedId, admissionId);
    }

    /**
     * Takes no filter; results come back as name/value pairs built by the DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> getEnrollCount() {
        return this.studentFavouriteCourseMappingDAO.getEnrollCount();
    }

    /**
     * Returns raw Map rows from the DAO; callers must know the keys the DAO puts in them, since
     * nothing here names or checks them.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> getStudentFavouriteCourses(final Set<Long> courseVariantsIds, final Long admissionId) {
        return this.studentFavouriteCourseMappingDAO.getStudentFavouriteCourses(courseVariantsIds, admissionId);
    }
}

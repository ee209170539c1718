/*
 * Gives the generic service base the DAO for per-student course additional-information records and
 * adds no methods of its own. The bean name starts with an upper-case letter, so lookups by name
 * must match that spelling.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseAdditionalInformationStudentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseAdditionalInformationStudent;
import in.oblaro.academia.server.service.CourseAdditionalInformationStudentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("CourseAdditionalInformationStudentService")
public class CourseAdditionalInformationStudentServiceImpl extends GenericServiceImpl<CourseAdditionalInformationStudent> implements CourseAdditionalInformationStudentService {


    @Autowired
    private CourseAdditionalInformationStudentDAO courseAdditionalInformationStudentDAO;

    @Override
    public GenericDAO<CourseAdditionalInformationStudent, Long> getBaseDAO() {
        return this.courseAdditionalInformationStudentDAO;
    }
}

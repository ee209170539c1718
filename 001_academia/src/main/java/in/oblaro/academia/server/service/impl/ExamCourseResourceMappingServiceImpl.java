/*
 * Stores exam course resource mappings through ExamCourseResourceMappingDAO, saving each distinct
 * mapping once with a find-or-create inside a write transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ExamCourseResourceMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamCourseResourceMapping;
import in.oblaro.academia.server.service.ExamCourseResourceMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ExamCourseResourceMappingServiceImpl extends GenericServiceImpl<ExamCourseResourceMapping>
        implements ExamCourseResourceMappingService {

    @Autowired
    ExamCourseResourceMappingDAO examCourseResourceMappingDAO;

    @Override
    public GenericDAO<ExamCourseResourceMapping, Long> getBaseDAO() {
        return examCourseResourceMappingDAO;
    }

    /**
     * When findByFieldNames finds a matching mapping, its id is returned and nothing is inserted;
     * otherwise the new mapping is created and the id from create is returned.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long save(ExamCourseResourceMapping examCourseMapping) {
        ExamCourseResourceMapping resourceMapping = examCourseResourceMappingDAO.findByFieldNames(examCourseMapping);
        if (resourceMapping == null) {
            return examCourseResourceMappingDAO.create(examCourseMapping);
        } else {
            return resourceMapping.getId();
        }
    }
}

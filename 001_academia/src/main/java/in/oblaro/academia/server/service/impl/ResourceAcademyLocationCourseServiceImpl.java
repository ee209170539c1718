/*
 * Fetches ResourceAcademyLocationCourse records for a resource through a DAO injected by bean
 * name, inside a read-only transaction. It also returns that DAO from getBaseDAO for the
 * GenericServiceImpl base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceAcademyLocationCourseDAO;
import in.oblaro.academia.server.entity.ResourceAcademyLocationCourse;
import in.oblaro.academia.server.service.ResourceAcademyLocationCourseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceAcademyLocationCourseService")
public class ResourceAcademyLocationCourseServiceImpl extends GenericServiceImpl<ResourceAcademyLocationCourse> implements ResourceAcademyLocationCourseService {

    /**
     * Set by Spring only after the package-private constructor returns, so the constructor cannot
     * use it.
     */
    @Autowired
    @Qualifier("resourceAcademyLocationCourseDAO")
    private ResourceAcademyLocationCourseDAO resourceAcademyLocationCourseDAO;

    ResourceAcademyLocationCourseServiceImpl() {
    }

    @Override
    public GenericDAO<ResourceAcademyLocationCourse, Long> getBaseDAO() {
        return this.resourceAcademyLocationCourseDAO;
    }

    /**
     * REQUIRED joins an open transaction or else starts a new read-only one. resourceId is passed
     * on unchanged, so the DAO decides what a null or unmatched id returns.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ResourceAcademyLocationCourse> findByResourceId(Long resourceId) {
        return this.resourceAcademyLocationCourseDAO.findByResourceId(resourceId);
    }
}

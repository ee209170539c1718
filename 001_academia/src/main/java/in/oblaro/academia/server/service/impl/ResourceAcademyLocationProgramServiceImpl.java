/*
 * Mirrors the course service above for ResourceAcademyLocationProgram records. findByResourceId
 * reads them through a DAO injected by bean name inside a read-only transaction, and getBaseDAO
 * gives that same DAO to GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceAcademyLocationProgramDAO;
import in.oblaro.academia.server.entity.ResourceAcademyLocationProgram;
import in.oblaro.academia.server.service.ResourceAcademyLocationProgramService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceAcademyLocationProgramService")
public class ResourceAcademyLocationProgramServiceImpl extends GenericServiceImpl<ResourceAcademyLocationProgram> implements ResourceAcademyLocationProgramService {

    /**
     * Filled by field injection after the empty constructor runs, by the bean name
     * resourceAcademyLocationProgramDAO.
     */
    @Autowired
    @Qualifier("resourceAcademyLocationProgramDAO")
    private ResourceAcademyLocationProgramDAO resourceAcademyLocationProgramDAO;

    ResourceAcademyLocationProgramServiceImpl() {
    }

    @Override
    public GenericDAO<ResourceAcademyLocationProgram, Long> getBaseDAO() {
        return this.resourceAcademyLocationProgramDAO;
    }

    /**
     * When the caller already has a transaction open, this method joins it rather than starting
     * another. resourceId goes to the DAO as is, and the list the DAO returns is passed back
     * without filtering.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ResourceAcademyLocationProgram> findByResourceId(Long resourceId) {
        return this.resourceAcademyLocationProgramDAO.findByResourceId(resourceId);
    }
}

/*
 * Holds no logic beyond handing the ResourceAcademyLocationProgramBatchDAO, injected by bean name,
 * to GenericServiceImpl through getBaseDAO, so all of its other behaviour is inherited.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceAcademyLocationProgramBatchDAO;
import in.oblaro.academia.server.entity.ResourceAcademyLocationProgramBatch;
import in.oblaro.academia.server.service.ResourceAcademyLocationProgramBatchService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("resourceAcademyLocationProgramBatchService")
public class ResourceAcademyLocationProgramBatchServiceImpl extends GenericServiceImpl<ResourceAcademyLocationProgramBatch> implements ResourceAcademyLocationProgramBatchService {

    /**
     * The qualifier picks the bean named resourceAcademyLocationProgramBatchDAO. The field is
     * assigned after construction, so getBaseDAO returns null if it is called before injection
     * finishes.
     */
    @Autowired
    @Qualifier("resourceAcademyLocationProgramBatchDAO")
    private ResourceAcademyLocationProgramBatchDAO resourceAcademyLocationProgramBatchDAO;

    ResourceAcademyLocationProgramBatchServiceImpl() {
    }

    @Override
    public GenericDAO<ResourceAcademyLocationProgramBatch, Long> getBaseDAO() {
        return this.resourceAcademyLocationProgramBatchDAO;
    }
}

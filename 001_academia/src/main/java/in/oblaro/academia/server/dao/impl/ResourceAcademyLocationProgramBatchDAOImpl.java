/*
 * Spring repository for ResourceAcademyLocationProgramBatch entities keyed by Long. It declares no
 * queries of its own beyond what GenericDAOImpl provides.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ResourceAcademyLocationProgramBatchDAO;
import in.oblaro.academia.server.entity.ResourceAcademyLocationProgramBatch;

import org.springframework.stereotype.Repository;

@Repository("resourceAcademyLocationProgramBatchDAO")
public class ResourceAcademyLocationProgramBatchDAOImpl extends GenericDAOImpl<ResourceAcademyLocationProgramBatch, Long> implements ResourceAcademyLocationProgramBatchDAO {

    /**
     * Binds the generic base to the batch entity class.
     */
    public ResourceAcademyLocationProgramBatchDAOImpl() {
        super(ResourceAcademyLocationProgramBatch.class);
    }
}

/*
 * Spring service for the links between a resource booking and a program. It hands its qualified
 * DAO to GenericServiceImpl through getBaseDAO and forwards two queries to it. One selects links
 * by program id, and the other narrows them by program, batch and section together. All public
 * methods are read-only unless called inside an open transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingProgramDAO;
import in.oblaro.academia.server.entity.ResourceBookingProgram;
import in.oblaro.academia.server.service.ResourceBookingProgramService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceBookingProgramService")
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ResourceBookingProgramServiceImpl extends GenericServiceImpl<ResourceBookingProgram> implements
    ResourceBookingProgramService {

  @Autowired
  @Qualifier(value = "resourceBookingProgramDAO")
  private ResourceBookingProgramDAO resourceBookingProgramDAO;

  ResourceBookingProgramServiceImpl() {
    super();
  }
  @Override
  public GenericDAO<ResourceBookingProgram, Long> getBaseDAO() {
    return this.resourceBookingProgramDAO;
  }

  @Override
  public List<ResourceBookingProgram> findByProgramId(Long id) {
    return this.resourceBookingProgramDAO.findByProgramId(id);
  }

  /**
   * The three ids are passed to the DAO in the same order, so the DAO query alone decides how a
   * null batch or section is treated.
   */
  @Override
  public List<ResourceBookingProgram> findByProgramBatchSection(Long progId, Long batchId, Long sectionId) {
    return this.resourceBookingProgramDAO.findByProgramBatchSection(progId, batchId, sectionId);
  }
}

/*
 * Spring service for the ad hoc resources attached to a resource booking. It plugs its DAO into
 * GenericServiceImpl through getBaseDAO and forwards a single lookup by booking id. Every public
 * method runs read-only unless a transaction is already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingAdhocResourceDAO;
import in.oblaro.academia.server.entity.ResourceBookingAdhoc;
import in.oblaro.academia.server.service.ResourceBookingAdhocResourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceBookingAdhocResourceService")
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ResourceBookingAdhocResourceServiceImpl extends GenericServiceImpl<ResourceBookingAdhoc> implements
    ResourceBookingAdhocResourceService {

  /**
   * The qualifier picks the DAO bean by name, so renaming that bean breaks wiring here.
   */
  @Autowired
  @Qualifier(value = "resourceBookingAdhocResourceDAO")
  private ResourceBookingAdhocResourceDAO resourceBookingAdhocResourceDAO;

  ResourceBookingAdhocResourceServiceImpl() {
    super();
  }
  @Override
  public GenericDAO<ResourceBookingAdhoc, Long> getBaseDAO() {
    return this.resourceBookingAdhocResourceDAO;
  }

  /**
   * Returns every ad hoc resource row for the booking, as the DAO query selects them.
   */
  @Override
  public List<ResourceBookingAdhoc> findByResourceBookingId(Long resourceBookingId) {
    return resourceBookingAdhocResourceDAO.findByResourceBookingId(resourceBookingId);
  }
}

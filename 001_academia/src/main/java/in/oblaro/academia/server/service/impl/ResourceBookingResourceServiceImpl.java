/*
 * Spring service for the links between a resource booking and a bookable resource. It plugs its
 * qualified DAO into GenericServiceImpl and forwards five lookups to that DAO without changing any
 * arguments. The lookups go by booking, by booking and resource pair, by one resource or a list of
 * resources with a restriction flag, and by resource list and booking purpose. The class-level
 * annotation keeps each public method read-only unless an open transaction is joined.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.ResourceBookingResourceModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingResourceDAO;
import in.oblaro.academia.server.entity.ResourceBookingResource;
import in.oblaro.academia.server.service.ResourceBookingResourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "resourceBookingResourceService")
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ResourceBookingResourceServiceImpl extends GenericServiceImpl<ResourceBookingResource> implements
    ResourceBookingResourceService {

  /**
   * Spring selects this DAO by bean name, so the qualifier must match the registered DAO bean.
   */
  @Autowired
  @Qualifier(value = "resourceBookingResourceDAO")
  private ResourceBookingResourceDAO resourceBookingResourceDAO;

  ResourceBookingResourceServiceImpl() {
    super();
  }
  @Override
  public GenericDAO<ResourceBookingResource, Long> getBaseDAO() {
    return this.resourceBookingResourceDAO;
  }

  /**
   * Lists every resource row attached to a single booking.
   */
  @Override
  public List<ResourceBookingResource> findByResourceBookingId(Long resourceBookingId) {
    return this.resourceBookingResourceDAO.findByResourceBookingId(resourceBookingId);
  }
  @Override
  public ResourceBookingResource findByResourceBookingAndResourceId(Long resourceBookingId,
                                                                    Long resourceId) {
    return this.resourceBookingResourceDAO.findByResourceBookingAndResourceId(resourceBookingId, resourceId);
  }

  /**
   * isRestriction is a Boolean object, so it can be null, and the DAO alone decides what null
   * selects.
   */
  @Override
  public List<ResourceBookingResource> findByResourceId(Long resourceId, Boolean isRestriction) {
    return this.resourceBookingResourceDAO.findByResourceId(resourceId, isRestriction);
  }
  /**
   * Same as the single-resource lookup but over a list of ids. The handling of an empty list is
   * left to the DAO query.
   */
  @Override
  public List<ResourceBookingResource> findByResourceIds(List<Long> resourceIds, Boolean isRestriction) {
    return this.resourceBookingResourceDAO.findByResourceIds(resourceIds, isRestriction);
  }
  /**
   * Unlike the other lookups, this returns ResourceBookingResourceModel objects rather than
   * entities, filtered by resource ids and a booking purpose.
   */
  @Override
  public List<ResourceBookingResourceModel> findByResIds(List<Long> resourceIds, Long bookingPurposeId) {
    return this.resourceBookingResourceDAO.findByResIds(resourceIds, bookingPurposeId);
  }

}

/*
 * Spring service for the links between a resource booking and a faculty member. It gives
 * GenericServiceImpl its qualified DAO through getBaseDAO and forwards two lookups: a single link
 * for a booking and faculty pair, and every link for one faculty member. Each public method joins
 * the caller's transaction or runs in a read-only one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingFacultyDAO;
import in.oblaro.academia.server.entity.ResourceBookingFaculty;
import in.oblaro.academia.server.service.ResourceBookingFacultyService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceBookingFacultyService")
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ResourceBookingFacultyServiceImpl extends GenericServiceImpl<ResourceBookingFaculty> implements
    ResourceBookingFacultyService {

  @Autowired
  @Qualifier(value = "resourceBookingFacultyDAO")
  private ResourceBookingFacultyDAO resourceBookingFacultyDAO;

  ResourceBookingFacultyServiceImpl() {
    super();
  }
  @Override
  public GenericDAO<ResourceBookingFaculty, Long> getBaseDAO() {
    return this.resourceBookingFacultyDAO;
  }

  /**
   * Returns the DAO's result for the pair unchanged, so how a missing link is reported is decided
   * by the DAO.
   */
  @Override
  public ResourceBookingFaculty findByResourceBookingAndFacultyId(Long resourceBookingId, Long facultyId) {
    return this.resourceBookingFacultyDAO.findByResourceBookingAndFacultyId(resourceBookingId, facultyId);
  }
  /**
   * Lists every booking this faculty member is linked to, which lets a caller check their bookings
   * across the system.
   */
  @Override
  public List<ResourceBookingFaculty> findByFacultyId(Long facultyId) {
    return this.resourceBookingFacultyDAO.findByFacultyId(facultyId);
  }
}

/*
 * Spring service for the links between a resource booking and a course. It exposes its qualified
 * DAO to GenericServiceImpl through getBaseDAO, so the inherited operations use it. It adds two
 * lookups that go straight to the same DAO: one link for a booking and course pair, and all links
 * for a course. Every public method runs read-only unless it joins an open transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingCourseDAO;
import in.oblaro.academia.server.entity.ResourceBookingCourse;
import in.oblaro.academia.server.service.ResourceBookingCourseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("resourceBookingCourseService")
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ResourceBookingCourseServiceImpl extends GenericServiceImpl<ResourceBookingCourse> implements
    ResourceBookingCourseService {

  @Autowired
  @Qualifier(value = "resourceBookingCourseDAO")
  private ResourceBookingCourseDAO resourceBookingCourseDAO;

  ResourceBookingCourseServiceImpl() {
    super();
  }
  @Override
  public GenericDAO<ResourceBookingCourse, Long> getBaseDAO() {
    return this.resourceBookingCourseDAO;
  }

  /**
   * Returns whatever single link the DAO query yields for this pair, with nothing checked or
   * changed at this layer.
   */
  @Override
  public ResourceBookingCourse findByResourceBookingAndCourseId(Long resourceBookingId,
                                                                Long courseId) {
    return this.resourceBookingCourseDAO.findByResourceBookingAndCourseId(resourceBookingId, courseId);
  }

  /**
   * Lists every booking link for the course, so a caller can see which bookings use it.
   */
  @Override
  public List<ResourceBookingCourse> findByCourseId(Long courseId) {
    return this.resourceBookingCourseDAO.findByCourseId(courseId);
  }
}

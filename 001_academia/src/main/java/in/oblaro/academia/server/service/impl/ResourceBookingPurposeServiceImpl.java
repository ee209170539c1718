/*
 * Spring service for booking purposes that only supplies its qualified DAO to GenericServiceImpl,
 * so every operation it offers is inherited. Unlike its sibling services it declares no
 * transaction settings of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ResourceBookingPurposeDAO;
import in.oblaro.academia.server.entity.ResourceBookingPurpose;
import in.oblaro.academia.server.service.ResourceBookingPurposeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("resourceBookingPurposeService")
public class ResourceBookingPurposeServiceImpl extends GenericServiceImpl<ResourceBookingPurpose> implements ResourceBookingPurposeService {

  @Autowired
  @Qualifier("resourceBookingPurposeDAO")
  private ResourceBookingPurposeDAO resourceBookingPurposeDAO;

  ResourceBookingPurposeServiceImpl() {
    super();
  }

  /**
   * The only override here, and it determines which DAO the inherited operations use.
   */
  @Override
  public GenericDAO<ResourceBookingPurpose, Long> getBaseDAO() {
    return this.resourceBookingPurposeDAO;
  }
}

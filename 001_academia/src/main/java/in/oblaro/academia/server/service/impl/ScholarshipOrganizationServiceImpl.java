/*
 * Serves scholarship organizations: inherited generic operations run on the organization DAO, and
 * the full list is cached. A list filtered by sponsor type and a name-value list come straight
 * from DAO queries.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipOrganizationDAO;
import in.oblaro.academia.server.entity.ScholarshipOrganization;
import in.oblaro.academia.server.service.ScholarshipOrganizationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("scholarshipOrganizationService")
public class ScholarshipOrganizationServiceImpl extends GenericServiceImpl<ScholarshipOrganization> implements ScholarshipOrganizationService {

  @Autowired
  @Qualifier("scholarshipOrganizationDAO")
  ScholarshipOrganizationDAO scholarshipOrganizationDAO;

  ScholarshipOrganizationServiceImpl() {

  }

  @Override
  public GenericDAO<ScholarshipOrganization, Long> getBaseDAO() {
    return this.scholarshipOrganizationDAO;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<ScholarshipOrganization> findAll(String sponsorType) {
    return this.scholarshipOrganizationDAO.findAll(sponsorType);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  @Cacheable(value = "standardMaster", key = "'scholarship_organizations'")
  public List<ScholarshipOrganization> findAll() {
    return super.findAll();
  }

  @Override
  @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
  public List<WSNameValue> findAllScholarshipOrganization() {
    return this.scholarshipOrganizationDAO.findAllScholarshipOrganization();
  }
}

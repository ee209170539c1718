/*
 * Provides the owners of scholarships: the inherited generic operations and a bulk lookup of owner
 * models for a set of scholarships both go through the owners DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ScholarshipOwnersModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipOwnersDAO;
import in.oblaro.academia.server.entity.ScholarshipOwners;
import in.oblaro.academia.server.service.ScholarshipOwnersService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("scholarshipOwnersService")
public class ScholarshipOwnersServiceImpl extends GenericServiceImpl<ScholarshipOwners> implements ScholarshipOwnersService {

  @Autowired
  @Qualifier("scholarshipOwnersDAO")
  @Lazy
  private ScholarshipOwnersDAO scholarshipOwnersDAO;

  ScholarshipOwnersServiceImpl() {

  }

  @Override
  public GenericDAO<ScholarshipOwners, Long> getBaseDAO() {
    return this.scholarshipOwnersDAO;
  }

  @Override
  public List<ScholarshipOwnersModel> findScholarshipOwnersByScholarshipId(Set<Long> scholarshipIds) {
    return this.scholarshipOwnersDAO.findScholarshipOwnersByScholarshipId(scholarshipIds);
  }

}

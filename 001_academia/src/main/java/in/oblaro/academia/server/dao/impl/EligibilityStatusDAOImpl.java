/*
 * Reads eligibility status rows; findAll returns every row ordered ascending by value through the
 * inherited executeCriteria, and may throw AcademiaApplicationException.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EligibilityStatusDAO;
import in.oblaro.academia.server.entity.EligibilityStatus;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("eligibilityStatusDAO")
public class EligibilityStatusDAOImpl extends GenericDAOImpl<EligibilityStatus, Long> implements EligibilityStatusDAO {

  public EligibilityStatusDAOImpl() {
    super(EligibilityStatus.class);
  }

  @Override
  public List<EligibilityStatus> findAll() throws AcademiaApplicationException {
    Criteria criteria = getCriteria();
    criteria.addOrder(Order.asc("value"));
    return executeCriteria(criteria);
  }

}

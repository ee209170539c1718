/*
 * Supplies the generic service operations for scholarship execution details by handing the base
 * class its DAO, and adds no methods of its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ScholarshipExecutionDetailDAO;
import in.oblaro.academia.server.entity.ScholarshipExecutionDetail;
import in.oblaro.academia.server.service.ScholarshipExecutionDetailService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("scholarshipExecutionDetailService")
public class ScholarshipExecutionDetailServiceImpl extends GenericServiceImpl<ScholarshipExecutionDetail> implements ScholarshipExecutionDetailService {

  @Autowired
  @Qualifier("scholarshipExecutionDetailDAO")
  private ScholarshipExecutionDetailDAO scholarshipExecutionDetailDAO;

  ScholarshipExecutionDetailServiceImpl() {

  }

  @Override
  public GenericDAO<ScholarshipExecutionDetail, Long> getBaseDAO() {
    return this.scholarshipExecutionDetailDAO;
  }
}

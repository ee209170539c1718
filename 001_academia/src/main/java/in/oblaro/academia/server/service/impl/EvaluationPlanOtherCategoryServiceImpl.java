/*
 * Serves other-category entries of an evaluation plan. getBaseDAO gives the inherited generic
 * service its DAO, and one read-only query lists the entries for a plan id and a level-one id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanOtherCategoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationPlanOtherCategory;
import in.oblaro.academia.server.service.EvaluationPlanOtherCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationPlanOtherCategoryService")
public class EvaluationPlanOtherCategoryServiceImpl extends GenericServiceImpl<EvaluationPlanOtherCategory> implements EvaluationPlanOtherCategoryService{

  @Autowired
  @Qualifier("evaluationPlanOtherCategoryDAO")
  private EvaluationPlanOtherCategoryDAO  evaluationPlanOtherCategoryDAO;

  EvaluationPlanOtherCategoryServiceImpl() {
    super();
  }

  @Override
  public GenericDAO<EvaluationPlanOtherCategory, Long> getBaseDAO() {
    return evaluationPlanOtherCategoryDAO;
  }

  /**
   * Passes both ids unchanged to the DAO inside a read-only transaction that joins any transaction
   * already open.
   */
  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<EvaluationPlanOtherCategory> findAllOtherCategoryForEvaluationPlan(Long evaluationPlanId , Long evaluationPlanLevelOneId){
    return evaluationPlanOtherCategoryDAO.findAllOtherCategoryForEvaluationPlan(evaluationPlanId, evaluationPlanLevelOneId);
  }
}

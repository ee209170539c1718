/*
 * Reads the catalogue of "other" category names in three forms: whole, grouped to distinct names,
 * or filtered to names not already used as level-one names of an evaluation plan. The filtered
 * form runs a subquery over EvaluationPlanLevelOne and excludes its levelName values with NOT IN.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationPlanOtherCategoryDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanOtherCategory;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * 
 * Implementation methods for {@link EvaluationPlanOtherCategory} DAO class
 *
 */
@Repository("evaluationPlanOtherCategoryDAO")
public class EvaluationPlanOtherCategoryDAOImpl extends GenericDAOImpl<EvaluationPlanOtherCategory, Long> implements EvaluationPlanOtherCategoryDAO {

    public EvaluationPlanOtherCategoryDAOImpl() {
        super(EvaluationPlanOtherCategory.class);
    }

    /**
     * With a null plan id the subquery is not applied and every category is returned. Otherwise
     * names used by that plan's level-one rows are excluded, except the row given by
     * evaluationPlanLevelOneId. If the plan has levels Theory (id 5) and Practical (id 6) and 5 is
     * passed, only Practical is excluded, so Theory stays selectable.
     */
    @Override
    public List<EvaluationPlanOtherCategory> findAllOtherCategoryForEvaluationPlan(Long evaluationPlanId, Long evaluationPlanLevelOneId) {
        DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationPlanLevelOne.class);
        subQuery.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

        if (evaluationPlanLevelOneId != null) {
            subQuery.add(Restrictions.ne("id", evaluationPlanLevelOneId));
        }
        subQuery.setProjection(Projections.property("levelName"));

        Criteria criteria2 = getCriteria(EvaluationPlanOtherCategory.class);
        if (evaluationPlanId != null) {
            criteria2.add(Property.forName("categoryName").notIn(subQuery));
        }
        criteria2.addOrder(Order.asc("categoryName"));

        return executeCriteria(criteria2);

    }

    /**
     * Returns each category name once, as the value of a NameValueModel, sorted. The groupProperty
     * on categoryName merges rows that share a name.
     */
    @Override
    public List<NameValueModel> findAllOtherCategory() {

        Criteria criteria = getCriteria(EvaluationPlanOtherCategory.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("categoryName", "value");

        criteria.addOrder(Order.asc("categoryName"));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("categoryName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Loads all category entities sorted by name through criteria.list().
     */
    @Override
    public List<EvaluationPlanOtherCategory> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria(EvaluationPlanOtherCategory.class);
        criteria.addOrder(Order.asc("categoryName"));
        return criteria.list();
    }

}

/*
 * Reads "other" sub-category rows, each tied to an EvaluationPlanOtherCategory. They can be read
 * by category, all at once, as distinct names, or excluding names already taken by level-two rows.
 * The exclusion uses a subquery over EvaluationPlanLevelTwo whose levelName values are removed
 * with NOT IN.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationPlanOtherSubCategoryDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanOtherSubCategory;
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
 * Implementation methods for {@link EvaluationPlanOtherSubCategory} DAO class
 *
 */
@Repository("evaluationPlanOtherSubCategoryDAO")
public class EvaluationPlanOtherSubCategoryDAOImpl extends GenericDAOImpl<EvaluationPlanOtherSubCategory, Long>
        implements EvaluationPlanOtherSubCategoryDAO {

    public EvaluationPlanOtherSubCategoryDAOImpl() {
        super(EvaluationPlanOtherSubCategory.class);
    }

    /**
     * Returns the sub-categories whose parent category has the given id, with no ordering applied.
     */
    @Override
    public List<EvaluationPlanOtherSubCategory> findSubCategoryByCategoryId(Long id) {

        Criteria criteria = getCriteria(EvaluationPlanOtherSubCategory.class);
        criteria.add(Restrictions.eq("evaluationPlanOtherCategory.id", id));
        return executeCriteria(criteria);
    }

    /**
     * Returns the sub-categories of category id whose names are not used by level-two rows. The
     * subquery is narrowed to one level-one parent only when its id is given; with null it covers
     * the level-two rows of every parent. Passing evaluationPlanLevelTwoId keeps that row's own
     * name out of the exclusion, so editing level-two row 9 named Quiz leaves Quiz available.
     */
    @Override
    public List<EvaluationPlanOtherSubCategory> findUnMappedOtherSubCategoryForEP(Long id, Long evaluationPlanLevelOneId,
            Long evaluationPlanLevelTwoId) {

        DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationPlanLevelTwo.class);

        if (evaluationPlanLevelOneId != null) {
            subQuery.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));

        }

        if (evaluationPlanLevelTwoId != null) {
            subQuery.add(Restrictions.ne("id", evaluationPlanLevelTwoId));
        }
        subQuery.setProjection(Projections.property("levelName"));

        Criteria criteria1 = getCriteria(EvaluationPlanOtherSubCategory.class);

        criteria1.add(Property.forName("subCategoryName").notIn(subQuery));
        criteria1.add(Restrictions.eq("evaluationPlanOtherCategory.id", id));

        criteria1.addOrder(Order.asc("subCategoryName"));

        return executeCriteria(criteria1);

    }

    /**
     * Returns distinct sub-category names as NameValueModel values, sorted. The group on
     * subCategoryName merges duplicates.
     */
    @Override
    public List<NameValueModel> findAllOtherSubCategory() {

        Criteria criteria = getCriteria(EvaluationPlanOtherSubCategory.class);

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("subCategoryName", "value");

        criteria.addOrder(Order.asc("subCategoryName"));
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("subCategoryName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

        return executeCriteria(criteria);
    }

    /**
     * Loads all sub-category entities sorted by name through criteria.list().
     */
    @Override
    public List<EvaluationPlanOtherSubCategory> findAll() throws AcademiaApplicationException {
        Criteria criteria = getCriteria(EvaluationPlanOtherSubCategory.class);
        criteria.addOrder(Order.asc("subCategoryName"));
        return criteria.list();
    }

}

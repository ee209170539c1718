/*
 * Queries and deletes the link rows that tie evaluation plans to academy locations. Every query is
 * a Hibernate Criteria on EvaluationPlanAcademyLocation except one bulk HQL delete. Each finder
 * adds a restriction only for a non-null argument, and for lists only a non-empty one, so passing
 * nothing returns every link row. Most finders project chosen columns through DAOUtil into
 * WSEvaluationPlanAcademyLocation or NameValueModel beans rather than loading full entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSEvaluationPlanAcademyLocation;
import in.oblaro.academia.server.dao.EvaluationPlanAcademyLocationDAO;
import in.oblaro.academia.server.entity.EvaluationPlanAcademyLocation;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * Implementation methods for {@link EvaluationPlanAcademyLocation} DAO class
 *
 */
@Repository("evaluationPlanAcademyLocationDAO")
public class EvaluationPlanAcademyLocationDAOImpl extends GenericDAOImpl<EvaluationPlanAcademyLocation, Long> implements EvaluationPlanAcademyLocationDAO {

    public EvaluationPlanAcademyLocationDAOImpl() {
        super(EvaluationPlanAcademyLocation.class);
    }

    /**
     * Returns link entities filtered by location id and/or plan id, ordered by the location's
     * academyLocationName. The left outer joins keep rows whose location or plan is missing unless
     * a filter on that side is set. With both ids null every link row is returned.
     */
    @Override
    public List<EvaluationPlanAcademyLocation> findByCriteria(Long academyLocationId, Long evaluationPlanId) {

        Criteria criteria = getCriteria(EvaluationPlanAcademyLocation.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
        }
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        // DISTINCT_ROOT_ENTITY makes Hibernate hand back each root entity at most once, even if
        // the joined SQL yields it on several rows.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    /**
     * Works like findByCriteria but takes several location ids and a free-text name, and returns
     * projected WSEvaluationPlanAcademyLocation beans instead of entities.
     */
    @Override
    public List<WSEvaluationPlanAcademyLocation> findAcademyLocationByplan(List<Long> academyLocationIds, Long evaluationPlanId, String name) {
        Criteria criteria = getCriteria(EvaluationPlanAcademyLocation.class);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }

        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }

        // isNotBlank skips the text filter for null, empty or whitespace-only names. Otherwise a
        // row matches if any of the five location fields contains the text, ignoring case; "nor"
        // matches an academyCode of "NOR1".
        if (StringUtils.isNotBlank(name)) {
            Disjunction nameDisjunction = Restrictions.disjunction();
            nameDisjunction.add(Restrictions.ilike("academyLocation.academyName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("academyLocation.academyCode", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("academyLocation.locationName", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("academyLocation.locationCode", name, MatchMode.ANYWHERE))
                    .add(Restrictions.ilike("academyLocation.displayName", name, MatchMode.ANYWHERE));

            criteria.add(nameDisjunction);
        }

        // Each key is a property path and each value is the bean property it fills, so
        // academyLocation.id lands in academyLocationId.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("evaluationPlan.id", "evaluationPlanId");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSEvaluationPlanAcademyLocation.class);

        return executeCriteria(criteria);

    }

    /**
     * REQUIRED joins a caller's transaction if one exists, otherwise starts a read-only one.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Set<Long> findAllAL(Long evaluationPlanId, List<Long> academyLocationIds) {
        Criteria criteria = getCriteria(EvaluationPlanAcademyLocation.class);
        if (evaluationPlanId != null) {
            criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
        }
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        // Only the location id is selected, so the list holds Long values. The HashSet drops
        // repeats: with evaluationPlanId null, a location linked to three plans appears once.
        criteria.setProjection(Projections.property("academyLocation.id"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return new HashSet<>(criteria.list());
    }

    /**
     * Lists plan-to-location pairs as NameValueModel beans, plan id in id and location id in
     * secondId, sorted by plan id. No aliases are created; filters and projections use the
     * associations' id paths directly.
     */
    @Override
    public List<NameValueModel> findAllMappedAL(List<Long> alIds, List<Long> planIds) {
        Criteria criteria = getCriteria(EvaluationPlanAcademyLocation.class);
        if (planIds != null && !planIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlan.id", planIds));
        }
        if (alIds != null && !alIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", alIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationPlan.id", "id");
        projections.put("academyLocation.id", "secondId");
        criteria.addOrder(Order.asc("evaluationPlan.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Removes every link row of the given plan with one bulk HQL statement. Entities for these
     * rows already loaded into the current session are not changed by it.
     */
    @Override
    public void deleteEvaluationALByEPId(Long evaluationPlanId) {

        String hql = "DELETE FROM EvaluationPlanAcademyLocation a " + "WHERE a.evaluationPlan.id= :evaluationPlanId";
        Query query = this.getCrntSession().createQuery(hql);
        query.setParameter("evaluationPlanId", evaluationPlanId);

        query.executeUpdate();

    }

    /**
     * Returns the plans linked to a location as id/secondId/value triples, value being the plan
     * number. The plain createAlias on evaluationPlan is an inner join, so link rows without a
     * plan are left out, unlike the outer join on academyLocation.
     */
    @Override
    public List<NameValueModel> findAllEvaluationPlanByAl(Long alId, List<Long> planIds) {
        Criteria criteria = getCriteria(EvaluationPlanAcademyLocation.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan");
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (alId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", alId));
        }
        if (planIds != null && !planIds.isEmpty()) {
            criteria.add(Restrictions.in("evaluationPlan.id", planIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationPlan.id", "id");
        projections.put("academyLocation.id", "secondId");
        projections.put("evaluationPlan.evaluationPlanNumber", "value");
        criteria.addOrder(Order.asc("evaluationPlan.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Same projection as findAllEvaluationPlanByAl, but matches one exact plan number instead of a
     * list of plan ids. A null or empty number applies no plan filter.
     */
    @Override
    public List<NameValueModel> findAllPlanByAlAndName(Long alId, String evaluationPlanNumber) {
        Criteria criteria = getCriteria(EvaluationPlanAcademyLocation.class);
        criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        if (alId != null) {
            criteria.add(Restrictions.eq("academyLocation.id", alId));
        }
        if (evaluationPlanNumber != null && !evaluationPlanNumber.equals("")) {
            criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanNumber", evaluationPlanNumber));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("evaluationPlan.id", "id");
        projections.put("academyLocation.id", "secondId");
        projections.put("evaluationPlan.evaluationPlanNumber", "value");
        criteria.addOrder(Order.asc("evaluationPlan.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
        return executeCriteria(criteria);
    }
}

package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantExtraCurricularActivityDAO;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.LinkedHashSet;
import java.util.List;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Extra-curricular activities are soft-deleted through isDeleted. Every read here except
 * findAllByApplicantPersonId skips deleted rows.
 */
@Repository("applicantExtraCurricularActivityDAO")
public class ApplicantExtraCurricularActivityDAOImpl extends GenericDAOImpl<ApplicantExtraCurricularActivity, Long> implements ApplicantExtraCurricularActivityDAO {
    
    public ApplicantExtraCurricularActivityDAOImpl() {
        super(ApplicantExtraCurricularActivity.class);
    }

    /**
     * Returns one page of the person's activities that are not deleted. Unlike the health DAOs,
     * dataListCriteria is passed to DAOUtil without a null check.
     */
    @SuppressWarnings("unchecked")
	@Override
    public List<ApplicantExtraCurricularActivity> findByApplicantPersonId(Long applicantPersonId, DataListCriteria dataListCriteria) {
        final Criteria criteria = getCriteria();
        criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventId", "eventId", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("person.id", applicantPersonId));
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return criteria.list();
    }
    
    /**
     * The filters must stay the same as in findByApplicantPersonId so that this total matches the
     * paged list. The eventId join is left out, and as a left outer join it would not change the
     * count.
     */
    @Override
    public Long findTotalCount(Long applicantPersonId){
    	 final Criteria criteria = getCriteria();
         criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
         criteria.createAlias("activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
         criteria.add(Restrictions.eq("isDeleted", false));
         criteria.add(Restrictions.eq("person.id", applicantPersonId));
         // Applying the rowCount projection changes this criteria, so it cannot be reused for the
         // list.
         int totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
         return (long) totalRecord;
    }

    /**
     * Returns null both for a missing id and for a soft-deleted row.
     */
    @Override
    public ApplicantExtraCurricularActivity findById(final Long id) {
        final Criteria criteria = getCriteria();
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventId", "eventId", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.eq("id", id));
        return (ApplicantExtraCurricularActivity) criteria.uniqueResult();
    }

    /**
     * There is no isDeleted filter here, so soft-deleted activities are included.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<ApplicantExtraCurricularActivity> findAllByApplicantPersonId(final Long personId) {
        final Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("person.id", personId));
        return criteria.list();
    }
    
    /**
     * Groups the non-deleted activities of the given applications by application id. MultiValueMap
     * keeps every activity put under the same key, as a collection.
     */
    @SuppressWarnings("unchecked")
	@Override
    public MultiMap findByApplicantIds(final List<Long> applicationIds) {
    	final Criteria criteria = getCriteria();
        criteria.createAlias("community", "community", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
        // Aliasing the person's application collection lets the restriction below match on
        // application id.
        criteria.createAlias("person.application", "application", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("activityType", "activityType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("eventId", "eventId", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("isDeleted", false));
        criteria.add(Restrictions.in("application.id", applicationIds));
        final List<ApplicantExtraCurricularActivity> list = executeCriteria(criteria);
        final MultiMap map = new MultiValueMap();
        // Each activity is put once under every application of the person whose id is in
        // applicationIds.
        new LinkedHashSet<>(list).forEach(a -> {
            for (final Application application : a.getPerson().getApplication()) {
                if (applicationIds.contains(application.getId())) {
                    map.put(application.getId(), a);
                }
            }
        });
        return map;
    }
}

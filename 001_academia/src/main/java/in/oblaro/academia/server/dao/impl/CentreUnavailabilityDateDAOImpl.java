/*
 * Finds exam centre unavailability periods as ExamCenterUnavailabilityDetailsModel rows. Each
 * period is joined to its centre and to its time slots, filtered by an optional centre name and an
 * optional date window, flattened through DAOUtil projections and optionally paged.
 * findbyDateIdAndCentreId loads one period entity, but only if it belongs to the given centre.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CentreUnavailabilityDateDAO;
import in.oblaro.academia.server.entity.CentreUnavailabilityDate;
import in.oblaro.academia.server.model.ExamCenterUnavailabilityDetailsModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * This Class <b>CentreUnavailabilityDateDAOImpl</b> contains(saves/updates) the Database Related Data Of
 * CentreUnavailabilityDate
 * </p>
 * 
 */

@Repository("centreUnavailabilityDateDAO")
public class CentreUnavailabilityDateDAOImpl extends GenericDAOImpl<CentreUnavailabilityDate, Long> implements CentreUnavailabilityDateDAO
{
    public CentreUnavailabilityDateDAOImpl()
    {
        super(CentreUnavailabilityDate.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<ExamCenterUnavailabilityDetailsModel> findAllExamCentersUnavailable(DataListCriteria dataListCriteria, String centerName,
        DateParam fromDate, DateParam tillDate)
    {

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        Criteria criteria = getCriteria(CentreUnavailabilityDate.class);
        // The inner join drops periods without a centre. The left join to times keeps a period
        // with no slots as one row with null time fields, and a period with three slots gives
        // three rows.
        criteria.createAlias("examCenter", "examCenter", JoinType.INNER_JOIN);
        criteria.createAlias("centreUnavailabilityTimes", "centreUnavailabilityTimes", JoinType.LEFT_OUTER_JOIN);

        // isBlank already rejects null, so a blank or missing name means no centre filter.
        if (centerName != null && !StringUtils.isBlank(centerName))
        {
            criteria.add(Restrictions.eq("examCenter.centerName", centerName).ignoreCase());
        }
        // The date window is applied only when both bounds are given; one bound alone is ignored.
        if (null != fromDate && null != tillDate)
        {
            // Matches a stored period that covers the whole requested window. For the window
            // 10–20, a stored 5–25 or 10–20 matches here.
            Criterion firstDateRange = Restrictions.conjunction().add(Restrictions.and(Restrictions.le("fromDate", fromDate.getDate()), Restrictions.ge("tillDate", tillDate.getDate())));
            // Matches a stored start strictly inside the window. For 10–20, a stored 12–30
            // matches, but 20–25 does not, since 20 is not below 20.
            Criterion secondDateRange = Restrictions.conjunction().add(Restrictions.and(Restrictions.gt("fromDate", fromDate.getDate()),
                Restrictions.lt("fromDate", tillDate.getDate())));
            // Matches a stored end strictly inside the window. For 10–20, a stored 1–15 matches,
            // while 5–10 matches no branch.
            Criterion thirdDateRange = Restrictions.conjunction().add(Restrictions.and(Restrictions.gt("tillDate", fromDate.getDate()),
                Restrictions.lt("tillDate", tillDate.getDate())));
            Criterion dateRangeConditionJoin = Restrictions.disjunction().add(firstDateRange).add(secondDateRange).add(thirdDateRange);

            criteria.add(dateRangeConditionJoin);
        }

        projections.put("examCenter.id", "centerId");
        projections.put("examCenter.centerType", "centerType");
        projections.put("examCenter.centreCode", "centerCode");
        projections.put("examCenter.centerName", "centerName");
        projections.put("id", "centerUnAvailableDateId");
        projections.put("fromDate", "fromDate");
        // The entity's tillDate fills the model's toDate property.
        projections.put("tillDate", "toDate");
        projections.put("centreUnavailabilityTimes.id", "timeId");
        projections.put("centreUnavailabilityTimes.timeFrom", "fromTime");
        projections.put("centreUnavailabilityTimes.timeTo", "toTime");
        projections.put("unavailabilityReason", "reason");
        DAOUtil.transformResultListToBeanClass(criteria, projections, ExamCenterUnavailabilityDetailsModel.class);
        // Without DataListCriteria, all matching rows are returned unpaged.
        if (dataListCriteria != null)
        {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    @Override
    public CentreUnavailabilityDate findbyDateIdAndCentreId(Long dateId, Long centerId)
    {
        Criteria criteria = getCriteria(CentreUnavailabilityDate.class);
        // A plain alias is an inner join, so a period with no centre never matches.
        criteria.createAlias("examCenter", "examCenter");
        criteria.add(Restrictions.eq("examCenter.id", centerId));
        criteria.add(Restrictions.eq("id", dateId));
        // Returns null when no period has that id under that centre, so a date id from another
        // centre is not returned.
        return (CentreUnavailabilityDate) criteria.uniqueResult();
    }
}

/*
 * Reads availability settings, which are date ranges tied to an academy location and an academic
 * term, through Hibernate Criteria queries. Two methods project chosen columns into web-service
 * beans through DAOUtil, including ids and names reached by left outer joins. One of them also
 * filters by location and by a date that must fall inside the range. The third method loads whole
 * entities from a list of ids, and shared persistence and query execution come from
 * GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAvailabilitySetting;
import in.oblaro.academia.common.wsentity.WSAvailabilitySettingModel;
import in.oblaro.academia.server.dao.AvailabilitySettingDAO;
import in.oblaro.academia.server.entity.AvailabilitySetting;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("availabilitySettingDAO")
public class AvailabilitySettingDAOImpl extends GenericDAOImpl<AvailabilitySetting, Long> implements AvailabilitySettingDAO {

    public AvailabilitySettingDAOImpl() {
        super(AvailabilitySetting.class);
    }

    @Override
    public List<WSAvailabilitySettingModel> findbySettingDetails(DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(AvailabilitySetting.class);
        // Left outer joins keep settings whose location or term is unset, so those rows come back
        // with null names and ids instead of being dropped.
        criteria.createAlias("acdemyLocation", "acdemyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

        // Each key is a property path on the joined query, and each value names the
        // WSAvailabilitySettingModel property it is meant to fill.
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id","id");
        projections.put("acdemyLocation.academyLocationName","acdemyLocationName");
        projections.put("academicTerm.value","academicTermName");
        projections.put("startDate","startDate");
        projections.put("endDate", "endDate");
        projections.put("acdemyLocation.id","acdemyLocationId");
        projections.put("academicTerm.id", "academicTermId");

        ProjectionList proList = Projections.projectionList();

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAvailabilitySettingModel.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<WSAvailabilitySetting> findbyAvailabilitySetting(Long academyLocationId, Date currentDate) {
        Criteria criteria = getCriteria(AvailabilitySetting.class);
        criteria.createAlias("acdemyLocation", "acdemyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

        // A null location id leaves settings of every location in the result.
        if (academyLocationId != null) {
            criteria.add(Restrictions.eq("acdemyLocation.id", academyLocationId));
        }

        // A row is kept when startDate equals the date, when endDate equals it, or when startDate
        // <= date <= endDate, since between with the same bound twice is an equality test.
        // Example: for the range 1 Jun to 30 Jun, 15 Jun matches through the last branch and 1 Jun
        // through the first. The comparisons use full Date values, so a time part on either side
        // affects the result.
        if (currentDate != null) {
            Criterion bothDate = Restrictions.and(Restrictions.or(Restrictions.or(Restrictions.between("startDate", currentDate, currentDate),
                    Restrictions.between("endDate", currentDate, currentDate)),
                    Restrictions.or(Restrictions.and(Restrictions.le("startDate", currentDate),
                            Restrictions.ge("endDate", currentDate)))));

            // The disjunction holds only bothDate, so the filter added is exactly that criterion.
            Criterion addResult = Restrictions.disjunction().add(bothDate);

            criteria.add(addResult);
        }

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("id","id");
        projections.put("acdemyLocation.id","acdemyLocationId");
        projections.put("academicTerm.id", "academicTermId");
        projections.put("startDate","startDate");
        projections.put("endDate", "endDate");

        // This uses the same path-to-property mapping as above, but fills the smaller
        // WSAvailabilitySetting bean, which has no name columns.
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSAvailabilitySetting.class);

        return executeCriteria(criteria);
    }

    @Override
    public List<AvailabilitySetting> findByAvailabilitySetting(List<Long> ids) {
        Criteria criteria = getCriteria();
        // A null or empty list adds no restriction, so every setting is returned rather than none.
        if(ids != null && !ids.isEmpty()){
            criteria.add(Restrictions.in("id", ids));
        }
        return executeCriteria(criteria);
    }

}

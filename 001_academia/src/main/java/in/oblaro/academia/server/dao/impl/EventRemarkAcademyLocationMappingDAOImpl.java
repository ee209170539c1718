/*
 * Reads the links between event-level remarks and academy locations. One query returns the mapping
 * entities for a remark. The other returns only each linked location's id and name, projected into
 * WSEventRemarkAcademyLocation and sorted by name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSEventRemarkAcademyLocation;
import in.oblaro.academia.server.dao.EventRemarkAcademyLocationMappingDAO;
import in.oblaro.academia.server.entity.EventRemarkAcademyLocationMapping;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("eventRemarkAcademyLocationMappingDAO")
public class EventRemarkAcademyLocationMappingDAOImpl extends GenericDAOImpl<EventRemarkAcademyLocationMapping, Long> implements EventRemarkAcademyLocationMappingDAO {

    public EventRemarkAcademyLocationMappingDAOImpl() {
        super(EventRemarkAcademyLocationMapping.class);
    }

    @Override
    public List<EventRemarkAcademyLocationMapping> findByRemarkId(final Long remarkId) {
        // Uses the no-argument getCriteria, unlike the class-typed call in
        // findMappedAcademyLocation. With a null remarkId, every mapping is returned.
        final Criteria criteria = this.getCriteria();
        criteria.createAlias("eventLevelRemark", "eventLevelRemark", JoinType.LEFT_OUTER_JOIN);

        if (remarkId != null) {
            criteria.add(Restrictions.eq("eventLevelRemark.id", remarkId));
        }
        return this.executeCriteria(criteria);
    }

    @Override
    public List<WSEventRemarkAcademyLocation> findMappedAcademyLocation(final List<Long> academyLocationIds, final Long remarkId) {
        final Criteria criteria = this.getCriteria(EventRemarkAcademyLocationMapping.class);
        criteria.createAlias("eventLevelRemark", "eventLevelRemark", JoinType.LEFT_OUTER_JOIN);
        // Both joins are left outer. Without the location-id filter, a mapping with no academy
        // location still yields a row with null id and name.
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

        // The location filter is applied only for a non-empty list. A null or empty list does not
        // restrict by location.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
        }
        if (remarkId != null) {
            criteria.add(Restrictions.eq("eventLevelRemark.id", remarkId));
        }
        // The map comes from DAOUtil.getProjectionInstance and pairs each location property path
        // with its alias for the WS bean. The ordering is added before the projection is applied.
        final Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSEventRemarkAcademyLocation.class);
        return this.executeCriteria(criteria);
    }

}

/*
 * Reads exam centre rooms as partial beans. DAOUtil gets a map from entity property path to bean
 * property, and transformResultListToBeanClass turns it into projections plus a bean transformer.
 * Each method joins the room to its exam centre to filter on the centre's fields.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CenterRoomDetailDAO;
import in.oblaro.academia.server.entity.CenterRoomDetail;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * The CenterRoomDetailDAOImpl Class perform database operations related to CenterRoomDetailDAO Entity.
 * 
 */
@Repository("centerRoomDetailDAO")
public class CenterRoomDetailDAOImpl extends GenericDAOImpl<CenterRoomDetail, Long> implements CenterRoomDetailDAO
{
    public CenterRoomDetailDAOImpl()
    {
        super(CenterRoomDetail.class);
    }

    @Override
    public List<CenterRoomDetail> findCenterRoomDetailByExamCenterId(Long examCenterId, String centerType)
    {
        Criteria criteria = getCriteria(CenterRoomDetail.class);
        // Keys are property paths and values are the bean properties they fill.
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        projections.put("id", "id");
        projections.put("roomLocation", "roomLocation");
        projections.put("roomNo", "roomNo");
        projections.put("roomCapacity", "roomCapacity");
        // The centre id filter is always added, unlike the optional one in findRoomNoByCeriteria.
        criteria.add(Restrictions.eq("examCenter.id", examCenterId));

        // The centre type is compared case-insensitively, so "MAIN" and "main" match alike.
        criteria.add(Restrictions.eq("examCenter.centerType", centerType).ignoreCase());
        // The returned CenterRoomDetail objects carry only id, location, number and capacity.
        DAOUtil.transformResultListToBeanClass(criteria, projections, CenterRoomDetail.class);
        return executeCriteria(criteria);

    }

    @Override
    public List<NameValueModel> findRoomNoByCeriteria(Long centerId)
    {
        Criteria criteria = getCriteria(CenterRoomDetail.class);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        criteria.createAlias("examCenter", "examCenter", JoinType.LEFT_OUTER_JOIN);
        // A null centerId lists rooms of every centre.
        if (centerId != null)
        {
            criteria.add(Restrictions.eq("examCenter.id", centerId));
        }
        projections.put("id", "id");
        // roomNo fills value and roomLocation fills code in each NameValueModel.
        projections.put("roomNo", "value");
        projections.put("roomLocation", "code");
        ProjectionList porList = Projections.projectionList();
        // The extra grouping on id is handed to DAOUtil with the alias map, giving one row per
        // room.
        porList.add(Projections.groupProperty("id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, porList, NameValueModel.class);
        return executeCriteria(criteria);
    }
}

/*
 * Looks up open availability history entries for a hostel room.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HostelAvailableHistoryDetailsDAO;
import in.oblaro.academia.server.entity.HostelAvailableHistoryDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("hostelAvailableHistoryDetailsDAO")
public class HostelAvailableHistoryDetailsDAOImpl extends GenericDAOImpl<HostelAvailableHistoryDetails, Long> implements HostelAvailableHistoryDetailsDAO{

	public HostelAvailableHistoryDetailsDAOImpl() {
		super(HostelAvailableHistoryDetails.class);
	}
	
	/**
	 * Returns the room's entries whose toDate is still null, newest lastUpdate first, so index 0
	 * is the most recently updated open entry. An empty list means the room has no open entry.
	 */
	@Override
	public List<HostelAvailableHistoryDetails> findDetailByRoom(Long hostelRoomId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("hostelRoom.id", hostelRoomId));
		criteria.add(Restrictions.isNull("toDate"));
		criteria.addOrder(Order.desc("lastUpdate"));
		return executeCriteria(criteria);
	}

}

/*
 * Hibernate Criteria lookup of the default stages of hostel room types, each linked to a fee plan
 * rule stage, registered as a Spring repository.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HostelRoomTypeDefaultStageDAO;
import in.oblaro.academia.server.entity.HostelRoomTypeDefaultStage;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hostelRoomTypeDefaultStageDAO")
public class HostelRoomTypeDefaultStageDAOImpl extends GenericDAOImpl<HostelRoomTypeDefaultStage, Long> implements HostelRoomTypeDefaultStageDAO {

	public HostelRoomTypeDefaultStageDAOImpl() {
		super(HostelRoomTypeDefaultStage.class);
	}

	/**
	 * A null roomTypeId adds no filter, so every default stage is returned. With no filter, the
	 * left joins also keep rows lacking a room type or fee plan rule stage.
	 */
	@Override
	public List<HostelRoomTypeDefaultStage> findByRoomTypeId(Long roomTypeId) {
		Criteria criteria = getCriteria(HostelRoomTypeDefaultStage.class);
		criteria.createAlias("hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);

		if (roomTypeId != null) {
			criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
		}

		return criteria.list();
	}

}

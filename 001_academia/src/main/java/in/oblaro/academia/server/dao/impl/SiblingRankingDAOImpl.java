/*
 * Gives data access to SiblingRanking entities and adds one unfiltered query to the inherited
 * GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SiblingRankingDAO;
import in.oblaro.academia.server.entity.SiblingRanking;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("SiblingRankingDAO")
public class SiblingRankingDAOImpl extends GenericDAOImpl<SiblingRanking, Long> implements SiblingRankingDAO {

	public SiblingRankingDAOImpl() {
		super(SiblingRanking.class);
	}

	/**
	 * Builds a criteria with no restrictions and no ordering, so it returns every SiblingRanking
	 * row in no guaranteed order.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<SiblingRanking> findAllSiblingRanking() {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}
}

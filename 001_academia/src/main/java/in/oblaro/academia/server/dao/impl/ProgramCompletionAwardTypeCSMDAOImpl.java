/*
 * Queries program-completion award types and counts the completion details that refer to one. The
 * listing methods build criteria on the award type itself. Both counting methods query
 * ProgramCompletionDetails by its awardTypeId and return the number of rows loaded, or 0 when
 * there are none.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramCompletionAwardTypeCSMDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository
public class ProgramCompletionAwardTypeCSMDAOImpl extends GenericDAOImpl<ProgramCompletionAwardTypeCSM, Long>
		implements ProgramCompletionAwardTypeCSMDAO {

	public ProgramCompletionAwardTypeCSMDAOImpl() {
		super(ProgramCompletionAwardTypeCSM.class);
	}

	/**
	 * Only the exact text "ALL" lifts the activeStatus filter. Null, empty or any other text
	 * returns active types only, so "all" in lower case still filters. Results are ordered by
	 * sequenceNo.
	 */
	@Override
	public List<ProgramCompletionAwardTypeCSM> findAllAwardType(String statusType) {
		Criteria criteria = this.getCriteria();
		if(statusType == null || statusType .isEmpty() ||statusType=="" || !(statusType.equals("ALL")))
		{
			criteria.add(Restrictions.eq("activeStatus", true));

		}
		criteria.addOrder(Order.asc("sequenceNo"));

		return this.executeCriteria(criteria);
	}
		

	/**
	 * Loads every matching detail row and returns the list size, so 3 matching rows give 3L.
	 */
	@Override
	public Long findAwardTypeById(Long id) {
		Criteria criteria = this.getCriteria(ProgramCompletionDetails.class);
		criteria.add(Restrictions.eq("awardTypeId.id", id));
		List<ProgramCompletionDetails> list = criteria.list();
		if (!list.isEmpty()) {
			return new Long(list.size());
		}
		return 0L;
	 }

	@Override
	public Long findByItemCodeAndValue(Long programCompletionAwardTypeCSMId) {
			Criteria criteria = this.getCriteria(ProgramCompletionDetails.class);
			criteria.add(Restrictions.eq("awardTypeId.id",programCompletionAwardTypeCSMId));
			List<Document> list = criteria.list();
			if (!list.isEmpty()) {
				return new Long(list.size());
			}
			return 0L;
		}

	/**
	 * Exact match on value; the left join on programGroupFinance keeps award types that have no
	 * finance group.
	 */
	@Override
	public List<ProgramCompletionAwardTypeCSM> findAwardTypeByValue(String academicAwardName) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("programGroupFinance", "programGroupFinance", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("value", academicAwardName));
		return this.executeCriteria(criteria);
	}

	/**
	 * setMaxResults(1) means uniqueResult yields null or a single award type.
	 */
	@Override
	public ProgramCompletionAwardTypeCSM findAwardTypeObjectById(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("id", id));
		criteria.setMaxResults(1);
		return (ProgramCompletionAwardTypeCSM) criteria.uniqueResult();
	}
	
}

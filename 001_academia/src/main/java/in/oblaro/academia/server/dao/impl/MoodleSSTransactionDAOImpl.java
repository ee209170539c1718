/*
 * Looks up MoodleSSTransaction rows, either singly by academia id or as a list by academy
 * location, through the generic base DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MoodleSSTransactionDAO;
import in.oblaro.academia.server.entity.MoodleSSTransaction;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link MoodleSSTransaction}
 *
 */
@Repository("moodleSSTransactionDAO")
public class MoodleSSTransactionDAOImpl extends GenericDAOImpl<MoodleSSTransaction, Long> implements MoodleSSTransactionDAO {

	public MoodleSSTransactionDAOImpl() {
		super(MoodleSSTransaction.class);
	}

	@Override
	public MoodleSSTransaction findMoodleCourseByAcademiaId(Long programStageId) {
		Criteria criteria = getCriteria();
		// The programStageId argument is compared with the academiaId property; uniqueResult
		// expects at most one match and gives null when there is none.
		criteria.add(Restrictions.eq("academiaId", programStageId));
		return (MoodleSSTransaction) criteria.uniqueResult();
	}

	@Override
	public List<MoodleSSTransaction> findByAcademyId(Long academyLocationId) {
		Criteria criteria = getCriteria();
		// Filters on the academyLocation property directly with the given id, with no alias or
		// join.
		criteria.add(Restrictions.eq("academyLocation", academyLocationId));
		return executeCriteria(criteria);
	}

}

/*
 * Election queries built with Hibernate Criteria: searches and pool lookups return WSNameValue
 * projections, while the other methods return Election or ElectionVotingPool entities. Entity
 * queries join related data with left outer joins, so elections without children still match. They
 * set DISTINCT_ROOT_ENTITY because each joined child row repeats its parent election.
 * Single-election lookups call uniqueResult, which yields null when nothing matches, and voter
 * filters use the person id when one is given and otherwise the external user id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.VotingPool;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ElectionDAO;
import in.oblaro.academia.server.entity.Election;
import in.oblaro.academia.server.entity.ElectionVotingPool;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("electionDAO")
public class ElectionDAOImpl extends GenericIDGenDAOImpl<Election, Long>
					implements ElectionDAO {

	public ElectionDAOImpl() {
		super(Election.class);
	}

	@Override
	public List<WSNameValue> findAllElectionSearch(String codeOrName, Long academicTermId) {
		Criteria criteria = getCriteria();
		if (codeOrName != null && !codeOrName.equals("") && !codeOrName.equalsIgnoreCase("null")) {
			criteria.add(Restrictions.or(Restrictions.like("electionCode", "%" + codeOrName + "%"), 
					Restrictions.like("electionName", "%" + codeOrName + "%")));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("electionCode"), "code");
		projectionList.add(Projections.property("electionName"), "value");

		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}

	@Override
	public List<Election> findElectionByCriteria(Long electionId, Long electionTypeId, Long academicTermId, Boolean isAdminCaptureVote, Date votingStartOnDate, Date votingEndOnDate, Boolean status,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		// Left outer joins keep elections whose type, term or last updater is unset. Each non-null
		// argument below adds one equality filter and each null argument is skipped, so passing
		// all nulls lists every election.
		criteria.createAlias("electionTypeCSM", "electionTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		if(electionId != null) {
			criteria.add(Restrictions.eq("id", electionId));
		}
		if(electionTypeId != null) {
			criteria.add(Restrictions.eq("electionTypeCSM.id", electionTypeId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(votingStartOnDate != null) {
			// Voting dates must equal the stored value exactly; they are not tested against a
			// range.
			criteria.add(Restrictions.eq("votingStartDate", votingStartOnDate));
		}
		if(isAdminCaptureVote != null) {
			criteria.add(Restrictions.eq("isAdminCaptureVote", isAdminCaptureVote));
		}
		if(votingEndOnDate != null) {
			criteria.add(Restrictions.eq("votingEndDate", votingEndOnDate));
		}
		if(status != null) {
			criteria.add(Restrictions.eq("isActive", status));
		}
		// Most recently updated first.
		criteria.addOrder(Order.desc("lastUpdate"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public List<WSNameValue> findElectionByVotingPool(String votingPool) {
		Criteria criteria = getCriteria();
		criteria.createAlias("electionVotingPools", "electionVotingPools", JoinType.LEFT_OUTER_JOIN);
		
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("electionCode"), "code");
		projectionList.add(Projections.property("electionName"), "value");
		
		criteria.add(Restrictions.eq("electionVotingPools.votingPool", VotingPool.fromCodeName(votingPool)));
		criteria.add(Restrictions.eq("isActive", true));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}
	

	@Override
	public Election findElectionById(Long id) {
		Criteria criteria = getCriteria();
		// Joins candidate lists, their candidates, voter pools and their external users. These
		// joins multiply the rows for one id, and DISTINCT_ROOT_ENTITY folds them back into a
		// single Election.
		criteria.createAlias("electionCandidateLists", "electionCandidateLists", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionCandidateLists.electionCandidates", "electionCandidates", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionVoterPools", "electionVoterPools", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionVoterPools.voterPoolExternalUser", "voterPoolExternalUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Election)criteria.uniqueResult();
	}

	@Override
	public List<Election> findByPersonOrExternalUserId(Long personId, Long externalUserId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("electionVoterPools", "electionVoterPools", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionVoterPools.electionVoterPoolCandidate", "electionVoterPoolCandidate", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionTypeCSM", "electionTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		
		// A missing isDeleted value counts as not deleted, so rows where the flag was never set
		// still appear.
		criteria.add(Restrictions.or(Restrictions.eq("isDeleted", false), Restrictions.isNull("isDeleted")));
		criteria.add(Restrictions.eq("isActive", true));
		// personId wins when both ids are given; externalUserId is consulted only when personId is
		// null.
		if(personId != null) {
			criteria.add(Restrictions.eq("electionVoterPools.person.id", personId));
		}else {
			criteria.add(Restrictions.eq("electionVoterPools.voterPoolExternalUser.id", externalUserId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	@Override
	public Election getElectionCandidateInfo(Long electionCandidateListId, Long personId, Long externalUserId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("electionCandidateLists", "electionCandidateLists", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionCandidateLists.electionCandidates", "electionCandidates", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionCandidates.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionCandidates.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionVoterPools", "electionVoterPools", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("electionCandidateLists.id", electionCandidateListId));
		if(personId != null) {
			criteria.add(Restrictions.eq("electionVoterPools.person.id", personId));
		}else {
			criteria.add(Restrictions.eq("electionVoterPools.voterPoolExternalUser.id", externalUserId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Election)criteria.uniqueResult();
	}

	@Override
	public Election findByCode(String electionCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("electionVoterPools", "electionVoterPools", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("electionVoterPools.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("electionCode", electionCode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (Election)criteria.uniqueResult();
	}

	@Override
	public List<ElectionVotingPool> findVotingPoolByEletionId(Long electionId) {
		// Queries ElectionVotingPool rows rather than elections; a null electionId skips the
		// filter and returns the pools of every election.
		Criteria criteria = getCriteria(ElectionVotingPool.class);
		criteria.createAlias("election", "election", JoinType.LEFT_OUTER_JOIN);
		if(electionId != null) {
			criteria.add(Restrictions.eq("election.id", electionId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}

/*
 * Reads ElectionCandidateList rows for one election and returns them as lightweight web-service
 * objects rather than entities. Both queries keep only active lists of the given election. They
 * use projection aliases that Transformers.aliasToBean matches to bean property names, so each
 * alias must stay equal to a property of the target class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSElectionCandidateList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ElectionCandidateListDAO;
import in.oblaro.academia.server.entity.ElectionCandidateList;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("electionCandidateListDAO")
public class ElectionCandidateListDAOImpl extends GenericDAOImpl<ElectionCandidateList, Long>
		implements ElectionCandidateListDAO {

	public ElectionCandidateListDAOImpl() {
		super(ElectionCandidateList.class);
	}

	@Override
	public List<WSElectionCandidateList> findElectionList(Long electionId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("nameInEnglish"), "nameInEnglish");
		projectionList.add(Projections.property("nameInOtherLanguage"), "nameInOtherLanguage");
		projectionList.add(Projections.property("maximumVoteInList"), "maximumVoteInList");
		projectionList.add(Projections.property("isActive"), "isActive");
		projectionList.add(Projections.property("remark"), "remark");

		criteria.add(Restrictions.eq("isActive", true));
		criteria.add(Restrictions.eq("election.id", electionId));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSElectionCandidateList.class));
		return criteria.list();
	}

	@Override
	public List<WSNameValue> findByElectionId(Long electionId) {
		Criteria criteria = getCriteria();
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("nameInEnglish"), "value");

		criteria.add(Restrictions.eq("isActive", true));
		criteria.add(Restrictions.eq("election.id", electionId));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		return criteria.list();
	}

}

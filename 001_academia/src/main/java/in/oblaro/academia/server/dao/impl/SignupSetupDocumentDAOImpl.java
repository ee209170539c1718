/*
 * Queries SignupSetupDocument rows, each of which ties a SignupAdditionalSetup to a document. One
 * method lists the linked documents as SignupSetupDocumentModel beans and the other counts the
 * links. Both filter on signupAdditionalSetup.id, which works without an explicit alias because
 * only the association's id is used.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SignupSetupDocumentDAO;
import in.oblaro.academia.server.entity.SignupSetupDocument;
import in.oblaro.academia.server.model.SignupSetupDocumentModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("signupSetupDocumentsDAO")
public class SignupSetupDocumentDAOImpl extends GenericDAOImpl<SignupSetupDocument, Long>
		implements SignupSetupDocumentDAO {

	public SignupSetupDocumentDAOImpl() {
		super(SignupSetupDocument.class);

	}

	/**
	 * Results are sorted by document name, ascending. The LinkedHashMap keeps the projection
	 * entries in insertion order, and this DAOUtil overload takes no ProjectionList.
	 */
	@Override
	public List<SignupSetupDocumentModel> findAllGuidelinesDocuments(Long signupSetupid) {
		Criteria criteria = getCriteria();
		criteria.createAlias("document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("signupAdditionalSetup.id", signupSetupid));
		criteria.addOrder(Order.asc("document.name"));
		Map<String, String> projections = new LinkedHashMap<String, String>();
		projections.put("id", "signupSetupDocumentId");
		projections.put("document.name", "documentName");
		projections.put("document.submissionDate", "submissionDate");
		projections.put("document.path", "path");
		projections.put("document.id", "documentId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, SignupSetupDocumentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts the distinct link ids for the setup. When no rows match, the count projection gives 0
	 * rather than null, so the cast and longValue call succeed.
	 */
	@Override
	public Long count(Long signupSetupid) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("signupAdditionalSetup.id", signupSetupid));
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

}

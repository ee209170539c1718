/*
 * Queries document status records, most methods leaving out the PENDING_OPTIONAL code, and returns
 * them as entities, as a yes/no check, or as light code/value models. Every method starts from the
 * generic DAO's criteria and adds only its own filters.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.server.dao.DocumentStatusDAO;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("documentStatusDAO")
public class DocumentStatusDAOImpl extends GenericDAOImpl<DocumentStatusCSM, Long> implements DocumentStatusDAO {

	public DocumentStatusDAOImpl() {
		super(DocumentStatusCSM.class);
	}

	

	@Override
	public List<DocumentStatusCSM> findDocumenStatusMap() {
		Criteria criteria = getCriteria();
		return criteria.list();
	}

	@Override
	public List<DocumentStatusCSM> findAllStatus() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.ne("code", "PENDING_OPTIONAL"));
		return criteria.list();
	}


	@Override
	public DocumentStatusCSM findByCode(String code) {
		Criteria criteria = getCriteria();
		// With a null code only the PENDING_OPTIONAL exclusion applies, so the first other status
		// is returned.
		criteria.add(Restrictions.ne("code", "PENDING_OPTIONAL"));
		if (code != null) {
			criteria.add(Restrictions.eq("code", code));
		}
		criteria.setMaxResults(1);
		return (DocumentStatusCSM) criteria.uniqueResult();
	}

	@Override
	public DocumentStatusCSM findDocumentByCode(String code) {

			Criteria criteria = getCriteria();
			// Unlike findByCode, this does not exclude PENDING_OPTIONAL, so that status can be
			// found by its code.
			criteria.add(Restrictions.eq("code", code));
			criteria.setMaxResults(1);
			return (DocumentStatusCSM) criteria.uniqueResult();
		}

	@Override
	public boolean checkInCompleteApplicationStatus(List<Long> ids, boolean inCompleteApplication) {
		Criteria criteria = getCriteria(DocumentStatusCSM.class);
		// A null or empty id list drops the id filter, so the check runs over every status. For
		// example, ids [3, 5] with the flag true returns true when status 5 has
		// incompleteApplication set to true.
		if (CollectionUtils.isNotEmpty(ids)) {
			criteria.add(Restrictions.in("id", ids));
		}
		criteria.add(Restrictions.eq("incompleteApplication", inCompleteApplication));
		DocumentStatusCSM ds = (DocumentStatusCSM) criteria.setMaxResults(1).uniqueResult();
		if (ds != null) {
			return true;
		}
		return false;
	}


	@Override
	public List<DocumentStatusCSM> findDocumentStatusWithQuery(String query) {
		Criteria criteria = getCriteria(DocumentStatusCSM.class);
		if (query != null) {
			// This is a case-insensitive substring match on value; a null query lists every
			// status, sorted by value.
			criteria.add(Restrictions.ilike("value", query, MatchMode.ANYWHERE));
		}

		criteria.addOrder(Order.asc("value"));

		return executeCriteria(criteria);
	}



	@Override
	@SuppressWarnings("unchecked")
	public List<WSCodeValueModel> findAllStatusOptimized() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.ne("code", "PENDING_OPTIONAL"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("value", "value");
		// id, code and value are passed as property-to-alias pairs, with an empty ProjectionList,
		// to DAOUtil, which shapes the result into WSCodeValueModel objects rather than entities.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCodeValueModel.class);
		return executeCriteria(criteria);
	}
		
}

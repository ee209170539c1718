/*
 * Reads the URL-document records of permit details. Records are selected either by the owning
 * permit's id, with optional listing settings, or by a list of the records' own ids. Each query
 * joins the permit detail through a left-joined subcriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PermitDetailUrlDocumentDAO;
import in.oblaro.academia.server.entity.PermitDetailUrlDocument;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("permitDetailUrlDocumentDAO")
public class PermitDetailUrlDocumentDAOImpl extends GenericDAOImpl<PermitDetailUrlDocument, Long>
		implements PermitDetailUrlDocumentDAO {
	public PermitDetailUrlDocumentDAOImpl() {
		super(PermitDetailUrlDocument.class);
	}

	@Override
	public List<PermitDetailUrlDocument> findUrlDocumentByPermitDetailId(Long id, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("permitDetail", "permitDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("permitDetail.id", id));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<PermitDetailUrlDocument> findUrlDocumentByPermitDetailIds(List<Long> ids) {
		Criteria criteria = getCriteria();
		criteria.createCriteria("permitDetail", "permitDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", ids));
		return executeCriteria(criteria);
	}
}

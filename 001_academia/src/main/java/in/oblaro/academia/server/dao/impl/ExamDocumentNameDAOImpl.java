/*
 * Reads exam document names as a case-insensitive search projected into NameValueModel or as a
 * plain entity list. Both results are sorted by their value text.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExamDocumentNameDAO;
import in.oblaro.academia.server.entity.ExamDocumentName;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "examDocumentNameDAO")
public class ExamDocumentNameDAOImpl extends GenericDAOImpl<ExamDocumentName, Long> implements ExamDocumentNameDAO {

	public ExamDocumentNameDAOImpl() {
		super(ExamDocumentName.class);
	}

	@Override
	public List<NameValueModel> findAllDocument(String documentName) {
		Criteria criteria = getCriteria(ExamDocumentName.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (documentName != null && !documentName.equalsIgnoreCase("")) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("code", documentName, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("value", documentName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		projections.put("id", "id");
		projections.put("value", "value");
		projections.put("code", "code");
		criteria.addOrder(Order.asc("value"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ExamDocumentName> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(ExamDocumentName.class);
		criteria.addOrder(Order.asc("value"));
		// Returns full entities straight from list(), so every document name is loaded with no
		// filter.
		return criteria.list();
	}
}

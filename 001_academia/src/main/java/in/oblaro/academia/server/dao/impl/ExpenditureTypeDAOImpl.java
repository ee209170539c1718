/*
 * Searches expenditure types by text on their code or value and returns id, code and value as
 * WSNameValue objects. It builds the same query as the expenditure organization lookup, against a
 * different entity.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExpenditureTypeDAO;
import in.oblaro.academia.server.entity.ExpenditureType;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("expenditureTypeDAO")
public class ExpenditureTypeDAOImpl extends GenericDAOImpl<ExpenditureType, Long> implements ExpenditureTypeDAO{

	public ExpenditureTypeDAOImpl() {
		super(ExpenditureType.class);
	}
	@Override
	public List<WSNameValue> expenditureOrganizationByCodeOrValue(String query) {
		Criteria criteria = getCriteria();
		if (query != null) {
			// Case-insensitive substring on either column: "trav" matches a value "Travel" or a
			// code "TRAV1". A null query lists every type.
			criteria.add(Restrictions.or(Restrictions.ilike("itemCode", query,MatchMode.ANYWHERE), Restrictions.ilike("itemValue", query,MatchMode.ANYWHERE)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("itemCode", "code");
		projections.put("itemValue", "value");
		// The projection map decides the returned fields, so results carry only these three
		// fields.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

}

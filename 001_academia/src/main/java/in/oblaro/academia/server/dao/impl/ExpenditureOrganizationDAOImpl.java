/*
 * Finds expenditure organizations whose code or value contains a search text. Results come back as
 * WSNameValue objects that carry only id, code and value, not whole entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ExpenditureOrganizationDAO;
import in.oblaro.academia.server.entity.ExpenditureOrganization;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("expenditureOrganizationDAO")
public class ExpenditureOrganizationDAOImpl extends GenericDAOImpl<ExpenditureOrganization, Long> implements ExpenditureOrganizationDAO {

	public ExpenditureOrganizationDAOImpl() {
		super(ExpenditureOrganization.class);
	}

	@Override
	public List<WSNameValue> expenditureOrganizationByCodeOrValue(String query) {
		Criteria criteria = getCriteria();
		if (query != null) {
			// The test is a case-insensitive substring match on either column: query "lab" returns
			// a row with code "LAB01" or with value "Research Lab". A null query adds no filter
			// and returns every row.
			criteria.add(Restrictions.or(Restrictions.ilike("itemCode", query,MatchMode.ANYWHERE), Restrictions.ilike("itemValue", query,MatchMode.ANYWHERE)));
		}
		// Keys are entity properties and values are the WSNameValue fields they fill. Adding a
		// field to the result means adding a pair here.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("itemCode", "code");
		projections.put("itemValue", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}
	
}

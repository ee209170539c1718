/*
 * Reads functionary type lookup values in one of two ways: as full entities in sequence order, or
 * as value/id/code pairs that can be narrowed to a single value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.FunctionaryTypeDAO;
import in.oblaro.academia.server.entity.FunctionaryType;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("functionaryTypeDAO")
public class FunctionaryTypeDAOImpl extends GenericDAOImpl<FunctionaryType,Long> implements FunctionaryTypeDAO {

	public FunctionaryTypeDAOImpl() {
		super(FunctionaryType.class);
	}

	@Override
	public List<FunctionaryType> findAllFunctionaryType() {
		Criteria criteria = getCriteria();
		// Types come back in ascending sequenceNo order.
		criteria.addOrder(Order.asc("sequenceNo"));
		return executeCriteria(criteria);
	}

    @Override
    public List<WSNameValue> getByFunctinaryTypeName(String functinaryType) {
		Criteria criteria = getCriteria(FunctionaryType.class);
		// A null or empty name leaves the query unfiltered, so every type is returned as a pair.
		if(functinaryType != null && !functinaryType.isEmpty()){
			criteria.add(Restrictions.eq("value", functinaryType));
		}
		// Each map entry pairs an entity property with the WSNameValue property it fills; here the
		// names match one to one.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("value", "value");
		projections.put("id", "id");
		projections.put("code", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);return criteria.list();
	}
}

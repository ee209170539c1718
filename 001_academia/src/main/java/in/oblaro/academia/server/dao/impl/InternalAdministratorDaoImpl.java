/*
 * Lists every InternalAdministrator as a WSNameValue, with no filter and no ordering.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.InternalAdministratorDao;
import in.oblaro.academia.server.entity.InternalAdministrator;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("internalAdministratorDao")
public class InternalAdministratorDaoImpl extends GenericDAOImpl<InternalAdministrator, Long>implements InternalAdministratorDao  {

	public InternalAdministratorDaoImpl() {
		super(InternalAdministrator.class);
	}

	@Override
	public List<WSNameValue> findAllInternalAdministrator() {
		Criteria criteria = getCriteria();
		// The id, value and code entity properties are mapped to WSNameValue properties of the
		// same names; a field that should reach the bean needs an entry here.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("value", "value");
		projections.put("code", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return criteria.list();
	}
}

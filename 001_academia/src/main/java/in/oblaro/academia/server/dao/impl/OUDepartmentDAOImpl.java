/*
 * Looks up OUDepartment entities. It returns either all of them, or the one whose value matches a
 * name exactly, as a WSNameValue carrying value, id and code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.OUDepartmentDAO;
import in.oblaro.academia.server.entity.OUDepartment;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("oUDepartmentDAO")
public class OUDepartmentDAOImpl extends
GenericDAOImpl<OUDepartment,Long>
implements OUDepartmentDAO{

	public OUDepartmentDAOImpl() {
		super(OUDepartment.class);
	}

	/**
	 * This method is used to return all the OU Departments
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<OUDepartment> findAllOUDepartment() {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

	/**
	 * A null or empty name returns null without running a query. If more than one department
	 * shares the name, Hibernate's uniqueResult throws rather than picking one.
	 */
	@Override
	public WSNameValue findByName(String oUDepartmentName) {
		Criteria criteria = getCriteria();
		if (oUDepartmentName != null && !oUDepartmentName.isEmpty()) {
			criteria.add(Restrictions.eq("value", oUDepartmentName));
			
			Map<String, String> projections = DAOUtil.getProjectionInstance();		
			projections.put("value", "value");
			projections.put("id", "id");
			projections.put("code", "code");
			DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
			return (WSNameValue) criteria.uniqueResult();
		}
		return null;
	}

}

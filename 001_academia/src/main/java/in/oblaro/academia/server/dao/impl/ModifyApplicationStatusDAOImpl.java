/*
 * Reads ModifyApplicationStatus rows through the generic base DAO, returning either the whole
 * table or only the rows flagged as enabled.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ModifyApplicationStatusDAO;
import in.oblaro.academia.server.entity.ModifyApplicationStatus;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link ModifyApplicationStatus}
 *
 */
@Repository("modifyApplicationStatusDAO")
public class ModifyApplicationStatusDAOImpl extends GenericDAOImpl<ModifyApplicationStatus, Long> implements ModifyApplicationStatusDAO {
	public ModifyApplicationStatusDAOImpl() {
		super(ModifyApplicationStatus.class);
	}

	@Override
	public List<ModifyApplicationStatus> findAllAllowApplicationStatus() {
		Criteria criteria = getCriteria();
		// No restriction is added, so every row comes back, in whatever order the database returns
		// them.
		return executeCriteria(criteria);
	}

	@Override
	public List<ModifyApplicationStatus> findAllEnabledAllowApplicationStatus() {
		Criteria criteria = getCriteria();
		// Only rows whose whetherEnabled column is true are kept; rows holding false or null are
		// left out.
		criteria.add(Restrictions.eq("whetherEnabled", Boolean.TRUE));
		return executeCriteria(criteria);
	}


}

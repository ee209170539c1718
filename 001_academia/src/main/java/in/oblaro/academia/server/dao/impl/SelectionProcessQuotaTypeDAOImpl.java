/*
 * Loads the link rows between selection processes and quota types. Its one query returns every
 * link of a given process with quotaType left-joined, and a process with no links gives an empty
 * list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SelectionProcessQuotaTypeDAO;
import in.oblaro.academia.server.entity.SelectionProcessQuotaType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("selectionProcessQuotaTypeDAO")
public class SelectionProcessQuotaTypeDAOImpl extends GenericDAOImpl<SelectionProcessQuotaType, Long> implements SelectionProcessQuotaTypeDAO {

	public SelectionProcessQuotaTypeDAOImpl() {
		super(SelectionProcessQuotaType.class);
	}


	@Override
	public List<SelectionProcessQuotaType> findBySelectionProcessId(Long selectionProcessId) {
		Criteria criteria = getCriteria(SelectionProcessQuotaType.class);
		criteria.add(Restrictions.eq("selectionProcess.id", selectionProcessId));
		// The left join keeps link rows whose quotaType is absent.
		criteria.createAlias("quotaType", "quotaType",JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}

}

/*
 * Repository for progression panel bulk revert-to-draft rows, with one query that picks out the
 * rows whose status flag is false.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgressionPanelBulkRevertToDraftDAO;
import in.oblaro.academia.server.entity.ProgressionPanelBulkRevertToDraft;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository
public class ProgressionPanelBulkRevertToDraftDAOImpl extends GenericDAOImpl<ProgressionPanelBulkRevertToDraft, Long> implements ProgressionPanelBulkRevertToDraftDAO {

	public ProgressionPanelBulkRevertToDraftDAOImpl() {
		super(ProgressionPanelBulkRevertToDraft.class);
	}

	/**
	 * Selects only on status being false, with no ordering, so callers get rows in whatever order
	 * the database returns them.
	 */
	@Override
	public List<ProgressionPanelBulkRevertToDraft> findAllDataForExecution() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("status", false));
		return executeCriteria(criteria);
	}

}

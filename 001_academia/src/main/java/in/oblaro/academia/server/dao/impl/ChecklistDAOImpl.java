/*
 * Registers the Checklist repository bean. It declares no queries of its own, so every operation
 * comes from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ChecklistDAO;
import in.oblaro.academia.server.entity.Checklist;

import org.springframework.stereotype.Repository;

@Repository(value = "checklistDAO")
public class ChecklistDAOImpl extends GenericDAOImpl<Checklist, Long> implements ChecklistDAO {

	public ChecklistDAOImpl() {
		super(Checklist.class);
	}
}

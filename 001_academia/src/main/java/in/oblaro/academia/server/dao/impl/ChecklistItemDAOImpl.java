/*
 * Registers the ChecklistItem repository bean. It adds no queries, so all of its persistence
 * methods are inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ChecklistItemDAO;
import in.oblaro.academia.server.entity.ChecklistItem;

import org.springframework.stereotype.Repository;

@Repository(value = "checklistItemDAO")
public class ChecklistItemDAOImpl extends GenericDAOImpl<ChecklistItem, Long> implements ChecklistItemDAO {

	public ChecklistItemDAOImpl() {
		super(ChecklistItem.class);
	}
}

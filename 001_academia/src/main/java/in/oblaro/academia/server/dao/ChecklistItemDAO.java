/*
 * Declares data access for checklist items, using only the inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ChecklistItem;

public interface ChecklistItemDAO extends GenericDAO<ChecklistItem, Long>{

}

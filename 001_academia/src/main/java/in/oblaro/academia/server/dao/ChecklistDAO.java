/*
 * Declares data access for checklists, using only the inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Checklist;

public interface ChecklistDAO extends GenericDAO<Checklist, Long>{

}

/*
 * Declares data access for SelectionStage entities with Long keys, adding nothing beyond
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SelectionStage;

public interface SelectionStageDAO extends GenericDAO<SelectionStage, Long> {

}

/*
 * Registered as "selectStageDAO" while implementing SelectionStageDAO, this only binds
 * GenericDAOImpl to SelectionStage entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SelectionStageDAO;
import in.oblaro.academia.server.entity.SelectionStage;

import org.springframework.stereotype.Repository;

@Repository("selectStageDAO")
public class SelectStageDAOImpl extends GenericDAOImpl<SelectionStage, Long> implements SelectionStageDAO {

	public SelectStageDAOImpl() {
		super(SelectionStage.class);
	}
}

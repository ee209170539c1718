/*
 * Spring repository for ProgramSelectionProcessStageLog with no queries of its own; all
 * persistence comes from GenericDAOImpl, bound to the entity class by the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramSelectionProcessStageLogDAO;
import in.oblaro.academia.server.entity.ProgramSelectionProcessStageLog;

import org.springframework.stereotype.Repository;

@Repository("programSelectionProcessStageLogDAO")
public class ProgramSelectionProcessStageLogDAOImpl extends GenericDAOImpl<ProgramSelectionProcessStageLog, Long>
		implements ProgramSelectionProcessStageLogDAO {

	public ProgramSelectionProcessStageLogDAOImpl() {
		super(ProgramSelectionProcessStageLog.class);
	}

}

/*
 * Spring repository for ProgramSelectionStageQuotaOveride adding no queries; every operation is
 * inherited from GenericDAOImpl, which the constructor binds to this entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramSelectionStageQuotaOverideDAO;
import in.oblaro.academia.server.entity.ProgramSelectionStageQuotaOveride;

import org.springframework.stereotype.Repository;

@Repository("programSelectionStageQuotaOverideDAO")
public class ProgramSelectionStageQuotaOverideDAOImpl extends GenericDAOImpl<ProgramSelectionStageQuotaOveride, Long>
		implements ProgramSelectionStageQuotaOverideDAO {

	public ProgramSelectionStageQuotaOverideDAOImpl() {
		super(ProgramSelectionStageQuotaOveride.class);
	}

}

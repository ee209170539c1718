/*
 * Data access for ProgramSelectionStageQuotaOveride entities keyed by Long; it declares nothing
 * beyond GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramSelectionStageQuotaOveride;

public interface ProgramSelectionStageQuotaOverideDAO extends GenericDAO<ProgramSelectionStageQuotaOveride, Long> {


}

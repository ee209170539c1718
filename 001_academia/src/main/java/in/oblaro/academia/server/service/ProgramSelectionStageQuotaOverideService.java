/*
 * Declares the service for stage quota overrides, adding nothing beyond GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramSelectionStageQuotaOveride;

public interface ProgramSelectionStageQuotaOverideService extends GenericService<ProgramSelectionStageQuotaOveride> {

}

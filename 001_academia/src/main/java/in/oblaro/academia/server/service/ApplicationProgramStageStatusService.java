/*
 * Service contract for ApplicationProgramStageStatus entities, adding a lookup by application
 * program stage id to GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;

public interface ApplicationProgramStageStatusService extends GenericService<ApplicationProgramStageStatus> {
	ApplicationProgramStageStatus findByApplicationProgramStageId(Long applicationPgmStageId);
}

/*
 * Declares the service for stage log entities, inheriting all operations from GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramSelectionProcessStageLog;

public interface ProgramSelectionProcessStageLogService extends GenericService<ProgramSelectionProcessStageLog> {

}

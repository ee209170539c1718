/*
 * Declares a batch create and a single lookup by stage id for ApplicationProgramStageStatus. The
 * batch create declares ValidationException, so callers of createAll must be ready for it.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationProgramStageStatus;
import in.oblaro.academia.server.exception.ValidationException;

import java.util.List;

public interface ApplicationProgramStageStatusDAO extends GenericDAO<ApplicationProgramStageStatus, Long>{
	
	void createAll(List<ApplicationProgramStageStatus> applicationProgramStageStatus) throws ValidationException;
	 
	ApplicationProgramStageStatus findByApplicationProgramStageId(Long ApplicationProgramStageId);
}

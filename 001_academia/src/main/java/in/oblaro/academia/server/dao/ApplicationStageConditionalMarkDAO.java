package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationStageConditionalMark;

import java.util.List;

/**
 * Persistence access for ApplicationStageConditionalMark rows with Long ids and one finder beyond
 * GenericDAO.
 */
public interface ApplicationStageConditionalMarkDAO extends GenericDAO<ApplicationStageConditionalMark, Long> {

	/**
	 * Get all the Conditional Marks for given applicationProgramId
	 * @param applicationProgramId - program id
	 * @return - list of ApplicationStageConditionalMark
	 */
	List<ApplicationStageConditionalMark> findAllByApplicationProgramStageId(Long applicationProgramId);
}

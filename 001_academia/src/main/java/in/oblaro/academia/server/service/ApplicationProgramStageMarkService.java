package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageMark;

import java.util.List;

/**
 * Service for application program stage marks.
 * 
 */
public interface ApplicationProgramStageMarkService extends GenericService<ApplicationProgramStageMark> {

	/**
	 * Save stage marks
	 * 
	 * @param anList
	 * @param stage
	 * @return
	 */
	List<ApplicationProgramStageMark> saveAll(List<ApplicationProgramStageMark> anList,
			ApplicationProgramStage stage);

	/**
	 * Update stage marks
	 * 
	 * @param anList
	 * @param stage
	 * @return
	 */
	List<ApplicationProgramStageMark> updateAll(List<ApplicationProgramStageMark> anList,
			ApplicationProgramStage stage);

	/**
	 * Return marks for application program stage from ID.
	 * 
	 * @param anId
	 * @return
	 */
	List<ApplicationProgramStageMark> findByApplicationProgramStageId(Long anId);

	/**
	 * Returns nothing. Its only inputs are the program stage id and the list of stage marks.
	 */
	void convertApplicationStageGradeToMarks(Long anProgramStageId,
			List<ApplicationProgramStageMark> anProgramStageMarks);

	/**
	 * Lookup by two ids that returns a single mark rather than a list.
	 */
	ApplicationProgramStageMark findApplicationProgramStageMark(Long anId, Long applicationProgramId);
	
	

}

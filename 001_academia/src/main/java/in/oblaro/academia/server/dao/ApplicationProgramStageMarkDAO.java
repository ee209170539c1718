/*
 * Declares lookups of ApplicationProgramStageMark records: a list for one stage id, or one record
 * for a stage id and evaluation parameter pair.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ApplicationProgramStageMark;

import java.util.List;

public interface ApplicationProgramStageMarkDAO extends GenericDAO<ApplicationProgramStageMark, Long>{
	List<ApplicationProgramStageMark> findByApplicationProgramStageId(Long applicationProgramStageid);
	
	public ApplicationProgramStageMark findApplicationProgramStageMark(Long applicationProgramStageId,
			Long evaluationParameterId) ;

}

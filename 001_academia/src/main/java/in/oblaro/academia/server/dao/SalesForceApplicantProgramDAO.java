/*
 * Declares lookups for SalesForceApplicantProgram rows on top of the generic Long-keyed DAO
 * operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.SalesForceApplicantProgram;

import java.util.List;

public interface SalesForceApplicantProgramDAO extends GenericDAO<SalesForceApplicantProgram, Long>{

	List<SalesForceApplicantProgram> getSalesForceApplicationProgram(Long applicantId, Long salesForceId);
	
	/**
	 * Takes one id plus a DataListCriteria, unlike the lookup above, which takes two ids.
	 */
	List<SalesForceApplicantProgram> getSalesForceAppData(Long applicationId , DataListCriteria dataListCriteria);

}

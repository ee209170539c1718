/*
 * Declares the queries for StudentProgramWiseContitionDetail entities with Long keys. One lookup
 * returns WSStudentProgramWiseContitionDetail web-service models rather than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSStudentProgramWiseContitionDetail;
import in.oblaro.academia.server.entity.StudentProgramWiseContitionDetail;

import java.util.List;

public interface StudentProgramWiseContitionDetailDao extends GenericDAO<StudentProgramWiseContitionDetail, Long>{
	List<WSStudentProgramWiseContitionDetail>	findStudentProgramWiseConditionDetails(Long programWiseConditionId);

	List<StudentProgramWiseContitionDetail> findAllApplicableStudentConditions(Long admissionId);

	/**
	 * Only the admission id is passed in, and the result is a single Long.
	 */
	Long findByItemCodeAndValue(Long admissionId);
}

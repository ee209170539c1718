/*
 * Declares data access for RegistrationDetailInfo entities keyed by Long, adding one list query
 * that takes a term id, student ids, program, batch and period ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.RegistrationDetailInfo;

import java.util.List;

public interface RegistrationDetailInfoDAO extends GenericDAO<RegistrationDetailInfo, Long> {

	List<RegistrationDetailInfo> getFiledDetailByAcademicTermAndStudentId(Long academicTermId, List<Long> studentId,
			Long programId, Long batchId, Long periodId);

}

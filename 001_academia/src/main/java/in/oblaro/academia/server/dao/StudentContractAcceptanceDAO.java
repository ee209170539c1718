/*
 * Declares reads of student contract acceptance on top of the Long-keyed generic DAO. Results come
 * back as NameValueModel objects, or as Maps of RegistrationDetailModel keyed by Long id, built
 * from admission or student id lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentContractAcceptance;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RegistrationDetailModel;

import java.util.List;
import java.util.Map;

public interface StudentContractAcceptanceDAO extends GenericDAO<StudentContractAcceptance, Long> {

	NameValueModel findByStudentIdAndPeriodId(Long studentId, Long batchId);

	/**
	 * Takes a single admission id and period id together with a list of student ids.
	 */
	List<NameValueModel> findStudentContractDetail(Long admissionId, List<Long> studentId, Long periodId);

	/**
	 * Results are keyed by Long in a Map, and includeAcadamicTopic is a boxed Boolean flag.
	 */
	public Map<Long, RegistrationDetailModel> findStudentContractDetailsByAdmissionIds(List<Long> admissionId,
																					   Boolean includeAcadamicTopic);

    Map<Long, RegistrationDetailModel> findStudentContractDetailsByProgramBatchStudentIds(List<Long> studentIds);

}

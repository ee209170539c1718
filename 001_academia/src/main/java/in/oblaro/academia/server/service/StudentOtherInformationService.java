/*
 * Declares StudentOtherInformation queries on top of GenericService: a single record per student,
 * custom data grouped for many students, loader rows filtered by student, admission, academic term
 * and period ids, and one import model per record id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.model.StudentOtherInformationImportModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentOtherInformationService extends GenericService<StudentOtherInformation> {

	StudentOtherInformation findByStudentId(Long studentId);

	/**
	 * Returns a map from a Long key to a Set of StudentOtherInformationCustomData, so the entries
	 * under one key can hold no duplicates.
	 */
	Map<Long, Set<StudentOtherInformationCustomData>> findByStudentIds(List<Long> studentIds);

	List<StudentOtherInformationImportModel> findDataForLoader(Long studentId, Long admissionId, Long academicTermId,
															   Long periodId);

	StudentOtherInformationImportModel findStudentOtherInformationCustomField(Long studentOtherInfoId);
}

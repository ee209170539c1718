/*
 * Declares StudentOtherInformation persistence with Long keys, with single-student, multi-id and
 * loader lookups.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentOtherInformation;
import in.oblaro.academia.server.entity.customfields.StudentOtherInformationCustomData;
import in.oblaro.academia.server.model.StudentOtherInformationImportModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentOtherInformationDAO extends GenericDAO<StudentOtherInformation, Long> {

	StudentOtherInformation findByStudentId(Long studentId);

	/**
	 * Takes a list of ids and returns custom field data as a set for each Long key of the map.
	 */
	Map<Long, Set<StudentOtherInformationCustomData>> findByStudentIds(List<Long> ids);

	/**
	 * Builds import models for one academic level, program, batch and session.
	 */
	List<StudentOtherInformationImportModel> findDataForLoader(Long academicLevelId, Long academicProgramId,
			Long batchId, Long sessionId);

	StudentOtherInformationImportModel findStudentOtherInformationCustomField(Long studentId);

}

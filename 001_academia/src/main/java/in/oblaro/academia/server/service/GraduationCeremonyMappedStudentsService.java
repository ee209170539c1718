/*
 * Covers students mapped to graduation ceremonies: a paged listing with a separate total count,
 * yes-or-no membership checks, and lookups from admissions to ceremonies.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.entity.GraduationCeremonyMappedStudents;
import in.oblaro.academia.server.model.GraduationCeremonyMappedStudentsModel;

import java.util.List;
import java.util.Map;

public interface GraduationCeremonyMappedStudentsService extends GenericService<GraduationCeremonyMappedStudents> {

	/**
	 * Takes DataListCriteria for the listing, while the count method takes only ceremonyId, so the
	 * count does not see that criteria.
	 */
	List<GraduationCeremonyMappedStudentsModel> findMappedStudents(DataListCriteria criteria, Long ceremonyId);

	Long findMappedStudentsTotalCount(Long ceremonyId);


	Boolean isStudentAssociatedWithCeremony(Long admissionId, Long ceremonyId);	
	
	/**
	 * Narrows the membership check above with a ceremonyTypeId and, like it, answers with a
	 * Boolean object.
	 */
	Boolean isStudentAssociatedWithCeremonyForPeriod(Long admissionId, Long ceremonyId, Long ceremonyTypeId);

	Ceremony findCeremonyByAdmissionAndProgramBatchId(Long studentADmissionId, Long programId,Long batchId);

	/**
	 * Returns a map from Long keys to WSNameValue values, built from a list of admission ids.
	 */
	Map<Long, WSNameValue> findCeremonyByAdmissionIds(List<Long> admnIds);
}

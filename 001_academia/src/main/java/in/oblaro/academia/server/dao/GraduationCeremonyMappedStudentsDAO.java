/*
 * Relates students and admissions to ceremonies through GraduationCeremonyMappedStudents rows
 * keyed by Long. It offers a paged listing with a matching total count, single-row association
 * checks, ceremony lookups, and batch lookups over lists of admission ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Ceremony;
import in.oblaro.academia.server.entity.GraduationCeremonyMappedStudents;
import in.oblaro.academia.server.model.GraduationCeremonyMappedStudentsModel;

import java.util.List;
import java.util.Map;

public interface GraduationCeremonyMappedStudentsDAO extends GenericDAO<GraduationCeremonyMappedStudents, Long>{

	List<GraduationCeremonyMappedStudentsModel> findMappedStudents(DataListCriteria dataListCriteria, Long ceremonyId);

	/**
	 * Pairs with findMappedStudents, which takes the same ceremony id plus a DataListCriteria;
	 * this count takes no criteria.
	 */
	Long findMappedStudentsTotalCount(Long ceremonyId);

	/**
	 * Despite the is- prefix, returns the mapping entity rather than a Boolean. The next method
	 * adds an academic period id.
	 */
	GraduationCeremonyMappedStudents isStudentAssociatedWithCeremony(Long studentId, Long currentCeremonyId);

	GraduationCeremonyMappedStudents isStudentAssociatedWithCeremonyForPeriod(Long studentId, Long currentCeremonyId, Long academicPeriodId);

	Ceremony findCeremonyByAdmissionAndProgramBatchId(Long admissionId, Long programBatchId, Long ceremonyId);

	/**
	 * The result is keyed by Long, with one WSNameValue for each key.
	 */
	Map<Long, WSNameValue> findCeremonyByAdmissionIds(List<Long> admissionIds);

	List<Long> findAllGraduationCeremonyMappedStudentsByAdmissionIds(List<Long> admissionIds);
	

}

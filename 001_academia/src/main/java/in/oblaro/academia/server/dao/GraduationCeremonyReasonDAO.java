/*
 * Reads GraduationCeremonyReason rows keyed by Long per admission and ceremony, returning
 * entities, a combined model, or per-student attendance values.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;
import in.oblaro.academia.common.wsentity.GraduationCeremonyReasonModel;
import in.oblaro.academia.server.entity.GraduationCeremonyReason;

import java.util.List;
import java.util.Map;

public interface GraduationCeremonyReasonDAO extends GenericDAO<GraduationCeremonyReason, Long>{

    /**
     * Takes a list of admission ids and returns a list of Long values rather than a Boolean.
     */
    List<Long> isDataExistForStudent(List<Long> admissionId);

    List<GraduationCeremonyReason> findGraduationCeremonyReasonByAdmissionId(Long admissionId);
    
    GraduationCeremonyReasonModel fetchStudentCeremonyData(Long admissionId, Long ceremonyId);

	/**
	 * Takes one admission id alongside a list of student ids, and returns one
	 * IsAttendingCeremonyEnum per Long key.
	 */
	Map<Long, IsAttendingCeremonyEnum> findWillStudentAttendGraduationCeremony(Long admissionId, List<Long> studentIds);

	GraduationCeremonyReason findGraduationCeremonyReasonByAdmissionIdAndCeremonyId(Long admissionId, Long ceremonyId);

}

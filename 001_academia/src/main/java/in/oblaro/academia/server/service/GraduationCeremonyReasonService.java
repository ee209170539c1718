/*
 * Covers student responses for graduation ceremonies: which ceremonies already hold data, saving a
 * response, reading it back, and attendance answers for many admissions.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.GraduationCeremonyReasonEnum;
import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;
import in.oblaro.academia.common.wsentity.GraduationCeremonyReasonModel;
import in.oblaro.academia.server.entity.GraduationCeremonyReason;
import in.oblaro.academia.server.entity.PersonAddress;

import java.util.List;
import java.util.Map;

public interface GraduationCeremonyReasonService extends GenericService<GraduationCeremonyReason> {

	/**
	 * Takes a list of ceremony ids and returns a list of Long ids.
	 */
	List<Long> isDataExistForStudent(List<Long> ceremonyId);
	
	/**
	 * Saving takes the model, a where string, a PersonAddress and a GraduationCeremonyReasonEnum
	 * value, and reports back as a String.
	 */
	String saveGraduationCeremonyStudent(GraduationCeremonyReasonModel model,String where,PersonAddress personAddress,GraduationCeremonyReasonEnum graduationCeremonyReasonEnum);
	
	/**
	 * Takes no arguments, so anything it decides on is not passed in by the caller.
	 */
	Boolean  isStudentCeremonyApplicable();

	GraduationCeremonyReasonModel fetchStudentCeremonyData(Long ceremonyId);
 
	/**
	 * Maps each Long key to an IsAttendingCeremonyEnum value, for one ceremonyId and a list of
	 * admission ids.
	 */
	Map<Long, IsAttendingCeremonyEnum> findWillStudentAttendGraduationCeremony(Long ceremonyId, List<Long> admissionIds);

	GraduationCeremonyReason findGraduationCeremonyReasonByAdmissionIdAndCeremonyId(Long admissionId, Long ceremonyId);

}

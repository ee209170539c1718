/*
 * Declares the student lookup used by the student resource, plus four boolean checks, one per
 * search parameter, which the resource calls before the lookup. The generic service contract is
 * typed to Academy.
 */
package in.oblaro.academia.server.aim.service;

import in.oblaro.academia.server.aim.dto.StudentTeacherDetails;
import in.oblaro.academia.server.entity.Academy;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface AcademiaIntegrationStudentService extends GenericService<Academy> {

	List<StudentTeacherDetails> getStudentTeacherDetails(String locationCode, String academicTerm, String programCode,
			String studentCode);
	
	boolean isLocationCodeValid(String locationCode);
	
	boolean isAcademicTermValid(String academicTerm);
	
	boolean isProgramCodeValid(String programCode);
	
	boolean isStudentCodeValid(String studentCode);
}

/*
 * Declares the read operations for HESA reporting data, each returning a list of flat DTO rows for
 * one program. Three reads (course, qualification and venue) take only a program id; the other six
 * also take an academic term id. Through GenericIDGenDAO it also inherits the generic operations
 * for the Program entity with Long keys.
 */
package in.oblaro.academia.server.hesa.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.hesa.dto.CourseDTO;
import in.oblaro.academia.server.hesa.dto.HesaStudentDetailsDTO;
import in.oblaro.academia.server.hesa.dto.ModuleDTO;
import in.oblaro.academia.server.hesa.dto.ModuleVariantDTO;
import in.oblaro.academia.server.hesa.dto.QualificationDTO;
import in.oblaro.academia.server.hesa.dto.SessionYearDTO;
import in.oblaro.academia.server.hesa.dto.StudentPhaseOneDTO;
import in.oblaro.academia.server.hesa.dto.StudentPhaseTwoDTO;
import in.oblaro.academia.server.hesa.dto.VenueDTO;

import java.util.List;

public interface HesaIntegrationDAO extends GenericIDGenDAO<Program, Long> {

	List<CourseDTO> findAllCourseDataFromProgId(Long programId);

	List<ModuleDTO> findAllModuleEntryDetailsFromProgId(Long programId, Long academicTermId);
	
	List<QualificationDTO> findAllQualificationDataFromProgId(Long programId);
	
	List<VenueDTO> findAllVenueDataFromProgId(Long programId);

	/**
	 * Takes the program id first, like the other reads, even though the implementing procedure
	 * call expects the term id first.
	 */
	List<HesaStudentDetailsDTO> findAllStudentDetails(Long programId, Long academicTermId);
	
	List<SessionYearDTO> findAllSessionYearEntryDetailsFromProgId(Long programId, Long academicTermId);

	List<ModuleVariantDTO> findAllModuleVariants(Long programId, Long academicTermId);

	List<StudentPhaseOneDTO> findAllStudentPhaseOneFromProgId(Long programId, Long academicTermId);

	List<StudentPhaseTwoDTO> findAllStudentPhaseTwoFromProgId(Long programId, Long academicTermId);

}

package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDTEFExamDataModel;

import java.util.Date;
import java.util.List;

/**
 * Service interface for managing DTEF exam and module result operations.
 * 
 */
public interface DTEFExamModuleResultService {

    /**
	 * Retrieves DTEF exam data with pagination support.
	 * 
	 * @param studentIds         student IDs to filter
	 * @param academicYearId     academic year to filter
	 * @param programId          program to filter
	 * @param courseId           course to filter
	 * @param examType           type of exam to filter
	 * @param code               program course exam code to filter
	 * @param name               name-based search
	 * @param fromDate           Start date for publish date filter
	 * @param toDate             End date for publish date filter
	 * @param academyLocationId  Academy location ID
	 * @param departmentId       Department ID
	 * @param status             Status
	 * @param responseCode       Response code to filter results
	 * @param criteria           Pagination and sorting parameters
	 * @return List of DTEF exam-module results as DTO objects
	 */
	List<WSDTEFExamDataModel> gridDataForExamDTEF(List<Long> studentIds, Long academicYearId, Long programId,
			Long courseId,
			String examType, String code, String name, Date fromDate, Date toDate, Long academyLocationId,
			Long departmentId, String status, String responseCode, DataListCriteria criteria);

	/**
	 * Finds response information for exams matching the specified criteria.
	 * 
	 * @param examId       The exam ID
	 * @param programId    The program ID
	 * @param courseId     The course ID
	 * @param code         The program course exam code
	 * @param personNumber The person number
	 * @return List of matching responses
	 */
	List<String> findResponceForExam(Long examId, Long programId, Long courseId, String code,
			String personNumber);

}

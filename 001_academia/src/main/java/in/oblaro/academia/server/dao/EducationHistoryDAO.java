/*
 * Declares queries over education history records and their subjects. Records are fetched by
 * person, student, enrollment number, exam passed or exam board, and come back as single entities,
 * lists, name-value pairs or an integration detail model.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.Subject;

import java.util.List;
import java.util.Set;

public interface EducationHistoryDAO extends GenericDAO<EducationHistory, Long> {
	/**
	 * Filters or pages through the criteria argument, but count receives only the person id, so no
	 * criteria filter can reach it.
	 */
	List<EducationHistory> findByPersonId(Long personId, DataListCriteria dataListCriteria);

	Long count(Long personId);

	EducationHistory findByEnrollmentNumber(String enrollmentNumber);

	List<Subject> findAllSubjects();

	List<EducationHistory> findAllByPersonId(Long personId);

	EducationHistory findByExamPassedId(Long personId, Long examPassedId);

	EducationHistory findExistingHistory(Long personId, Long previousEducationAcademyId);

	List<EducationHistory> findAllByStudentIds(Set<Long> personIds, List<String> profileCodes);

    /**
     * The flag b is a primitive boolean, so unlike the boxed ids it can never be null.
     */
    List<Subject> findAllSubjectsForEducationHistory(Long educationHistoryId, boolean b, String countryCode);

    EducationHistory findByExamBoardId(Long examBoardId, Long educationHistoryId);

	List<EducationHistory> findByStudentId(Long studentId);

	Subject findOtherSubject();
  
    List<Subject> findMandatorySubjectsForEducationHistory(Long examBoardId);
	    
	List<WSNameValue> findAllByPersonIds(List<Long> personIds);
	
	List<String> findDocumentPath(Long identifier);

	EducationHistory findLatestEducationByPersonId(Long personId);

	List<WSNameValue> findYearOfExaminationByStudentId(Long studentId);

	WSNameValue findGrade12ResultByPersonId(Long personId);

	WSStudentDetailForIntegration findLatestEducationByPersonIdOptimized(Long personId);
	
}

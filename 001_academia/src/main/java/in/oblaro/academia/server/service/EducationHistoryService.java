package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentDetailForIntegration;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.SubjectMarkInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service for EducationHistory records and related subjects. Lookups are keyed by person, student,
 * exam board or enrollment number.
 */
public interface EducationHistoryService extends GenericService<EducationHistory> {

	List<EducationHistory> findByPersonId(Long personId, DataListCriteria dataListCriteria);

	Long count(Long personId);

	EducationHistory findByEnrollmentNumber(String enrollmentNumber);

	List<Subject> findAllSubjects();

	public List<EducationHistory> findAllByPersonId(Long id);

	public Boolean validateExamPassed(Long personId, Long examBoardId);

	public EducationHistory findExistingHistory(Long studentId, Long examBoardId);

	/**
	 * Takes a set of ids and returns a map whose values are lists of history records.
	 * qualifications narrows the records.
	 */
	Map<Long, List<EducationHistory>> findAllByStudentId(Set<Long> personId, List<String> qualifications);

	public List<Subject> findAllSubjectsForEducationHistory(Long examBoardId, boolean getMandatorySubjects, String locale);

	public Boolean validateExamBoard(Long studentId, Long examBoardId);

	public Subject findOtherSubject();

	/**
	 * this method is used to validate whether all mandatory subjects are entered by student in an exam from board.
	 * if any of the mandatory subject is not entered then throw exception by specifying the subject name in exception message.
	 * @param examBoard
	 * @param subjectMarkInfoSet
	 */
	public void mandatorySubjectValidationForPerson(ExamBoardMaster examBoard, Set<SubjectMarkInfo> subjectMarkInfoSet);

	/**
	 * Takes a list of person ids and returns a single String for each Long key.
	 */
	Map<Long, String> findAllByPersonIds(List<Long> personId);

	/**
	 * this methods returns the list of mandatory subject by exam board.
	 * @return
	 */
	public List<Subject> findMandatorySubjectsForEducationHistory(Long examBoardId);

	/**
	 * Returns one record, not a list.
	 */
	EducationHistory findLatestEducationByPersonId(Long personId);

	WSNameValue findGrade12ResultByPersonId(Long personId);

	/**
	 * Returns an integration WS object instead of the entity returned by
	 * findLatestEducationByPersonId.
	 */
	WSStudentDetailForIntegration findLatestEducationByPersonIdOptimized(Long personId);
}

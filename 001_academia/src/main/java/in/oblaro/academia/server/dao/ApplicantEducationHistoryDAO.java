package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistoryDTO;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

/**
 * DAO for ApplicantEducationHistory rows keyed by Long, adding applicant-level lookups to those
 * inherited from GenericDAO.
 */
public interface ApplicantEducationHistoryDAO extends GenericDAO<ApplicantEducationHistory, Long> {

	/**
	 * This list takes a DataListCriteria; findAllByApplicantPersonId is the sibling that takes
	 * none.
	 */
	List<ApplicantEducationHistory> findByApplicantPersonId(Long personId, DataListCriteria dataListCriteria);

	Long count(Long id);

	ApplicantEducationHistory findByEnrollmentNumber(String number);

	List<Subject> findAllSubjects();

	List<ApplicantEducationHistory> findAllByApplicantPersonId(Long applicantPersonId);

	/**
	 * The exam id comes first and the person id second. Both are Long, so a swapped call still
	 * compiles.
	 */
	ApplicantEducationHistory findByExamPassedId(Long examTypeId, Long ApplicantPersonId);

	List<NameValueModel> findMediumOfInstruction();

	/**
	 * Takes many person ids but only one exam type id, which applies to all of them.
	 */
	List<ApplicantEducationHistory> findAllEduHistoryForNSC(List<Long> applicantPersonIds, Long examTypeId);

	List<String> findDocumentPath(Long id);

	ApplicantEducationHistory validateExamPassedByCurrentActivity(Long examPassedId, Long activityId);

	/**
	 * Overload of the no-argument findMediumOfInstruction. This one takes a String id and returns
	 * one NameValueModel instead of a list.
	 */
	NameValueModel findMediumOfInstruction(String id);

	List<ApplicantEducationHistory> findEducationHistoryByPersonId(Long personId);

	List<ApplicantEducationHistory> findExamPassedyPersonId(Long applicantPersonId);

	List<ApplicantEducationHistory> findEducationHistoryDetailsByPersonId(Long applicantPersonId);

	String findEducationHistoryByApplicationId(String applicationId);

	List<ApplicantEducationHistory> findByApplicantPersonIdforZoho(Long applicantPersonId);

	/*
	 * This method is use to find Grade11 and Grade12 both marks(average) of the
	 * student.
	 * 
	 * @param applicantPersonIds A list of Long IDs of the student whose marks are to be found.
	 * 
	 * @return A map with the key-value pairs of students and their marks.
	 */
	Map findGrade11Grade12AverageByPersonId(List<Long> applicantPersonIds);

	/*
	 * This method is use to find score of Student App using list Of Application Codes
	 * 
	 */
	Map findSesScoreByApplicationCode(List<String> applicaionCodes);

	/**
	 * Takes one person id and returns a single WSNameValue, not a map keyed by person.
	 */
	WSNameValue findApplicantGrade12ResultByPersonId(Long applicantId);
	/**
	 * Returns the WSApplicantEducationHistoryDTO form, not the ApplicantEducationHistory entity.
	 */
	WSApplicantEducationHistoryDTO getById(Long id);
}

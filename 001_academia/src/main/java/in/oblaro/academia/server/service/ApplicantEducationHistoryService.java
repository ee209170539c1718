package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantEducationHistory;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Interface ApplicantEducationHistoryService.
 */
public interface ApplicantEducationHistoryService extends GenericService<ApplicantEducationHistory> {
	
	/**
	 * Find by applicant person id.
	 *
	 * @param applicantPersonId the applicant person id
	 * @return the applicant educaton details
	 */
	public List<ApplicantEducationHistory> findByApplicantPersonId(Long applicantPersonId,DataListCriteria searchCriteria);

	/**
	 * @param personId
	 * @return
	 */
	public Long count(Long personId);
	
	/**
	 * Find by enrollment number.
	 *
	 * @param enrollmentNumber the enrollment number
	 * @return the applicant educaton details
	 */
	public ApplicantEducationHistory findByEnrollmentNumber(String enrollmentNumber);
	
	/**
	 * Find all subjects.
	 *
	 * @return the list
	 */
	public List<Subject> findAllSubjects();
	
	/**
	 * Find all by applicant person id.
	 *
	 * @param applicantPersonId the applicant person id
	 * @return the list
	 */
	public List<ApplicantEducationHistory> findAllByApplicantPersonId(Long applicantPersonId);
	
	/**
	 * Validate exam passed.
	 *
	 * @param examBoardMasterId the exam board master id
	 * @param applicantPersonId the applicant person id
	 * @return the boolean
	 */
	public Boolean validateExamPassed(Long examBoardMasterId, Long applicantPersonId);
	
	/**
	 * Find medium of instruction.
	 *
	 * @return the list
	 */
	List<NameValueModel> findMediumOfInstruction();

	/**
	 * Calculate NSC Aggregate.
	 *
	 * @param applicantPersonId the applicant person id
	 */
	public void calculateNSCAggregate(Long applicantPersonId);

	/**
	 * Mandatory subject validation.
	 *
	 * @param examBoard the exam board
	 * @param applicantSubjectMarkInfos the applicant subject mark infos
	 */
	public void mandatorySubjectValidation(ExamBoardMaster examBoard, Set<ApplicantSubjectMarkInfo> applicantSubjectMarkInfos);
	
	/**
	 * Takes the same two ids as validateExamPassed and also returns a Boolean. The two differ only
	 * by name, so pick the variant the caller's flow expects.
	 */
	public Boolean validateExamPassedByCurrentActivity(Long examBoardMasterId,Long applicantPersonId);
		
	/**
	 * Overloads the no-argument findMediumOfInstruction. That one returns the whole list, while
	 * this one returns a single NameValueModel for the given medium.
	 */
	NameValueModel findMediumOfInstruction(String medium);
	
	/**
	 * This method and the next two all take one person id and return a list of
	 * ApplicantEducationHistory. They differ only by name, so check which one a caller needs.
	 */
	List<ApplicantEducationHistory> findEducationHistoryByPersonId(Long personId);
	
	List<ApplicantEducationHistory> findExamPassedyPersonId(Long personId);

	List<ApplicantEducationHistory> findEducationHistoryDetailsByPersonId(Long personId);
	
	List<ApplicantEducationHistory> findByApplicantPersonIdforZoho(Long personId);
	
	/**
	 * Returns nothing, so any marks or grade change is applied through the history object passed
	 * in.
	 */
	void updateMarksOrGradeObtained(ApplicantEducationHistory eductionHistory);
	/**
	 * Get the Grade11 and Grade12 average.
	 * 
	 */
	public Map findGrade11Grade12AverageByPersonId(List<Long> currentPersonIds);
	
	/**
	 * Get the SesScore.
	 * @param applicationNumbers
	 * @return
	 */
	public Map findSesScoreByApplicationCode(List<String> applicationNumbers);
	
	/**
	 * Looks up one person and returns a single WSNameValue. The Grade11/Grade12 average method
	 * above takes a list of ids and returns a raw Map instead.
	 */
	public WSNameValue findApplicantGrade12ResultByPersonId( Long personId);

	/**
	 * @param educationHistory
	 * @return
	 */
	WSApplicantEducationHistory getApplicantEducationHistoryRecords(ApplicantEducationHistory educationHistory);
	
}

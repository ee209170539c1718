package in.oblaro.academia.server.service;

import in.oblaro.academia.server.model.ExamNameValueModel;

import java.util.Collection;
import java.util.List;

/**
 * Not bound to an entity, since it does not extend GenericService. The admission-id filters accept
 * any Collection and return a List. The bill check returns a boxed Boolean.
 */
public interface AutomatedEligibilityService {

	/**
	 * This method will filter out all the eligible students as per the set
	 * attendance, fees conditions
	 * @return the list of eligible students 
	 */
	List<ExamNameValueModel> findAllEligibleStudentsForPassout();
	/**
	 * This method will return the admission id which having cgpa less than given min cgpa.
	 * @param admissionIds 
	 * @param programId
	 * @param minCgpa
	 * @return
	 */
	List<Long> findAllAdmissionIdsBelowMinCGPA(Collection<Long> admissionIds, Long programId, Double minCgpa) ;
	/**
	 * This method will return the admission ids of those student who has not ben passed in given program.
	 * @param admissionIds
	 * @param programId 
	 * @return
	 */
	List<Long> findAllNotPassedAdmissionIds(Collection<Long> admissionIds, Long programId);
	
	/**
	 * This method will filter the Admission Id if there are any bill pending of the student for draft and posted document
	 * @param admissionId
	 * @return true if bill pending for student or false otherwise
	 */
	Boolean whetherBillPendingForStudent(Long admissionId);
}

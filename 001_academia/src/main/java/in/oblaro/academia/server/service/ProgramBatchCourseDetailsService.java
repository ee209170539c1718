/*
 * Declares the operations for program batch course enrollment records, built on GenericService
 * typed to ProgramBatchCourseDetail. Grid lookups take a DataListCriteria with approval-status
 * filters, and several come in pairs: one call returns rows and a matching call returns a count.
 * Write operations take lists of entities or web-service models and report back through a String
 * or a list of Long ids. Several lookups return raw Map rows, so callers read keys and values as
 * Object.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.beans.MostAndLeastPopularCoursesPBS;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.TCCourseStudentModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseDetailGrid;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseDetails;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ProgramBatchCourseDetailsService extends GenericService<ProgramBatchCourseDetail>{
	
	/**
	 * The course filter is a single String of ids, unlike the Set<Long> courseIds used by the
	 * enrollment screen methods.
	 */
	public List<ProgramBatchCourseDetail> findRequestReceived(DataListCriteria criteria, Long appiledById, Long requestedById, Long approvalStatusId, 
			String approvalStatusType, Long courseOfferedById,String courseIds);
	
	/**
	 * The rejected, enrolled and de-enrolled lookups share this signature shape. Their last
	 * filter, studentAdmissionIds, is a single Long.
	 */
	public List<ProgramBatchCourseDetail> findRejectedStudent(DataListCriteria criteria, Long appiledById, Long requestedById, 
			Long approvalStatusId, String approvalStatusType, Long studentAdmissionIds);
	
	public List<ProgramBatchCourseDetail> findEnrolledStudent(DataListCriteria criteria, Long appiledById, Long requestedById, Long approvalStatusId, 
			String approvalStatusType, Long studentAdmissionIds);
	
	public List<ProgramBatchCourseDetail> findDeEnrolledStudent(DataListCriteria criteria, Long appiledById, Long requestedById, Long approvalStatusId, 
			String approvalStatusType, Long studentAdmissionIds);
	
	/**
	 * Works without a DataListCriteria and takes three ids.
	 */
	public List<ProgramBatchCourseDetail> findAdmissionNoByAJAX(Long programBatchId, Long courseId, Long courseOfferedById);
	
	/**
	 * The Long id comes after the name fragment.
	 */
	public List<ProgramBatchCourseDetail> findStudentNameByAJAX(Long programBatchId, String batchStudentName, Long studentAdmissionIds);
	
	/**
	 * Has the same three-Long signature as deleteByPeriodAdmissionVariant. Since all three
	 * arguments are Long, the compiler cannot catch swapped arguments or a call to the wrong one
	 * of the pair.
	 */
	public void deleteAllByPeriodAdmissionCourse(Long sessionId, Long admissionId, Long courseId);
	
	public void deleteByPeriodAdmissionVariant(Long sessionId, Long admissionId, Long courseId);

	/**
	 * The outcome is passed as a String status, and the result is a list of Long ids.
	 */
	public List<Long> approveReject(List<ProgramBatchCourseDetail> details, String status);

	/**
	 * Returns raw Map rows.
	 */
	public List<Map> findAll(DataListCriteria criteria, Long campusId, Long paramId, Long sessionId, Long admissionId,Long programBatchId);

	/**
	 * The course-based counterpart below takes only a session id.
	 */
	public List<MostAndLeastPopularCoursesPBS> mostAndLeastPopularCoursesPBS(Long sessionId, Long paramId, Long admissionId,Long programBatchId);

	public List<MostAndLeastPopularCoursesPBS> mostAndLeastPopularCoursesCBS(Long sessionId);

	/**
	 * Returns an Integer count for one batch, course, status, session and admission.
	 */
	public Integer findCount(Long programBatchId, Long courseId, Long approvalStatusId, Long sessionId, Long admissionId);

	/**
	 * Takes no DataListCriteria. It returns one String-to-String map per row.
	 */
	public List<Map<String, String>> findAllForCourseEnrollmentScreen(Set<Long> admissionIds, Long paramId, Long programId, Set<Long> courseIds,
			Long enrollmentParamId,String name,Long requestStatus,Boolean restrictToFaculty,Boolean preview,Long approvalStatusCreditId,
			Long approvalStatusGradeBookId,Long sessionId, Long userId, Boolean restrictToSectionFaculty, Boolean restrictSectionLevel);
	
	/**
	 * Takes the DataListCriteria plus only the first six filters of the screen call above. A
	 * caller that also passes the later filters to the screen call may get a count that differs
	 * from the row total.
	 */
	public Long findAllForCourseEnrollmentScreenCount(DataListCriteria criteria,Set<Long> admissionIds, Long paramId, Long programId, Set<Long> courseIds,
			Long enrollmentParamId,String name);

	/**
	 * Both restriction switches are boxed Booleans, so null is a third value the service receives.
	 */
	public List<TCCourseStudentModel> findTransferCreditInProgBatchCourseDetail(List<Long> detailIds, Long transferCreditStatusId,
			Long requestStatus, Long approvalStatusId, Boolean restrictToFaculty, Boolean restrictToSectionFaculty, DataListCriteria criteria);

	/**
	 * The rejected flag and the set of status ids both narrow the same lookup.
	 */
	public List<ProgramBatchCourseDetail> getProgramBatchCourseDetailIdList(Set<Long> admissionIds, List<Long> courseIds,
			Boolean rejected, Set<Long> statusIds);
	
	/**
	 * Returns the admission ids for the given batch students and approval status.
	 */
	List<Long> getDeEnrolledAdmissionId(Set<Long> batchStudentIds, Long approvalStatusId);

	/**
	 * Takes a list of web-service models and returns a String rather than a flag.
	 */
	public String approveRejectRequestForMultipleCourses(List<WSProgramBatchCourseDetails> removeInTerms);

	/**
	 * Is the list-based counterpart of deleteByPeriodAdmissionVariant and returns a String.
	 */
	public String deleteAllByPeriodAdmissionVariant(List<WSStudentCourseEnrollments> deenrollCourseList);

	/**
	 * Takes four Long ids and returns a String.
	 */
	public String deEnrollUnEnrollRecords(Long sessionId, Long studentId, Long sectionId, Long deEnrollmentStatusId);
	
	/**
	 * Reads transfer credits for one batch student and course.
	 */
	public List<TCCourseStudentModel> findTransferCreditByAdmissionAndCourseIdFromPBCD(Long batchStudentId,Long courseId);


	/**
	 * The DataListCriteria comes last here, after fifteen filters.
	 */
	public List<WSProgramBatchCourseDetailGrid> findAllForCourseEnrollmentScreenNew(Set<Long> admissionIds, Long sessionId, Long courseId,
			Set<Long> enrollmentParamIds,Long programBatchId,String name,Long approvalStatusEnrolledId,Boolean restrictToFaculty,Boolean preview,
			Long approvalStatusCreditId,Long approvalStatusGradeBookId,Long campusId,Long userId, Boolean restrictToSectionFaculty, Boolean restrictSectionLevel,DataListCriteria criteria);

	/**
	 * Takes the same fifteen filters, in the same order, as the screen call above, but without the
	 * criteria. Keep the two lists in step so the count matches the rows.
	 */
	public Long findAllForCourseEnrollmentScreenCountNew(Set<Long> admissionIds, Long sessionId, Long courseId,
			Set<Long> enrollmentParamIds,Long programBatchId,String name,Long approvalStatusEnrolledId,Boolean restrictToFaculty,
			Boolean preview,Long approvalStatusCreditId,Long approvalStatusGradeBookId,Long campusId,Long userId,
			Boolean restrictToSectionFaculty, Boolean restrictSectionLevel);

	/**
	 * Returns a Boolean for a session, course, student and parameter id.
	 */
	public Boolean checkEnrollmentAlreadyExist(Long sessionId, Long courseId, Long studentId, Long paramId);


}

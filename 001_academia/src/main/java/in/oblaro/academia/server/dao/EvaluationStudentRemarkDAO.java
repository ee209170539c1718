/*
 * Declares the data-access contract for EvaluationStudentRemark entities on top of GenericDAO. It
 * adds finders by plan, level and admission, remark report queries, and a few update and removal
 * operations. Every method is abstract, so the queries belong to the implementing class, and the
 * interface holds no state and requires no order of calls.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationStudentRemark;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.GenericRemarkReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentMarkRemarkModel;
import in.oblaro.academia.server.model.SubjectTypeLevelRemarkModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationStudentRemarkDAO extends GenericDAO<EvaluationStudentRemark, Long> {

	/**
	 * Takes fourteen boxed filters. isActive is a Boolean wrapper, so null is accepted as a third
	 * value besides true and false.
	 */
	List<EvaluationStudentRemarkModel> findByCriteria(Long programId,Long batchId,Long rankId, 
			Long mixedMarkId, Long methodId, Long planId, Long levelId, Long admissionId, 
			Long levelTwoId, Long methodLevelId, Long levelThreeId, Boolean isActive, Long mtmlId, Long typeId);

	List<EvaluationStudentRemark> findAllRemarksByPlanId(Long planId);

	/**
	 * Takes a java.util.Date together with a DataListCriteria and returns entities.
	 */
	List<EvaluationStudentRemark> findAllUpdatedRemark(Date date, DataListCriteria dataListCriteria);

	List<ExamDetentionModel> findPlanLevelCount(List<Long> planIds, List<Long> programIds, List<Long> batchIds,
			List<Long> admissionIds, List<Long> sectionIds, List<Long> levelIds, Long levelSubTypeId);

	List<EvaluationStudentRemark> findByLevelTwoId(Long levelTwoId, Long planId, Long levelId,
			Long methodLevelId, Long methodId);

	List<EvaluationStudentRemark> findBySequenceId(Long levelId, Long levelTwoId,
			Long levelThreeId, Long methodId, Long typeId);

	List<GenericRemarkReportModel> findGenericRemarkReport(List<Long> programIds, Long planId, Long rankId, 
			Long mixedMarkId, Long levelTwoId, Long levelThreeId, Long admissionId, Long courseId, DataListCriteria criteria,Boolean isAllCatalogOptionSelected);

	/**
	 * Here criteria and sectionName are Booleans and periodId is a String, so the names do not
	 * match the types; callers must go by the types.
	 */
	List<NameValueModel> findAllRemarkReportStudent(List<Long> batchIds, Boolean criteria,
			String periodId, Long remarkId, String courseName, Boolean sectionName);

	/**
	 * Each row is an untyped Map<Object, Object>, so callers must cast its keys and values.
	 */
	List<Map<Object, Object>> findAllGenericRemarkByCV(List<Long> cvIds);

	List<GenericRemarkReportModel> findAllSubjectLevelRemarkReport(List<Long> planIds, Long levelTwoId, Long levelThreeId, Long typeId,
			Long subTypeId, Long methodId, Long sequenceId, Long levelId, DataListCriteria criteria, String periodId, Long mtmlId,Boolean isAllCatalogOptionSelected);
	
	/**
	 * The explicit public modifier changes nothing, since interface methods are public in any
	 * case.
	 */
	public List<Long> findIdsByCVIdsAndAdmIds(List<Long> courseVariantIds, List<Long> admissionIds);
	
	public List<Long> getRemarkIdsByCriteria(List<Long> remarkIds, List<Long> admissionIds, Long programId);

	List<EvaluationStudentRemark> getRecordForSectionTransfer(List<Long> admissionIds, Long oldCVId);
	
	/**
	 * Overloaded by the four-argument findTypeLevelRemark further down. Both take four parameters,
	 * so a call whose first and last arguments are bare null literals matches both overloads. That
	 * call fails to compile unless one argument is cast.
	 */
	List<SubjectTypeLevelRemarkModel> findTypeLevelRemark(Set<Long> totalMarkIds, Long admissionId, Long programId, List<String> oldLevelThreeIds);

	List<SubjectTypeLevelRemarkModel> findMethodLevelRemark(Set<Long> typeIds, Long admissionId, Long programId, List<String> courseIds);

	List<EvaluationStudentRemark> findRemarksByCriteria(Long type, Long methodId, Long programId, Long batchId, Long levelOneId,
			Long levelTwoId, Boolean isFlag);

	/**
	 * Returns a primitive int, so the result is never null. The three Long arguments are named
	 * mainCVId, student and mCVId.
	 */
	int updateRemarks(Long mainCVId, Long student, Long mCVId);
	
	List<StudentMarkRemarkModel> findAllSubjectLevelRemark(Long academyLocationId, Long admissionId, Long programId, Long batchId, Long periodId, List<Long> courseId,
			Long courseVariantId, String evaluationType, Long sectionId, Long evaluationPlanId, Long evaluationLevelOneId, Long evaluationLevelTwoId, Long sequenceId);

	List<EvaluationStudentRemark> findAllLevelRemarkByAdmissionId(Long admissionId);

	List<SubjectTypeLevelRemarkModel> findSubTypeLevelRemark(Set<Long> periodId, Long batchId, Long levelThreeIdsId, Set<Long> dataParamId);
	
	List<SubjectTypeLevelRemarkModel> findTypeAndMehthodLevelRemark(Set<Long> id, Long admissionId, Long programId, List<String> terms);

	List<NameValueModel> findAllStudentRemarkReportStudent(List<Long> programIds, Long planId, Long rankId,
			Long levelTwoId, Long levelThreeId, String periodId);

	/**
	 * Returns void and takes only a remark id.
	 */
	void removeEvidence(Long remarkId);

	List<SubjectTypeLevelRemarkModel> findSubTypeLevelRemarkValue(List<Long> planIds, Long levelTwoId,
			List<Long> mixedMarkId, List<Long> dataParamIds);

	List<EvaluationStudentRemark> findAllLevelRemarkByStudentId(Long admissionId);

	EvaluationStudentRemark findStudentRemarkByAdmissionAndCV(Long levelTwoId, Long levelThreeId, Long totalMarkId, Long cvId);

	/**
	 * Returns a single String rather than a numeric type, so callers handle the result as text.
	 */
	String getAverageOfMarkAndGradeOfStudent(Long id, Long admissionId, Long programId, Long planId, Long totalMarkId,
			Long creditId);

	/**
	 * The single-object form of findTypeLevelRemark. Here all four arguments are Longs, and one
	 * EvaluationStudentRemarkModel comes back.
	 */
	EvaluationStudentRemarkModel findTypeLevelRemark(Long remarkId, Long id, Long admissionId, Long methodId);

	List<EvaluationStudentRemarkModel> findTypeLevelRemarkList(Set<Long> totalMarkIds, Set<Long> paramId, Set<Long> courseIds, Set<Long> admIds);

	/**
	 * Returns Map<String, String>, so each key carries one String value. addedBy sits beside the
	 * course and section id lists.
	 */
	Map<String, String> findCourseLevelRemarkList(List<Long> courseIds, List<Long> sectionIds, List<Long> headerSectionIds,
			Long addedBy);

	/**
	 * Returns one String rather than a list of remarks.
	 */
	String findFirstTypeLevelRemarkByCourse(Long admissionId, Long levelTwoId, Long methodId);
	
}

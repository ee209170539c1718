/*
 * Declares the service for class-teacher student remarks. It offers a filtered remark listing with
 * a matching count, lookups by evaluation-student ids and by user type, and remark user types by
 * code or by user id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ClassTeacherStudentRemark;
import in.oblaro.academia.server.entity.RemarkUserType;
import in.oblaro.academia.server.model.EvaluationStudentRemarkModel;

import java.util.List;

public interface ClassTeacherStudentRemarkService extends GenericService<ClassTeacherStudentRemark> {

	/**
	 * Takes two permission inputs, filterByUserPermission as a String and filterByPermission as a
	 * Boolean. findAllClassTeacherRemarksCount takes the same twelve parameters minus criteria, so
	 * one filter set can give a page and its total.
	 */
	List<EvaluationStudentRemarkModel> findAllClassTeacherRemarks(DataListCriteria criteria, EvaluationLevelEnum level,
			String filterByUserPermission, Long moeId, Long gradeId, Long sectionId, List<Long> classIds,
			Long periodId, String status, Long evaluationId, Long classId, Boolean filterByPermission, Long remarkId);

	List<ClassTeacherStudentRemark> findAllRemarksById(List<Long> evaluationStudent);
	
	List<RemarkUserType> findAllRemarkUserType();

	List<ClassTeacherStudentRemark> findByUserTypeId(Long remarkTypeId);

	/**
	 * Maps a user-type code string to a Long id.
	 */
	Long findAllRemarkUserTypeByCode(String userType);

	/**
	 * Maps a user id to a Long remark type id.
	 */
	Long findUserRemarkTypeId(Long userId);

	public Long findAllClassTeacherRemarksCount(EvaluationLevelEnum level,
			String filterByUserPermission, Long moeId, Long gradeId, Long sectionId, List<Long> classIds,
			Long periodId, String status, Long evaluationId, Long classId, Boolean filterByPermission, Long remarkId);

}

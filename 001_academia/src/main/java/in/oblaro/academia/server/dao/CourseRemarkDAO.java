/*
 * Declares a GenericDAO for CourseRemark with lookups that take course, plan, program, remark,
 * student or admission ids. They return NameValueModel lists, CourseRemark entities or plain
 * Strings.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseRemark;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CourseRemarkDAO extends GenericDAO<CourseRemark, Long> {

	List<NameValueModel> findAllRemarkByCourseId(Long courseId , Long academicTermId, Long studentId, Long admissionId);
	
	/**
	 * remarkIds is a List. The two paged methods that follow take both a single remarkId and a
	 * remarkIds list, with the criteria between them.
	 */
	List<NameValueModel> findAllPlanByRemarkId(List<Long> remarkIds , Long programId, DataListCriteria dataListCriteria);

	List<CourseRemark> findCourseRemarkByRemark(Long courseRemarkId);

	List<NameValueModel> findAllCourseByRemarkId(Long remarkId, DataListCriteria dataListCriteria , List<Long> remarkIds);

	List<NameValueModel> findAllRemarkByPlanId(Long planId, Long studentId);

	List<NameValueModel> findAllProgramByRemarkId(Long remarkId, DataListCriteria dataListCriteria , List<Long> remarkIds);

	/**
	 * Takes two program ids of the same type, initializedProgramId and programId, so their order
	 * must match this declaration.
	 */
	List<NameValueModel> findAllRemarkByProgramId(Long initializedProgramId, Long programId);

	List<String> findAllRemarkByCourseVId(Long courseVariantId);
}

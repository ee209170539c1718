/*
 * Declares list-screen queries that take a DataListCriteria and return web-service objects or
 * models for level-one and level-two plans, plan courses, academy locations, methods, course
 * variants and events. Unlike its sibling services it does not extend GenericService, so it offers
 * no inherited entity operations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanAcademyLocation;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanCourses;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationTypeCourseModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface EvaluationPlanListService {
	/**
	 * supportingCoursesId is typed Boolean here, not Long as in the other services.
	 */
	List<WSCourseDetailAndDetailSeqId> getEvaluationPlanLevelOneList(Long typeId, Boolean supportingCoursesId, DataListCriteria criteria);

	/**
	 * The method name is spelled evalutionPlanListCourse, and academyLocationId is a String.
	 */
	List<WSEvaluationPlanCourses> evalutionPlanListCourse(String academyLocationId, Long supportingCoursesId, DataListCriteria criteria);

	List<WSEvaluationPlanAcademyLocation> findAcademyLocationByplan(DataListCriteria criteria, Long evaluationPlanId);

	List<CourseDetailAndDetailSeqIdModel> findAllMethodsByEvalPlanId(Long subCategoryId, DataListCriteria criteria);

	/**
	 * Puts the criteria first and the type id second, the reverse of
	 * getEvaluationPlanLevelOneList.
	 */
	List<WSCourseDetailAndDetailSeqId> getEvaluationPlanLevelTwoList(DataListCriteria criteria, Long evaluationTypeId);
	
	List<EvaluationTypeCourseModel> getAllMappedCourseVariant(Long subTypeId, DataListCriteria criteria);

	List<NameValueModel> getEvaluationPlanEventsList(Long evaluationPlanId, DataListCriteria criteria);
	
}

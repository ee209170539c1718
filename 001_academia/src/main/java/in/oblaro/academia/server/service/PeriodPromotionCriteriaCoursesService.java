/*
 * Declares the PeriodPromotionCriteriaCourses service, adding a batch create that takes a whole
 * list of entities and returns nothing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PeriodPromotionCriteriaCourses;

import java.util.List;

public interface PeriodPromotionCriteriaCoursesService extends GenericService<PeriodPromotionCriteriaCourses> {

	void createPeriodPromotionCriteriaCoursesList(List<PeriodPromotionCriteriaCourses> periodPromotionCriteriaCourses);
}

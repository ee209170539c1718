package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PeriodPromotionCriteriaCourses;

/**
 * DAO Interface for model handler object PeriodPromotionCriteriaCourses
 *
 */
public interface PeriodPromotionCriteriaCoursesDAO extends GenericDAO<PeriodPromotionCriteriaCourses, Long> {

}

/*
 * Binds PeriodPromotionCriteriaCourses to the generic Hibernate DAO and registers it as a Spring
 * repository. It adds no queries beyond those inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PeriodPromotionCriteriaCoursesDAO;
import in.oblaro.academia.server.entity.PeriodPromotionCriteriaCourses;

import org.springframework.stereotype.Repository;

/**
 * Implementation Class for {@link PeriodPromotionCriteriaCoursesDAO} entity.
 *
 */
@Repository("periodPromotionCriteriaCoursesDAO")
public class PeriodPromotionCriteriaCoursesDAOImpl extends GenericDAOImpl<PeriodPromotionCriteriaCourses, Long>
		implements PeriodPromotionCriteriaCoursesDAO {
	public PeriodPromotionCriteriaCoursesDAOImpl() {
		super(PeriodPromotionCriteriaCourses.class);
	}

}

/*
 * Saves a batch of period promotion criteria course rows in one write transaction through the
 * injected DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.PeriodPromotionCriteriaCoursesDAO;
import in.oblaro.academia.server.entity.PeriodPromotionCriteriaCourses;
import in.oblaro.academia.server.service.PeriodPromotionCriteriaCoursesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("periodPromotionCriteriaCoursesService")
public class PeriodPromotionCriteriaCoursesServiceImpl extends GenericServiceImpl<PeriodPromotionCriteriaCourses> implements PeriodPromotionCriteriaCoursesService {
	
	/**
	 * Injected by type; used only for the batch save.
	 */
	@Autowired
	private PeriodPromotionCriteriaCoursesDAO periodPromotionCriteriaCoursesDAO;

	/**
	 * Spring calls this no-arg constructor, then injects the DAO field.
	 */
	PeriodPromotionCriteriaCoursesServiceImpl() {

	}

	/**
	 * The whole list is saved in one read-write transaction. With Spring's default rollback on
	 * unchecked exceptions, a failure part-way through leaves none of this call's rows committed.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createPeriodPromotionCriteriaCoursesList(List<PeriodPromotionCriteriaCourses> periodPromotionCriteriaCoursesList) {
		periodPromotionCriteriaCoursesDAO.createAll(periodPromotionCriteriaCoursesList);
	}
}

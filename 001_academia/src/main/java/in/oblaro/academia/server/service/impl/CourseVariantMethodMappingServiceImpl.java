/*
 * Spring service for course-variant method mappings that adds no logic of its own. Each query
 * method hands its arguments to CourseVariantMethodMappingDAO inside a read-only transaction that
 * joins any caller's transaction. The same DAO is returned from getBaseDAO for the
 * GenericServiceImpl base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseVariantMethodMapping;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.service.CourseVariantMethodMappingService;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseVariantMethodMappingService")
public class CourseVariantMethodMappingServiceImpl extends GenericServiceImpl<CourseVariantMethodMapping>
		implements CourseVariantMethodMappingService {

	/**
	 * Single DAO behind every method in this class, injected by type.
	 */
	@Autowired
	public CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;

	@Override
	public GenericDAO<CourseVariantMethodMapping, Long> getBaseDAO() {
		// Exposes the injected DAO as the GenericDAO for this entity, keyed by Long.
		return courseVariantMethodMappingDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariantMethodMapping> findEvalMethodById(Long methodId,Long evaluationTypeCourseId,Long evaluationTypeProgramId,
			Long sectionId,Long courseVariantId,Long courseId, Long periodId,Boolean isAcademic,List<Long> courseIds) {
		// The DAO's trailing extra parameter is always null here, so callers of this service
		// cannot set it.
		return this.courseVariantMethodMappingDAO.findEvalMethodById(methodId,evaluationTypeCourseId,evaluationTypeProgramId,sectionId,courseVariantId,courseId, periodId,isAcademic,courseIds,null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariantMethodMapping> findAllMethodForUpdateStatus(Long evaluationPlanId, Long methodId, List<Long> courseIds,
			Long programId, Long batchId, Long periodId, List<Long> academyLocationId, Long academicTermId, Long selectedId, String level) {
		// The location filter is a List in this method, while the ids variant below accepts any
		// Collection.
		return this.courseVariantMethodMappingDAO.findAllMethodForUpdateStatus(evaluationPlanId, methodId, courseIds, programId, batchId, periodId, academyLocationId, academicTermId, selectedId, level);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllMethodIdsForUpdateStatus(ManageAssessmentStatus model, List<Long> courseIdList,
			Collection<Long> academyLocationIds, Long selectedId, String level) {
		// Returns mapping ids only, with a ManageAssessmentStatus model standing in for the
		// separate plan, program, batch, period and term arguments.
		return this.courseVariantMethodMappingDAO.findAllMethodIdsForUpdateStatus(model, courseIdList, academyLocationIds, selectedId, level);
	}

}

/*
 * Spring service for course-variant type mappings that wraps CourseVariantTypeMappingDAO. Each
 * query runs in a read-only transaction that joins any caller's transaction and passes its
 * arguments through unchanged. getBaseDAO returns the same DAO for the GenericServiceImpl base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseVariantTypeMapping;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.service.CourseVariantTypeMappingService;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseVariantTypeMappingService")
public class CourseVariantTypeMappingServiceImpl extends GenericServiceImpl<CourseVariantTypeMapping>
		implements CourseVariantTypeMappingService {

	/**
	 * Single DAO behind every method in this class, injected by type.
	 */
	@Autowired
	public CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;

	@Override
	public GenericDAO<CourseVariantTypeMapping, Long> getBaseDAO() {
		// Exposes the injected DAO as the GenericDAO for this entity, keyed by Long.
		return courseVariantTypeMappingDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariantTypeMapping> findEvalTypeById(Long id,Long evaluationTypeCourseId,Long evaluationTypeProgramId,
			Long sectionId,Long courseVariantId,Long courseId, Long periodId,Boolean isAcademic,List<Long> courseIds) {
		// The DAO receives one extra trailing argument, always null from this service.
		return this.courseVariantTypeMappingDAO.findEvalTypeById(id,evaluationTypeCourseId,evaluationTypeProgramId,sectionId,courseVariantId,courseId, periodId,isAcademic,courseIds,null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariantTypeMapping> findAllTypeForUpdateStatus(Long evaluationPlanId, Long typeId, List<Long> courseIds,
			Long programId, Long batchId, Long periodId, Collection<Long> academyLocationId, Long academicTermId, Long selectedId, String level) {
		// The type id, plan, course, program, batch, period, location, term, selectedId and level
		// filters go to the DAO as given.
		return this.courseVariantTypeMappingDAO.findAllTypeForUpdateStatus(evaluationPlanId, typeId, courseIds, programId, batchId, periodId, academyLocationId, academicTermId, selectedId, level);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllTypeIdsForUpdateStatus(ManageAssessmentStatus model, List<Long> courseIds, Collection<Long> academyLocationIds, Long selectedId, String level) {
		// Returns type mapping ids only, with a ManageAssessmentStatus model in place of the
		// separate filter arguments.
		return this.courseVariantTypeMappingDAO.findAllTypeIdsForUpdateStatus(model, courseIds, academyLocationIds, selectedId, level);
	}

}

/*
 * Spring service for course-variant sub-type mappings that forwards every query to
 * CourseVariantSubTypeMappingDAO under read-only transactions joining any caller's transaction. It
 * returns that same DAO from getBaseDAO for the GenericServiceImpl base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.service.CourseVariantSubTypeMappingService;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseVariantSubTypeMappingService")
public class CourseVariantSubTypeMappingServiceImpl extends GenericServiceImpl<CourseVariantSubTypeMapping>
		implements CourseVariantSubTypeMappingService {

	/**
	 * The qualifier pins injection to the bean named courseVariantSubTypeMappingDAO, so no other
	 * bean of the same type can be chosen.
	 */
	@Autowired
	@Qualifier("courseVariantSubTypeMappingDAO")
	public CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;

	@Override
	public GenericDAO<CourseVariantSubTypeMapping, Long> getBaseDAO() {
		// Exposes the injected DAO as the GenericDAO for this entity, keyed by Long.
		return courseVariantSubTypeMappingDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariantSubTypeMapping> findEvalSubTypeById(Long id,Long evaluationTypeCourseId,Long evaluationTypeProgramId,
			Long sectionId,Long courseVariantId,Long courseId, Long periodId,Boolean isAcademic,List<Long> courseIds) {
		// The DAO's last parameter is always passed null, so this service never lets callers set
		// it.
		return this.courseVariantSubTypeMappingDAO.findEvalSubTypeById(id,evaluationTypeCourseId,evaluationTypeProgramId,sectionId,courseVariantId,courseId, periodId,isAcademic,courseIds,null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariantSubTypeMapping> findAllSubTypeForUpdateStatus(Long evaluationPlanId, Long subTypeId, List<Long> courseIds,
			Long programId, Long batchId, Long periodId, Collection<Long> academyLocationId, Long academicTermId, Long selectedId, String level) {
		// Every filter, including the location collection, selectedId and level, reaches the DAO
		// unchanged.
		return this.courseVariantSubTypeMappingDAO.findAllSubTypeForUpdateStatus(evaluationPlanId, subTypeId, courseIds, programId, batchId, periodId, academyLocationId, academicTermId, selectedId, level);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllSubTypeIdsForUpdateStatus(ManageAssessmentStatus model, List<Long> courseIdList,
			List<Long> convertToLongList, Long selectedId, String level) {
		// convertToLongList fills the DAO's third parameter unchanged, and only mapping ids come
		// back.
		return this.courseVariantSubTypeMappingDAO.findAllSubTypeIdsForUpdateStatus(model, courseIdList, convertToLongList, selectedId, level);
	}

}

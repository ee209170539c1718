/*
 * Spring service for the links between lesson plans and course variants, wired to the qualified
 * lessonPlanCourseVariantDAO bean. It supplies grid data filtered by a criteria object and the
 * variants for one lesson plan. It also supplies name-value details for a lesson plan, variant,
 * course and academic term, and the ids of a lesson plan's course variants. Each method passes its
 * arguments unchanged to the DAO in a read-only transaction and returns the DAO's result directly.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LessonPlanCourseVariantDAO;
import in.oblaro.academia.server.entity.LessonPlanCourseVariant;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.LessonPlanCourseVariantService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "lessonPlanCourseVariantService")
public class LessonPlanCourseVariantServiceImpl extends GenericServiceImpl<LessonPlanCourseVariant>
	implements LessonPlanCourseVariantService {

	@Autowired
    @Qualifier(value = "lessonPlanCourseVariantDAO")
	private LessonPlanCourseVariantDAO lessonPlanCourseVariantDAO;

	LessonPlanCourseVariantServiceImpl() {
	}

	@Override
	public GenericDAO<LessonPlanCourseVariant, Long> getBaseDAO() {
		return this.lessonPlanCourseVariantDAO;
	}


    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<LessonPlanCourseVariant> gridData(DataListCriteria dataListCriteria) {
		// Any paging, sorting or filtering described by the criteria is applied by the DAO; this
		// layer adds none.
		return lessonPlanCourseVariantDAO.gridData(dataListCriteria);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<LessonPlanCourseVariant> findCourseVariantByLessonPlanId(Long id, DataListCriteria dataListCriteria) {
		// Both the lesson plan id and the criteria are forwarded, so the grid options apply to
		// that plan's variants.
		return lessonPlanCourseVariantDAO.findCourseVariantByLessonPlanId(id,dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findDetails(Long lessponPlanId , Long courseVariantId ,Long courseId, Long academicTermId) {

		// All four ids are forwarded in the same order, so callers must supply them in that order.
		return lessonPlanCourseVariantDAO.findDetails(lessponPlanId,courseVariantId,courseId,academicTermId);}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findLessonPlanCourseVariants(Long lessonPlanId) {
		// Returns ids rather than entities.
		return lessonPlanCourseVariantDAO.findLessonPlanCourseVariants(lessonPlanId);
	}


}

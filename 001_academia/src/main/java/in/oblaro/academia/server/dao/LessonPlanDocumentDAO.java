/*
 * Contract for LessonPlanDocument over GenericDAO and Long. It has a criteria-driven grid query
 * and two per-lesson-plan finders, and one of those also takes DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.LessonPlanDocument;

import java.util.List;

public interface LessonPlanDocumentDAO extends GenericDAO<LessonPlanDocument, Long>{

	List<LessonPlanDocument> gridData(DataListCriteria criteria);

	List<LessonPlanDocument> findByLessonPlanId(Long lessonPlanId);

	List<LessonPlanDocument> findDocumentByLessonPlanId(Long lessonPlanId, DataListCriteria dataListCriteria);

}

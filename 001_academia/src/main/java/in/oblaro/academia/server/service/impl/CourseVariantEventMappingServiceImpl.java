/*
 * Spring service that manages course-variant event mappings through CourseVariantEventMappingDAO,
 * with three more DAOs used only when a status change closes an event.
 * updateStatusOfCourseVariantEvent loads each mapping and saves the new status. For CLOSED or
 * COMPLETED it then calls autoConfigureATKTUpdate, which repoints passing-critical sequences and
 * plan levels at an equivalent event inside the same transaction. The three status lookups turn
 * the DAO's NameValueModel rows into a map keyed "id-secondId". Most of the remaining finders hand
 * their arguments to the DAO under read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseVariantEventMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseVariantEventMappingService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("courseVariantEventMappingService")
public class CourseVariantEventMappingServiceImpl
		extends GenericServiceImpl<CourseVariantEventMapping> implements CourseVariantEventMappingService {

	/**
	 * Primary DAO for this entity; it backs getBaseDAO, both status updates, the equivalent-event
	 * lookups and most finders below.
	 */
	@Autowired
	public CourseVariantEventMappingDAO courseVariantEventMappingDAO;
	/**
	 * This DAO and the two below are touched only by autoConfigureATKTUpdate, each saving the
	 * entity type it is named for.
	 */
	@Autowired
	public EvaluationSequenceDAO evaluationSequenceDAO;
	
	@Autowired
	public EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;
	
	@Autowired
	public EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
	

	@Override
	public GenericDAO<CourseVariantEventMapping, Long> getBaseDAO() {
		// Returns the injected DAO as the GenericDAO keyed by Long for this entity type.
		return courseVariantEventMappingDAO;
	}

	/**
	 * Sets the status on every mapping whose id is in courseVariantEventIds and returns true. A
	 * null or empty id list, or a null or zero-length status, returns false without touching the
	 * database. Any exception is caught, the transaction is marked rollback-only and false is
	 * returned, so a failure on the third of five mappings undoes the first two as well.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateStatusOfCourseVariantEvent(List<Long> courseVariantEventIds, String status) {
		try {
			if (courseVariantEventIds != null && !courseVariantEventIds.isEmpty()) {
				if (status != null && !status.equalsIgnoreCase("") && !status.isEmpty()) {
					// Each mapping's status is saved before its ATKT step, so the new status is
					// written even when that step finds nothing to repoint.
					for (CourseVariantEventMapping evt : courseVariantEventMappingDAO.findAll(courseVariantEventIds)) {
						evt.setEventStatus(status);
						this.courseVariantEventMappingDAO.update(evt);
						// The check ignores case, so "closed" or "Completed" also triggers the
						// repointing; any other status only updates the mapping.
						if(status.equalsIgnoreCase("CLOSED") || status.equalsIgnoreCase("COMPLETED")) {
							autoConfigureATKTUpdate(evt);
						}
					}
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}

		} catch (Exception e) {
			// Because the exception is swallowed, Spring would otherwise commit. Marking
			// rollback-only discards the partial updates, and under REQUIRED an outer transaction
			// this call joined is marked as well.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
	}
	
	// Points passing-critical sequences and plan levels at the equivalent repeat event once the event is closed
	private void autoConfigureATKTUpdate(CourseVariantEventMapping event) {
		// A mapping with no sequence detail has nothing to repoint and is skipped.
		EvaluationSequenceDetail eventV = event.getEvaluationSequenceDetail();
		if(eventV != null) {
			Boolean autoCongiureEvent = eventV.getAutoConfigureATKTEvent();
			// Runs only when the auto-configure flag is TRUE and the dynamic flag is explicitly
			// FALSE; a null in either flag counts as no.
			if(Boolean.TRUE.equals(autoCongiureEvent) && Boolean.FALSE.equals(eventV.getWhetherDynamicEvent())) {
				Long eventId = eventV.getId();
				// Without an equivalent event nothing is repointed, and the mapping's status
				// update still stands.
				EvaluationSequenceDetail equivalentEvent = this.courseVariantEventMappingDAO.getEquivalentEvent(eventId);
				if(equivalentEvent != null) {
					// The DAO returns a mixed list. Each element is matched by runtime type and
					// saved through its own DAO, and an element of any other type is skipped.
					List<?> passingCriticalList = this.courseVariantEventMappingDAO.fetchPassingCriticalMethod(eventId);
					for (Object obj : passingCriticalList) {
						if(obj instanceof EvaluationSequence) {
							EvaluationSequence entity = (EvaluationSequence) obj;
							entity.setRepeatedEvent(equivalentEvent);
							this.evaluationSequenceDAO.update(entity);
						} else if(obj instanceof EvaluationPlanLevelTwo) {
							EvaluationPlanLevelTwo entity = (EvaluationPlanLevelTwo) obj;
							entity.setRepeatedEvent(equivalentEvent);
							this.evaluationPlanLevelTwoDAO.update(entity);
						} else if(obj instanceof EvaluationPlanLevelOne) {
							EvaluationPlanLevelOne entity = (EvaluationPlanLevelOne) obj;
							entity.setRepeatedEvent(equivalentEvent);
							this.evaluationPlanLevelOneDAO.update(entity);
						}
					}
				}
			}
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean updateStatusByEventId(List<Long> eventIds, String status) {
		// Bulk status change through one DAO call keyed on event ids. Unlike
		// updateStatusOfCourseVariantEvent, it loads no entities and never runs the ATKT step.
		try {
			if (eventIds != null && !eventIds.isEmpty() && status != null && !status.equalsIgnoreCase("") && !status.isEmpty()) {
				this.courseVariantEventMappingDAO.updateAllByEventIds(eventIds, status);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// Failures reach the caller only as false, never as an exception.
			return false;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, String> getEventStatus(List<Long> eventIds,List<Long> courseVariantIds,Long sectionId,Boolean whetherAcademics) {
		List<NameValueModel> eventStatus = this.courseVariantEventMappingDAO.getEventStatus(eventIds, courseVariantIds,sectionId,whetherAcademics);
		Map<String, String> eventStatusMap = new HashMap<>();
		for (NameValueModel nameValueModel : eventStatus) {
			// For a row with id 12, secondId 7 and value OPEN, the key is "12-7" and the value is
			// OPEN. A later row with the same pair overwrites the earlier one, and a null id or
			// secondId appears as the text null in the key.
			eventStatusMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getValue());
		}
		return eventStatusMap;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, String> getAssessmentEventStatus(List<Long> eventIds,List<Long> courseVariantIds,Set<Long> sectionIds,Boolean whetherAcademics) {
		// Same keying as getEventStatus, but the DAO filters by a set of sections instead of a
		// single section id.
		List<NameValueModel> eventStatus = this.courseVariantEventMappingDAO.getAssessmentEventStatus(eventIds, courseVariantIds,sectionIds,whetherAcademics);
		Map<String, String> eventStatusMap = new HashMap<>();
		for (NameValueModel nameValueModel : eventStatus) {
			eventStatusMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getValue());
		}
		return eventStatusMap;
	}
	
	@Override
	public Map<String, String> getEventOtherStatus(List<Long> eventIds, List<Long> sectionIds) {
		// Same "id-secondId" keying, over a DAO query that takes only the event and section lists.
		List<NameValueModel> eventStatus = this.courseVariantEventMappingDAO.getEventOtherStatus(eventIds, sectionIds);
		Map<String, String> eventStatusMap = new HashMap<>();
		for (NameValueModel nameValueModel : eventStatus) {
			eventStatusMap.put(nameValueModel.getId() + "-" + nameValueModel.getSecondId(), nameValueModel.getValue());
		}
		return eventStatusMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CourseVariantEventMapping findByEventId(Long eventId) {
		// Returns whatever single mapping the DAO finds for the event id.
		return this.courseVariantEventMappingDAO.findByEventId(eventId);
	}
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariantEventMapping> findEvalEventById(Long id,Long evaluationTypeCourseId,Long evaluationTypeProgramId,
			Long sectionId,Long courseVariantId,Long courseId, Long periodId, Boolean isAcademic,List<Long> courseIds) {
		// The DAO takes one more argument than this method, and it is always given null here.
		return this.courseVariantEventMappingDAO.findEvalEventById(id,evaluationTypeCourseId,evaluationTypeProgramId,sectionId,courseVariantId,courseId, periodId,isAcademic,courseIds,null);
	}		
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariantEventMapping> findAllEvalEventByIds(List<Long> ids,Long evaluationTypeCourseId,Long evaluationTypeProgramId,
			Long sectionId,Long courseVariantId,Long courseId, Long periodId, Boolean isAcademic,List<Long> courseIds){
		// Unlike findEvalEventById, all nine arguments go to the DAO unchanged, with no extra
		// null.
		return this.courseVariantEventMappingDAO.findAllEvalEventByIds(ids,evaluationTypeCourseId,evaluationTypeProgramId,sectionId,courseVariantId,courseId, periodId,isAcademic,courseIds);
	}
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariantEventMapping> findAllEventForChangeStatus(Long evaluationPlanId,
			Long evaluationLevelOneId, Long evaluationLevelTwoId, Long methodId, List<Long> courseIds, Long programId,
			Long batchId, Long periodId, Long academyLocationId, Long academicTermId) {
		return new ArrayList<>();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseVariantEventMapping> findAllEventForUpdateStatus(Long evaluationPlanId, Long methodId, List<Long> courseIds,
			Long programId, Long batchId, Long periodId, Collection<Long> academyLocationIds, Long academicTermId, Long selectedId, String level) {
		// Plan, method, course, program, batch, period, location and term filters, plus selectedId
		// and level, go to the DAO as given.
		return this.courseVariantEventMappingDAO.findAllEventForUpdateStatus(evaluationPlanId, methodId, courseIds, programId, batchId, periodId, academyLocationIds, academicTermId, selectedId, level);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllEventIdsForUpdateStatus(ManageAssessmentStatus model, List<Long> courseIdList, Collection<Long> academyLocationIds, Long selectedId, String level) {
		// Returns ids only, and takes a ManageAssessmentStatus model in place of the separate
		// plan, method, program, batch, period and term arguments.
		return this.courseVariantEventMappingDAO.findAllEventIdsForUpdateStatus(model, courseIdList, academyLocationIds, selectedId, level);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IdValueModel> getEventsForHomeworkAssignments(Long evaluationPlanId, String query) {
		// Passes the plan id and the query text straight to the DAO.
		return this.courseVariantEventMappingDAO.getEventsForHomeworkAssignments(evaluationPlanId, query);
	}

}

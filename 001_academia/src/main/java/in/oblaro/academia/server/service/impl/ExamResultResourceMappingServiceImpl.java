/*
 * Stores and queries the links between examination results and exam course resource mappings, and
 * builds the rows of the concession allocation grid. Grid rows come from one DAO query and are
 * then filled in with course enrolment counts, concession request names and counts of students
 * mapped per course and event. Deleting concession links can also remove the course resource
 * mapping and its invigilator when nothing else still uses them. Publishing sets publish flags on
 * result mappings or on non-concession allocations and their course resource mappings. Every
 * public method here runs under Spring REQUIRED propagation, so it joins a caller's transaction
 * when one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.NonConcessionAllocationModel;
import in.oblaro.academia.server.dao.ExamCourseResourceInvigilatorMappingDAO;
import in.oblaro.academia.server.dao.ExamCourseResourceMappingDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.dao.ExamResultResourceMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.NonConcessionAllocationDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.ExamCourseResourceMapping;
import in.oblaro.academia.server.entity.ExamNonConcessionResultMapping;
import in.oblaro.academia.server.entity.ExamResultResourceMapping;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.NonConcessionAllocation;
import in.oblaro.academia.server.service.ExamCourseResourceInvigilatorMappingService;
import in.oblaro.academia.server.service.ExamCourseResourceMappingService;
import in.oblaro.academia.server.service.ExamResultResourceMappingService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.util.DAOUtil;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ExamResultResourceMappingServiceImpl extends GenericServiceImpl<ExamResultResourceMapping>
		implements ExamResultResourceMappingService {

	@Autowired
	ExamResultResourceMappingDAO examResultResourceMappingDAO;

	@Autowired
	StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	ExamEventDetailDAO examEventDetailDAO;

	@Autowired
	ExaminationResultService examinationResultService;
	@Autowired
	ExamCourseResourceMappingService examCourseResourceMappingService;
	
	@Autowired
	ExamCourseResourceInvigilatorMappingDAO examCourseResourceInvigilatorMappingDAO;
	@Autowired
	ExamCourseResourceInvigilatorMappingService examCourseResourceInvigilatorMappingService;
	
	@Autowired
	NonConcessionAllocationDAO nonConcessionAllocationDAO;
	
	@Autowired
	ExamCourseResourceMappingDAO examCourseResourceMappingDAO;

	/**
	 * Hands the base class GenericServiceImpl the DAO for ExamResultResourceMapping rows.
	 */
	@Override
	public GenericDAO<ExamResultResourceMapping, Long> getBaseDAO() {
		return examResultResourceMappingDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void save(ExamResultResourceMapping examresultResource) {
		// When a row matches the argument's fields it is updated instead of a duplicate being
		// inserted. Only the linked course mapping is copied across from the argument.
		ExamResultResourceMapping resourceMapping = this.examResultResourceMappingDAO.findByFieldNames(examresultResource);
		if (resourceMapping == null) {
			this.examResultResourceMappingDAO.create(examresultResource);
		} else {
			resourceMapping.setExamCourseResourceMapping(examresultResource.getExamCourseResourceMapping());
			this.examResultResourceMappingDAO.update(resourceMapping);
		}

	}

	/**
	 * Passes straight through to the DAO in a read-only transaction; the meaning of the returned
	 * number is set by that DAO query.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long checkRoomCapacityOnDate(Long eventId, Date conductedDate, Time time, Long roomId) {
		return examResultResourceMappingDAO.checkRoomCapacityOnDate(eventId, conductedDate, time, roomId);
	}

	/**
	 * Builds new mapping entities whose course mapping and result carry only their ids, so no
	 * lookup is made, and saves the whole batch with one saveAll call. Unlike save, it does not
	 * look for an existing matching row first, and an empty list just passes an empty batch to
	 * saveAll.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveJobData(List<ExamNonConcessionResultMapping> list) {
		List<ExamResultResourceMapping> resultList = new ArrayList<>();
		for (ExamNonConcessionResultMapping mappingData : list) {
			ExamResultResourceMapping resourceMapping = new ExamResultResourceMapping();
			ExamCourseResourceMapping courseResourceMapping = new ExamCourseResourceMapping();
			courseResourceMapping.setId(mappingData.getExamCourseResourceMappingId());
			resourceMapping.setExamCourseResourceMapping(courseResourceMapping);
			ExaminationResult result = new ExaminationResult();
			result.setId(mappingData.getExaminationResultId());
			resourceMapping.setExaminationResult(result);
			resultList.add(resourceMapping);
		}
		examResultResourceMappingDAO.saveAll(resultList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NonConcessionAllocationModel> getConcessionAllocationGridData(String administeredBy, Long academicTermId,
			Long evaluationPlanId, String courseIds, String fromDate, String toDate, Long evaluationPlanLevelOneId,
			Long evaluationPlanLevelTwoId, Long evaluationSequenceId, String eventIds, Long requestTypeId,
			Long dependentFieldId, String dependentFieldName, Long admissionId, String evaluationPlanIds,
			DataListCriteria dataListCriteria) {
		List<Long> courseIdList = new ArrayList<>();
		List<Long> eventIdList = new ArrayList<>();
		List<Long> evaluationPlanIdList = new ArrayList<>();

		// Used only for printDate, which comes out as two-digit day, two-digit month and
		// four-digit year, separated by dashes.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		// Each comma-separated id string becomes a list of Longs; a null or blank string leaves an
		// empty list for the DAO.
		if (courseIds != null && StringUtils.isNotBlank(courseIds)) {
			courseIdList = Arrays.asList(DAOUtil.toLongArray(courseIds));
		}
		if (eventIds != null && StringUtils.isNotBlank(eventIds)) {
			eventIdList = Arrays.asList(DAOUtil.toLongArray(eventIds));
		}
		if (evaluationPlanIds != null && StringUtils.isNotBlank(evaluationPlanIds)) {
			evaluationPlanIdList = Arrays.asList(DAOUtil.toLongArray(evaluationPlanIds));
		}
		Date fromDateValue = null;
		Date toDateValue = null;

		// Blank or null date strings stay null, so the DAO receives no bound for that side.
		if (fromDate != null && StringUtils.isNotBlank(fromDate)) {
			fromDateValue = DAOUtil.stringToDateConvertion(fromDate);
		}
		if (toDate != null && StringUtils.isNotBlank(toDate)) {
			toDateValue = DAOUtil.stringToDateConvertion(toDate);
		}
		List<NonConcessionAllocationModel> concessions = examResultResourceMappingDAO.getConcessionAllocationGridData(
				administeredBy, academicTermId, evaluationPlanId, courseIdList, fromDateValue, toDateValue,
				evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, eventIdList, requestTypeId,
				dependentFieldId, dependentFieldName, admissionId, evaluationPlanIdList, dataListCriteria);
		// Returning early skips the three lookup queries when the grid query matched nothing.
		if (concessions.isEmpty()) {
			return new ArrayList<>();
		}

		// collect ids to look up course enrollment counts, concession names and
		// students mapped per event
		List<Long> eventList = new ArrayList<>();
		List<Long> courseList = new ArrayList<>();
		List<Long> admissionList = new ArrayList<>();
		// These lists may hold repeats; the mapped-student lookup gets them as sets, while the
		// other two lookups receive them as they are.
		concessions.stream().forEach(concession -> {
			eventList.add(concession.getEventId());
			courseList.add(concession.getCourseId());
			admissionList.add(concession.getAdmissionId());
		});

		Map<Long, Long> courseEnrollmentCounts = studentCourseEnrollmentDAO.findCourseEnrollmentCount(courseList,
				academicTermId);
		Map<Long, String> concessionName = examEventDetailDAO.findAllConcessionByAdmissionId(admissionList,
				requestTypeId);

		// Keys in the returned map take the form courseId_eventId, matching the key built per row
		// below.
		Map<String, Long> mappedStudentCount = examinationResultService.countOfStudentsMappedInEvent(
				new HashSet<>(eventList), new HashSet<>(courseList), evaluationPlanId, academicTermId,
				evaluationPlanIdList);
		// A row whose admission or course has no entry in the lookup maps keeps whatever the DAO
		// query set for request type and enrolment count.
		concessions.forEach(concession -> {
			if (concessionName.containsKey(concession.getAdmissionId())) {
				concession.setRequestType(concessionName.get(concession.getAdmissionId()));
			}
			if (courseEnrollmentCounts.containsKey(concession.getCourseId())) {
				concession.setCourseEnrolmentCount(courseEnrollmentCounts.get(concession.getCourseId()));
			}
			// A non-blank course code overwrites the building name shown in the grid.
			if (concession.getCourseCode() != null && StringUtils.isNotBlank(concession.getCourseCode())) {
				concession.setBuildingName(concession.getCourseCode());
			}
			// A row with no date prints as an empty string rather than failing in format.
			String date = concession.getDate() != null ? dateFormat.format(concession.getDate()) : "";
			concession.setPrintDate(date);
			// For course 12 and event 7 the key is "12_7"; with no entry for it the row shows 0
			// mapped students.
			String mapKey = concession.getCourseId() + "_" + concession.getEventId();
			if (mappedStudentCount.containsKey(mapKey)) {
				concession.setEventMappedStudent(mappedStudentCount.get(mapKey));
			} else {
				concession.setEventMappedStudent(0L);
			}
		});
		return concessions;
	}

	/**
	 * Returns a status string instead of throwing: SUCCESS, DELETING_ENTITY_EXCEPTION, or
	 * IDS_NOT_VALID for a null or empty list. Every given id is deleted as a result mapping; its
	 * course mapping and invigilator are queued for deletion only when the checks below all pass.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteConcessionById(List<Long> ids) {
		if (ids != null && !ids.isEmpty()) {
			List<Long> deleteInvigilatorIds = new ArrayList<>();
			List<Long> deleteCourseMappingIds = new ArrayList<>();
			try {
				for (Long id : ids) {
					/* To check whether students are present for that event */
					Long courseMappingId = this.examResultResourceMappingDAO.getCourseMappingByConcessionId(id);
					if (courseMappingId != null) {
						List<Long> concessionIds = this.examResultResourceMappingDAO
								.getStudentsByCourseMappingId(courseMappingId);
						// Cleanup is considered only when the course mapping returns exactly one
						// id, since the list must be non-empty and smaller than two.
						if (concessionIds != null && !concessionIds.isEmpty() && concessionIds.size() < 2) {
							/* To check whether invigilators are present for that event */
							List<Long> invigilatorIds = this.examCourseResourceInvigilatorMappingDAO
									.getInvIdsByCourseMappingId(courseMappingId);
							// Two or more invigilators keep the course mapping; the empty branch
							// leaves it and moves on.
							if (invigilatorIds != null && !invigilatorIds.isEmpty() && invigilatorIds.size() >= 2) {
							} else {
								/*
								 * To check whether other class students are present for that non concession
								 * event
								 */
								List<Long> nonConcessionIds = this.nonConcessionAllocationDAO
										.getNonConcessionIdsByInvId(id);
								// Any non-concession allocation found for this id keeps the course
								// mapping in place.
								if (nonConcessionIds != null && !nonConcessionIds.isEmpty()) {

								} else {
									// At this point the invigilator list has at most one entry, so
									// taking the first id queues all of them.
									if (invigilatorIds != null && !invigilatorIds.isEmpty()) {
										deleteInvigilatorIds.add(invigilatorIds.get(0));
									}
									deleteCourseMappingIds.add(courseMappingId);
								}
							}
						}
					}
				}
				/* To delete the resource concession events */
				this.examResultResourceMappingDAO.deleteAll(ids);
				// The result mappings for all ids were deleted just above; the queued invigilator
				// and course mapping deletes follow in that order, and each runs only when
				// something was queued.
				if (deleteInvigilatorIds != null && !deleteInvigilatorIds.isEmpty()) {
					this.examCourseResourceInvigilatorMappingDAO.deleteAll(deleteInvigilatorIds);
				}
				if (deleteCourseMappingIds != null && !deleteCourseMappingIds.isEmpty()) {
					this.examCourseResourceMappingDAO.deleteAll(deleteCourseMappingIds);
				}
				return "SUCCESS";
			} catch (Exception exc) {
				exc.printStackTrace();
				// Marks the surrounding transaction for rollback so that any deletes already made
				// are undone, even though the method returns normally with an error string.
				TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
				return "DELETING_ENTITY_EXCEPTION";
			}
		} else {
			return "IDS_NOT_VALID";
		}
	}

	/**
	 * A null or blank id string leads to findAll with an empty list. Every mapping found gets its
	 * publish status set to true before one updateAll call, and the method returns true.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean publishConcessionRecords(String resultResourceMappingIds) {
		List<Long> resultResourceMappingIdsList = new ArrayList<>();
		if (resultResourceMappingIds != null && !resultResourceMappingIds.trim().equalsIgnoreCase("")) {
			resultResourceMappingIdsList = Arrays.asList(DAOUtil.toLongArray(resultResourceMappingIds));
		}
		List<ExamResultResourceMapping> resourceMapping = examResultResourceMappingDAO
				.findAll(resultResourceMappingIdsList);
		Optional.ofNullable(resourceMapping).ifPresent(mappings -> mappings.forEach(mapping -> mapping.setPublishStatus(true)));
		this.examResultResourceMappingDAO.updateAll(resourceMapping);
		return true;
	}

	/**
	 * Only rows with a mapped count above zero are published; if none qualify nothing is written
	 * and the method returns false.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean publishNonConcessionRecords(List<NonConcessionAllocationModel> concessionAllocationData) {
		
		List<Long>  nonConcessionAllocationIds = concessionAllocationData.stream()
		    .filter(model -> model.getMappedCount() > 0L)
		    .map(NonConcessionAllocationModel::getId)
		    .collect(Collectors.toList());
		
		if (nonConcessionAllocationIds != null && !nonConcessionAllocationIds.isEmpty()) {
			// The non-concession allocations for the qualifying rows get their publish status set
			// to true and are saved in one batch.
			List<NonConcessionAllocation> nonConcessionAllocations = nonConcessionAllocationDAO.findAll(nonConcessionAllocationIds);
			nonConcessionAllocations.forEach(mapping -> mapping.setPublishStatus(true));
			
			this.nonConcessionAllocationDAO.updateAll(nonConcessionAllocations);
			
			// The same filter is applied again so that only the course resource mappings of the
			// published rows have their status set to true.
			List<Long>  courseResourceMappingIds = concessionAllocationData.stream()
					.filter(model -> model.getMappedCount() > 0L)
					.map(NonConcessionAllocationModel::getCourseResourceMappingId)
					.collect(Collectors.toList());
			
			List<ExamCourseResourceMapping> examCourseResourceMappings = examCourseResourceMappingDAO.findAll(courseResourceMappingIds);
			examCourseResourceMappings.forEach(mapping -> mapping.setStatus(true));
			
			this.examCourseResourceMappingDAO.updateAll(examCourseResourceMappings);
			return true;
			
		}
		return false;
	}

}

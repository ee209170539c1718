/*
 * Spring service for exam non-concession room and staff allocations. Slot and invigilator lookups
 * pass straight to the allocation DAO. Deletion removes the linked result-resource mappings before
 * the allocations themselves. The grid method adds event and slot student counts to the DAO rows.
 * Student mapping runs in one transaction: it clears the staging table, picks unmapped,
 * non-concession students for each slot up to its free capacity, saves them, and only after commit
 * starts the mapping job on a new thread.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.NonConcessionAllocationModel;
import in.oblaro.academia.server.dao.ExamCourseResourceInvigilatorMappingDAO;
import in.oblaro.academia.server.dao.ExamResultResourceMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.NonConcessionAllocationDAO;
import in.oblaro.academia.server.entity.ExamNonConcessionResultMapping;
import in.oblaro.academia.server.entity.NonConcessionAllocation;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
import in.oblaro.academia.server.rs.QrtzTriggerResource;
import in.oblaro.academia.server.service.ExamNonConcessionResultMappingService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.NonConcessionAllocationService;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service("nonConcessionAllocationService")
public class NonConcessionAllocationServiceImpl extends GenericServiceImpl<NonConcessionAllocation>
		implements NonConcessionAllocationService {

	/**
	 * Allocation DAO, returned by getBaseDAO and used for every allocation query here.
	 */
	@Autowired
	@Qualifier("nonConcessionAllocationDAO")
	private NonConcessionAllocationDAO nonConcessionAllocationDAO;

	/**
	 * Used only by deleteInvigilators.
	 */
	@Autowired
	private ExamCourseResourceInvigilatorMappingDAO examCourseResourceInvigilatorMappingDAO;

	/**
	 * Holds result-resource mappings; used for cascading deletes and for per-slot mapped counts.
	 */
	@Autowired
	private ExamResultResourceMappingDAO examResultResourceMappingDAO;

	/**
	 * Starts the student mapping job by name once staged rows are committed.
	 */
	@Autowired
	private QrtzTriggerResource qrtz;

	@Autowired
	ExaminationResultService examinationResultService;

	/**
	 * Staging table of students waiting to be mapped; cleared and refilled on each mapping run.
	 */
	@Autowired
	private ExamNonConcessionResultMappingService examNonConcessionResultMappingService;

	NonConcessionAllocationServiceImpl() {
	}

	public static final Logger LOGGER = LogManager.getLogger("PreExaminationLogger");

	@Override
	public GenericDAO<NonConcessionAllocation, Long> getBaseDAO() {
		// Base DAO for the generic operations of this service.
		return this.nonConcessionAllocationDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public NonConcessionAllocation getExistedAllocationBySlot(Long courseId, Long eventId, Long resourceId, Date date,
			Time time) {
		return nonConcessionAllocationDAO
				.getExistedAllocationBySlot(courseId, eventId, resourceId, date, time);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConcessionAllocationModel> getAllExistedAllocationsBySlots(Set<Long> resourceIds, Set<Date> dates,
			Set<Time> times) {
		// Batch form of the single-slot lookup, taking sets of resources, dates and times in one
		// call.
		return nonConcessionAllocationDAO
				.getAllExistedAllocationsBySlots(resourceIds, dates, times);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getInvigilatorSlots(Long invigilatorId, Long resourceId, Long courseId, Long eventId, Date date,
			Time time) {
		return nonConcessionAllocationDAO.getInvigilatorSlots(invigilatorId, resourceId, courseId, eventId, date,
				time);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean deleteNonConcessions(List<Long> concessionIds, Long academicTermId, String administeredBy) {
		try {
			// Mapping ids are fetched while the allocations still exist, and deleted first so no
			// mapping is left pointing at a removed allocation.
			List<Long> resultResource = nonConcessionAllocationDAO.getAllocatedNonConcessions(concessionIds,
					academicTermId, administeredBy);
			if (resultResource != null && !resultResource.isEmpty()) {
				examResultResourceMappingDAO.deleteAll(resultResource);
			}
			// A null or empty id list skips deletion but still returns true.
			if (concessionIds != null && !concessionIds.isEmpty()) {
				nonConcessionAllocationDAO.deleteAll(concessionIds);
			}
			return true;
		} catch (Exception e) {
			// Errors are printed, not rethrown. The transaction is marked rollback-only, which
			// also undoes the mapping deletes, and the caller only sees false.
			e.printStackTrace();
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return false;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NonConcessionAllocationModel> roomAndStaffAllocationGridData(Long academicTermId,
			Long evaluationPlanId, List<Long> evaluationPlanIdList, List<Long> courseIdList, Date fromDate, Date toDate,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,
			List<Long> eventIdList, String administeredBy, DataListCriteria dataListCriteria) {
		// Keyed by resourceId_courseId_eventId_date_time, for example "5_12_3__09:30:00" when the
		// date is null.
		Map<String, Long> mappedConcessionStudentsMap = new HashMap<>();
		List<Long> eventList = new ArrayList<>();
		List<Long> courseList = new ArrayList<>();
		List<Long> resourceList = new ArrayList<>();
		// Created per call; the lambdas below use it in turn on this thread.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		List<NonConcessionAllocationModel> concessions = nonConcessionAllocationDAO.roomAndStaffAllocationGridData(
				academicTermId, evaluationPlanId, evaluationPlanIdList, courseIdList, fromDate, toDate,
				evaluationPlanLevelOneId, evaluationPlanLevelTwoId, evaluationSequenceId, eventIdList, administeredBy,
				dataListCriteria);
		if (concessions != null && !concessions.isEmpty()) {
			// With no criteria the raw DAO rows are returned, without counts or printDate.
			if (dataListCriteria == null) {
				return concessions;
			}
			// These lists may hold duplicates; they feed the count query directly and are turned
			// into sets for the event count call.
			concessions.stream().forEach(concession -> {
				eventList.add(concession.getEventId());
				courseList.add(concession.getCourseId());
				resourceList.add(concession.getResourceId());
			});
			List<NonConcessionAllocationModel> mappedCounts = examResultResourceMappingDAO
					.mappedTotalConcessionStudentsCount(courseList, eventList, resourceList);
			mappedCounts.forEach(mapping -> {
				// A null date becomes an empty segment. The key must match the one built for each
				// concession further down, or the lookup misses and the count falls to 0.
				String date = mapping.getDate() != null ? dateFormat.format(mapping.getDate()) : "";
				String key = mapping.getResourceId() + "_" + mapping.getCourseId() + "_" + mapping.getEventId() + "_"
						+ date + "_" + mapping.getTime();
				// If two rows share a key, the later count overwrites the earlier one.
				mappedConcessionStudentsMap.put(key, mapping.getMappedCount());
			});
			// Keyed courseId_eventId; gives the number of students mapped to each course event.
			Map<String, Long> mappedCourseStudentsCount = examinationResultService.countOfStudentsMappedInEvent(
					new HashSet<>(eventList), new HashSet<>(courseList), evaluationPlanId, academicTermId,
					evaluationPlanIdList);
			concessions.forEach(concession -> {
				if (concession != null && concession.getCourseCode() != null) {
					// The building name field is replaced by the course code when one is present.
					concession.setBuildingName(concession.getCourseCode());
				}
				String date = concession.getDate() != null ? dateFormat.format(concession.getDate()) : "";
				concession.setPrintDate(date);
				// A missing key gives 0, so every returned row has a non-null event count.
				String mapKey = concession.getCourseId() + "_" + concession.getEventId();
				if (mappedCourseStudentsCount.containsKey(mapKey)) {
					concession.setEventMappedStudent(mappedCourseStudentsCount.get(mapKey));
				} else {
					concession.setEventMappedStudent(0L);
				}
				// Uses the same separators and date format as the key above so the slot counts
				// line up.
				String concessionKey = concession.getResourceId() + "_" + concession.getCourseId() + "_"
						+ concession.getEventId() + "_" + date + "_" + concession.getTime();
				if (mappedConcessionStudentsMap.containsKey(concessionKey)) {
					concession.setMappedCount(mappedConcessionStudentsMap.get(concessionKey));
				} else {
					concession.setMappedCount(0L);
				}
			});
			return concessions;
		}
		// A null or empty DAO result gives a new empty list, never null.
		return new ArrayList<>();
	}

	/**
	 * @Description Method to map students to job table.
	 * @param model - List of NonConcessionAllocationModel.
	 * @return Boolean -> true / false.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	@Override
	public Boolean findStudentsForNonConcessionJobMapping(List<NonConcessionAllocationModel> model) {
		// Runs first and in the same transaction, so each run replaces the whole pending set; if
		// nothing new is found the table is left empty.
		LOGGER.info("Removing Student's which are already ready to map");
		removeDataFromExamNonConcessionResult();
		// Shared across all slots so a student chosen for one slot is not chosen again for a later
		// one.
		List<ExamNonConcessionResultMapping> filteredData = new ArrayList<>();
		for (NonConcessionAllocationModel mappingData : model) {
			// Free capacity of the slot, for example 30 seats minus 25 already mapped gives 5.
			long calculatedCount = mappingData.getStudntRoomAllocation() - mappingData.getMappedCount();

			// Skips slots whose event has no mapped students or that have no free seats.
			if (mappingData.getEventMappedStudent() <= 0 || calculatedCount <= 0) {
				LOGGER.info("No Data is available to map");
				continue;
			}
			LOGGER.info("Fetching Data");
			List<ExamNonConcessionResultMapping> studentList = nonConcessionAllocationDAO
					.findStudentsForNonConcessionJobMapping(mappingData);

			if (studentList.isEmpty()) {
				LOGGER.info("Student's data is not available");
				continue;
			}

			collectAndFilterStudentDataToMap(studentList, mappingData, filteredData, calculatedCount);
		}
		// Rows are saved now, but the job is started only in afterCommit. The job then sees the
		// committed rows, and on rollback it never runs. True means rows were staged, not that the
		// job finished.
		if (CollectionUtils.isNotEmpty(filteredData)) {
			examNonConcessionResultMappingService.createAll(filteredData);
			LOGGER.info("Manage Assessment Status Job Trigger start");
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
				@Override
				public void afterCommit() {
					triggerBulkExamResultJob();
				}
			});
			LOGGER.info("Manage Assessment Status Job Trigger End");
			return true;
		} else {
			LOGGER.info("Data not available");
			// False also follows the staging table being emptied above.
			return false;
		}

	}

	/**
	 * @Description Method to collect and filter student data by removing the
	 *              mapped data and concessions.
	 * @param studentList      - List of students fetched from the database
	 * @param mappingData
	 * @param filterdData      - List of students collected so far, extended with the filtered students
	 * @param calculatedCount
	 */
	private void collectAndFilterStudentDataToMap(List<ExamNonConcessionResultMapping> studentList,
			NonConcessionAllocationModel mappingData, List<ExamNonConcessionResultMapping> filterdData,
			long calculatedCount) {

		// Set of result ids among the fetched candidates, used for the two exclusion queries.
		Set<Long> examinationResultIds = studentList.stream()
				.map(ExamNonConcessionResultMapping::getExaminationResultId).collect(Collectors.toSet());
		// Result ids already chosen for earlier slots in this run.
		Set<Long> filteredDataList = Optional.ofNullable(filterdData).orElse(Collections.emptyList()).stream()
				.map(ExamNonConcessionResultMapping::getExaminationResultId).collect(Collectors.toSet());
		LOGGER.info("Fetching Concession Students");
		// Students with a concession on this slot's date are excluded.
		List<Long> concessionStudents = nonConcessionAllocationDAO
				.findConcessionStudentsFromList(new ArrayList<Long>(examinationResultIds), mappingData.getDate());
		LOGGER.info("Fetching Already Mapped Students");
		List<Long> mappedStudents = nonConcessionAllocationDAO
				.findMappedStudents(new ArrayList<Long>(examinationResultIds));
		LOGGER.info("Removing concession students and already mapped students and students already ready to map");
		// Modifies the list the DAO returned, so that list must be modifiable. A student is
		// dropped if already mapped, on concession, or already chosen.
		studentList.removeIf(data -> (mappedStudents != null && mappedStudents.contains(data.getExaminationResultId()))
				|| (concessionStudents != null && concessionStudents.contains(data.getExaminationResultId()))
				|| (filteredDataList != null && filteredDataList.contains(data.getExaminationResultId())));
		if (CollectionUtils.isNotEmpty(studentList)) {
			// Keeps the first calculatedCount students in DAO order, for example 8 left and 5 free
			// gives the first 5. toIntExact cannot overflow here because calculatedCount is below
			// a list size.
			studentList = studentList.size() > calculatedCount
					? studentList.subList(0, Math.toIntExact(calculatedCount))
					: studentList;
			// Ties each chosen student to this slot's course-resource mapping.
			studentList.forEach(data -> data.setExamCourseResourceMappingId(mappingData.getCourseResourceMappingId()));
		}

		// Copies the chosen students, or the sublist view, into the shared accumulator.
		filterdData.addAll(studentList);

	}

	/**
	 * @Description Method to remove all the data from
	 *              ExamNonConcessionResultMapping table.
	 */
	private void removeDataFromExamNonConcessionResult() {
		List<ExamNonConcessionResultMapping> resultMapping = examNonConcessionResultMappingService.findAll();
		examNonConcessionResultMappingService.deleteAllInstance(resultMapping);
	}

	/**
	 * @Description Triggers job manually.
	 */
	public void triggerBulkExamResultJob() {
		// A separate thread keeps the after-commit callback from waiting on the job. The name must
		// match the registered job.
		Thread jobThread = new Thread(() -> {
			try {
				qrtz.triggerJob("Non Concession Student Mapping Job", Boolean.FALSE, null);
			} catch (InterruptedException e) {
				LOGGER.info("Exception in Non Concession Allocation Mapping Job Interrupted! :::", e);
				// Restores the interrupt flag after logging; any other exception ends the thread
				// uncaught.
				Thread.currentThread().interrupt();
			}
		});
		jobThread.start();
	}

	/**
	 * @Description Removes the invigilators whose resource have been deleted.
	 */

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteInvigilators() {
		try {
			// Fetches invigilator mapping ids left without a resource and deletes them when there
			// are any. Errors are printed and swallowed, and unlike deleteNonConcessions the
			// transaction is not marked rollback-only.
			List<Long> invIds = examCourseResourceInvigilatorMappingDAO.getUnMappedInvigilators();
			if (!invIds.isEmpty()) {
				examCourseResourceInvigilatorMappingDAO.deleteAll(invIds);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

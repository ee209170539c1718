/*
 * Process-wide holder of static maps used as shared caches. Each map is created on the first call
 * to its getter, and the same live instance is returned from then on, so every caller reads and
 * writes one shared map. Callers fill and clear the maps themselves; the only table filled here is
 * the inactive reason labels. Only the admission course getter and the inactive reason getter are
 * synchronized, and only the admission course map is a ConcurrentHashMap; the rest are plain
 * HashMaps created behind unsynchronized null checks.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.wsentity.WSCourseForStudentEnrollment;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.model.AcademyLocationLoaderModel;
import in.oblaro.academia.server.model.BatchLoaderModel;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.ParentCourseModel;
import in.oblaro.academia.server.model.ProgBatchPeriodModel;
import in.oblaro.academia.server.model.ProgramLoaderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SingletonObjectUtil {

	/**
	 * Outer key is a Long, inner key a Boolean, and values are lists of raw Map, so entries are
	 * unchecked on read.
	 */
	private static Map<Long, Map<Boolean, List<Map>>> periodWhetherOptionalMap = null;

	private static Map<Long, List<Map>> courseGroupMapObject = null;

	private static Map<Long, List<Map>> isOfferYearMapObject = null;

	/**
	 * Backed by a ConcurrentHashMap, so unlike the HashMap-backed caches it rejects null keys and
	 * values.
	 */
	private static Map<Long, List<WSCourseForStudentEnrollment>> addmissionEnrollCourse = null;

	/**
	 * String-keyed model caches; the key format is set by the callers that fill them.
	 */
	private static Map<String, AcademyLocationLoaderModel> academyLocationMap = null;

	private static Map<String, ProgramLoaderModel> programMap = null;

	private static Map<String, BatchLoaderModel> batchMap = null;

	private static Map<String, CurrentPeriodModel> periodMap = null;

	private static Map<String, ParentCourseModel> parentCourseMap = null;

	/**
	 * Maps inactive reason codes to display labels and is filled once on first access.
	 */
	private static Map<String, String> inactiveReasonMap = null;

	private static Map<String, ProgBatchPeriodModel> paramPeriodMap = null;

	private static Map<String, WSProgBatchPeriodModel> sectionMap = null;

	private static Map<String, ProgressionStatus> progressionStatus = null;

	/**
	 * Creates the map on the first call, then returns that same instance every time after.
	 */
	public static Map<Long, Map<Boolean, List<Map>>> getPeriodWhetherOptionalMap() {
		if (periodWhetherOptionalMap == null) {
			periodWhetherOptionalMap = new HashMap<>();
		}
		return periodWhetherOptionalMap;
	}

	public static Map<Long, List<Map>> getCourseGroupMapObjectMap() {
		if (courseGroupMapObject == null) {
			courseGroupMapObject = new HashMap<>();
		}
		return courseGroupMapObject;
	}

	public static Map<Long, List<Map>> getIsOfferYearMapObjectMap() {
		if (isOfferYearMapObject == null) {
			isOfferYearMapObject = new HashMap<>();
		}
		return isOfferYearMapObject;
	}

	/**
	 * synchronized makes creation happen once even when the first calls come concurrently. The map
	 * itself is concurrent for later reads and writes.
	 */
	public static synchronized Map<Long, List<WSCourseForStudentEnrollment>> getAddmissionEnrollCourseMap() {
		if (addmissionEnrollCourse == null) {
			addmissionEnrollCourse = new ConcurrentHashMap<>();
		}
		return addmissionEnrollCourse;
	}

	public static Map<String, AcademyLocationLoaderModel> getAcademyLocationMap() {
		if (academyLocationMap == null) {
			academyLocationMap = new HashMap<>();
		}
		return academyLocationMap;
	}

	public static Map<String, ProgramLoaderModel> getProgramMap() {
		if (programMap == null) {
			programMap = new HashMap<>();
		}
		return programMap;
	}

	public static Map<String, BatchLoaderModel> getBatchMap() {
		if (batchMap == null) {
			batchMap = new HashMap<>();
		}
		return batchMap;
	}

	public static Map<String, CurrentPeriodModel> getPeriodMap() {
		if (periodMap == null) {
			periodMap = new HashMap<>();
		}
		return periodMap;
	}

	public static Map<String, ParentCourseModel> getParentCourseMap() {
		if (parentCourseMap == null) {
			parentCourseMap = new HashMap<>();
		}
		return parentCourseMap;
	}

	/**
	 * Builds the code-to-label table on the first call; synchronized stops two first callers from
	 * each building one. The returned HashMap is mutable and shared, so a put by any caller
	 * changes the labels for all.
	 */
	public static synchronized Map<String, String> getInactiveReasonMap() {
		if (inactiveReasonMap == null) {
			inactiveReasonMap = new HashMap<>();
			inactiveReasonMap.put("PROVISIONAL_ADMISSION_CANCELLED", "Provisional Admission Cancellation");
			inactiveReasonMap.put("TRIAL_ADMISSION_CANCELLED", "Trial Admission Cancellation");
			// Some labels differ from their codes, e.g. TEMPORARY_TERMINATION shows as Debarred
			// and BATCH_TRANSFER as Intake Transfer, so look entries up by code, not by label.
			inactiveReasonMap.put("TEMPORARY_TERMINATION", "Debarred");
			inactiveReasonMap.put("PERMANENT_TERMINATION", "Permanent Termination");
			inactiveReasonMap.put("COMPLETION_PASSED_OUT", "Pass Out");
			inactiveReasonMap.put("WITHDRAWN_FROM_PROGRAM", "Withdrawn From Program");
			inactiveReasonMap.put("TRANSFER", "Transfer");
			inactiveReasonMap.put("PROGRAM_PROMOTION", "Promoted");
			inactiveReasonMap.put("ACADEMY_LOCATION_TRANSFER", "Academy Location Transfer");
			inactiveReasonMap.put("PROGRAM_PASSOUT", "Program Passout");
			inactiveReasonMap.put("PROGRAM_TRANSFER", "Program Transfer");
			inactiveReasonMap.put("BATCH_TRANSFER", "Intake Transfer");
			inactiveReasonMap.put("STUDENT_LEAVING", "Student Leaving");
			inactiveReasonMap.put("ADMISSION_CANCELLATION", "Admission Cancellation");
			inactiveReasonMap.put("STUDENT_TERMINATION", "Student Termination");
			inactiveReasonMap.put("EXPIRE_BY_VALID_TILL", "Valid Till date functionality");
			inactiveReasonMap.put("LEAVE_OF_ABSENCE", "Leave Of Absence");
			inactiveReasonMap.put("SUSPENSION", "Suspension");
			inactiveReasonMap.put("EXCHANGE_SEMESTER", "Exchange Semester");
			inactiveReasonMap.put("PROGRAM_WITHDRAWAL_AFTER_LOA", "Program Withdrawal after LOA");
		}
		return inactiveReasonMap;
	}

	public static Map<String, ProgBatchPeriodModel> getParamPeriodMap() {
		if (paramPeriodMap == null) {
			paramPeriodMap = new HashMap<>();
		}
		return paramPeriodMap;
	}

	/**
	 * Returns the map held in the field sectionMap, created empty on the first call.
	 */
	public static Map<String, WSProgBatchPeriodModel> getPBSsectionMap() {
		if (sectionMap == null) {
			sectionMap = new HashMap<>();
		}
		return sectionMap;
	}

	/**
	 * String-keyed cache of ProgressionStatus entities, created empty like the other caches.
	 */
	public static Map<String, ProgressionStatus> getProgressionStatus() {
		if (progressionStatus == null) {
			progressionStatus = new HashMap<>();
		}
		return progressionStatus;
	}

}

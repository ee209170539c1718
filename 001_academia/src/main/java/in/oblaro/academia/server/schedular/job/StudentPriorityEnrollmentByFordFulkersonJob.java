/*
 * Quartz job that assigns students to course variants in priority order, using a maximum-flow
 * computation for each priority level over the remaining section capacity. It loads every
 * not-yet-enrolled preference, along with the remaining capacity for each variant and period and a
 * course-group lookup. It then walks the priority values from lowest to highest; the candidates at
 * each level are preferences whose student-course pair is still unallocated and whose
 * variant-period still has capacity. runFlowForPriority builds a flow network for those
 * candidates, turns the edges the flow used into allocations, and decreases the shared capacity
 * map and allocated set, so later levels see only what is left. Finally, existing not-enrolled
 * allocations are deleted and this run's list is saved.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.FinalStudentCourseAllocation;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.CapacityInfo;
import in.oblaro.academia.server.model.Edge;
import in.oblaro.academia.server.model.MaxFlow;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentCoursePrefrenceModel;
import in.oblaro.academia.server.service.FinalStudentCourseAllocationService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentPreferenceEnrollmentService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * No overlapping runs, so two runs never delete and re-save the not-enrolled allocations at the
 * same time.
 */
@DisallowConcurrentExecution
public class StudentPriorityEnrollmentByFordFulkersonJob extends AbstractAcademiaJob {
	public static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	private static final Logger LOGGER = LogManager.getLogger("JobsErrorDetailLogger");

	@Override
	protected void executeInternal(JobExecutionContext context) throws JobExecutionException {
		Date startDate = new Date();

		QrtzJobDetailsService qrtzJobDetailsService = getQrtzJobDetailsService();
		StudentCourseEnrollmentService studentCourseEnrollmentService = getStudentCourseEnrollmentService();
		FinalStudentCourseAllocationService finalStudentCourseAllocationService = getFinalStudentAllocationService();
		StudentPreferenceEnrollmentService studentPreferenceEnrollmentService = getStudentPreferenceEnrollmentService();
		ProgramCourseGroupService programCourseGroupService = getProgramCourseGroupService();
		String jobClassName = this.getClass().getName();
		String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();

		try {

			LOGGER.info("Student Priority Enrollment By Ford Fulkerson started on : " + startDate);
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);

			List<StudentCoursePrefrenceModel> studentPrefrenceList = studentPreferenceEnrollmentService
					.getNotEnrolledStudentPrefrence();

			// With no preferences, the run is logged as successful and the existing allocations
			// are left untouched.
			if (studentPrefrenceList == null || studentPrefrenceList.isEmpty()) {
				logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
				return;
			}

			// Keyed by capacityKey strings such as "12_P_7". The map returned below is mutated by
			// runFlowForPriority, which carries the remaining capacity from one priority level to
			// the next.
			Map<String, CapacityInfo> remainingCapacity = new HashMap<>();

			Set<Long> courseVariantSet = new HashSet<>();
			Set<Long> periodIds = new HashSet<>();
			Set<Long> courseIds = new HashSet<>();

			studentPrefrenceList.forEach(pref -> {
				courseVariantSet.add(pref.getCourseVariantId());
				periodIds.add(pref.getPeriodId());
				courseIds.add(pref.getCourseId());
			});

			remainingCapacity = studentCourseEnrollmentService.findSectionCapecityOfCourseVariants(courseVariantSet,
					periodIds);

			// For Course Group
			Map<String, NameValueModel> courseGroupMap = programCourseGroupService.findCourseGroupByPeriodIdsAndCourseIds(periodIds, courseIds);
			// Group preferences by priority
			Map<Long, List<StudentCoursePrefrenceModel>> byPriority = studentPrefrenceList.stream()
					.collect(Collectors.groupingBy(StudentCoursePrefrenceModel::getPriority));

			// Holds scKey strings. Once a student-course pair is allocated at one priority, its
			// preferences at higher priority numbers are filtered out.
			Set<String> allocatedStudentCourse = new HashSet<>();
			List<FinalStudentCourseAllocation> allocations = new ArrayList<>();

			// Process priorities in ascending order
			for (Long priority : byPriority.keySet().stream().sorted().collect(Collectors.toList())) {
				// The priority keys are sorted before this loop, so keys {3, 1, 2} are processed
				// as 1, then 2, then 3, and priority 1 gets first claim on seats.
				List<StudentCoursePrefrenceModel> candidates = new ArrayList<>();
				for (StudentCoursePrefrenceModel model : byPriority.get(priority)) {
					String key = scKey(model.getAdmissionId(), model.getCourseId());
					String capKey = capacityKey(model.getCourseVariantId(), model.getPeriodId());
					CapacityInfo cap = remainingCapacity.get(capKey);
					// A preference is a candidate only if its pair is unallocated and its
					// variant-period entry exists with totalRemaining above zero. A missing entry
					// excludes it.
					if (!allocatedStudentCourse.contains(key) && cap != null && cap.totalRemaining() > 0) {
						candidates.add(model);
					}
				}

				// A level with no candidates builds no network.
				if (candidates.isEmpty()) {
					continue;
				}

				runFlowForPriority(candidates, priority, remainingCapacity, allocatedStudentCourse, allocations,
						courseGroupMap);
			}

			// Old not-enrolled allocations are removed only after every level has run. An
			// exception earlier in the run leaves them in place.
			List<FinalStudentCourseAllocation> listOfNotEnrolledAllocations = finalStudentCourseAllocationService
					.findNotEnrolledAllocations();

			if (listOfNotEnrolledAllocations != null && !listOfNotEnrolledAllocations.isEmpty()) {
				finalStudentCourseAllocationService.deleteNotEnrolledAllocations(listOfNotEnrolledAllocations);
			}
			finalStudentCourseAllocationService.saveAll(allocations);

			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);

		} catch (Exception exception) {
			LOGGER.info("jobName :: {} and Exception :: ", jobName, exception);
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}

	}

	private QrtzJobDetailsService getQrtzJobDetailsService() {
		return (QrtzJobDetailsService) ServerApplicationContextUtil
				.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
	}

	private StudentCourseEnrollmentService getStudentCourseEnrollmentService() {
		return (StudentCourseEnrollmentService) ServerApplicationContextUtil
				.getBeanById("studentCourseEnrollmentService");
	}

	private FinalStudentCourseAllocationService getFinalStudentAllocationService() {
		return (FinalStudentCourseAllocationService) ServerApplicationContextUtil
				.getBeanById("finalStudentCourseAllocationService");
	}

	private ProgramCourseGroupService getProgramCourseGroupService() {
		return (ProgramCourseGroupService) ServerApplicationContextUtil
				.getBeanById("programCourseGroupService");
	}

	private StudentPreferenceEnrollmentService getStudentPreferenceEnrollmentService() {
		return (StudentPreferenceEnrollmentService) ServerApplicationContextUtil
				.getBeanById("studentPreferenceEnrollmentService");
	}

	/**
	 * Builds the network source → student-course → variant-period, which then reaches the sink
	 * either through a per-variant-period reserved node or through a per-variant global node. It
	 * runs max flow and turns each used student-course → variant-period edge into an allocation.
	 * Each student-course node receives capacity 1 from the source, so at most one of its
	 * preferences at this level can be chosen.
	 */
	void runFlowForPriority(List<StudentCoursePrefrenceModel> prefs, Long priority,
			Map<String, CapacityInfo> remainingCapacity, Set<String> allocatedStudentCourse,
			List<FinalStudentCourseAllocation> result, Map<String, NameValueModel> courseGroupMap) {

		if (prefs == null || prefs.isEmpty()) {
			return;
		}

		// 1) Create unique keys
		List<String> studentCourseKeys = prefs.stream()
				.map(pref -> scKey(pref.getAdmissionId(), pref.getCourseId())).distinct()
				.collect(Collectors.toList());

		// Distinct keys, so each variant-period gets exactly one node even when many preferences
		// point to it.
		List<String> variantPeriodKeys = prefs.stream()
				.map(pref -> capacityKey(pref.getCourseVariantId(), pref.getPeriodId())).distinct()
				.collect(Collectors.toList());

		Set<Long> variantIds = prefs.stream().map(StudentCoursePrefrenceModel::getCourseVariantId)
				.collect(Collectors.toSet());

		// 2) Build graph nodes
		int SOURCE = 0;
		// Node ids come in consecutive blocks: source 0, student-course nodes, variant-period
		// nodes, one node per variant, one reserved node per variant-period, then the sink. For
		// example, 3 pairs, 2 variant-periods and 1 variant give sc 1–3, vp 4–5, vg 6, rs 7–8 and
		// sink 9, with MaxFlow sized 10.
		int scStart = 1;
		int vpStart = scStart + studentCourseKeys.size();
		int vgStart = vpStart + variantPeriodKeys.size();
		int rsStart = vgStart + variantIds.size();
		int SINK = rsStart + variantPeriodKeys.size();

		MaxFlow mf = new MaxFlow(SINK + 1);

		Map<String, Integer> scNode = new HashMap<>();
		Map<String, Integer> vpNode = new HashMap<>();
		Map<Long, Integer> vgNode = new HashMap<>();
		Map<String, Integer> rsNode = new HashMap<>();

		for (int i = 0; i < studentCourseKeys.size(); i++) {
			scNode.put(studentCourseKeys.get(i), scStart + i);
		}
		for (int i = 0; i < variantPeriodKeys.size(); i++) {
			vpNode.put(variantPeriodKeys.get(i), vpStart + i);
		}

		// Variant ids come from a HashSet, so their node order is arbitrary, but each id gets
		// exactly one node.
		int idx = vgStart;
		for (Long vid : variantIds) {
			vgNode.put(vid, idx++);
		}

		idx = rsStart;
		for (String vp : variantPeriodKeys) {
			rsNode.put(vp, idx++);
		}

		// 3) Add edges
		for (String sc : studentCourseKeys) {
			// Capacity 1 lets each student-course pair take at most one seat at this level, even
			// when it has several preferences.
			mf.addEdge(SOURCE, scNode.get(sc), 1);
		}

		for (StudentCoursePrefrenceModel p : prefs) {
			String sc = scKey(p.getAdmissionId(), p.getCourseId());
			String vp = capacityKey(p.getCourseVariantId(), p.getPeriodId());
			CapacityInfo cap = remainingCapacity.get(vp);
			// An edge is added only while the variant-period still has capacity, so no flow can
			// reach an exhausted section.
			if (cap != null && cap.totalRemaining() > 0) {
				mf.addEdge(scNode.get(sc), vpNode.get(vp), 1);
			}
		}

		for (String vp : variantPeriodKeys) {
			CapacityInfo ci = remainingCapacity.get(vp);
			// Flow through the reserved path is capped here by reservedRemaining. The reserved
			// node's edge to the sink is unbounded.
			if (ci != null && ci.getReservedRemaining() > 0) {
				mf.addEdge(vpNode.get(vp), rsNode.get(vp), ci.getReservedRemaining());
			}
		}

		for (String vp : rsNode.keySet()) {
			mf.addEdge(rsNode.get(vp), SINK, Integer.MAX_VALUE);
		}

		for (String vp : variantPeriodKeys) {
			// The variant id is recovered by splitting the key at "_P_", so "12_P_7" yields 12.
			// This parse must match the format built by capacityKey.
			Long vid = Long.parseLong(vp.split("_P_")[0]);
			mf.addEdge(vpNode.get(vp), vgNode.get(vid), Integer.MAX_VALUE);
		}

		for (Long vid : variantIds) {
			// The global limit for a variant is the smallest globalRemaining among all of its
			// entries in the whole map, not just among this level's keys. Entries 12_P_7 = 5 and
			// 12_P_8 = 3 give 3. No matching entries gives 0, and then no edge is added.
			int globalCap = remainingCapacity.entrySet().stream()
					.filter(entry -> entry.getKey().startsWith(vid + "_P_"))
					.map(entry -> entry.getValue().getGlobalRemaining()).min(Integer::compareTo).orElse(0);

			if (globalCap > 0) {
				mf.addEdge(vgNode.get(vid), SINK, globalCap);
			}
		}

		// 4) Run Max Flow
		mf.maxFlow(SOURCE, SINK);

		// 5) Build final allocations
		for (StudentCoursePrefrenceModel p : prefs) {
			String sc = scKey(p.getAdmissionId(), p.getCourseId());

			// students may allocate in a prior priority
			if (allocatedStudentCourse.contains(sc)) {
				// This also skips the pair's other preferences at this level once one of them has
				// been recorded further down the loop.
				continue;
			}

			String vp = capacityKey(p.getCourseVariantId(), p.getPeriodId());
			int scN = scNode.get(sc);
			int vpN = vpNode.get(vp);

			for (Edge e : mf.getGraph().get(scN)) {
				// A preference is taken when its student-course → variant-period edge has capacity
				// 0 after the max-flow call, which the code reads as the flow having used its
				// single unit. The return value of maxFlow is not used.
				if (e.getTo() == vpN && e.getCapacity() == 0) {

					allocatedStudentCourse.add(sc);

					// reduce capacity properly
					CapacityInfo ci = remainingCapacity.get(vp);
					// Reserved seats are used first. Only when none remain is a global seat
					// consumed, and that seat is taken from every entry of the same variant.
					if (ci.getReservedRemaining() > 0) {
						ci.setReservedRemaining(ci.getReservedRemaining() - 1);
					} else if (ci.getGlobalRemaining() > 0) {
						Long vid = p.getCourseVariantId();

						// Get All Section capacity for the current student course variant, and reduce that count by 1
						for (Map.Entry<String, CapacityInfo> entry : remainingCapacity.entrySet()) {
							// Every period entry of the variant drops by one, clamped at zero. For
							// example, 12_P_7 = 5 and 12_P_8 = 3 become 4 and 2, which keeps the
							// minimum rule used for the variant's sink edge consistent.
							if (entry.getKey().startsWith(vid + "_P_")) {
								CapacityInfo c = entry.getValue();
								c.setGlobalRemaining(Math.max(0, c.getGlobalRemaining() - 1));
							}
						}
					}

					FinalStudentCourseAllocation fa = buildAllocationEntity(p, vp, courseGroupMap);
					result.add(fa);

					break; // sc can have only one outgoing real allocation
				}
			}
		}
	}

	/**
	 * Builds an unsaved allocation whose related entities are new objects carrying only ids taken
	 * from the preference. It is marked not enrolled and dated now. A course group is set only
	 * when the lookup map has an entry under the variant-period key.
	 */
	private FinalStudentCourseAllocation buildAllocationEntity(StudentCoursePrefrenceModel p, String vp,
			Map<String, NameValueModel> courseGroupMap) {
		FinalStudentCourseAllocation fa = new FinalStudentCourseAllocation();

		Admission adm = new Admission();
		adm.setId(p.getAdmissionId());

		Student std = new Student();
		std.setId(p.getStudentId());

		Course course = new Course();
		course.setId(p.getCourseId());

		CourseVariant cv = new CourseVariant();
		cv.setId(p.getCourseVariantId());

		ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
		period.setId(p.getPeriodId());

		Program program = new Program();
		program.setId(p.getProgramId());

		Batch batch = new Batch();
		batch.setId(p.getBatchId());

		if (courseGroupMap.containsKey(vp)) {
			CourseGroup cg = new CourseGroup();
			cg.setId(courseGroupMap.get(vp).getId());
			fa.setCourseGroup(cg);
		}

		fa.setAdmission(adm);
		fa.setStudent(std);
		fa.setCourse(course);
		fa.setCourseVariant(cv);
		fa.setPeriod(period);
		fa.setPriority(p.getPriority());
		fa.setIsEnrolled(false);
		fa.setDateOfEnrollment(new Date());
		fa.setProgram(program);
		fa.setBatch(batch);

		return fa;
	}

	/**
	 * Format "variantId_P_periodId", so 12 and 7 give "12_P_7". runFlowForPriority relies on this
	 * format when it splits keys and matches them by prefix.
	 */
	private String capacityKey(Long variantId, Long periodId) {
		return variantId + "_P_" + periodId;
	}

	/**
	 * Format "admissionId_courseId", so 40 and 9 give "40_9". It identifies one admission's need
	 * for one course across all priority levels.
	 */
	private String scKey(Long admissionId, Long courseId) {
		return admissionId + "_" + courseId;
	}
}

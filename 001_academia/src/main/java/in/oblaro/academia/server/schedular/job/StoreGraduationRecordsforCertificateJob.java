/*
 * Quartz job that builds or refreshes one certificate record per graduating student, holding the
 * course group names earned, an average percentage, merit and distinction flags and a bar/QR code
 * string. The pass-out list from the service is cut into slices of 500, and each slice is handled
 * in turn. Each slice collects its student, program and batch ids, loads four lookups and hands
 * each student's rank data to a pool task. Every task reads those lookups and adds a record to a
 * shared create or update list. The lists are saved only after every task of the slice has
 * finished.
 */
package in.oblaro.academia.server.schedular.job;

import in.oblaro.academia.common.constants.ExamBuzzConstant;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.wsentity.GraduationCertificateModel;
import in.oblaro.academia.server.entity.AcademiaJobDetailLogs;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.GraduationRecordsforCertificate;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.CourseStatusModel;
import in.oblaro.academia.server.model.ExamGraduationCertificateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.EvaluationPlanRankService;
import in.oblaro.academia.server.service.GraduationRecordsforCertificateService;
import in.oblaro.academia.server.service.QrtzJobDetailsService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.util.thread.pool.ThreadJob;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Quartz will not start a second run of this job while one is still executing, so two runs never
 * write the same certificate records at the same time.
 */
@DisallowConcurrentExecution
public class StoreGraduationRecordsforCertificateJob extends AbstractAcademiaJob {

	private static final Logger LOGGER = LogManager.getLogger("StoreGraduationRecordsforCertificateJob");

	/**
	 * Size of each slice of the pass-out list; every slice costs one round of lookups and one save
	 * of its records.
	 */
	private static final int BATCH_COUNT = 500;

	/**
	 * Bean ids passed to ServerApplicationContextUtil.getBeanById by the getters near the end of
	 * the class; they must match the names the services are registered under.
	 */
	private static final String QRTZ_JOB_DETAILS_SERVICE = "qrtzJobDetailsService";
	private static final String GRADUATION_RECORDS_FOR_CERTIFICATE_SERVICE = "graduationRecordsforCertificateService";

	private static final String EVALUATION_PLAN_RANK_SERVICE = "evaluationPlanRankService";
	private static final String COURSE_SERVICE = "courseService";

	@Override
	protected void executeInternal(final JobExecutionContext context) throws JobExecutionException {
		// The start time is captured first so the success log and the exception log both measure
		// from the same moment.
		final Date startDate = new Date();
		final String jobClassName = this.getClass().getName();
		final QrtzJobDetailsService qrtzJobDetailsService = getQrtzJobDetailsService();
		// Resolves the job's display name from its class name; it is used in every log entry for
		// this run, including the one in the catch block.
		final String jobName = qrtzJobDetailsService.findJobNameByJobClassName(jobClassName).getValue();
		AcademiaJobDetailLogs academiaJobDetailLogs = new AcademiaJobDetailLogs();
		final GraduationRecordsforCertificateService service = this.getGraduationRecordsforCertificateService();
		try {
			LOGGER.info("[StoreGraduationRecordsforCertificateJob] start ....");
			List<GraduationCertificateModel> list = service.findAllStudentsForGraduationCertificate();
			if (list != null && !list.isEmpty()) {
				LOGGER.info("passout list size :: " + list.size());
				// Slices are processed one after another, and only the work inside one slice runs
				// in parallel.
				final List<List<GraduationCertificateModel>> partitions = choppedCertificateList(list, BATCH_COUNT);
				for (final List<GraduationCertificateModel> choppedJob : partitions) {
					// Sets remove duplicate ids, so each id appears once in the bulk lookups below
					// no matter how many rows a student has.
					final Set<Long> studentIdSet = new HashSet<>();
					final Set<Long> programIdSet = new HashSet<>();
					final Set<Long> batchIdSet = new HashSet<>();
					choppedJob.forEach(model -> {
						studentIdSet.add(model.getStudentId());
						programIdSet.add(model.getProgramId());
						batchIdSet.add(model.getBatchId());
					});
					LOGGER.info("----------- programIdSet ------------- ");
					LOGGER.info(programIdSet);
					LOGGER.info("----------- studentIdSet ------------- ");
					LOGGER.info(studentIdSet);
					LOGGER.info("----------- batchIdSet ------------- ");
					LOGGER.info(batchIdSet);
					LOGGER.info("------------------------ ");
					// Every lookup map below shares the key studentId_programId_batchId, which is
					// how a student's rank rows are matched to their pass-out row and existing
					// certificate.
					Map<String, GraduationCertificateModel> passOutMap = getPassOutMap(choppedJob);
					LOGGER.info("------------ passOutMap ------------ ");
					LOGGER.info(passOutMap);
					// Existing certificates are fetched by student and program only; a record
					// whose batch is not in this slice just never matches a key.
					Map<String, GraduationRecordsforCertificate> certificateMap = getCertificateMap(service,
							studentIdSet, programIdSet);
					LOGGER.info("------------ certificateMap ------------ ");
					LOGGER.info(certificateMap);
					Map<Long, List<NameValueModel>> programWisecourseGroupMap = getCourseGroupMap(service,
							programIdSet);
					LOGGER.info("------------ programWisecourseGroupMap ------------ ");
					LOGGER.info(programWisecourseGroupMap);
					// Nothing is written for a slice whose rank data comes back empty, even if it
					// has pass-out rows.
					Map<String, List<NameValueModel>> studentRankMap = getStudentRankData(service, studentIdSet,
							batchIdSet);

					LOGGER.info("------------ studentRankMap ------------ ");
					LOGGER.info(studentRankMap);
					if (studentRankMap != null && !studentRankMap.isEmpty()) {
						LOGGER.info("------------ batchProccessing Start ------------ ");
						batchProccessing(service, passOutMap, certificateMap, studentRankMap,
								programWisecourseGroupMap);
						LOGGER.info("------------ batchProccessing End ------------ ");
					}
				}
			}
			LOGGER.info("[Size] " + (list != null ? list.size() : 0));
			// The log entity returned by the first call is handed to the second call, so both
			// calls work on the same record.
			academiaJobDetailLogs = logExecutedJobs(startDate, jobName, false, academiaJobDetailLogs, true, context);
			logExecutedJobs(startDate, jobName, true, academiaJobDetailLogs, false);
			LOGGER.info("[StoreGraduationRecordsforCertificateJob] End ....");
		} catch (final Exception exception) {
			LOGGER.info("[" + jobName + "] Main Exception :: " + exception);
			logJobException(startDate, jobName, exception, academiaJobDetailLogs);
		}
	}

	/**
	 * Runs one pool task per student key and then saves the results. Updates are written before
	 * creates, and neither is written until every future has been waited on, so no task is still
	 * adding to a list during the save.
	 */
	private void batchProccessing(final GraduationRecordsforCertificateService service,
			final Map<String, GraduationCertificateModel> passOutMap,
			final Map<String, GraduationRecordsforCertificate> certificateMap,
			final Map<String, List<NameValueModel>> studentRankMap,
			final Map<Long, List<NameValueModel>> programWisecourseGroupMap) {
		// filled concurrently by the pool threads
		final List<GraduationRecordsforCertificate> createList = Collections.synchronizedList(new ArrayList<>());
		final List<GraduationRecordsforCertificate> updateList = Collections.synchronizedList(new ArrayList<>());
		final ExecutorService executor = ThreadPool.getExecutor();
		final List<Future> futureObject = new ArrayList<>();
		final int counter = studentRankMap.size();
		// The tasks only read the maps; each task adds its one record to createList or updateList.
		for (final Map.Entry<String, List<NameValueModel>> entry : studentRankMap.entrySet()) {
			final Runnable newJob = new ThreadJob(counter) {
				@Override
				public void run() {
					try {
						{
							LOGGER.info("------------ executeStudentWiseData Start ------------ ");
							executeStudentWiseData(passOutMap, certificateMap, programWisecourseGroupMap, createList,
									updateList, entry);
							LOGGER.info("------------ executeStudentWiseData End ------------ ");
						}
					} catch (final Exception e) {
						// A failure in one student's task is logged with its key and then dropped,
						// so the other students of the slice are still saved.
						LOGGER.info("[executeStudentWiseData] Exception : studentId_programId :: {} : {}",
								entry.getKey(), e.getMessage());
						e.printStackTrace();
					}
				}
			};
			futureObject.add(executor.submit(newJob));
		}
		// Blocks until every task is done; the executor is shut down only after that, so no
		// submitted task is left behind.
		futureObjectOperation(futureObject);
		executorShutdown(executor);
		LOGGER.info("------------ updateList Size ------------ " + updateList.size());
		LOGGER.info("------------ createList Size ------------ " + createList.size());
		if (!updateList.isEmpty()) {
			service.updateAll(updateList);
		}
		if (!createList.isEmpty()) {
			service.createAll(createList);
		}
	}

	/**
	 * Works out one student's certificate values from their rank rows and queues the resulting
	 * entity. If the key has no pass-out row in this slice, nothing is queued; if a certificate
	 * already exists for the key it is updated in place, otherwise a new one is built.
	 */
	private void executeStudentWiseData(final Map<String, GraduationCertificateModel> passOutMap,
			final Map<String, GraduationRecordsforCertificate> certificateMap,
			final Map<Long, List<NameValueModel>> programWisecourseGroupMap,
			final List<GraduationRecordsforCertificate> createList,
			final List<GraduationRecordsforCertificate> updateList, final Map.Entry<String, List<NameValueModel>> entry) {
		final String key = entry.getKey();
		final List<NameValueModel> courses = entry.getValue();
		// The key must have exactly three numeric parts in the order student, program, batch, as
		// built by getStudentRankData; a malformed part throws NumberFormatException, which the
		// calling task logs.
		final String[] split = key.split("_");
		final long studentId = Long.parseLong(split[0]);
		final long programId = Long.parseLong(split[1]);
		final long batchId = Long.parseLong(split[2]);
		LOGGER.info("studentId :: " + studentId);
		LOGGER.info("programId :: " + programId);
		LOGGER.info("batchId :: " + batchId);
		System.err.println("studentId :: " + studentId);
		// Narrows the program lookup to this student's program, giving a map from course group id
		// to that group's rows.
		final Map<Long, List<NameValueModel>> courseGroupsMap = getProgramWiseCourseGroupMap(programWisecourseGroupMap,
				programId);
		LOGGER.info("courseGroupsMap size :: " + courseGroupsMap.size());
		final String builder = getCourseGroupNames(courses, courseGroupsMap, studentId, programId, batchId);
		final double percentage = getPercentage(courses);
		LOGGER.info("percentage :: " + percentage);
		System.err.println("percentage :: " + percentage);
		final boolean whetherDistinction = whetherDistinction(percentage);
		LOGGER.info("whetherDistinction :: " + whetherDistinction);
		System.err.println("whetherDistinction :: " + whetherDistinction);

		// Merit is worked out separately from distinction, and updateCommonProperty lets merit win
		// when both are true.
		final boolean whetherMerit = whetherMerit(percentage, courses);
		LOGGER.info("whetherMerit :: " + whetherMerit);
		System.err.println("whetherMerit :: " + whetherMerit);

		final GraduationCertificateModel passOutModel = passOutMap.get(key);
		final GraduationRecordsforCertificate model = certificateMap.get(key);
		LOGGER.info("model :: " + model);
		if (passOutModel != null) {
			if (model != null) {
				updateList.add(updateModel(studentId, builder, percentage, whetherDistinction, passOutModel, model,
						whetherMerit));
			} else {
				createList.add(createModel(studentId, builder, percentage, whetherDistinction, passOutModel,
						whetherMerit));
			}
		}
	}

	/**
	 * True only if one of the student's rows carries one of the two listed program codes and the
	 * percentage lies between 64.5 and 74.49 inclusive. For example, 70.0 with a listed code gives
	 * true, while 74.6 gives false.
	 */
	private boolean whetherMerit(final double percentage, final List<NameValueModel> courses) {
		final List<String> meritProgramList = Arrays.asList("MACB0901", "MPIA0901");
		return courses != null && courses.stream().anyMatch(
				model -> (meritProgramList.contains(model.getCode()) && percentage >= 64.5 && percentage <= 74.49));
	}

	private GraduationRecordsforCertificate updateModel(final long studentId, final String builder,
			final double percentage, final boolean whetherDistinction,
			final GraduationCertificateModel passOutModel, final GraduationRecordsforCertificate model,
			final boolean whetherMerit) {
		// The existing entity is changed in place and returned, so the updateAll call saves the
		// same object that was loaded.
		updateCommonProperty(studentId, builder, percentage, whetherDistinction, passOutModel, model, whetherMerit);
		return model;
	}

	/**
	 * Builds a new certificate entity for a student who has none yet.
	 */
	private GraduationRecordsforCertificate createModel(final long studentId, final String builder,
			final double percentage, final boolean whetherDistinction,
			final GraduationCertificateModel passOutModel, final boolean whetherMerit) {
		final GraduationRecordsforCertificate model = new GraduationRecordsforCertificate();
		updateCommonProperty(studentId, builder, percentage, whetherDistinction, passOutModel, model, whetherMerit);
		model.setCreatedDate(new Date());
		model.setGraduationDate(passOutModel.getEffectiveDate());
		// Admission and Program are new objects that carry only the ids taken from the pass-out
		// row, which is enough to link the new record to them.
		final Admission admission = new Admission();
		admission.setId(passOutModel.getAdmissionId());
		model.setAdmission(admission);
		final Program program = new Program();
		program.setId(passOutModel.getProgramId());
		model.setProgram(program);
		return model;
	}

	/**
	 * Sets the fields shared by new and existing records. A blank course group string is stored as
	 * null rather than as an empty value.
	 */
	private void updateCommonProperty(final long studentId, final String builder, final double percentage,
			final boolean whetherDistinction, final GraduationCertificateModel passOutModel,
			final GraduationRecordsforCertificate model, final boolean whetherMerit) {
		if (builder != null && StringUtils.isNotBlank(builder.toString())) {
			model.setCourseGroupNames(builder.toString());
		} else {
			model.setCourseGroupNames(null);
		}
		model.setWhetherMerit(whetherMerit);
		// Merit and distinction are never both set: with a percentage of 74.2 on a listed program
		// code, merit is true, so distinction is stored as false even though whetherDistinction
		// gave true.
		model.setWhetherDistinction(whetherMerit ? false : whetherDistinction);
		model.setPercentage(percentage);
		// The bar code and the QR code always get the same string.
		model.setBarCode(getBarAndQRCode(studentId, passOutModel));
		model.setQrCode(getBarAndQRCode(studentId, passOutModel));
		model.setGraduationDate(passOutModel.getEffectiveDate());
	}

	/**
	 * Average mark over the student's rows: values that are not null are added up, but the divisor
	 * is the full row count. For example, 80, 70 and a null give 150 / 3 = 50. An empty list or a
	 * total of zero or less gives 0.
	 */
	private double getPercentage(final List<NameValueModel> courses) {
		double percentage = 0;
		if (courses != null && !courses.isEmpty()) {
			if (courses != null && !courses.isEmpty()) {
				final double totalEffectiveMarks = courses.stream().filter(model -> model.getDoubleValue() != null)
						.mapToDouble(NameValueModel::getDoubleValue).sum();
				final int totalCourse = courses.size();
				LOGGER.info("totalEffectiveMarks :: " + totalEffectiveMarks);
				LOGGER.info("totalCourse :: " + totalCourse);
				if (totalEffectiveMarks > 0 && totalCourse > 0) {
					percentage = totalEffectiveMarks / totalCourse;
				}
			}
		}
		return percentage;
	}

	/**
	 * Returns the comma-separated names of the course groups the student has completed. A group
	 * counts as complete when the number of its courses found in the student's rank rows, plus
	 * courses made up through equivalent courses or courses with the same course code, reaches the
	 * number of distinct courses in the group.
	 */
	private String getCourseGroupNames(final List<NameValueModel> courses,
			final Map<Long, List<NameValueModel>> courseGroupsMap, final Long studentId, final Long programId,
			final Long batchId) {
		final StringBuffer builder = new StringBuffer();
		final EvaluationPlanRankService planRankService = getEvaluationPlanRankService();
		ExamGraduationCertificateModel buzzModel = new ExamGraduationCertificateModel();
		// With no course groups for the program, the method returns an empty string and the caller
		// stores null.
		if (courseGroupsMap != null && !courseGroupsMap.isEmpty()) {
			// The period-year ids of the student's own rows serve as admission ids; only the first
			// one is put into buzzModel for the course-code checks.
			final List<Long> admissionIds = courses.stream().filter(model -> model.getId().equals(studentId))
					.map(NameValueModel::getPeriodYearId).distinct().collect(Collectors.toList());
			final Optional<String> programCode = courses.stream().filter(model -> model.getId().equals(studentId))
					.map(NameValueModel::getCode).distinct().findFirst();
			LOGGER.info("AdmissionIds for  studentId:: " + studentId + " is :: " + admissionIds);
			LOGGER.info("Program code for:: " + studentId + " is :: " + programCode.get());
			buzzModel.setBatchId(batchId);
			buzzModel.setAdmissionId(admissionIds.get(0));
			buzzModel.setStudentId(studentId);
			buzzModel.setProgramCode(programCode.get());
			// buzzModel is filled once per student and shared by every course-code check for every
			// group.
			courseGroupsMap.forEach((id, values) -> {
				// Each group's rows all share the group id, and the name is read from the first
				// row.
				final String name = values.get(0).getValue();
				LOGGER.info("courseGroups name :: " + name);
				// The group's required courses are the distinct long values of its rows; duplicate
				// rows for one course count only once.
				final List<Long> passCourseGroupCoursesList = values.stream().map(NameValueModel::getLongValue)
						.distinct().collect(Collectors.toList());
				// Counts the student's rank rows whose course id is in the group. Two rows for the
				// same course both count, so the total can reach the group size through repeats.
				final Long rankCourseSize = courses.stream()
						.filter(data -> passCourseGroupCoursesList.contains(data.getSecondId())).count();
				int rankNewSize = 0;
				for (final NameValueModel model : courses) {
					if (passCourseGroupCoursesList.contains(model.getSecondId())) {
						++rankNewSize;
					}
				}
				// Example: a group with required courses {1, 2, 3} and rank rows for 1, 2 and 3
				// gives 3 >= 3, and the name is added without any further queries.
				if (rankCourseSize.intValue() >= passCourseGroupCoursesList.size()) {
					setCourseGroupName(builder, name);
				} else {
					// Failed courses are the required courses that have no rank row at all; with
					// rows for 1 and 3 in the group above, the failed set is {2}.
					final Set<Long> rankCoursesIds = courses.stream().map(NameValueModel::getSecondId)
							.collect(Collectors.toSet());
					final Set<Long> failCouresIds = passCourseGroupCoursesList.stream()
							.filter(data -> !rankCoursesIds.contains(data)).collect(Collectors.toSet());
					// Maps each failed course id to the ids of its equivalent courses, as returned
					// by the service for this student, program and batch.
					Map<Long, Set<Long>> courseAndItsEquivalenceMap = getCourseAndEquivalenceMap(programId, studentId,
							failCouresIds, batchId);
					int count = 0;
					if (failCouresIds != null && !failCouresIds.isEmpty() && courseAndItsEquivalenceMap != null
							&& !courseAndItsEquivalenceMap.isEmpty()) {
						// Each failed course that has an equivalence entry is taken out of the
						// failed set here, so the course-code pass further down only handles
						// courses with no equivalence entry.
						for (Map.Entry<Long, Set<Long>> entry : courseAndItsEquivalenceMap.entrySet()) {
							if (failCouresIds.contains(entry.getKey())) {
								failCouresIds.remove(entry.getKey());
							}
							if (entry.getValue() != null) {
								List<String> buzzPassStatus = new ArrayList<>(ExamBuzzConstant.buzzPassCodeUpdated);
								// A count of one or more means the student passed at least one
								// equivalent course, which credits the failed course once.
								final int passCourseEquivalenceCount = planRankService.findDataByProgIdAndStudentId(
										programId, studentId, entry.getValue(), buzzPassStatus, batchId);
								if (passCourseEquivalenceCount >= 1) {
									++count;
								} else {
									// Failed course irrespective equivalence, now we will calculate count based on course code
									count = checkForCourseStatusInSameProgramCode(entry.getKey(), count, buzzModel);

								}

							}
						}

						// Example: required {1, 2, 3}, rank rows for 1 and 3 and a passed
						// equivalent of course 2 give 1 + 2 = 3, so the group is complete.
						int equiCount = count + rankCourseSize.intValue();
						if (equiCount >= passCourseGroupCoursesList.size()) {
							setCourseGroupName(builder, name);
						} else {
							// count already holds the equivalence credits, and the course-code
							// credits for the remaining failed courses are added on top before the
							// second comparison.
							if (failCouresIds != null && !failCouresIds.isEmpty()) {
								for (Long course : failCouresIds) {
									count = checkForCourseStatusInSameProgramCode(course, count, buzzModel);
								}
							}
							final int prgCodeCount = count + rankCourseSize.intValue();
							if (prgCodeCount >= passCourseGroupCoursesList.size()) {
								setCourseGroupName(builder, name);
							}
							LOGGER.info("passCourses list :: " + passCourseGroupCoursesList);
							LOGGER.info("passCourses count :: " + passCourseGroupCoursesList.size());
							LOGGER.info("count :: " + count);
						}
						// below else part is check for directly same program code , we are not doing
						// any equivalence
					} else {
						// Reached when there are no failed courses or no equivalence entries; the
						// remaining courses can then only be credited by course code.
						if (failCouresIds != null && !failCouresIds.isEmpty()) {
							for (Long course : failCouresIds) {
								count = checkForCourseStatusInSameProgramCode(course, count, buzzModel);
							}
						}
						final int prgCodeCount = count + rankCourseSize.intValue();
						if (prgCodeCount >= passCourseGroupCoursesList.size()) {
							setCourseGroupName(builder, name);
						}
					}
				}

			});
		}
		return builder.toString();
	}

	/**
	 * Joins names with ", "; for example adding "A" and then "B" gives "A, B".
	 */
	private void setCourseGroupName(StringBuffer builder, final String name) {
		if (builder.length() > 0) {
			builder.append(", " + name);
		} else {
			builder.append(name);
		}
	}

	/**
	 * Adds to count and returns the new total. The status of courses that share the given course's
	 * code is checked within the student's program, batch and admission taken from model. Each row
	 * with a pass status adds one. If every row failed and the rows have distinct course ids, each
	 * row can add at most one more when one of its equivalent courses was passed.
	 */
	public Integer checkForCourseStatusInSameProgramCode(Long entry1, int count, ExamGraduationCertificateModel model) {
		CourseService service = getCourseService();
		EvaluationPlanRankService planRankService = getEvaluationPlanRankService();
		List<String> passStatus = new ArrayList<>(ExamBuzzConstant.buzzPassCodeUpdated);
		Set<Long> similarCourseCodeCourseIds = new HashSet<>();
		List<AdmissionInactiveReason> inactiveReasonCodes = ExamBuzzConstant.buzzCertificateAdmissionInactiveReason;
		// Only the course code of the given course is used; the search that follows matches on
		// code, not on id.
		String courseCode = service.findCourseById(entry1).getCourseCode();
		List<CourseStatusModel> courseAndStatuslist = planRankService.findCoursesWithSameProgramAndCourseCode(model,
				courseCode, inactiveReasonCodes);
		for (CourseStatusModel csmodel : courseAndStatuslist) {
			if (passStatus.contains(csmodel.getStatus())) {
				++count;
			} else {
				similarCourseCodeCourseIds.add(csmodel.getCourseId());

			}
		}

		// The set holds only rows that did not pass, so its size can match the list size only when
		// no row passed and no course id repeats; an empty result list skips this block.
		if (!similarCourseCodeCourseIds.isEmpty() && similarCourseCodeCourseIds.size() == courseAndStatuslist.size()
				&& courseAndStatuslist.size() >= 1) {
			for (CourseStatusModel csmodel1 : courseAndStatuslist) {
				Map<Long, List<NameValueModel>> failedcourseForSameCourseCodeMap = getCourseAndItsEquivalenceMap(
						csmodel1.getProgramId(), csmodel1.getStudentId(), Collections.singleton(csmodel1.getCourseId()),
						csmodel1.getBatchId());
				for (Map.Entry<Long, List<NameValueModel>> entry2 : failedcourseForSameCourseCodeMap.entrySet()) {
					if (entry2.getValue() != null) {
						int passCount = planRankService.findDataByProgIdAndStudentId(csmodel1.getProgramId(),
								csmodel1.getStudentId(), entry2.getValue(), passStatus, csmodel1.getBatchId());
						// The break stops after the first equivalence group with a pass, so one
						// row never adds more than one.
						if (passCount >= 1) {
							++count;
							break;
						}

					}
				}
			}
		}
		return count;
	}

	/**
	 * Maps each failed course id to the set of ids of its equivalent courses. Rows with a null id
	 * or a null long value are dropped, and each pair is printed to standard output while it
	 * passes through.
	 */
	public Map<Long, Set<Long>> getCourseAndEquivalenceMap(Long programId, Long studentId, Set<Long> courseIds,
			Long batchId) {
		final GraduationRecordsforCertificateService service = this.getGraduationRecordsforCertificateService();
		final List<NameValueModel> equivalentCourseIdsForFailedCourses = service
				.findCourseEquivalenceIdsForFailCourses(programId, studentId, courseIds, batchId);

		// groupingBy with a set means an equivalent course that appears twice for the same failed
		// course is kept once.
		return equivalentCourseIdsForFailedCourses.stream()
				.filter(e -> e.getId() != null && e.getLongValue() != null)
				.peek(m -> System.out.println("KEY=" + m.getId() + "    ::  Value::" + m.getLongValue())).collect(
						Collectors
								.groupingBy(NameValueModel::getId,
										Collectors.mapping(NameValueModel::getLongValue, Collectors.toSet())));
	}

	/**
	 * Like getCourseAndEquivalenceMap, but each failed course id maps to the full list of its
	 * equivalence rows instead of a set of ids.
	 */
	private Map<Long, List<NameValueModel>> getCourseAndItsEquivalenceMap(final Long programId, final Long studentId,
			final Set<Long> courseIds, final Long batchId) {
		final GraduationRecordsforCertificateService service = this.getGraduationRecordsforCertificateService();
		final List<NameValueModel> failedCoursesAndItsEquivalence = service.findCourseEquivalenceIdsForFailCourses(programId,
				studentId, courseIds, batchId);

		return failedCoursesAndItsEquivalence.stream()
				.filter(model -> model.getId() != null && model.getLongValue() != null)
				.peek(model -> System.err.println(
						"getCourseAndItsEquivalenceMap ::Key::" + model.getId() + " AND it's value ::" + model.getValue()))
				.collect(Collectors.groupingBy(model -> model.getId()));
	}

	/**
	 * Picks the course group rows of one program and groups them by course group id; a program
	 * with no rows gives an empty map rather than null.
	 */
	private Map<Long, List<NameValueModel>> getProgramWiseCourseGroupMap(
			final Map<Long, List<NameValueModel>> programWisecourseGroupMap, final long programId) {

		final List<NameValueModel> courseGroups = programWisecourseGroupMap.get(programId);
		Map<Long, List<NameValueModel>> courseGroupsMap = new HashMap<>();
		if (courseGroups != null && !courseGroups.isEmpty()) {
			courseGroupsMap = courseGroups.stream().collect(Collectors.groupingBy(NameValueModel::getSecondId));
		}
		return courseGroupsMap;
	}

	/**
	 * Groups the course group rows of every program in the slice by program id, so each student's
	 * program can be found without another query.
	 */
	private final Map<Long, List<NameValueModel>> getCourseGroupMap(
			final GraduationRecordsforCertificateService service, final Set<Long> programIdSet) {
		final List<NameValueModel> courseGroupList = service.findAllCourseGroupByProgramId(programIdSet);
		return courseGroupList.stream().collect(Collectors.groupingBy(NameValueModel::getId, Collectors.toList()));
	}

	/**
	 * One pass-out row per key; if the slice holds two rows with the same key, the later row wins.
	 */
	private final Map<String, GraduationCertificateModel> getPassOutMap(final List<GraduationCertificateModel> list) {
		return list.stream().collect(Collectors.toMap(
				item -> item.getStudentId() + "_" + item.getProgramId() + "_" + item.getBatchId(), item -> item,
				(existingValue, newValue) -> newValue));
	}

	/**
	 * Groups the rank rows by the student_program_batch key so that each group becomes one task in
	 * batchProccessing.
	 */
	private final Map<String, List<NameValueModel>> getStudentRankData(
			final GraduationRecordsforCertificateService service, final Set<Long> studentIdSet,
			final Set<Long> batchIdSet) {

		final List<NameValueModel> dataForBuzzDistinction = service.getDataForBuzzDistinction(studentIdSet, batchIdSet);

		// keyed the same way as the pass-out and certificate maps: student_program_batch
		return dataForBuzzDistinction.stream().collect(Collectors.groupingBy(
				item -> item.getId() + "_" + item.getLongValue() + "_" + item.getProgramBatchStudentId(),
				Collectors.toList()));
	}

	/**
	 * Existing certificates keyed like the other maps, with the student and batch read through the
	 * linked admission; duplicates keep the later record.
	 */
	private Map<String, GraduationRecordsforCertificate> getCertificateMap(
			final GraduationRecordsforCertificateService service, final Set<Long> studentIdSet, final Set<Long> programIdSet) {
		final List<GraduationRecordsforCertificate> recordList = service.findAllByStudentAndPrograms(studentIdSet, programIdSet);
		return recordList.stream()
				.collect(Collectors.toMap(
						recored -> recored.getAdmission().getStudent().getId().longValue() + "_"
								+ recored.getProgram().getId() + "_" + recored.getAdmission().getBatch().getId(),
						recored -> recored, (existingValue, newValue) -> newValue));
	}

	/**
	 * Distinction starts at 74.0 inclusive; a value of 73.99 gives false.
	 */
	private boolean whetherDistinction(final double percentage) {
		boolean whetherDistinction = false;
		if (percentage >= 74) {
			whetherDistinction = true;
		}
		return whetherDistinction;
	}

	/**
	 * Joins program code, location code, the four-digit year of the effective date and the student
	 * code, leaving out any part that is null. For example, "P1", "L2", that year and "S3" give
	 * "P1L2" + year + "S3". A null pass-out row gives an empty string.
	 */
	private String getBarAndQRCode(final long studentId, final GraduationCertificateModel passOutModel) {
		if (passOutModel != null) {
			final StringBuilder stringBuilder = new StringBuilder();
			if (passOutModel.getProgramCode() != null) {
				stringBuilder.append(passOutModel.getProgramCode());
			}
			if (passOutModel.getLocationCode() != null) {
				stringBuilder.append(passOutModel.getLocationCode());
			}
			if (passOutModel.getEffectiveDate() != null) {
				// A new formatter is created on every call, so the pool threads never share one
				// SimpleDateFormat.
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
				final String year = sdf.format(passOutModel.getEffectiveDate());
				stringBuilder.append(year);
			}
			if (passOutModel.getStudentCode() != null) {
				stringBuilder.append(passOutModel.getStudentCode());
			}
			return stringBuilder.toString();
		}
		return "";
	}

	/**
	 * Each getter fetches its service from the application context by bean id on every call, and
	 * holds no reference between calls.
	 */
	private QrtzJobDetailsService getQrtzJobDetailsService() {
		return (QrtzJobDetailsService) ServerApplicationContextUtil.getBeanById(QRTZ_JOB_DETAILS_SERVICE);
	}

	private GraduationRecordsforCertificateService getGraduationRecordsforCertificateService() {
		return (GraduationRecordsforCertificateService) ServerApplicationContextUtil
				.getBeanById(GRADUATION_RECORDS_FOR_CERTIFICATE_SERVICE);
	}

	private EvaluationPlanRankService getEvaluationPlanRankService() {
		return (EvaluationPlanRankService) ServerApplicationContextUtil.getBeanById(EVALUATION_PLAN_RANK_SERVICE);
	}

	private CourseService getCourseService() {
		return (CourseService) ServerApplicationContextUtil.getBeanById(COURSE_SERVICE);
	}

	/**
	 * Splits the list into copies of at most count rows each, keeping their order. For example,
	 * 1203 rows with a count of 500 give slices of 500, 500 and 203.
	 */
	private List<List<GraduationCertificateModel>> choppedCertificateList(List<GraduationCertificateModel> list, int count) {
		List<List<GraduationCertificateModel>> parts = new ArrayList<>();
		try {
			final int N = list.size();
			for (int i = 0; i < N; i += count) {
				// Each slice is copied into its own ArrayList, so it does not stay tied to the
				// original list.
				parts.add(new ArrayList<GraduationCertificateModel>(list.subList(i, Math.min(N, i + count))));
			}
		} catch (Exception e) {
			LOGGER.info("Error on chopped");
			e.printStackTrace();
		}
		// Clearing the parameter only drops this method's own reference; the caller's variable
		// still points to the list.
		list = null;
		return parts;
	}

	/**
	 * Waits on each future in turn. An interrupt is remembered instead of acted on at once, and
	 * the loop calls get again until the future is done. The thread's interrupt flag is set again
	 * after every future has been waited on.
	 */
	private void futureObjectOperation(final List<Future> futureObject) {
		final boolean[] interrupted = { false };
		futureObject.forEach(future -> {
			while (!future.isDone()) {
				try {
					future.get();
				} catch (InterruptedException e) {
					LOGGER.info("[CalculateScoreForFlagsJob] :: futureObject : " + e);
					interrupted[0] = true;
				} catch (ExecutionException e) {
					LOGGER.info("[CalculateScoreForFlagsJob] :: futureObject : " + e);
					e.printStackTrace();
				}
			}
		});
		if (interrupted[0]) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Called only after futureObjectOperation, so every submitted task has already finished when
	 * shutdown is requested.
	 */
	private void executorShutdown(final ExecutorService executor) {
		try {
			LOGGER.info("[CalculateScoreForFlagsJob] : excutorShutDown ");
			executor.shutdown();
		} catch (Exception e) {
			LOGGER.info("[CalculateScoreForFlagsJob] interrupted  :: " + e);
			e.printStackTrace();
		}
	}

}

/*
 * Writes a chunk of course-to-course-group assignments and spreads the courses to the batches
 * returned for the programs that use the group. The group id comes from the chunk's first item.
 * The writer then loads those batches, their mandatory courses, and which batches already hold
 * each course. For each batch it either skips the batch, when the new mandatory courses would pass
 * its compulsory limit, or creates the missing batch-course and program-course rows. Course
 * coordinator access is granted for new program courses whose course has a user, and the
 * course-group rows themselves are saved last.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSAssignedCoursesToCourseGroupsCRUD;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.PermissionHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BatchCourseService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseGroupsCourseServcie;
import in.oblaro.academia.server.service.ProgramCourseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Spring Batch calls this once per chunk, and every item in a chunk is treated as belonging to the
 * first item's course group.
 */
public class AssignCoursesCreationWriter implements ItemWriter<WSAssignedCoursesToCourseGroupsCRUD> {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private CourseGroupsCourseServcie courseGroupsCourseServcie;
	@Autowired
	private BatchService batchService;
	@Autowired
	private BatchCourseService batchCourseService;
	@Autowired
	private ProgramCourseService programCourseService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private PermissionHelper permissionHelper;

	@Override
	public void write(List<? extends WSAssignedCoursesToCourseGroupsCRUD> wsAssignedCoursesToCourseGroupsCRUDList)
			throws Exception {

		List<CourseGroupsCourse> courseGroupsCourseList = new ArrayList<>(wsAssignedCoursesToCourseGroupsCRUDList.size());
		CourseGroup courseGroup = new CourseGroup();
		// An empty chunk throws IndexOutOfBoundsException here. The id read here drives the batch
		// lookup and is also set on every new program course.
		courseGroup.setId(wsAssignedCoursesToCourseGroupsCRUDList.get(0).getCourseGroupId());
		// The logged-in academy location is loaded once per chunk and is only used when granting
		// coordinator access.
		Long alId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(alId);
		for (WSAssignedCoursesToCourseGroupsCRUD object : wsAssignedCoursesToCourseGroupsCRUDList) {

			CourseGroupsCourse courseGroupsCourse = mapper.map(object, CourseGroupsCourse.class);
			courseGroupsCourseList.add(courseGroupsCourse);
		}

		if (courseGroupsCourseList != null && !courseGroupsCourseList.isEmpty()) {
			
			// Each returned row is a raw map, and only its "batchId" entry is read. When no rows
			// come back, no batch is touched, but the course-group rows are still saved at the
			// end.
			List<Map> programBatches = batchService.findCourseGroupPrograms(courseGroup.getId());
			if (programBatches != null && !programBatches.isEmpty()) {
				

				// A set, so a batch named by several rows is looked up and processed once.
				Set<Long> batchIds = new HashSet<>();
				
				programBatches.stream().forEach(programBatchMap -> {

					batchIds.add((Long) programBatchMap.get("batchId"));
				});

				// The batch map drives the outer loop. A batch missing from the mandatory-course
				// map is treated as having none.
				Map<Long, Batch> batchMap = batchService.findAllByBatchIds(batchIds);
				Map<Long, List<BatchCourse>> batchCourseMap = batchCourseService
						.findAllMandatoryBatchCoursesByBatchIds(batchIds);
				// Holds each batch's limit, which may be null; a null limit turns the cap check
				// off for that batch.
				Map<Long, Integer> batchMaxCompulsoryMap = new HashMap<>();
				// Both lookups run for each course in the chunk, keyed by course id. A batch
				// already holding a course is skipped for that course only.
				Map<Long, List<Long>> mappedBatchIds = new HashMap<>();
				Map<Long, List<Long>> mappedProgBatchIds = new HashMap<>();
				for (CourseGroupsCourse cgc : courseGroupsCourseList) {
					Long courseId = cgc.getCourse().getId();
					mappedBatchIds.put(courseId, batchCourseService.findBatchIdByCourseAndBatchIds(courseId, batchIds));
					mappedProgBatchIds.put(courseId,
							programCourseService.findProgBatchIdByCourseAndBatchIds(courseId, batchIds));
				}

				for (Map.Entry<Long, Batch> programBatch : batchMap.entrySet()) {

					Batch batch = programBatch.getValue();
					List<BatchCourse> batchCoursesList = new ArrayList<>(0);

					List<ProgramCourse> progCoursesList = new ArrayList<>(0);
					batchMaxCompulsoryMap.put(programBatch.getKey(), programBatch.getValue().getMaxCompulsoryCourses());

					List<BatchCourse> batchCoursesMandatory = batchCourseMap.getOrDefault(batch.getId(),
							new ArrayList<>(0));
					// The first counter is the batch's existing mandatory courses. The second
					// counts mandatory chunk courses that are not already mandatory in that batch.
					int mandatoryCoursesMappedToBatch = 0;
					int mandatoryCourses = 0;
					if (batchCoursesMandatory != null) {
						mandatoryCoursesMappedToBatch = batchCoursesMandatory.size();
						boolean check = false;
						// A mandatory chunk course counts unless its course id matches one of the
						// batch's mandatory courses. If the batch has no mandatory courses, the
						// inner loop never runs and check stays true, so every mandatory chunk
						// course counts.
						for (CourseGroupsCourse tempCGC : courseGroupsCourseList) {

							if (tempCGC.getWhetherMandatory()) {
								check = true;

								for (BatchCourse batchCourseMndtry : batchCoursesMandatory) {

									if (batchCourseMndtry.getCourse().getId().equals(tempCGC.getCourse().getId())) {

										check = false;
										break;
									} else {
										check = true;
									}
								}
								if (check) {
									mandatoryCourses++;
								}
							}
						}
					}

					// Example: a limit of 5 with 3 mandatory courses already mapped. Two new
					// mandatory courses give 3+2=5, which is not over the limit, so the batch is
					// written. Three new ones give 6>5, so the whole batch is skipped for this
					// chunk.
					if (!(mandatoryCourses == 0) && batchMaxCompulsoryMap.get(batch.getId()) != null && (mandatoryCourses
							+ mandatoryCoursesMappedToBatch) > batchMaxCompulsoryMap.get(batch.getId())) {

						continue;
					} else {

						for (CourseGroupsCourse courseGroupsCourse : courseGroupsCourseList) {

							BatchCourse batchCourse = new BatchCourse();
							ProgramCourse programCourse = new ProgramCourse();
							programCourse.setBatch(batch);
							batchCourse.setBatch(batch);
							Course course = courseGroupsCourse.getCourse();

							// Skipping here also skips the program course and coordinator grant
							// for this course. The lookup relies on the entry put in for every
							// chunk course above.
							if (mappedBatchIds.get(course.getId()).contains(batch.getId())) {
								continue;
							}
							batchCourse.setCourse(course);
							batchCourse.setCourseGroup(courseGroupsCourse.getCourseGroup());
							batchCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
							batchCourse.setIsOfferedYearly(false);
							academiaHelper.addCourseIdToAccessibleCourses(course.getId(),
									batch.getProgram().getId());
							batchCoursesList.add(batchCourse);

							// The batch course is already queued by this point. Only the program
							// course and coordinator grant are skipped when the batch already has
							// a program course for this course.
							if (mappedProgBatchIds.get(course.getId()).contains(batch.getId())) {
								continue;
							}
							programCourse.setCourse(course);
							programCourse.setEnrollmentCriteria(courseGroupsCourse.getEnrollmentCriteria());
							programCourse.setWhetherOptional(!courseGroupsCourse.getWhetherMandatory());
							academiaHelper.addCourseIdToAccessibleCourses(course.getId(),
									batch.getProgram().getId());
							// Program courses take the group built from the first item, while
							// batch courses above take each item's own group.
							programCourse.setCourseGroup(courseGroup);
							programCourse.setIsOfferedYearly(false);
							progCoursesList.add(programCourse);
							if (course.getUser() != null) {
								permissionHelper.grantCourseCordinatorAccess(course.getUser(), courseGroupsCourse.getCourse(),
										academyLocation);
							}

						}
						// Rows are saved per batch, so a batch skipped by the cap writes nothing
						// while the other batches still write.
						if (batchCoursesList != null && !batchCoursesList.isEmpty()) {
							batchCourseService.createAll(batchCoursesList);
						}

						if (progCoursesList != null && !progCoursesList.isEmpty()) {
							programCourseService.createAll(progCoursesList);
						}
					}

				}

			}
			// Saved after the batch loop, whether or not any program batches were found.
			courseGroupsCourseServcie.createAll(courseGroupsCourseList);
		}

	}

}

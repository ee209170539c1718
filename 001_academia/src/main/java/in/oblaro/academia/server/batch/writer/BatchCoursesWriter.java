/*
 * Writes a chunk of program-batch course assignments in two passes. The first pass handles items
 * without a course group id. Each one with a course is mapped to a program course for its batch,
 * which is created unless the item's program-course map already holds an id for that course. The
 * course is then linked to a period and made accessible for its program. The second pass maps
 * items that carry a course group id to program course groups and hands them to the group service.
 * It skips an item whose group is among the chunk's mapped group ids unless the item also carries
 * a course with an id.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSProgramBatchCourse;
import in.oblaro.academia.common.wsentity.WSProgramCoursePeriod;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ProgramBatchCourseService;
import in.oblaro.academia.server.service.ProgramCourseGroupService;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class BatchCoursesWriter implements ItemWriter<WSProgramBatchCourse> {

	@Autowired
	private ProgramCourseGroupService programCourseGroupService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ProgramBatchCourseService programBatchCourseService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;

	@Override
	public void write(List<? extends WSProgramBatchCourse> wsProgramBatchCourses) throws Exception {
		// Gathers the mapped group ids of every item in the chunk before the second pass reads it,
		// because each item adds its ids before any continue.
		List<Long> mappedGroupIds = new ArrayList<>();

		for (WSProgramBatchCourse wsProgramBatchCourse : wsProgramBatchCourses) {

			if (wsProgramBatchCourse.getMappedGroupIds() != null && !wsProgramBatchCourse.getMappedGroupIds().isEmpty()) {
				mappedGroupIds.addAll(wsProgramBatchCourse.getMappedGroupIds());
			}
			// Any item with a course group id is left to the second pass.
			if (wsProgramBatchCourse.getCourseGroupId() != null) {
				if (mappedGroupIds.contains(wsProgramBatchCourse.getCourseGroupId())) {
				}

				continue;
			}

			ProgramCourse programCourse = mapper.map(wsProgramBatchCourse, ProgramCourse.class);
			Batch bat = new Batch();
			Course course = wsProgramBatchCourse.getCourse();
			// Items without a course produce nothing in the first pass.
			if (course != null) {

				String courseMarkingType = course.getCourseMarksGrades();
				if ((course.getCourseRankConsidered() != null && course.getCourseRankConsidered().equalsIgnoreCase("Y"))
						&& courseMarkingType != null) {

				}
				Long bId = wsProgramBatchCourse.getBatchId();
				bat.setId(bId);
				programCourse.setBatch(bat);

				Map<Long, Long> programcourseIdMap = wsProgramBatchCourse.getProgramCourseMap();
				Long programCourseId = null;
				// The map is keyed by course id. A hit reuses the existing program course id, and
				// a miss creates one. For example, map {7=42} with course id 7 links the period to
				// 42 without creating anything.
				if (programcourseIdMap != null && programcourseIdMap.containsKey(wsProgramBatchCourse.getCourseId())) {
					programCourseId = programcourseIdMap.get(wsProgramBatchCourse.getCourseId());
				}
				String prgBtchCourseId = null;
				if (programCourseId == null) {

					Long prgBtchCrsId = programBatchCourseService.createBatchCourse(programCourse);
					prgBtchCourseId = prgBtchCrsId.toString();

				} else {
					prgBtchCourseId = programCourseId.toString();
				}
				WSProgramCoursePeriod wsProgramCoursePeriod = new WSProgramCoursePeriod();
				// The period comes from the chunk's first item for every item, and the program
				// course id is passed as a string.
				wsProgramCoursePeriod.setPeriodId(wsProgramBatchCourses.get(0).getPeriodId());
				wsProgramCoursePeriod.setProgramCourseIds(prgBtchCourseId);
				programCoursePeriodService.createProgramCoursePeriod(wsProgramCoursePeriod);

				academiaHelper.addCourseIdToAccessibleCourses(wsProgramBatchCourse.getCourseId(),
						wsProgramBatchCourse.getProgramId());
			}
		}
		for (WSProgramBatchCourse wsProgramBatchCourse : wsProgramBatchCourses) {
			// This amounts to: a group id is set, and either that group is not among the mapped
			// group ids or the item has a course with an id.
			if ((wsProgramBatchCourse.getCourseGroupId() != null
					&& !mappedGroupIds.contains(wsProgramBatchCourse.getCourseGroupId()))
					|| (((wsProgramBatchCourse.getCourse() != null
							&& wsProgramBatchCourse.getCourse().getId() != null)) && (wsProgramBatchCourse
									.getCourseGroupId() != null))) {
				ProgramCourseGroup programCourseGroup = mapper.map(wsProgramBatchCourse, ProgramCourseGroup.class);

				programCourseGroup.setByPassRule(wsProgramBatchCourse.getIsByPassRule());
				programCourseGroup.setWhetherMajor(wsProgramBatchCourse.getWhetherMajor());
				programCourseGroupService.createCourseGorupCourse(programCourseGroup,
						wsProgramBatchCourse.getCourse() != null ? wsProgramBatchCourse.getCourse().getId() : null,
						wsProgramBatchCourse.getPeriodId(), wsProgramBatchCourse);

			}
		}

	}
}

/*
 * Turns each concession allocation row into three linked records: a course-to-room mapping, an
 * invigilator assignment for that mapping, and a result-to-room mapping that carries the
 * concession name. Rows without a room id are skipped and produce no records. The saves must run
 * in this order. The invigilator assignment needs the id returned when the course-room mapping is
 * saved, and the result mapping needs both saved ids. Related entities are built holding only an
 * id, so they point at existing rows rather than carrying data.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExamCourseResourceInvigilatorMapping;
import in.oblaro.academia.server.entity.ExamCourseResourceMapping;
import in.oblaro.academia.server.entity.ExamExternalInvigilatorMasterData;
import in.oblaro.academia.server.entity.ExamResultResourceMapping;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.model.ConcessionAllocationStudentMappingModel;
import in.oblaro.academia.server.service.ExamCourseResourceInvigilatorMappingService;
import in.oblaro.academia.server.service.ExamCourseResourceMappingService;
import in.oblaro.academia.server.service.ExamResultResourceMappingService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ImportConcessionAllocationWriter implements ItemWriter<ConcessionAllocationStudentMappingModel> {

	@Autowired
	ExamCourseResourceMappingService examCourseResourceMappingService;
	@Autowired
	ExamCourseResourceInvigilatorMappingService examCourseResourceInvigilatorMappingService;
	@Autowired
	ExamResultResourceMappingService examResultResourceMappingService;

	public void write(List<? extends ConcessionAllocationStudentMappingModel> models) throws Exception {
		for (ConcessionAllocationStudentMappingModel model : models) {
			ExamCourseResourceMapping examCourseMapping = new ExamCourseResourceMapping();
			ExamCourseResourceInvigilatorMapping invigilatorMapping = new ExamCourseResourceInvigilatorMapping();
			// A null room id skips the whole row, so neither the invigilator assignment nor the
			// result mapping is written for it.
			if (model.getRoomId() != null) {
				InternalResource internal = new InternalResource();
				internal.setId(model.getRoomId());
				examCourseMapping.setResource(internal);
				// Each of the four invigilator slots is filled only when its id is present. For
				// example, a row with only a senior and a first invigilator leaves the second and
				// third slots unset.
				if (model.getInvigilatorSenior() != null) {

					ExamExternalInvigilatorMasterData inv1 = new ExamExternalInvigilatorMasterData();
					inv1.setId(model.getInvigilatorSenior());
					invigilatorMapping.setSeniorInvigilator(inv1);
				}
				if (model.getInvigilatorOne() != null) {
					ExamExternalInvigilatorMasterData inv2 = new ExamExternalInvigilatorMasterData();
					inv2.setId(model.getInvigilatorOne());
					invigilatorMapping.setFirstInvigilator(inv2);
				}
				if (model.getInvigilatorTwo() != null) {
					ExamExternalInvigilatorMasterData inv3 = new ExamExternalInvigilatorMasterData();
					inv3.setId(model.getInvigilatorTwo());
					invigilatorMapping.setSecondInvigilator(inv3);
				}
				if (model.getInvigilatorThree() != null) {
					ExamExternalInvigilatorMasterData inv4 = new ExamExternalInvigilatorMasterData();
					inv4.setId(model.getInvigilatorThree());
					invigilatorMapping.setThirdInvigilator(inv4);
				}

				// The course id and event id are copied without a null check, unlike the
				// invigilator ids.
				Course course = new Course();
				course.setId(model.getCourseId());
				examCourseMapping.setCourse(course);

				EvaluationSequenceDetail evalSeqDetail = new EvaluationSequenceDetail();
				evalSeqDetail.setId(model.getEventId());
				examCourseMapping.setEvent(evalSeqDetail);

				// The mapping is saved as active. The invigilator mapping below is marked the same
				// way.
				examCourseMapping.setStatus(true);

				ExamResultResourceMapping examresultResource = new ExamResultResourceMapping();

				// The generated id returned here is the only link the next two records have to
				// this mapping.
				Long courseResourceMappingId = saveCourse(examCourseMapping);

				// A new object holding just the saved id is used as the reference, not the
				// populated mapping.
				ExamCourseResourceMapping courceResourceMapping = new ExamCourseResourceMapping();
				courceResourceMapping.setId(courseResourceMappingId);

				invigilatorMapping.setCourseResourceMapping(courceResourceMapping);
				invigilatorMapping.setStatus(true);
				// The assignment is saved even when all four invigilator slots are empty, so each
				// roomed row gets exactly one. Its returned id is wrapped the same way for the
				// result mapping.
				Long invMappingId = examCourseResourceInvigilatorMappingService.save(invigilatorMapping);

				ExamCourseResourceInvigilatorMapping courceResourceInvigilatorMapping = new ExamCourseResourceInvigilatorMapping();
				courceResourceInvigilatorMapping.setId(invMappingId);

				// The result mapping ties the row's examination result to both saved records and
				// stores the concession name as plain text.
				examresultResource.setExamCourseResourceMapping(courceResourceMapping);
				ExaminationResult result = new ExaminationResult();
				result.setId(model.getResultId());
				examresultResource.setExaminationResult(result);
				examresultResource.setExamCourseResourceInvigilatorMapping(courceResourceInvigilatorMapping);
				examresultResource.setConcessionType(model.getExamConcessionName());
				examResultResourceMappingService.save(examresultResource);
			}
		}
	}

	/**
	 * Delegates to the mapping service and returns the id it generates for the saved course-room
	 * mapping.
	 */
	public Long saveCourse(ExamCourseResourceMapping examCourseMapping) {
		return examCourseResourceMappingService.save(examCourseMapping);
	}

}

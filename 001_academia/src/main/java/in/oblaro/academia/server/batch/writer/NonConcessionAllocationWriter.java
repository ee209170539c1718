/*
 * Stores exam allocations that are not concessions. It splits the chunk into new and existing rows
 * by looking up an allocation already held for the same course, exam event, resource, date and
 * time. For every item, new or existing, a course-resource mapping and an invigilator mapping are
 * saved first, and the item is linked to the returned invigilator mapping id. After the loop, new
 * allocations are created and existing ones updated in two bulk calls, creates first.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ExamCourseResourceInvigilatorMapping;
import in.oblaro.academia.server.entity.ExamCourseResourceMapping;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.NonConcessionAllocation;
import in.oblaro.academia.server.service.ExamCourseResourceInvigilatorMappingService;
import in.oblaro.academia.server.service.ExamCourseResourceMappingService;
import in.oblaro.academia.server.service.NonConcessionAllocationService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class NonConcessionAllocationWriter extends CommonLoaderMapper implements ItemWriter<NonConcessionAllocation> {
	@Autowired
	private NonConcessionAllocationService nonConcessionAllocationService;
	@Autowired
	private ExamCourseResourceMappingService examCourseResourceMappingService;
	@Autowired
	private ExamCourseResourceInvigilatorMappingService examCourseResourceInvigilatorMappingService;

	@Override
	public void write(List<? extends NonConcessionAllocation> items) throws Exception {
		List<NonConcessionAllocation> existingAllocations = new ArrayList<>();
		List<NonConcessionAllocation> newAllocations = new ArrayList<>();
		for (NonConcessionAllocation concessionAllocation : items) {
			// The slot lookup reads the ids of the course, evaluation sequence detail and internal
			// resource, so all three must be set on the item.
			NonConcessionAllocation concession = nonConcessionAllocationService.getExistedAllocationBySlot(concessionAllocation.getCourse().getId(),
					concessionAllocation.getEvaluationSequenceDetail().getId(), concessionAllocation.getInternalResource().getId(), concessionAllocation.getDate(), concessionAllocation.getTime());
			Long courseResourceInvigilatorId = saveResourecMappingTable(concessionAllocation);
			ExamCourseResourceInvigilatorMapping invigilatorMapping = new ExamCourseResourceInvigilatorMapping();
			invigilatorMapping.setId(courseResourceInvigilatorId);
			concessionAllocation.setExamCourseResourceInvigilatorMapping(invigilatorMapping);
			// A found allocation that has no id is treated as new.
			if (concession == null || concession.getId() == null) {
				newAllocations.add(concessionAllocation);
				
			} else {
				// Taking the stored id makes the bulk update overwrite that slot's allocation
				// instead of adding a second one.
				concessionAllocation.setId(concession.getId());
				existingAllocations.add(concessionAllocation);
			}
		}
		nonConcessionAllocationService.createAll(newAllocations);
		nonConcessionAllocationService.updateAll(existingAllocations);
	}

	/**
	 * Saves a resource mapping for the item's course, event and resource, then saves an
	 * invigilator mapping that points to it, and returns the id the service gives for the
	 * invigilator mapping.
	 */
	private Long saveResourecMappingTable(NonConcessionAllocation concessionAllocation) {
		ExamCourseResourceMapping examCourseMapping= new ExamCourseResourceMapping();
		ExamCourseResourceInvigilatorMapping invigilatorMapping = new ExamCourseResourceInvigilatorMapping();
		InternalResource internal= new InternalResource();
		internal.setId(concessionAllocation.getInternalResource().getId());
		examCourseMapping.setResource(internal);
		// Invigilator slots shift down by one: first becomes senior, second becomes first, third
		// becomes second and fourth becomes third. A slot is set only when the invigilator and its
		// id are present.
		if(concessionAllocation.getFirstInvigilator() !=null && concessionAllocation.getFirstInvigilator().getId() != null) {
			invigilatorMapping.setSeniorInvigilator(concessionAllocation.getFirstInvigilator());
		}
		if(concessionAllocation.getSecondInvigilator() !=null && concessionAllocation.getSecondInvigilator().getId() != null) {
			invigilatorMapping.setFirstInvigilator(concessionAllocation.getSecondInvigilator());
		}
		if(concessionAllocation.getThirdInvigilator() !=null && concessionAllocation.getThirdInvigilator().getId() != null) {
			invigilatorMapping.setSecondInvigilator(concessionAllocation.getThirdInvigilator());
		}
		if(concessionAllocation.getFourthInvigilator() !=null && concessionAllocation.getFourthInvigilator().getId() != null) {
			invigilatorMapping.setThirdInvigilator(concessionAllocation.getFourthInvigilator());
		}
		examCourseMapping.setCourse(concessionAllocation.getCourse());
		examCourseMapping.setEvent(concessionAllocation.getEvaluationSequenceDetail());
		// Both mappings are saved with status true.
		examCourseMapping.setStatus(true);
		Long courseResourceMappingId = examCourseResourceMappingService.save(examCourseMapping);
		// The invigilator mapping references the saved resource mapping through an object holding
		// only its returned id.
		ExamCourseResourceMapping courceResourceMapping = new ExamCourseResourceMapping();
		courceResourceMapping.setId(courseResourceMappingId);
		invigilatorMapping.setCourseResourceMapping(courceResourceMapping);
		invigilatorMapping.setStatus(true);
		return examCourseResourceInvigilatorMappingService.save(invigilatorMapping);
	}
}

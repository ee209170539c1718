/*
 * Maps and unmaps students to an evaluation from uploaded ExamEligibleStudentModel rows within one
 * chunk. Rows without an admission id are ignored. Rows that carry an existing result id are
 * collected for unmapping, and the rest become new results to map. All unmaps run in one call
 * before any mapping. New results are mapped with Dozer, grouped through
 * mapStudentWithEvaluationGroup and then saved together with saveExamResult.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class MapUnmapStudentsWriter extends CommonLoaderMapper implements ItemWriter<ExamEligibleStudentModel> {
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private DozerBeanMapper mapper;

	@Override
	public void write(final List<? extends ExamEligibleStudentModel> models) throws Exception {
		List<WSExaminationResultAddUpdate> wSExaminationResultAddUpdate = new ArrayList<>();
		List<Long> examinationResultIdss = new ArrayList<>();
		// For example, rows (admission 5, id 9), (admission 6, no id) and (no admission) lead to
		// result 9 being unmapped, one new result for admission 6, and nothing for the third row.
		for (ExamEligibleStudentModel mem : models) {
			if (mem.getAdmissionId() != null) {
				if (mem.getId() != null) {
					examinationResultIdss.add(mem.getId());
				} else {
					if (mem.getAdmissionId() != null) {
						WSExaminationResultAddUpdate ws = new WSExaminationResultAddUpdate();
						ws.setAdmissionId(mem.getAdmissionId());
						ws.setEvaluationSequenceDetailId(mem.getEvaluationSequenceDetailId());
						ws.setCourseId(mem.getCourseId());
						ws.setCourseVariantId(mem.getCourseVariantId());
						ws.setPeriodId(mem.getPeriodId());
						ws.setSectionId(mem.getSectionId());
						wSExaminationResultAddUpdate.add(ws);
					}
				}
			}
		}

		if (examinationResultIdss != null && !examinationResultIdss.isEmpty()) {
			try {
				// Unmapping happens before any new mapping, so a failure here stops the chunk
				// before anything is mapped.
				examinationResultService.unmapAllStudentsManually(examinationResultIdss);
			} catch (Exception e) {
				// Whatever the actual cause, the error shown is that marks have already been
				// entered, and an AcademiaApplicationException with VALIDATION_EXCEPTION is built
				// after the throwBindException call.
				throwBindException("", "Student mapping can not be deleted, Mark entry has been done.");
				throw new AcademiaApplicationException("Student mapping can not be deleted, Mark entry has been done." , ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		List<ExaminationResult> examinationResults = new ArrayList<>();
		Set<Long> eventIds = new HashSet<>(0);
		for (WSExaminationResultAddUpdate wsResult : wSExaminationResultAddUpdate) {
			// Dozer turns the collected request into an ExaminationResult, so only the admission,
			// evaluation sequence detail, course, course variant, period and section set above can
			// be carried into the entity.
			ExaminationResult result = mapper.map(wsResult, ExaminationResult.class);

			examinationResults.add(result);

			eventIds.add(wsResult.getEvaluationSequenceDetailId());
		}

		if (examinationResults != null && !examinationResults.isEmpty()) {
			// The grouped list returned here replaces the mapped list, and that returned list is
			// what gets saved.
			examinationResults = examinationResultService.mapStudentWithEvaluationGroup(examinationResults, false);
			examinationResultService.saveExamResult(examinationResults);

		}

		
		
	}

}

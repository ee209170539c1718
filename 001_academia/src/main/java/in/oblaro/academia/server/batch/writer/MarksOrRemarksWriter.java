/*
 * Turns loaded exam results into entities and saves them in one batch at the end of the chunk.
 * Rows that are attended and editable become results marked RESULT_ENTERED, linked to their
 * evaluation sequence detail and, for academics plans, to their course variant. Rows that are not
 * attended, or have no attended flag, first update attendance with the remark, then reload the
 * stored result and carry the remark onto it. Rows without an admission id, and attended rows that
 * are not editable, are skipped.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ExamAttendanceModel;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.ArrayList;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Item writer that stores marks and remarks loaded by the marks loader.
 */
public class MarksOrRemarksWriter extends CommonLoaderMapper implements ItemWriter<List<WSExaminationResultAddUpdate>> {

	@Autowired
	private ExaminationResultService examinationResultService;
	@Autowired
	private DozerBeanMapper mapper;

	@Override
	public void write(List<? extends List<WSExaminationResultAddUpdate>> list) throws Exception {
		// The scheme flag and plan id come from the last attended, editable row processed; if no
		// such row exists, both stay null in the final save.
		Boolean isDynamicScheme = null;
		Long evaluationPlanId = null;
		List<ExaminationResult> examinationResults = new ArrayList<>();
		for (List<WSExaminationResultAddUpdate> examination : list) {
			for (WSExaminationResultAddUpdate examinationResult : examination) {
				if (examinationResult != null && examinationResult.getAdmissionId() != null) {
					if (examinationResult.getWhetherExamAttended() != null
							&& examinationResult.getWhetherExamAttended()) {
						// Only editable results are updated
						if (examinationResult.getIsEditable() != null && examinationResult.getIsEditable()) {
							isDynamicScheme = examinationResult.getIsDynamicScheme();
							evaluationPlanId = examinationResult.getEvaluationPlanId();
							// Related entities are built holding only an id, so the saved result
							// links to existing rows by key.
							ExaminationResult result = mapper.map(examinationResult, ExaminationResult.class);
							EvaluationSequenceDetail evaluationSequenceDetail = new EvaluationSequenceDetail();
							evaluationSequenceDetail.setId(examinationResult.getEvaluationSequenceDetailId());
							result.setEvaluationSequenceDetail(evaluationSequenceDetail);
							// The course variant is linked only when the plan type is "academics",
							// compared ignoring case.
							if(examinationResult.getEvaluationPlanType().equalsIgnoreCase("academics")) {
							CourseVariant courseVariant= new CourseVariant();
							courseVariant.setId(examinationResult.getCourseVariantId());
							result.setCourseVariant(courseVariant);
							}
							// The id is set explicitly so the batch save targets the existing
							// result.
							result.setId(examinationResult.getId());
							result.setExamResultStatus("RESULT_ENTERED");
							result.setGradePoints(examinationResult.getGradePoint());
							result.setWhetherExamAttended(examinationResult.getWhetherExamAttended());
							result.setFinalDescription(examinationResult.getFinalDescription());
							examinationResults.add(result);
						}
					} else {
						// Attendance is updated immediately, one row at a time, while attended
						// rows wait for the single batch save below.
						List<ExamAttendanceModel> examAttendanceModels = new ArrayList<>();
						ExamAttendanceModel examAttendanceModel = new ExamAttendanceModel();
						examAttendanceModel.setAdmissionId(examinationResult.getAdmissionId());
						examAttendanceModel.setExamResultStatus("RESULT_ENTERED");
						examAttendanceModel.setWhetherExamAttended(examinationResult.getWhetherExamAttended());
						examAttendanceModel.setId(examinationResult.getId());
						examAttendanceModel.setExaminationResultId(examinationResult.getId());
						examAttendanceModel.setRemark(examinationResult.getFinalDescription());
						examAttendanceModels.add(examAttendanceModel);
							examinationResultService.updateExamAttendance(examAttendanceModels);
						ExaminationResult result = examinationResultService.findById(examinationResult.getId());
						result.setFinalDescription(examinationResult.getFinalDescription());
						examinationResults.add(result);
					}

				}
			}
		}
		// One save covers the whole chunk and is skipped when no row qualified.
		if (!examinationResults.isEmpty())
			examinationResultService.saveMarkentryMappingByMarksRemarksLoader(examinationResults, isDynamicScheme,
					false, evaluationPlanId);
		
	}
}

/*
 * Applies map and unmap requests for exam-eligible students, where each chunk item is itself a
 * list of models. A "Map" status, in any letter case, creates an examination result for the
 * admission with its section, period, evaluation sequence detail and optional course variant, and
 * a history row carrying the same references. An "Unmap" status deletes a result and its history
 * rows. For the ACADEMICS evaluation plan type the result is first found by its keys; for any
 * other type the model's own id is used as the result id. Models with any other status are
 * ignored.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.dao.ExaminationResultHistoryDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.ExaminationResultHistory;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.service.ExaminationResultHistoryService;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class MapOrUnMapWriter extends CommonLoaderMapper implements ItemWriter<List<ExamEligibleStudentModel>> {
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private ExaminationResultHistoryService examinationResultHistoryService;
	
	@Autowired
	private ExaminationResultHistoryDAO examinationResultHistoryDao;

	public void write(final List<? extends List<ExamEligibleStudentModel>> list) throws Exception {
		
		for (List<ExamEligibleStudentModel> modelList : list) {
			for (ExamEligibleStudentModel examEligibleStudentModel : modelList) {
				
				// getStatus is called without a null check, so a model with no status raises an
				// exception here.
				if(examEligibleStudentModel.getStatus().equalsIgnoreCase("Map")) {
					ExaminationResult examinationResult = new ExaminationResult();
					// The result and its history share the very same reference objects, so both
					// rows point at identical admission, section, period and sequence ids.
					ExaminationResultHistory examinationResultHistory = new ExaminationResultHistory();
					Admission adm = new Admission();
					adm.setId(examEligibleStudentModel.getAdmissionId());
					examinationResult.setAdmission(adm);
					examinationResultHistory.setAdmission(adm);
					
					// Course variant is optional. With no id, neither row gets a course variant.
					if (examEligibleStudentModel.getCourseVariantId() != null) {
						CourseVariant cv = new CourseVariant();
						cv.setId(examEligibleStudentModel.getCourseVariantId());
						examinationResult.setCourseVariant(cv);
						examinationResultHistory.setCourseVariant(cv);
					}
					
					Section s = new Section() ;
					s.setId(examEligibleStudentModel.getSectionId());
					examinationResult.setSection(s);
					examinationResultHistory.setSection(s);
					
					ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
					period.setId(examEligibleStudentModel.getPeriodId());
					examinationResult.setPeriod(period);
					examinationResultHistory.setPeriod(period);
					
					EvaluationSequenceDetail evalseq = new EvaluationSequenceDetail();
					evalseq.setId(examEligibleStudentModel.getEvaluationSequenceDetailId());
					examinationResult.setEvaluationSequenceDetail(evalseq);
					examinationResultHistory.setEvaluationSequenceDetail(evalseq);
					
					// Newly mapped students are always recorded as having attended the exam.
					examinationResult.setWhetherExamAttended(true);
					// The result is created before the history so that the history can reference a
					// result that has already been passed to create.
					examinationResultService.create(examinationResult);
	
					examinationResultHistory.setExaminationResult(examinationResult);
					examinationResultHistoryService.create(examinationResultHistory);
					
				} else if (examEligibleStudentModel.getStatus().equalsIgnoreCase("Unmap")) {
					// This plan-type comparison is case-sensitive, unlike the status checks.
					if(examEligibleStudentModel.getEvaluationPlanType().equals("ACADEMICS")) {
						// If no result matches these keys, nothing is deleted for this model.
						ExaminationResult examinationResult = examinationResultService.findExamResultByAdmissionAndEventId(examEligibleStudentModel.getEvaluationSequenceDetailId(), examEligibleStudentModel.getAdmissionId(), examEligibleStudentModel.getCourseVariantId(), examEligibleStudentModel.getSectionId(), null, examEligibleStudentModel.getPeriodId());
						if(examinationResult != null) {
							List<Long> resultIds = new ArrayList<Long>();
							resultIds.add(examinationResult.getId());
							examinationResultService.delete(examinationResult);
							// The history rows are removed by the id read from the result before
							// it was deleted.
							examinationResultHistoryDao.deleteHistoryByResultIds(resultIds);
						}	
					} else {
						// In this branch the model's id itself is taken as the examination result
						// id for both deletes.
						examinationResultService.delete(examEligibleStudentModel.getId());
						examinationResultHistoryDao.deleteHistoryByResultIds(Arrays.asList(examEligibleStudentModel.getId()));
					}
					
					
				}
				
			}
	
		}
		
	}

}

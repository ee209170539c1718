/*
 * Saves a chunk of uploaded exam marks together in one service call. write reads the evaluation
 * sequence detail of the first row only, works out a pass threshold from it and, for sequences
 * with an absolute grade type, the list of grades. Every row is then mapped to an
 * ExaminationResult, and the whole list is handed to saveExamMarkentry with those values. The
 * helper methods depend only on the detail and sequence loaded at the start.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.enumeration.ExamGradeTypeEnum;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.GradeType;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.EvaluationSequenceService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeService;
import in.oblaro.academia.server.service.GradeTypeService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSExaminationResultAddUpdateWriter implements ItemWriter<WSExaminationResultAddUpdate> {

	private static final Logger logger = LogManager.getLogger();

	@Autowired
	DozerBeanMapper mapper;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;
	
	@Autowired
	private GradeService gradeService;
	
	@Autowired
	private EvaluationSequenceService evaluationSequenceService;

	@Autowired
	private GradeTypeService gradeTypeService;

	@Override
	public void write(List<? extends WSExaminationResultAddUpdate> wSExaminationResultAddUpdateList) throws Exception {
		logger.info("welcomes to mark entry writer");

		List<ExaminationResult> examinationResults = new ArrayList<>();
		
		// The first row decides the detail for the whole chunk, so all rows are expected to share
		// it; an empty chunk makes get(0) throw.
		EvaluationSequenceDetail esd = evaluationSequenceDetailService.findById(wSExaminationResultAddUpdateList.get(0).getEvaluationSequenceDetailId());
		
		EvaluationSequence evaluationSequence = evaluationSequenceService.findById(esd.getEvaluationSequence().getId());
		//find passing mark
		Double passingMarks = (double) -1;
	
		passingMarks = findPassingMarks(esd, passingMarks);

	//for absolute grade
		List<Grade> gradeList = null;
		
		// gradeList stays null when the sequence has no grade type or its type is not absolute.
		if(null != evaluationSequence.getGradeType())
		{
			gradeList = findAbsoluteGradList(gradeList, evaluationSequence);
		}
	
	//for each line
		for (WSExaminationResultAddUpdate wsExaminationResultAddUpdate : wSExaminationResultAddUpdateList) {
			ExaminationResult examinationResult = MappingUtil.map(mapper, wsExaminationResultAddUpdate, ExaminationResult.class);

			examinationResults.add(examinationResult);
		}
		examinationResultService.saveExamMarkentry(examinationResults, gradeList,passingMarks,null);

	}

	private Double findPassingMarks(EvaluationSequenceDetail evaluationSequenceDetail, Double passingMarks) 
	{
		// A detail whose marksOrGrade matches the MARK code uses its minimum marks, e.g. min marks
		// 35 gives 35.0. Otherwise the minimum grade's name is matched, ignoring case, against the
		// grade type's grades, and the first match returns its grade point, e.g. min grade "c"
		// matching grade "C" with point 5.0 returns 5.0.
		if (evaluationSequenceDetail.getMarksOrGrade().equalsIgnoreCase(EvalMarksGradesDesc.MARK.toCodeName())) {
			passingMarks = evaluationSequenceDetail.getMinMarks().doubleValue();
		}else {
			String minGrade = evaluationSequenceDetail.getMinGrade();
			List<Grade> grades = gradeService.findByGradeType(evaluationSequenceDetail.getGradeType());
			for (Grade grade : grades) {
				if (grade.getGradeName().equalsIgnoreCase(minGrade))
					return grade.getGradePoint();
			}
		}
		return passingMarks;
	}

	/**
	 * Returns the grade type's grades only when its type equals the ABSOLUTE code; otherwise it
	 * returns the list passed in unchanged.
	 */
	private List<Grade> findAbsoluteGradList(List<Grade> gradeList, EvaluationSequence evaluationSequence)
	{
		GradeType gradeTypeList = gradeTypeService.findByGradeType(evaluationSequence.getGradeType());
		
		if(gradeTypeList.getType().toString().equals(ExamGradeTypeEnum.ABSOLUTE.getCodeName()))
		{
			gradeList = gradeService.findByGradeType(evaluationSequence.getGradeType());
		}
		return gradeList;
	}
}

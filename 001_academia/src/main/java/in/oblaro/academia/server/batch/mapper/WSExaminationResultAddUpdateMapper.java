/*
 * Builds a WSExaminationResultAddUpdate for one row of a mark-entry upload. The row's
 * evalSeqDetailId selects the evaluation sequence detail settings and every examination result
 * stored for it; the result whose id equals the row's examinationResultId supplies identity
 * fields, and the row's cells supply marks or a grade depending on whether that detail is
 * evaluated in MARK or GRADE. If no stored result matches, the object is returned with no fields
 * set.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.model.DraftGradeDistributionModel;
import in.oblaro.academia.common.wsentity.WSExaminationResultAddUpdate;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.GradeDisributionModel;
import in.oblaro.academia.server.service.EvaluationSequenceDetailService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GradeDistributionDetailService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class WSExaminationResultAddUpdateMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSExaminationResultAddUpdate> {

	private static final Logger logger = LogManager.getLogger();

	@Autowired
	private EvaluationSequenceDetailService evaluationSequenceDetailService;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private GradeDistributionDetailService gradeDistributionDetailService;

	@Override
	public WSExaminationResultAddUpdate mapFieldSet(FieldSet fieldSet) throws BindException {
		logger.info("Mark Entry Mapper");

		WSExaminationResultAddUpdate wsExaminationResultAddUpdate = new WSExaminationResultAddUpdate();

		String evalSeqFromFS = fieldSet.readString("evalSeqDetailId");
		// The id is parsed directly, so a blank or non-numeric cell raises NumberFormatException
		// rather than going through throwBindException.
		Long evalutionSeqDeatilId = Long.parseLong(evalSeqFromFS);

		EvalSeqDetailFieldList evaluationSequenceDetails = evaluationSequenceDetailService
				.findFieldsForResultScreenLogic(evalutionSeqDeatilId, null);

		// Only the evaluation sequence detail id narrows this query; every other filter is passed
		// as null.
		List<ExaminationResult> examinationResultList = examinationResultService.findExaminationResultByEvalSeqDetailId(
				null, evalutionSeqDeatilId, null, null, null, null, null, null, null, null, null, null, null, null);

		for (ExaminationResult examinationResult : examinationResultList) {
			// The row's examinationResultId is re-read and parsed on each pass; only the stored
			// result with that id fills the output.
			String examinationResId = fieldSet.readString("examinationResultId");
			Long examinationResultId = Long.parseLong(examinationResId);
			if (examinationResult.getId().equals(examinationResultId)) {

				wsExaminationResultAddUpdate.setEvaluationSequenceDetailId(examinationResult.getEvaluationSequenceDetail().getId());
				wsExaminationResultAddUpdate.setId(examinationResult.getId());
				wsExaminationResultAddUpdate.setAdmissionCode(examinationResult.getAdmission().getCode());
				wsExaminationResultAddUpdate.setAdmissionId(examinationResult.getAdmission().getId());
				wsExaminationResultAddUpdate.setBatchName(examinationResult.getAdmission().getBatch().getBatchName());

				// The evalInMarksOrGrade setting picks the branch, ignoring case; any other value
				// skips both branches and only the common fields below are set.
				if ("MARK".equalsIgnoreCase(evaluationSequenceDetails.getEvalInMarksOrGrade())) {
					// Net marks are built as marks obtained plus grace minus penalty, each blank
					// cell counting as 0. Example: marks 45, grace 3, penalty 1 give 47; with a
					// maximum of 40 this is capped to 40.
					Double netMarks = 0.0;
					Double graceMarks = 0.0;
					Double penaltyMarks = 0.0;

					String penaltyMarksFromFS = fieldSet.readString("penaltyMarks");
					if (penaltyMarksFromFS != null && !penaltyMarksFromFS.equals("")) {
						penaltyMarks = Double.valueOf(penaltyMarksFromFS);
						wsExaminationResultAddUpdate.setPenultyMarksGiven(penaltyMarks);
						netMarks = netMarks - penaltyMarks;
					}

					String graceMarksFromFS = fieldSet.readString("graceMarks");

					if (graceMarksFromFS != null && !graceMarksFromFS.equals("")) {
						graceMarks = Double.valueOf(graceMarksFromFS);
						wsExaminationResultAddUpdate.setGraceMarksGiven(graceMarks);
						netMarks = netMarks + graceMarks;
					}

					String marksObtainedFromFS = fieldSet.readString("marksObtained");
					Double marksObtained = 0.0;

					if (marksObtainedFromFS != null && !marksObtainedFromFS.equals("")) {
						marksObtained = Double.valueOf(marksObtainedFromFS);
						netMarks = netMarks + marksObtained;
					}

					if (netMarks > evaluationSequenceDetails.getMaxMarks()) {
						netMarks = evaluationSequenceDetails.getMaxMarks();
					}

					// Total marks keep the raw marks cell (45 in the example above), while net and
					// final marks take the capped figure.
					wsExaminationResultAddUpdate.setTotalMarksGiven(marksObtained);
					wsExaminationResultAddUpdate.setNetMarksGiven(netMarks);
					wsExaminationResultAddUpdate.setFinalMarks(netMarks);

					Double weightage = evaluationSequenceDetails.getWeightage();

					if (weightage != null) {
						// Weightage is a percentage: a capped net of 40 at weightage 25 gives
						// effective marks 10. With no weightage, effective marks stay unset.
						wsExaminationResultAddUpdate.setEffectiveMarks(netMarks * (weightage / 100));
					}

					// The minimum is checked after the cap and after the marks fields are set; the
					// raw marks cell, not the net figure, is reported.
					if (netMarks < evaluationSequenceDetails.getMinMarks()) {
						throwBindException("netMarks", marksObtainedFromFS);
					}

				} else if ("GRADE".equalsIgnoreCase(evaluationSequenceDetails.getEvalInMarksOrGrade())) {

					String gradeFromFS = fieldSet.readString("grade");
					// Only a missing grade cell is rejected here; any other text is stored as the
					// final grade and must then match a distribution entry below.
					if (gradeFromFS == null) {
						throwBindException("grade", gradeFromFS);
					} else {
						wsExaminationResultAddUpdate.setFinalGrade(gradeFromFS);
					}

					String gradeTypeFromFS = fieldSet.readString("gradeType");

					// Grades are fetched for this evaluation sequence detail and the row's
					// gradeType cell.
					DraftGradeDistributionModel distModel = gradeDistributionDetailService.findGrades(null,
							evalutionSeqDeatilId, gradeTypeFromFS, null, null, null, null, null, false, null, null);

					if (distModel != null) {
						List<GradeDisributionModel> gradeDisributionModels = distModel.getGradeDisributionModels();
						// The grade cell is matched to a distribution entry ignoring case; a match
						// sets its grade point as a Float via its string form and zeroes effective
						// marks. If several entries match, the last one wins.
						for (GradeDisributionModel disributionModel : gradeDisributionModels) {
							if (gradeFromFS.equalsIgnoreCase(disributionModel.getGrade())) {
								wsExaminationResultAddUpdate
										.setGradePoints(Float.valueOf(disributionModel.getGradePoint().toString()));
								wsExaminationResultAddUpdate.setEffectiveMarks(0.0);
							}
						}
						// A grade with no matching entry leaves grade points null and is reported;
						// when no distribution is found at all, this check is skipped.
						if (wsExaminationResultAddUpdate.getGradePoints() == null) {
							throwBindException("GPA", "Appropriate GPA unable to set");
						}
					}
				}
				// Course variant and section are copied only when the stored result has them.
				CourseVariant cv = examinationResult.getCourseVariant();
				Section sec = examinationResult.getSection();
				if (cv != null) {
					wsExaminationResultAddUpdate.setCourseVariantId(cv.getId());
					wsExaminationResultAddUpdate.setCourseVariantCode(cv.getCourseVariantCode());
				}
				if (sec != null) {
					wsExaminationResultAddUpdate.setSectionId(sec.getId());
					wsExaminationResultAddUpdate.setSectionCode(sec.getSectionCode());
				}
				wsExaminationResultAddUpdate.setWhetherRevaluation(examinationResult.getWhetherRevaluation());
				// Every matched row is marked RESULT_ENTERED, whichever branch ran.
				wsExaminationResultAddUpdate.setExamResultStatus("RESULT_ENTERED");
			}
		}

		return wsExaminationResultAddUpdate;
	}
}

/*
 * Declares the service for EvaluationPlanLevelTwoRank: a sub-type mark-entry report, PDF
 * generation returning raw bytes, tabulation register builders, a level-two summary, and a loader
 * query driven by WSMarkModerationModel. Each tabulation register method takes its own parameter
 * set and return model, and the three named variants each accept a different set of filters.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.model.BasicTabulationRegisterModel;
import in.oblaro.academia.server.model.ExamReportModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.TabulationRegisterModel;

import java.util.List;

public interface EvaluationPlanLevelTwoRankService extends GenericService<EvaluationPlanLevelTwoRank> {

	/**
	 * Matches the level-one report's parameters, with an extra resultTypeId before the criteria.
	 */
	List<ExamReportModel> subTypeLevelMarkEntryReport(List<Long> programId, Long batchId, Long periodId, Long courseId,
			List<Long> loginUserAcademyLocationId, Long typeId, Long subCategoryId, Long subTypeId, Long methodId, Long studentId, Long courseNature, Long resultTypeId, DataListCriteria criteria,
			Boolean generate);

	/**
	 * Returns the finished document as a byte array; the caller decides how to store or send it.
	 */
	byte[] generatePdfReport(ExportDocumentData exportDocumentData);

	/**
	 * totalMarks is passed as a String, and resultStatus as StudentResultStatusEnum.
	 */
	BasicTabulationRegisterModel generateTabulationRegister(Long programId, Long batchId, Long periodId, Long subCategoryId, String totalMarks,
			StudentResultStatusEnum resultStatus);

	List<TabulationRegisterModel> summaryDataLevelTwo(Long batchId, Long periodId, Long subCategoryId, Long category);

	/**
	 * Here resultStatus is a String, not the enum used by generateTabulationRegister.
	 */
	MarksheetForOtherAndAcademicBothListModel generateTabulationRegisterForRGIAmravati(Long batchId, Long programId,
			Long periodId, Long studentId, String resultStatus, Long undertakingGivenId);

	/**
	 * supportingCoursesId is a String in this method, unlike the Long used elsewhere.
	 */
	MarksheetForOtherAndAcademicBothListModel generateTabulationRegisterForRGINagpur(Long batchId, Long programId,
			Long periodId, Long academicYearId, String studentRegistrationNumber, String supportingCoursesId, Long undertakingGivenId);

	MarksheetForOtherAndAcademicBothListModel generateTabulationRegisterForRGISaikheda(Long batchId, Long programId, Long periodId, Long sectionId,
			String totalMarks, Long academyLocationId);

	/**
	 * Same signature as the findDataForLoader method of EvaluationPlanLevelOneRankService.
	 */
	List<MarkModerationModel> findDataForLoader(WSMarkModerationModel wsResultModel);
}

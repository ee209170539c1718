/*
 * Fills the header of a plan-level grade sheet for the template matched in isResponsibleFor.
 * generalSetup copies the student, parent, program and period fields from the marksheet model onto
 * the shared result. It then adds per-period obtained and maximum marks, read through the rank DAO
 * for the student's admission and batch.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class ParishkarPlanLevelMarksheetModelImpl extends CollegePlanLevelMarkSheetAbstractModel {

	/**
	 * The DAO is selected by bean name and injected lazily, so it is resolved on first use in
	 * setPeriodTotalWithOtherSchemes.
	 */
	@Autowired
	@Qualifier("evaluationPlanRankDAO")
	@Lazy
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	ParishkarPlanLevelMarksheetModelImpl() {

	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {
		// Fields are copied as they are, nulls included, and overwrite any values the result
		// already holds.
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
		completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
		completeReturn.setProgramSortName(studentMarksheetModel.getProgramShortName());

		completeReturn.setFathersMobileNumber(studentMarksheetModel.getFathersMobileNumber());
		completeReturn.setStudentMobileNumber(studentMarksheetModel.getStudentMobileNumber());
		completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
		completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
		setPeriodTotalWithOtherSchemes(completeReturn,studentMarksheetModel);
	}
	private void setPeriodTotalWithOtherSchemes(
			MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel){
		// Each returned row carries a period sequence, with obtained marks in the first double
		// value and maximum marks in the second. An empty result leaves all six period fields
		// unset.
		List<NameValueModel> nameValueModels = evaluationPlanRankDAO.getPeriodTotalWithOtherSchemes(studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId());
		for (NameValueModel nameValueModel : nameValueModels) {
			// Only sequences 1, 2 and 3 have fields, so rows for later periods are ignored. A
			// later row with the same sequence overwrites an earlier one.
			if (nameValueModel.getSequence().equals(1)) {
				completeReturn.setPeriodOneObtainedMarks(nameValueModel.getDoubleValue());
				completeReturn.setPeriodOneMaxMarks(nameValueModel.getSecondDoubleValue());
			} else if (nameValueModel.getSequence().equals(2)) {
				completeReturn.setPeriodTwoObtainedMarks(nameValueModel.getDoubleValue());
				completeReturn.setPeriodTwoMaxMarks(nameValueModel.getSecondDoubleValue());
			} else if (nameValueModel.getSequence().equals(3)) {
				completeReturn.setPeriodThreeObtainedMarks(nameValueModel.getDoubleValue());
				completeReturn.setPeriodThreeMaxMarks(nameValueModel.getSecondDoubleValue());

			}
		}
	}
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// This is an exact, case-sensitive match against the template code, and a null code
		// returns false.
		return "Parishkar_Grade_Sheet_For_All_Programs".equals(templateCode);
	}

}

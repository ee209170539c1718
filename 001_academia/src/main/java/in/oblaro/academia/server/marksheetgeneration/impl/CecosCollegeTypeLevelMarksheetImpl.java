/*
 * Fills the header of the CECOS feedback form for one student and adds a similarity index fetched
 * for the student's course variants under the student's admission. The bean is registered under
 * the explicit name given in @Service, not the default name derived from the class.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.marksheetgeneration.CollegeTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("markSheetJobDetailsModelService")
public class CecosCollegeTypeLevelMarksheetImpl extends CollegeTypeLevelMarkSheetAbstractModel{

	@Autowired
	@Lazy
	private ExaminationResultService examinationResultService;
	
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Only "CECOS_FEEDBACK_FORM" matches, and a null template code yields false.
		return "CECOS_FEEDBACK_FORM".equals(templateCode);
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		List<CourseMarksheetModel> courseModel=studentMarksheetModel.getCourseMarksheetModels();
		List<Long> courseVariantIds=new ArrayList<>();
		// Collects the variant id of every course in course order, duplicates and nulls included,
		// for a single lookup.
		for (CourseMarksheetModel courses : courseModel) {
			courseVariantIds.add(courses.getCourseVariantId());
		}
		// Only the first returned entry's double value is used; with a null or empty result the
		// similarity index on completeReturn is left untouched.
		List<NameValueModel> similarityIndex=examinationResultService.findSimilarityIndex(courseVariantIds,studentMarksheetModel.getAdmissionId());
		if(similarityIndex!=null && !similarityIndex.isEmpty()) {
		 completeReturn.setSimilarityIndex(similarityIndex.get(0).getDoubleValue());
		} 
		// The remaining fields are copied unchanged from the student model.
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
	}
}

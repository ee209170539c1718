/*
 * Merges the students eligible for an evaluation group marksheet with the marksheet records
 * already saved. Both lists come from DAOs in one read-only transaction. Saved records are matched
 * to students by admission, batch and evaluation group. Every student in the eligible list comes
 * back exactly once, either as its saved record refreshed with current student data or as the bare
 * student row.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationGroupMarksheetDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationGroupMarksheet;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetModel;
import in.oblaro.academia.server.service.EvaluationGroupMarksheetService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationGroupMarksheetService")
public class EvaluationGroupMarksheetServiceImpl extends GenericServiceImpl<EvaluationGroupMarksheet> implements EvaluationGroupMarksheetService{
	
	@Autowired
	@Qualifier(value = "evaluationGroupMarksheetDAO")
	private EvaluationGroupMarksheetDAO evaluationGroupMarksheetDAO;
	
	@Autowired
	private ExaminationResultDAO examinationResultDAO;
	
	EvaluationGroupMarksheetServiceImpl() {}

	@Override
	public GenericDAO<EvaluationGroupMarksheet, Long> getBaseDAO() {
		return evaluationGroupMarksheetDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AssessmentGroupMarksheetModel> findAllAssessmentGroupMarksheetData(Long evaluationGroupId, Long programId, Long batchId, Boolean isConsiderProgramTransfer){
		List<AssessmentGroupMarksheetModel> returnList = new ArrayList<AssessmentGroupMarksheetModel>();
		List<AssessmentGroupMarksheetModel> allStudents = examinationResultDAO.findAllAssessmentGroupMarksheetByCriteria(evaluationGroupId, programId, batchId);
		List<AssessmentGroupMarksheetModel> allstudentmarksheetDetails = evaluationGroupMarksheetDAO.findAllAssessmentGroupMarksheetData(evaluationGroupId, programId, batchId, isConsiderProgramTransfer);
		// Ends up holding the marksheet id of the last saved record, or null when none exist. That
		// one id is then given to every returned row.
		Long evaluationGroupMarksheetId = null;
		Map<String, AssessmentGroupMarksheetModel> studentMarksheetDetailMap = new HashMap<String, AssessmentGroupMarksheetModel>();
		for(AssessmentGroupMarksheetModel studentMarksheetModel : allstudentmarksheetDetails){
			// The key joins the three ids with "-", for example admission 12, batch 3 and group 7
			// give "12-3-7", and a null id appears as "null". When two records share a key, the
			// later one replaces the earlier.
			studentMarksheetDetailMap.put(studentMarksheetModel.getAdmissionId() +"-"+ studentMarksheetModel.getBatchId() +"-"+ studentMarksheetModel.getEvaluationGroupId(), studentMarksheetModel);
			evaluationGroupMarksheetId = studentMarksheetModel.getEvaluationGroupMarksheetId();
		}
		
		for(AssessmentGroupMarksheetModel getStudentDetails : allStudents){
			
            AssessmentGroupMarksheetModel groupDetailModel = studentMarksheetDetailMap.get(getStudentDetails.getAdmissionId()+"-"+getStudentDetails.getBatchId()+"-"+getStudentDetails.getEvaluationGroupId());
            
            // A matched record keeps its saved id, detail id, path and publish date. All
            // descriptive student fields are taken from the current student row instead.
            if(groupDetailModel != null){
	            groupDetailModel.setId(groupDetailModel.getId());
	            groupDetailModel.setEvaluationGroupMarksheetId(evaluationGroupMarksheetId);
	            groupDetailModel.setEvaluationGroupMarksheetDetailId(groupDetailModel.getEvaluationGroupMarksheetDetailId());
	            groupDetailModel.setMarksheetPath(groupDetailModel.getMarksheetPath());
	            groupDetailModel.setPublishDate(groupDetailModel.getPublishDate());
	            groupDetailModel.setAcademyLocationId(getStudentDetails.getAcademyLocationId());
	            groupDetailModel.setAdmissionCode(getStudentDetails.getAdmissionCode());
	            groupDetailModel.setAdmissionId(getStudentDetails.getAdmissionId());
	            groupDetailModel.setBatchId(getStudentDetails.getBatchId());
	            groupDetailModel.setBatchName(getStudentDetails.getBatchName());
	            groupDetailModel.setPeriodId(getStudentDetails.getPeriodId());
	            groupDetailModel.setPeriodName(getStudentDetails.getPeriodName());
	            groupDetailModel.setProgramId(getStudentDetails.getProgramId());
	            groupDetailModel.setProgramName(getStudentDetails.getProgramName());
	            groupDetailModel.setPersonId(getStudentDetails.getPersonId());
	            groupDetailModel.setSectionCode(getStudentDetails.getSectionCode());
	            groupDetailModel.setStudentCode(getStudentDetails.getStudentCode());
	            groupDetailModel.setStudentName(getStudentDetails.getStudentName());
	            returnList.add(groupDetailModel);
	    	} else {
	    		getStudentDetails.setEvaluationGroupMarksheetId(evaluationGroupMarksheetId);
	    		returnList.add(getStudentDetails);
	    	}
		}
		return returnList;
	}

}

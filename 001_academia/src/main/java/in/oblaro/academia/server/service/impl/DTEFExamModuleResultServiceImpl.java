/*
 * Loads DTEF exam rows for a grid and attaches each row's course details. gridDataForExamDTEF
 * fetches the filtered rows and collects their admission and period ids. It then loads matching
 * courses in one DAO call, groups them by admission and period, and sets each group on the row
 * with the same pair. findResponceForExam is a read-only pass-through to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCoursesModelExam;
import in.oblaro.academia.common.wsentity.WSDTEFExamDataModel;
import in.oblaro.academia.server.dao.DTEFExamModuleResultDAO;
import in.oblaro.academia.server.service.DTEFExamModuleResultService;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DTEFExamModuleResultServiceImpl implements DTEFExamModuleResultService {
	
	@Autowired DTEFExamModuleResultDAO dtefExamModuleResultDAO;

	DTEFExamModuleResultServiceImpl(){
		
	}
	
	@Override
	@Transactional (readOnly =true, propagation = Propagation.REQUIRED)
	public  List<WSDTEFExamDataModel> gridDataForExamDTEF(List<Long> academyLocationIdList, Long programId, Long batchId,
			Long periodId, String responceStatus, String responce, String admissionStatus, Date fDate, Date tDate,
			Long intakeYearId, Long admissionId, String nationalId, String periodResult,
			DataListCriteria dataListCriteria) {

		List<WSDTEFExamDataModel> list = dtefExamModuleResultDAO.gridDataForExamDTEF(academyLocationIdList, programId, batchId, periodId,
				responceStatus, responce, admissionStatus, fDate, tDate, intakeYearId, admissionId, nationalId,
				periodResult, dataListCriteria);
		
		Map<String, WSDTEFExamDataModel> map = new HashMap<String, WSDTEFExamDataModel>();
		Set<Long> admissionIds = new HashSet<Long>();
		Set<Long> periodIds= new HashSet<Long>();
		
		// Gathers distinct ids so the course lookup runs once for the whole result rather than
		// once per row.
		list.forEach(data -> {
			admissionIds.add(data.getAdmissionId());
			periodIds.add(data.getPeriodId());
		});
			
		List<WSCoursesModelExam> courseDataForExamDTEF = dtefExamModuleResultDAO.courseDataForExamDTEF(admissionIds, periodIds);
		
		// The key format is admissionId_periodId, e.g. admission 42 in period 7 gives "42_7"; the
		// rows below build the same format, so the lookups match.
		Map<String, List<WSCoursesModelExam>> resultMap = courseDataForExamDTEF.stream().collect(Collectors.groupingBy(data -> (data.getAdmissionId() + "_" + data.getPeriodId())));

		list.forEach(examDataModel -> {
			
			// Rows missing either id, or with no matching courses, are returned with their course
			// list left unset.
			if(examDataModel.getAdmissionId() != null  && examDataModel.getPeriodId() != null) {
				String key = examDataModel.getAdmissionId() + "_" + examDataModel.getPeriodId();
				if (resultMap.containsKey(key)) {
					map.put(key, examDataModel);
					examDataModel.setwSCoursesModelExam(resultMap.get(key));
				}
			}
			
			
		});
		
		// Returns the same list the DAO gave, in the same order, now carrying the course lists.
		return list;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findResponceForExam(Long programId, Long batchId, Long periodId, String responceStatus,String name) {
		return dtefExamModuleResultDAO.findResponceForExam(programId, batchId, periodId, responceStatus,name);
	
	}

}

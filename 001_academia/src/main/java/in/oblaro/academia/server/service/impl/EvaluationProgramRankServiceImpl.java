/*
 * Builds evaluation program rank reports and lookups without writing anything. Most methods pass
 * their filters straight to EvaluationProgramRankDAO in read-only transactions. The others
 * post-process rows: programLevelMarkEntryReport merges per-admission averages from
 * ExamStudentAverageDetailDAO and fills null marks with zeros. findallstudentProgramRankBased
 * rewrites labels, and two methods index rows into maps by composite string keys.
 * findProgramsByStudentId is answered by EvaluationPeriodRankDAO instead.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationProgramRankDAO;
import in.oblaro.academia.server.dao.ExamStudentAverageDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.model.EvaluationProgramRankReportModel;
import in.oblaro.academia.server.model.EvaluationProgramRankResultModel;
import in.oblaro.academia.server.model.ExaminationDashboardProgramWiseDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationProgramRankService;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationProgramRankService")
public class EvaluationProgramRankServiceImpl extends GenericServiceImpl<EvaluationProgramRank>
		implements EvaluationProgramRankService {
	
	@Autowired
	@Qualifier("evaluationProgramRankDAO")
	private EvaluationProgramRankDAO evaluationProgramRankDAO;
	
	/**
	 * Supplies the per-admission averages merged into programLevelMarkEntryReport.
	 */
	@Autowired
	private ExamStudentAverageDetailDAO examStudentAverageDetailDAO;
	
	/**
	 * Only findProgramsByStudentId uses this DAO.
	 */
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	
	EvaluationProgramRankServiceImpl() {
	}

	@Override
	public GenericDAO<EvaluationProgramRank, Long> getBaseDAO() {
		return evaluationProgramRankDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationProgramRankReportModel> examinationSummeryReport(List<Long> academyLocationIdss,
			String resultStatus, List<Long> programIdss, List<Long> batchIdss, Long evalGroupId, String evaluationPlanType,Long evalPlanId,
			Long evalSequenceDetailId, String typeOfPie, List<Long> programBatchPeriodIds,Long courseId,String stage,String reportType) {
		// All thirteen filters reach the DAO unchanged, so how each null filter is treated is up
		// to the DAO.
		return evaluationProgramRankDAO.examinationSummeryReport(academyLocationIdss, resultStatus, programIdss, batchIdss,
				evalGroupId, evaluationPlanType,evalPlanId,evalSequenceDetailId, typeOfPie, programBatchPeriodIds,courseId,stage,reportType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationDashboardProgramWiseDetailsModel> examinationDashBoardReport(
			DataListCriteria dataListCriteria, List<Long> academyLocationIdss, String resultStatus,
			List<Long> programIdss, List<Long> batchIdss, Long evalGroupId, String evaluationPlanType,Long evalPlanId,
			Long evalSequenceDetailId, String typeOfPie, Long programBatchPeriodId,Long courseId,String stage) {
		// Like the summary report, but paged by dataListCriteria and limited to a single
		// programBatchPeriodId; also passed through unchanged.
		return evaluationProgramRankDAO.examinationDashBoardReport(dataListCriteria, academyLocationIdss, resultStatus, programIdss,
				batchIdss, evalGroupId, evaluationPlanType,evalPlanId,evalSequenceDetailId, typeOfPie, programBatchPeriodId,courseId,stage);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationProgramRankReportModel> programLevelMarkEntryReport(List<Long> admissionIds, Long programId,
			Long batchId, Long intakeYearId, DataListCriteria dataListCriteria, Long sectionId, Boolean studentStatus) {
		List<EvaluationProgramRankReportModel> evaluationProgramRanks = evaluationProgramRankDAO.programLevelMarkEntryReport(admissionIds,
				programId, batchId, intakeYearId, dataListCriteria, sectionId,studentStatus);
		// Maps admission id (secondId) to average mark (doubleValue) for the batch; if two rows
		// share an admission id, the later one overwrites the earlier.
		Map<Long, Double> aveargeMarkMap = new HashMap<>();
		List<NameValueModel> averageRanks = examStudentAverageDetailDAO.findAverageByBatchId(batchId);
		for (NameValueModel averageRank : averageRanks) {
			aveargeMarkMap.put(averageRank.getSecondId(), averageRank.getDoubleValue());
		}
		for (EvaluationProgramRankReportModel evaluationProgramRank : evaluationProgramRanks) {
			// A row with no average for its admission keeps whatever planLevelAverage the DAO set;
			// with map {42=71.5}, admission 42 gets a plan-level average of 71.5.
			Double averageMarks = aveargeMarkMap.get(evaluationProgramRank.getAdmissionId());
			if (averageMarks != null) {
				evaluationProgramRank.setPlanLevelAverage(averageMarks);
			}
			// Missing marks become the string "0" and missing CGPA, SGPA and grade point become
			// 0.0, so these fields are never null in the returned rows.
			if(evaluationProgramRank.getOutOfMarks()==null){
				evaluationProgramRank.setOutOfMarks("0");
			}
			if(evaluationProgramRank.getObtainedMarks()==null){
				evaluationProgramRank.setObtainedMarks("0");
			}
			if(evaluationProgramRank.getCgpa()==null){
				evaluationProgramRank.setCgpa(0.0);
			}
			if(evaluationProgramRank.getSgpa()==null){
				evaluationProgramRank.setSgpa(0.0);
			}
			if(evaluationProgramRank.getGradePoint()==null){
				evaluationProgramRank.setGradePoint(0.0);
			}

			 // A true user flag gives the ACTIVE code value and false gives INACTIVE.
			 if(evaluationProgramRank.getUserStatus()) {
				 evaluationProgramRank.setActiveInactiveStatus(Status.ACTIVE.getCodeValue());
			 }
			 else {
				 evaluationProgramRank.setActiveInactiveStatus(Status.INACTIVE.getCodeValue());
			 }
		}
		// This is the DAO's own list, changed in place; no copy is made.
		return evaluationProgramRanks;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findallstudentProgramRankBased(String name, List<Long> academyLocationIds,
			Long programId, Long batchId, Long periodId) {
		List<NameValueModel> studentList = evaluationProgramRankDAO.findallstudentProgramRankBased(name, academyLocationIds, programId, batchId, periodId);
		// Rewrites each row in place. The value becomes secondValue / code / value, so "S", "C1"
		// and "V" give "S / C1 / V", and id takes the secondId.
		for(NameValueModel data : studentList) {
			data.setValue(data.getSecondValue()+ " / " + data.getCode() + " / " + data.getValue());
			data.setId(data.getSecondId());
		}
		return studentList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, NameValueModel> findProgramRankByBatchId(Long batchId) {
		List<NameValueModel> programRankList = evaluationProgramRankDAO.findProgramRankByBatchId(batchId);
		Map<String, NameValueModel> rankMap = new HashMap<>();
		for(NameValueModel RankModel : programRankList) {
			// Rows without a sequence are left out. Keys join id and longValue with a dash, so id
			// 7 and longValue 3 give "7-3"; a later row with the same key replaces an earlier one.
			if(null != RankModel.getSequence()) {
				rankMap.put(RankModel.getId() + "-" + RankModel.getLongValue(), RankModel);
			}
		}
		return rankMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findCGPAByBatchAdmissionId(Long batchId, Long admissionId) {
		return evaluationProgramRankDAO.findCGPAByBatchAdmissionId(batchId, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findProgramsByStudentId(Long studentId) {
		return evaluationPeriodRankDAO.findProgramsByStudentId(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationProgramRankResultModel> findProgramRankResultDetails(Long programId, Long batchId,Long periodId,
			Long studentId, Boolean studentStatus, DataListCriteria dataListCriteria) {
		return evaluationProgramRankDAO.findProgramRankResultDetails(programId, batchId, periodId,studentId, studentStatus, dataListCriteria);  
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Double> findProgramRankForGraduationCertificate(Collection<Long> admissionIds, Collection<Long> batchIds) {
		List<EvaluationProgramRankResultModel>  programRankList = evaluationProgramRankDAO.findProgramRankResultForGraduation(admissionIds,batchIds);
		// CollectionUtils.isEmpty also treats null as empty; the empty map returned is immutable,
		// so callers must not add to it.
		if (CollectionUtils.isEmpty(programRankList)) {
			return Collections.emptyMap();
		}
		Map<String, Double> returnMap = new HashMap<String, Double>(programRankList.size());
		for(EvaluationProgramRankResultModel model : programRankList) {
			// Key joins admission id and batch id with an underscore, so admission 42 in batch 5
			// gives "42_5". putIfAbsent keeps the CGPA of the first row for a key, so the DAO's
			// row order decides which value wins.
			String key = model.getAdmissionId()+ "_" + model.getBatchId();
			returnMap.putIfAbsent(key,model.getCgpa());
		}
		return returnMap;
	}

	
}

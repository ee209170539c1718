package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.ReportFilterModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.GradeWiseAgregatePercentage;
import in.oblaro.academia.server.entity.ProgramSubjectMapping;
import in.oblaro.academia.server.model.ApplicantDocumentDetails;
import in.oblaro.academia.server.model.ApplicantEducationDetails;
import in.oblaro.academia.server.model.ApplicationPreEligibilityModel;
import in.oblaro.academia.server.model.PreEligibilitySubModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;
import in.oblaro.academia.server.rules.ApplicantCalculateExamAggregateRule;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.StringUtility;
import in.oblaro.academia.server.util.thread.pool.ThreadJobCallable;
import in.oblaro.academia.server.util.thread.pool.ThreadPool;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.validator.routines.DoubleValidator;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class ApplicationServiceImplSubClass extends ApplicationServiceImpl implements ApplicationServiceSubInterface {

	private static final Logger logger = LogManager.getLogger(ApplicationServiceImplSubClass.class);

	@Autowired
	ApplicantCalculateExamAggregateRule applicantCalculateExamAggregateRule;

	/**
	 * With a rule value, the aggregate comes from the rule engine using the marks sorted highest
	 * first. Without one, it falls back to the plain average.
	 */
	private void calculateAggregate(ApplicantEducationHistory edu, WSNameValue drool, List<ProgramSubjectMapping> programMapping) {

		if (drool != null) {
			List<ApplicantSubjectMarkInfo> marks = new ArrayList<ApplicantSubjectMarkInfo>(edu.getSubjectMarkInfo());
			// Sorts a copy, highest mark first, so the entity's own set is not reordered; negating
			// the value gives descending order, and a mark returned as zero by StringUtility sorts
			// last.
			marks.sort(Comparator.comparingDouble((ApplicantSubjectMarkInfo m) -> -Double.parseDouble(StringUtility.isAlphaNumericReturnZero(m.getMarks()))));
			applicantCalculateExamAggregateRule.executeRule(drool.getValue(), marks, programMapping, edu);
		} else {
			calculateCommonAggregate(edu);
		}
	}

	private void calculateCommonAggregate(ApplicantEducationHistory edu) {

		Set<ApplicantSubjectMarkInfo> marks = edu.getSubjectMarkInfo();
		// An empty or null set returns early, leaving the stored percentage unchanged and avoiding
		// a division by zero.
		if (CollectionUtils.isEmpty(marks)) {
			return;
		} else {
			// Only marks DoubleValidator accepts are summed, but the divisor below is the full set
			// size, so a rejected mark counts as zero: 80, 60 and "AB" give 140 / 3 = 46.67.
			double sum = marks.stream().filter(m -> DoubleValidator.getInstance().isValid(m.getMarks())).mapToDouble(m -> Double.parseDouble(StringUtility.isAlphaNumericReturnZero(m.getMarks()))).sum();
			double percentage = sum / marks.size();
			edu.setPercentage(String.format("%.2f", percentage));
		}
	}

	private List<GradeWiseAgregatePercentage> buildGradeWiseAggregateList(List<ApplicantEducationHistory> educationList, Map<Long, List<GradeWiseAgregatePercentage>> applicantPersonGradeMap) {

		List<GradeWiseAgregatePercentage> results = new ArrayList<>();
		for (ApplicantEducationHistory edu : educationList) {
			String grade = edu.getExamPassed().getValue();
			// Only these three labels, compared case-insensitively, take part. Every other
			// qualification is skipped.
			if (!grade.equalsIgnoreCase("Grade 11") && !grade.equalsIgnoreCase("Grade 12") && !grade.equalsIgnoreCase("Gr 11")) {
				continue;
			}
			long personId = edu.getPerson().getId();
			List<GradeWiseAgregatePercentage> existing = applicantPersonGradeMap.get(personId);

			GradeWiseAgregatePercentage obj;
			if (CollectionUtils.isNotEmpty(existing)) {
				// A person with existing entries has their last entry reused. Only its percentage
				// is overwritten; its person and grade name are kept. If a person has several
				// matching rows, that same object is added once per row.
				obj = existing.get(existing.size() - 1);
				obj.setAggregatePercentage(edu.getPercentage());
			} else {
				obj = new GradeWiseAgregatePercentage();
				obj.setPerson(edu.getPerson());
				obj.setGradeName(grade);
				obj.setAggregatePercentage(edu.getPercentage());
			}
			results.add(obj);

		}
		return results;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiMap findConfigureBatchByProgramIds(List<Long> programIds) {
		List<ProgramBatchSeatModel> list = applicationDAO.findConfigureBatchByProgramIds(programIds);
		// MultiValueMap keeps every row for a key as a collection, so several batches of one
		// program are all kept, not replaced.
		MultiMap map = new MultiValueMap();
		list.forEach(batch -> map.put(batch.getProgramId(), batch));
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiMap findConfigureBatchByProgramIdsNew(List<Long> programIds) {
		List<ProgramBatchSeatModel> list = applicationDAO.findConfigureBatchByProgramIdsNew(programIds);
		MultiMap map = new MultiValueMap();
		list.forEach(batch -> map.put(batch.getProgramId(), batch));
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findConfigureProgramGroupIds(Long academyLocationId) {
		return applicationDAO.findConfigureProgramGroupIds(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiMap findConfigureProgram(Long academyLocationId, List<Long> programGroupId) {
		List<ProgramBatchSeatModel> list = applicationDAO.findConfigureProgramByProgramGroupIds(academyLocationId, programGroupId);
		MultiMap map = new MultiValueMap();
		list.forEach(program -> map.put(program.getProgramGroupId(), program));
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiMap findConfigureSeatByBatchIds(List<Long> batchIds) {
		List<ProgramBatchSeatModel> list = applicationDAO.findConfigureSeatByBatchIds(batchIds);
		MultiMap map = new MultiValueMap();
		list.forEach(seat -> map.put(seat.getBatchId(), seat));
		return map;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] applicationPreEligibilityReport(ExportDocumentData exportDocumentData) {
		Long time = System.currentTimeMillis();
		ReportFilterModel reportFilter = new ReportFilterModel();
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {
			exportDataFilters(exportDocumentData, reportFilter);
		}
		List<ApplicationPreEligibilityModel> finalList = new ArrayList<>();
		List<ApplicationPreEligibilityModel> returnList = applicationDAO.getApplicantsDetails(reportFilter);
		// Duplicate application ids collapse here. The detail queries below run once for the whole
		// set, not once per applicant.
		Set<Long> set = returnList.parallelStream().map(ApplicationPreEligibilityModel::getApplicationId).collect(Collectors.toSet());
		if (set != null && !set.isEmpty()) {
			List<ApplicantDocumentDetails> documentDetails = applicationDAO.applicantDocumentDetails(set);
			List<ApplicantEducationDetails> educationDetails = applicationDAO.applicantEducationHistory(set);
			Long eduMaxCount = applicationDAO.applicantEducationHistoryMaxCountByApplicationId(set);
			ConcurrentMap<Long, List<ApplicantEducationDetails>> educationMap = educationDetails.parallelStream().collect(Collectors.groupingByConcurrent(ApplicantEducationDetails::getApplicationId));
			ConcurrentMap<Long, List<ApplicantDocumentDetails>> documentMap = documentDetails.parallelStream().collect(Collectors.groupingByConcurrent(ApplicantDocumentDetails::getId));
			// docMaxCount is the largest document count of any single application, so every row
			// gets the same number of document columns.
			int docMaxCount = 0;
			for (java.util.Map.Entry<Long, List<ApplicantDocumentDetails>> entry : documentMap.entrySet()) {
				if (docMaxCount < entry.getValue().size()) {
					docMaxCount = entry.getValue().size();
				}
			}
			finalList = preEligibilityReportCalculation(returnList, educationMap, documentMap, eduMaxCount, (long) docMaxCount);
			logger.log(Level.INFO, System.currentTimeMillis() - time + " execution time");
		}
		// Reached when there were no applications, or when no task finished. The raw rows are then
		// exported without document or education columns.
		if (finalList.isEmpty()) {
			finalList.addAll(returnList);
		}
		return reportTemplateService.generateXcelXLSXReport(exportDocumentData, finalList, null);
	}

	private String EDUCATION_DETAILS = "Education Details ";
	private String DOCUMENT_DETAILS = "Document ";
	private String DOCUMENT_NAME = "Name";
	private String DOCUMENT_STATUS = "Status";
	private String DOCUMENT_APPLICABILITY = "Applicability";
	private String EDUCATION_EXAM = "Qualification";
	private String EDUCATION_APS_SCORE = "APS Score";
	private String EDUCATION_REMARK = "Education Remarks";

	private List<ApplicationPreEligibilityModel> preEligibilityReportCalculation(List<ApplicationPreEligibilityModel> returnList, ConcurrentMap<Long, List<ApplicantEducationDetails>> educationMap, ConcurrentMap<Long, List<ApplicantDocumentDetails>> documentMap, Long eduMaxCount, Long docMaxCount) {
		// The first task gets returnList.size(), and each later task gets one less.
		int counter = returnList.size();
		List<Future<String>> futureResultList = new ArrayList<>();
		ExecutorService executorForReport = ThreadPool.getExecutor();
		// Synchronized because every task adds to this list from a pool thread. Entries arrive in
		// completion order, not in returnList order.
		List<ApplicationPreEligibilityModel> finalApplicationEligibilityModel = Collections.synchronizedList(new ArrayList<ApplicationPreEligibilityModel>(0));
		for (ApplicationPreEligibilityModel model : returnList) {
			Callable<String> preEligibilityReport = new ThreadJobCallable<String>(counter--) {
				@Override
				public String call() {
					List<ApplicantEducationDetails> educationList = educationMap.get(model.getApplicationId());
					List<ApplicantDocumentDetails> documentList = documentMap.get(model.getApplicationId());
					extraDetailsForEligibility(documentList, educationList, model, docMaxCount, eduMaxCount);
					finalApplicationEligibilityModel.add(model);
					return "success";
				}
			};
			futureResultList.add(executorForReport.submit(preEligibilityReport));
		}
		for (Future<String> future : futureResultList) {
			try {
				// Each wait is limited to one minute, counted per future rather than overall. A
				// task that fails or has not finished by then is logged, and its model is left out
				// of the returned list.
				future.get(1, TimeUnit.MINUTES);
			} catch (TimeoutException timeoutException) {
				logger.error("This is an ERROR log from " + ApplicationServiceImplSubClass.class.getSimpleName() + " - preEligibilityReportCalculation()", timeoutException);
			} catch (Exception exception) {
				logger.error("This is an ERROR log from " + ApplicationServiceImplSubClass.class.getSimpleName() + " - preEligibilityReportCalculation()", exception);
			}
		}
		// Shutdown accepts no new tasks but does not stop tasks still running.
		executorForReport.shutdown();

		return finalApplicationEligibilityModel;

	}

	private void exportDataFilters(ExportDocumentData exportDocumentData, ReportFilterModel reportFilter) {
		exportDocumentData.setCode("APPLICANT_PREELIGIBILITY_REPORT");
		if (exportDocumentData.getReportParams().get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
			// The parameter must hold an Integer. Any other numeric or string type throws
			// ClassCastException here.
			reportFilter.setBatchId((long) ((Integer) exportDocumentData.getReportParams().get("batchId")));
		}
		if (exportDocumentData.getReportParams().get("seatTypeId") != null && !exportDocumentData.getReportParams().get("seatTypeId").equals("")) {
			reportFilter.setSeatTypeId((long) ((Integer) exportDocumentData.getReportParams().get("seatTypeId")));
		}
		// Dates are only null-checked. An empty string still goes to stringToDateConvertion.
		if (exportDocumentData.getReportParams().get("startDate") != null) {
			reportFilter.setFromDate(DAOUtil.stringToDateConvertion((String) exportDocumentData.getReportParams().get("startDate")));
		}
		if (exportDocumentData.getReportParams().get("endDate") != null) {
			reportFilter.setToDate(DAOUtil.stringToDateConvertion((String) exportDocumentData.getReportParams().get("endDate")));
		}
		if (exportDocumentData.getReportParams().get("intakeYearId") != null && !exportDocumentData.getReportParams().get("intakeYearId").equals("")) {
			reportFilter.setIntakeYear((long) ((Integer) exportDocumentData.getReportParams().get("intakeYearId")));
		}
		if (exportDocumentData.getReportParams().get("programGroupId") != null && !exportDocumentData.getReportParams().get("programGroupId").equals("")) {
			reportFilter.setProgramGroupId((long) ((Integer) exportDocumentData.getReportParams().get("programGroupId")));
		}
		if (exportDocumentData.getReportParams().get("applicantNameOrId") != null && !exportDocumentData.getReportParams().get("applicantNameOrId").equals("")) {
			reportFilter.setApplicationName(exportDocumentData.getReportParams().get("applicantNameOrId").toString());
		}
		if (exportDocumentData.getReportParams().get("academyLocationId") != null && !exportDocumentData.getReportParams().get("academyLocationId").equals("")) {
			reportFilter.setAcademyLocationId((long) ((Integer) exportDocumentData.getReportParams().get("academyLocationId")));
		}
		if (exportDocumentData.getReportParams().get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
			reportFilter.setProgramIds(Arrays.asList((long) ((Integer) exportDocumentData.getReportParams().get("programId"))));
		} else {
			// With no programId, academyLocationId must be present. A missing value fails when it
			// is unboxed from a null Integer.
			reportFilter.setProgramIds(academiaHelper.findAllAccessibleProgramsByAcademyLocation((long) ((Integer) exportDocumentData.getReportParams().get("academyLocationId"))));

		}
	}

	// Builds fixed-size document and education columns for one applicant; missing entries stay empty
	private void extraDetailsForEligibility(List<ApplicantDocumentDetails> documentList, List<ApplicantEducationDetails> educationList, ApplicationPreEligibilityModel model, Long count, Long eduCount) {
		// The TreeSet orders by primary heading as plain strings, so "Document 10" sorts before
		// "Document 2". All "Document " columns sort before the "Education Details " ones.
		// Headings are unique per call, so no entry is dropped as a duplicate.
		Comparator<PreEligibilitySubModel> comparator = (o1, o2) -> o1.getPrimaryHeading().compareTo(o2.getPrimaryHeading());
		Set<PreEligibilitySubModel> subModel = Collections.synchronizedSet(new TreeSet<>(comparator));
		int k = 1;
		// Runs docMaxCount times for every applicant, whether or not the applicant has that many
		// documents.
		for (int i = 0; i < count; i++) {
			PreEligibilitySubModel modelReplica = new PreEligibilitySubModel();
			modelReplica.setPrimaryHeading(DOCUMENT_DETAILS + k);
			modelReplica.setSecondaryHeading1(DOCUMENT_NAME);
			modelReplica.setSecondaryHeading2(DOCUMENT_APPLICABILITY);
			modelReplica.setSecondaryHeading3(DOCUMENT_STATUS);
			try {
				if (documentList != null) {
					// Applicants with fewer documents than count run past the end of their list.
					// The exception is caught below and the column keeps its headings with no
					// values. A failure in findDocmentApplicableType is handled the same way,
					// which can leave value1 set without value2 and value3.
					modelReplica.setValue1(documentList.get(i).getDocumentName());
					modelReplica.setValue2(applicationRequiredDocumentService.findDocmentApplicableType(documentList.get(i).getDocumentTypeId(), documentList.get(i).getProgramSelectionProcessId()));
					modelReplica.setValue3(documentList.get(i).getStatus());
				}
			} catch (Exception e) {
				logger.log(Level.INFO, " ArrayIndexBoundOfException");
			}
			subModel.add(modelReplica);
			k++;

		}
		int j = 1;
		// Runs eduMaxCount times for every applicant. Missing education rows leave empty columns,
		// as with documents.
		for (int i = 0; i < eduCount; i++) {
			PreEligibilitySubModel modelReplica = new PreEligibilitySubModel();
			modelReplica.setPrimaryHeading(EDUCATION_DETAILS + j);
			modelReplica.setSecondaryHeading1(EDUCATION_EXAM);
			modelReplica.setSecondaryHeading2(EDUCATION_APS_SCORE);
			modelReplica.setSecondaryHeading3(EDUCATION_REMARK);
			try {
				if (educationList != null) {
					modelReplica.setValue1(educationList.get(i).getExamName());
					modelReplica.setValue2(educationList.get(i).getApsScore());
					modelReplica.setValue3(educationList.get(i).getEducationRemarks());
				}
			} catch (Exception e) {
				logger.log(Level.INFO, " ArrayIndexBoundOfException");
			}
			subModel.add(modelReplica);
			j++;
		}
		model.setModel(subModel);
	}

}

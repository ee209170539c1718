/*
 * Spring service for placement campuses, their attached documents, and whether students qualify
 * for a campus under its rule. Create, update and delete keep the PlacementCampusDocument rows in
 * step with the campus: create inserts the campus and then its documents, update compares
 * submitted document-master ids with stored ones, and delete removes the documents before the
 * campus. gridData adds related counts and an Active/Inactive status to each DAO row. Both
 * eligibility paths load 10TH/12TH education history and exam results for the students, compute
 * percentages on the student model, run the campus rule code through PlacementCampusRule and then
 * read the model's eligibility flag.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PlacementCampusAcademicOrganizationDAO;
import in.oblaro.academia.server.dao.PlacementCampusDAO;
import in.oblaro.academia.server.dao.PlacementCampusDocumentDAO;
import in.oblaro.academia.server.dao.PlacementCampusPeriodDAO;
import in.oblaro.academia.server.dao.PlacementCampusRecruitingOrganizationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.DroolRules;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.PlacementCampus;
import in.oblaro.academia.server.entity.PlacementCampusDocument;
import in.oblaro.academia.server.entity.PlacementDocumentMaster;
import in.oblaro.academia.server.model.DataUpdateLogicModel;
import in.oblaro.academia.server.model.GPAReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PlacementCampusStudentModel;
import in.oblaro.academia.server.model.PlacementCampusStudentsModel;
import in.oblaro.academia.server.rules.PlacementCampusRule;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.PlacementCampusService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("placementCampusService")
public class PlacementCampusServiceImpl extends GenericServiceImpl<PlacementCampus> implements PlacementCampusService {

	PlacementCampusServiceImpl() {
		super();
	}
	/**
	 * The order matters: index 0 fills the high-school percentage and index 1 the higher-secondary
	 * one in calculateSchoolPercentages, and the same list filters the education-history lookup.
	 */
	private static final List<String> examCodes = new ArrayList<String>(Arrays.asList("10TH", "12TH"));
	@Autowired
	@Qualifier("placementCampusDAO")
	private PlacementCampusDAO placementCampusDAO;

	@Autowired
	private PlacementCampusDocumentDAO placementCampusDocumentDAO;

	@Autowired
	private PlacementCampusPeriodDAO placementCampusPeriodDAO;

	@Autowired
	private PlacementCampusAcademicOrganizationDAO placementCampusAcademicOrganizationDAO;

	@Autowired
	private PlacementCampusRecruitingOrganizationDAO placementCampusRecruitingOrganizationDAO;

	@Autowired
	private EducationHistoryService educationHistoryService;
	
	@Autowired
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private PlacementCampusRule placementCampusRule;
	
	@Override
	public GenericDAO<PlacementCampus, Long> getBaseDAO() {
		return placementCampusDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PlacementCampus findById(Long placementCampusId) {
		// The campus's document set is replaced by the rows the document DAO returns for this
		// campus id.
		PlacementCampus placementCampus = placementCampusDAO.findById(placementCampusId);
		Set<PlacementCampusDocument> placementCampusDocuments = new HashSet<PlacementCampusDocument>(
				placementCampusDocumentDAO.findAllByCampusId(placementCampusId));
		placementCampus.setPlacementCampusDocuments(placementCampusDocuments);
		return placementCampus;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(PlacementCampus placementCampus) {
		// The campus is inserted first and its generated id is set on the entity, so the documents
		// inserted next can reference it.
		Long placementCampusId = placementCampusDAO.create(placementCampus);
		placementCampus.setId(placementCampusId);
		if (placementCampus.getPlacementCampusDocuments() != null) {
			for (PlacementCampusDocument placementCampusDocument : placementCampus.getPlacementCampusDocuments()) {
				placementCampusDocument.setPlacementCampus(placementCampus);
				placementCampusDocumentDAO.create(placementCampusDocument);
			}
		}
		return placementCampusId;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public PlacementCampus update(PlacementCampus placementCampus) {
		// docMasterIds collects the master ids of stored documents (those without a master are
		// skipped), and docMasterUIIds collects those of submitted documents, each of which must
		// carry a master.
		List<Long> docMasterUIIds = new ArrayList<>();
		List<Long> docMasterIds = new ArrayList<>();
		List<PlacementCampusDocument> docs = placementCampusDocumentDAO.findAllByCampusId(placementCampus.getId());
		for (PlacementCampusDocument placementCampusDocument : docs) {
			if (placementCampusDocument.getPlacementDocumentMaster() != null) {
				docMasterIds.add(placementCampusDocument.getPlacementDocumentMaster().getId());
			}
		}
		if (placementCampus.getPlacementCampusDocuments() != null) {
			for (PlacementCampusDocument placementCampusDocument : placementCampus.getPlacementCampusDocuments()) {
				docMasterUIIds.add(placementCampusDocument.getPlacementDocumentMaster().getId());
			}
		}
		// DAOUtil.dataUpdateLogic turns the submitted and stored master ids into ids to create and
		// ids to delete; a new document row is built for each create id, and stored rows whose
		// master id is in the delete set are removed.
		DataUpdateLogicModel model = DAOUtil.dataUpdateLogic(docMasterUIIds, docMasterIds);
		 for (Long masterId : model.getIdsForCreate()) {
			 // The master is referenced by a new entity that carries only its id.
			 PlacementCampusDocument placementCampusDocument = new PlacementCampusDocument();
			 PlacementDocumentMaster placementDocumentMaster = new PlacementDocumentMaster();
			 placementDocumentMaster.setId(masterId);
			 placementCampusDocument.setPlacementDocumentMaster(placementDocumentMaster);
			 placementCampusDocument.setPlacementCampus(placementCampus);
			 placementCampusDocumentDAO.create(placementCampusDocument);
		 }
		 
		 for (PlacementCampusDocument placementCampusDocument2 : docs) {
			 if (model.getIdsForDelete().contains(placementCampusDocument2.getPlacementDocumentMaster().getId())) {
				placementCampusDocumentDAO.delete(placementCampusDocument2);
			}
		}
		// Documents are reconciled before the campus row is updated, and the result of the DAO
		// update is returned.
		return placementCampusDAO.update(placementCampus);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PlacementCampus> gridData(final DataListCriteria dataListCriteria, Long placementCampusId, Long placementTypeId, Long recruitingOrganizationALId, Long academyLocationId, Long programId, Long batchId, Long periodId, Date startDate, Date endDate, Long placementCampusCoordinatorId, Date checkActiveDate, Long intakeYear) {
		List<PlacementCampus> returnList = new ArrayList<>();
		List<PlacementCampus> list = placementCampusDAO.gridData(dataListCriteria, placementCampusId, placementTypeId, recruitingOrganizationALId, academyLocationId, programId, batchId, periodId, startDate, endDate, placementCampusCoordinatorId, checkActiveDate, intakeYear);
		// Each row triggers four more DAO queries (documents, periods, academic organizations,
		// recruiting organizations), so a page of N campuses costs 4N queries beyond the grid
		// query itself.
		for (PlacementCampus placementCampus : list) {
			placementCampus.setDocumentCount(placementCampusDocumentDAO.findAllByCampusId(placementCampus.getId()).size());
			placementCampus.setProgramPeriodCount((int) placementCampusPeriodDAO.findCountOfPeriod(placementCampus.getId()));
			placementCampus.setAcademicOrganizationCount(placementCampusAcademicOrganizationDAO.findByPlacementCampusId(placementCampus.getId(), null).size());
			placementCampus.setRecruitingOrganizationCount(placementCampusRecruitingOrganizationDAO.findByPlacementCampusId(placementCampus.getId()).size());
			// A campus is Inactive only when it has an end date and either that end date is before
			// the current date (after DateUtil's format and parse) or its start date is after now.
			// Without an end date it is always Active, even when it starts next week. Example: end
			// date yesterday gives Inactive.
			String status = "Active";
			if (placementCampus.getEndDate() != null && (placementCampus.getEndDate().before(DateUtil.parseDate(DateUtil.formatDate(new Date()))) 
					|| placementCampus.getStartDate().after(new Date()))) {
				status = "Inactive";
			} 
			placementCampus.setStatus(status);
			returnList.add(placementCampus);
		}
		return returnList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPlacementCampus(String name, Long periodId, Boolean whetherAllowed, Long studentId) {
		// With a student id, only campuses the student qualifies for are returned; without one,
		// the DAO's list is returned unfiltered.
		if (studentId != null) {
			List<NameValueModel> finalList = new ArrayList<>();
			Map<Long, List<EducationHistory>> educationMap = new HashMap<Long, List<EducationHistory>>();
			Map<Long, List<GPAReportModel>> examMap = new HashMap<Long, List<GPAReportModel>>();
			PlacementCampusStudentsModel placementModel = new PlacementCampusStudentsModel();
			placementModel.setStudentId(studentId);
			// The history and exam data are loaded once for this single student and reused for
			// every campus checked below.
			Set<Long> studentIds = new HashSet<>();
			studentIds.add(placementModel.getStudentId());
			getExamAndEducationHistoryData(educationMap, examMap, studentIds);
			List<PlacementCampus> list = placementCampusDAO.findAllPlacementCampusDrool(name, periodId, whetherAllowed);
			for (PlacementCampus c : list) {
				// Campuses without a rule are always included; a campus with a rule is included
				// only when the rule leaves the student eligible.
				if (c.getDrool() != null) {
					Boolean isEligible = applyDroolRules(placementModel, educationMap.get(placementModel.getStudentId()), examMap.get(placementModel.getStudentId()), c.getDrool());
					if (!isEligible)
						continue;
				}
				finalList.add(convertObject(c));
			}
			return finalList;
		}
		return placementCampusDAO.findAllPlacementCampus(name, periodId, whetherAllowed);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		// Document rows are deleted before the campus, so none is left pointing at a removed
		// campus.
		List<PlacementCampusDocument> docList = placementCampusDocumentDAO.findAllByCampusId(id);
		placementCampusDocumentDAO.deleteAllInstance(docList);
		placementCampusDAO.delete(placementCampusDAO.findById(id));
	}
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<PlacementCampusStudentModel> findAllStudentByPlacementCampusId(Long placementCampusId, Long periodId) {
		return placementCampusDAO.findAllStudentByPlacementCampusId(placementCampusId,periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PlacementCampusStudentsModel> droolPlacementModel(List<PlacementCampusStudentsModel> campusStudentModel,
			DroolRules droolRules) {
		Map<Long, List<EducationHistory>> educationMap = new HashMap<Long, List<EducationHistory>>();
		Map<Long, List<GPAReportModel>> examMap = new HashMap<Long, List<GPAReportModel>>();
		List<PlacementCampusStudentsModel> list = new ArrayList<>();
		// The map is used only for its key set, so each distinct student's data is loaded once;
		// where ids are duplicated, the first entry wins in the map.
		Map<Long, PlacementCampusStudentsModel> model = campusStudentModel.parallelStream()
		.collect(Collectors.toMap(x -> x.getStudentId(), x -> x, (x1, x2) -> x1));
		Set<Long> studentIds = model.keySet();
		getExamAndEducationHistoryData(educationMap, examMap, studentIds);
		// Every input element is still evaluated, in input order, and the eligible ones are kept
		// in that order.
		for (PlacementCampusStudentsModel placementModel : campusStudentModel) {
			List<EducationHistory> studentHistory = educationMap.get(placementModel.getStudentId());
			List<GPAReportModel> examlist = examMap.get(placementModel.getStudentId());
			Boolean isEligible = applyDroolRules(placementModel, studentHistory, examlist, droolRules);
			if (isEligible) {
				list.add(placementModel);
			}
		}
		return list;
	}

	/**
	 * The percentages are written onto placementModel before the rule runs. The returned Boolean
	 * is whatever eligibility flag the model holds after executeRule.
	 */
	private Boolean applyDroolRules(PlacementCampusStudentsModel placementModel, List<EducationHistory> studentHistory, List<GPAReportModel> examlist, DroolRules droolRules) {
		List<Double> allSemPercentages = new ArrayList<Double>();
		calculateSchoolPercentages(placementModel, studentHistory);
		placementModel.setSemPercentages(calculateSemPercentages(examlist));
		calculateAggregatePercentages(examlist, allSemPercentages);
		placementCampusRule.executeRule(droolRules.getDroolCode(), placementModel, allSemPercentages);
		return placementModel.getIsEligible();
	}
	
	/**
	 * Total obtained marks times 100 divided by total possible marks across all reports. Example:
	 * 40/50 and 30/50 give 70*100/100 = 70.0. A null list, an empty list or a zero total gives 0.
	 */
	private Double calculateSemPercentages(List<GPAReportModel> list) {
		Double marksObtainedFrom = 0d;
		Double marksObtained = 0d;
		if (list != null) {
			for (GPAReportModel report : list) {
				marksObtained = marksObtained + report.getObtainedMarks();
				marksObtainedFrom = marksObtainedFrom + report.getMarksObtainedFrom();
			}
		}
		return marksObtainedFrom != 0 ? (marksObtained*100)/marksObtainedFrom : 0d;
	}

	/**
	 * One percentage per report, appended to the caller's list. Example: 40/50 gives 80.0 and
	 * 30/50 gives 60.0; a report worth zero marks contributes 0.
	 */
	private void calculateAggregatePercentages(List<GPAReportModel> examlist, List<Double> allSemPercentages) {
		if (examlist != null) {
			for (GPAReportModel report : examlist) {
				allSemPercentages.add(report.getMarksObtainedFrom() != 0 ? (report.getObtainedMarks()/report.getMarksObtainedFrom())*100 : 0d);
			}
		}
	}

	/**
	 * When several history rows share an exam code, the last one sets the percentage; a null
	 * history leaves both percentages as they were.
	 */
	private void calculateSchoolPercentages(PlacementCampusStudentsModel placementModel, List<EducationHistory> studentHistory) {
		if (studentHistory != null) {
			for (EducationHistory a : studentHistory) {
				if (a.getExamPassed().getCode().equals(examCodes.get(0)))
					placementModel.setHighSchlPercentages(Double.valueOf(a.getPercentage()));
				if (a.getExamPassed().getCode().equals(examCodes.get(1)))
					placementModel.setHigherSecondPercentages(Double.valueOf(a.getPercentage()));
			}
		}
	}

	/**
	 * Builds the id/name/code/whetherAllowed projection that the eligibility-filtered lookup
	 * returns.
	 */
	private NameValueModel convertObject(PlacementCampus campus) {
		NameValueModel model = new NameValueModel();
		model.setId(campus.getId());
		model.setValue(campus.getCampusName());
		model.setCode(campus.getCampusCode());
		model.setWhetherAllowed(campus.getWhetherAllowed());
		return model;
	}

	/**
	 * Fills the caller's maps in place, keyed by student id. A student with no data gets a null
	 * list, which the percentage methods treat as no records.
	 */
	private void getExamAndEducationHistoryData(Map<Long, List<EducationHistory>> educationMap,
			Map<Long, List<GPAReportModel>> examMap, Set<Long> studentIds) {
		educationMap.putAll(educationHistoryService.findAllByStudentId(studentIds, examCodes));
		examMap.putAll(examinationResultService.periodWiseExamReportData(studentIds));
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllPlacementCampusMOD() {
		return placementCampusDAO.findAllPlacementCampusMOD();
	}
}

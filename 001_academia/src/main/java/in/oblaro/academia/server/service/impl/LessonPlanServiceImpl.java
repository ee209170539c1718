/*
 * Serves lesson plans on top of the generic service base: simple lookups pass straight to
 * LessonPlanDAO, grid queries are enriched row by row, and publishing first links any missing
 * course variants and then changes status. Four of the report builders share one pattern: read ids
 * from the report params map, load flat report rows, fold rows that share a plan id into one model
 * kept in a HashMap, attach assessments, objectives and staff, stamp location, program, batch and
 * variant text on every model, and hand the models to ReportTemplateService.
 * generateLessonPlanExcleReports instead maps LessonPlan entities straight into Excel row models.
 * Report methods change the ExportDocumentData they receive: they sanitise its title, and three of
 * them replace its params with an empty map. Files already sitting in a per-request folder under
 * lessonPlanReport are bundled by generateZipFormat, which streams each named file into a zip
 * response and then records those files through HardDeleteFilesService.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.CourseDescObjectiveModel;
import in.oblaro.academia.common.model.CourseDescOtherExamDetailModel;
import in.oblaro.academia.common.model.CourseDescResitModel;
import in.oblaro.academia.common.model.CourseSubObjective;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.LessonPlanExcleAssessmentReportModel;
import in.oblaro.academia.common.wsentity.LessonPlanExcleReportModel;
import in.oblaro.academia.common.wsentity.LessonPlanReportModel;
import in.oblaro.academia.common.wsentity.LessonPlanResitDetailsModel;
import in.oblaro.academia.common.wsentity.WSLessonPlan;
import in.oblaro.academia.common.wsentity.WSLessonPlanExamDetailForReport;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.LessonPlanDAO;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.impl.LessonPlanResitDetailsDAOImpl;
import in.oblaro.academia.server.dao.impl.LessonPlanningAssessmentLearningOutcomeMultiDAOImpl;
import in.oblaro.academia.server.dao.impl.LessonPlanningAssessmentTransferredSkillMultiDAOImpl;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.HardDeleteFiles;
import in.oblaro.academia.server.entity.LessonPlan;
import in.oblaro.academia.server.entity.LessonPlanCourseVariant;
import in.oblaro.academia.server.entity.LessonPlanExamDetailEvents;
import in.oblaro.academia.server.entity.LessonPlanExamDetails;
import in.oblaro.academia.server.entity.LessonPlanObjective;
import in.oblaro.academia.server.entity.LessonPlanResitDetailEvents;
import in.oblaro.academia.server.entity.LessonPlanResitDetails;
import in.oblaro.academia.server.entity.LessonPlanStaff;
import in.oblaro.academia.server.entity.LessonPlanSubObjective;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentLearningOutcomeMulti;
import in.oblaro.academia.server.entity.LessonPlanningAssessmentTransferredSkillMulti;
import in.oblaro.academia.server.entity.LessonPlanningSubObjectiveCSM;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.LessonPlanGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.AcademyLocationAddressService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.LessonPlanCourseVariantService;
import in.oblaro.academia.server.service.LessonPlanObjectiveService;
import in.oblaro.academia.server.service.LessonPlanService;
import in.oblaro.academia.server.service.LessonPlanStaffService;
import in.oblaro.academia.server.service.LessonPlanSubObjectiveService;
import in.oblaro.academia.server.service.LessonPlanningAssessmentLearningOutcomeMultiService;
import in.oblaro.academia.server.service.LessonPlanningAssessmentTransferredSkillMultiService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean "lessonPlanService", a GenericServiceImpl typed to LessonPlan. It adds grid
 * enrichment, publish and validate status changes, Excel, PDF and Word report assembly, and zip
 * packaging of report files. Every public method except generateZipFormat runs in a Spring
 * transaction. The report builders and the grid methods are read-only; most of the simple lookups
 * run in writable REQUIRED transactions.
 */
@Service("lessonPlanService")
public class LessonPlanServiceImpl extends GenericServiceImpl<LessonPlan> implements LessonPlanService {

	/**
	 * Report-param key for the academy location id. Every report method casts its value to
	 * Integer, so a caller that stores a Long or a String there gets a ClassCastException. A null
	 * or empty value yields a null location id.
	 */
	private static final String ACADEMY_LOCATION_ID = "ACADEMY_LOCATION_ID";

	/**
	 * Report-param key for lesson plan ids, and its expected type differs by method.
	 * generateLessonPlanReports and generateLessonPlanReportPDF cast it to Integer.
	 * generateLessonPlanExcleReports casts it to String and parses it with DAOUtil.toLongArray.
	 * The Doc and bulk PDF methods pass String.valueOf of it to DAOUtil.StringConvertToListValues.
	 */
	private static final String LESSON_PLAN_ID = "LESSON_PLAN_ID";

	/**
	 * Report-param key for the portal id. The value must be a String because it is cast and parsed
	 * with Integer.valueOf. A non-numeric string throws NumberFormatException, and an Integer
	 * stored there throws ClassCastException.
	 */
	private static final String PORTAL_ID = "PORTAL_ID";

	/**
	 * Logger named "ServiceErrorDetailLogger". It is written only by prepareInputStream, which
	 * logs an IOException from opening a report file or starting a zip entry and then rethrows it.
	 */
	private static final Logger ERRORDETAILSERVICELOGS = LogManager.getLogger("ServiceErrorDetailLogger");

	/**
	 * Main DAO for this service. getBaseDAO also hands it to the generic base, and the report
	 * builders use it both for flat report rows and to reload full LessonPlan entities.
	 */
	@Autowired
	@Qualifier(value = "lessonPlanDAO")
	private LessonPlanDAO lessonPlanDAO;

	@Autowired
	private LessonPlanSubObjectiveService lessonPlanSubObjectiveService;

	@Autowired
	private LessonPlanObjectiveService lessonPlanObjectiveService;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private LessonPlanCourseVariantService lessonPlanCourseVariantService;

	@Autowired
	private AcademyLocationAddressService academyLocationAddressService;

	@Autowired
	private LessonPlanStaffService lessonPlanStaffService;

	/**
	 * Used together with studentDao by the PDF, Doc and bulk PDF builders to load the requesting
	 * student's admission, which can override the program and batch text.
	 */
	@Autowired
	private AdmissionDAO admissionDao;

	@Autowired
	private StudentDAO studentDao;

	/**
	 * Used only by updatePublishStatus to look up the course variants available for each course in
	 * an academic term.
	 */
	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	/**
	 * Queried once per exam event in every report builder except generateLessonPlanExcleReports,
	 * to list that event's transferred skills.
	 */
	@Autowired
	private LessonPlanningAssessmentTransferredSkillMultiService lessonPlanningAssessmentTransferredSkillMultiService;

	/**
	 * Queried once per exam event to list its learning outcomes. The Excel and single PDF builders
	 * join the outcome values into one string; the Doc and bulk PDF builders keep them as entity
	 * lists.
	 */
	@Autowired
	private LessonPlanningAssessmentLearningOutcomeMultiService lessonPlanningAssessmentLearningOutcomeMultiService;

	/**
	 * Receives one HardDeleteFiles record per zipped file once the archive has been built.
	 */
	@Autowired
	protected HardDeleteFilesService hardDeleteFilesService;

	@Autowired
	protected DozerBeanMapper mapper;

	/**
	 * Looks up learning outcomes for the exam detail ids in the courseDetailsforExam results. The
	 * per-event lookups further down go through the service field instead.
	 */
	@Autowired
	LessonPlanningAssessmentLearningOutcomeMultiDAOImpl lessonPlanningAssessmentLearningOutcomeMultiDAO;

	@Autowired
	LessonPlanningAssessmentTransferredSkillMultiDAOImpl lessonPlanningAssessmentTransferredSkillMultiDAO;

	@Autowired
	LessonPlanResitDetailsDAOImpl LessonPlanResitDetailsDAO;

	/**
	 * Serves only findAllProgramListByCourseId.
	 */
	@Autowired
	private ProgramCourseDAO programCourseDAO;

	/**
	 * File name handled specially during zipping and cleanup: it maps to a ".txt" file instead of
	 * ".pdf" or ".docx".
	 */
	private static final String ERROR_LOG = "ErrorLog";

	/**
	 * Base directory for zipped report files. Each request uses a subfolder named by its
	 * randomUUID. resolveReportFile canonicalises this path, and hardDelete stores
	 * lessonPlanReport + "/" + randomUUID as the file path.
	 */
	@Value("${document.constant.bulkProfilePrint.student}")
	protected String lessonPlanReport;

	/**
	 * Gives generateZipFormat the current user, whose code forms the first part of the zip file
	 * name.
	 */
	@Autowired
	protected AcademiaHelper academiaHelper;

	/**
	 * Package-private no-argument constructor; it only chains to the GenericServiceImpl
	 * constructor.
	 */
	LessonPlanServiceImpl() {
		super();
	}

	/**
	 * Returns lessonPlanDAO as the GenericDAO for LessonPlan with Long ids that the
	 * GenericServiceImpl base works against.
	 */
	@Override
	public GenericDAO<LessonPlan, Long> getBaseDAO() {
		return lessonPlanDAO;
	}

	/**
	 * Pure delegation to the DAO; the writable REQUIRED transaction joins a caller's transaction
	 * or opens a new one.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> lessonPlanTerms(Long courseVariantId, String topic, Long planId) {
		return lessonPlanDAO.lessonPlanTerms(courseVariantId, topic, planId);
	}

	/**
	 * Delegates to the DAO unchanged. courseVariantId, name and courseId are passed through
	 * without any checks here.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> lessonPlanUnitTiles(Long courseVariantId, String name, Long courseId) {
		return lessonPlanDAO.lessonPlanUnitTiles(courseVariantId, name, courseId);
	}

	/**
	 * Like lessonPlanUnitTiles, but also narrows by academic term and academy location; all
	 * arguments go to the DAO as given.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> lessonPlanUnitTilesWithAcademicTerm(Long courseVariantId, String name, Long courseId,
			Long academicTermId, Long academyLocationId) {
		return lessonPlanDAO.lessonPlanUnitTilesWithAcademicTerm(courseVariantId, name, courseId, academicTermId,
				academyLocationId);
	}

	/**
	 * Returns the DAO's duration options unchanged; it takes no filters.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> lessonPlanDurations() {
		return lessonPlanDAO.lessonPlanDurations();
	}

	/**
	 * Delegates topic lookup for a course variant, unit title and plan id to the DAO.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> lessonPlanTopics(Long courseVariantId, String unittitle, Long planId) {
		return lessonPlanDAO.lessonPlanTopics(courseVariantId, unittitle, planId);
	}

	/**
	 * Loads one page of grid rows and, when paging criteria are given, adds per-row counts and
	 * faculty text. Every row's academy location text becomes "name-code" either way. A non-null
	 * criteria costs three extra service lookups per returned row.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlanGridModel> gridData(Long academicTermId, Long courseItemId, Long courseVariantId,
			Long programId, Long batchId, Long periodId, String term, String unittitle, Long facultyId,
			Long objectiveId, Long durationId, List<Long> academyLocationIds, DataListCriteria dataListCriteria,
			Long courseCategoryId) {
		List<LessonPlanGridModel> lessonPlanGridModels = lessonPlanDAO.gridData(academicTermId, courseItemId,
				courseVariantId, programId, batchId, periodId, term, unittitle, facultyId, objectiveId, durationId,
				academyLocationIds, dataListCriteria, courseCategoryId);
		// Enrichment depends only on dataListCriteria being non-null. Without it the rows keep the
		// DAO's counts and faculty values, and only the location rewrite below applies.
		if (dataListCriteria != null) {
			for (LessonPlanGridModel lessonPlanGridModel : lessonPlanGridModels) {
				// Counts the course variants linked to the plan. A null list leaves the DAO's
				// count untouched, while an empty list sets the count to 0.
				List<NameValueModel> cvList = lessonPlanCourseVariantService.findDetails(lessonPlanGridModel.getId(),
						null, null, null);
				if (cvList != null) {
					Integer cvCount = cvList.size();
					lessonPlanGridModel.setCourseVariantCount(cvCount.longValue());
				}
				// Same counting rule for objectives: null keeps the existing value, and an empty
				// list gives 0.
				List<NameValueModel> objectiveList = lessonPlanObjectiveService.findDetails(lessonPlanGridModel.getId(),
						null);
				if (objectiveList != null) {
					Integer objCount = objectiveList.size();
					lessonPlanGridModel.setObjectiveCount(objCount.longValue());
				}
				List<NameValueModel> staffnameValueModelsList = lessonPlanStaffService
						.findDetails(lessonPlanGridModel.getId(), null, null);
				if (staffnameValueModelsList != null) {
					String facultyNames = "";
					// Each staff entry adds code + "/" + printName + ",", so the text keeps a
					// trailing comma. For example, two staff give "C1/A,C2/B,". An empty staff
					// list sets an empty string.
					for (NameValueModel mod : staffnameValueModelsList) {
						facultyNames += mod.getCode() + "/" + mod.getPrintName() + ",";
					}
					lessonPlanGridModel.setFacultyName(facultyNames);
				}
			}
		}
		// Runs for every row whether or not criteria were given. For example, location "Main" with
		// code "ML" becomes "Main-ML". Calling gridData twice on the same models would append the
		// code again.
		lessonPlanGridModels.stream()
				.forEach(gridData -> gridData.setAcademyLocation(
						gridData.getAcademyLocation() + "-" + gridData.getAcademyLocationCode()));
		return lessonPlanGridModels;
	}

	/**
	 * Persists a new lesson plan through the DAO and returns the id that the DAO reports.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(LessonPlan lessonPlan) {
		return lessonPlanDAO.create(lessonPlan);
	}

	/**
	 * Passes every filter, including the wheatherSchool flag, through to the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findAllActiveCourseByLessonPlanId(List<Long> academyLocationIds, Long facultyId,
			String name, String sectionType, Long academicTermId, Boolean wheatherSchool) {
		return lessonPlanDAO.findAllActiveCourseByLessonPlanId(academyLocationIds, facultyId, name, sectionType,
				academicTermId, wheatherSchool);
	}

	/**
	 * Delegates the term, course and plan lookup to the DAO; any null handling is up to the DAO.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<LessonPlan> findLessonPlanByAcademicTerm(Long academicTermId, Long courseId, Long planId) {
		return lessonPlanDAO.findLessonPlanByAcademicTerm(academicTermId, courseId, planId);
	}

	/**
	 * Delegates to the DAO's own lessonPlanFindById rather than the generic findById.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public LessonPlan lessonPlanFindById(Long id) {
		return lessonPlanDAO.lessonPlanFindById(id);
	}

	/**
	 * Builds a single Excel report for one lesson plan from flat DAO rows. Rows sharing a plan id
	 * fold into one model with numbered objective and sub-objective rows, assessment rows and
	 * faculty text. The models then receive shared location, program, batch and variant text
	 * before ReportTemplateService.generateXcelReport renders them.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateLessonPlanReports(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		// Sanitises the title in three passes: spaces become "_", "/" becomes "-", then any of - +
		// . ^ : , becomes "_". For example, "Term 1/Plan.v2" becomes "Term_1-Plan.v2" and then
		// "Term_1_Plan_v2", so a slash ends up as "_".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-")
				.replaceAll("[-+.^:,]", "_"));
		// The plan id must arrive as an Integer. A null value or one whose toString is empty gives
		// null, and any other type throws ClassCastException.
		Integer lessonPlanIdIntValue = formDataParams.get(LESSON_PLAN_ID) != null
				&& !formDataParams.get(LESSON_PLAN_ID).toString().isEmpty()
						? ((Integer) formDataParams.get(LESSON_PLAN_ID))
						: null;
		Integer academyLocationIdIntValue = formDataParams.get(ACADEMY_LOCATION_ID) != null
				&& !formDataParams.get(ACADEMY_LOCATION_ID).toString().isEmpty()
						? ((Integer) formDataParams.get(ACADEMY_LOCATION_ID))
						: null;
		Long lessonPlanId = lessonPlanIdIntValue != null ? lessonPlanIdIntValue.longValue() : null;
		Long academyLocationId = academyLocationIdIntValue != null ? academyLocationIdIntValue.longValue() : null;

		// Report rows can repeat the same plan id and objective id. map and objectiveMap below
		// collapse those repeats.
		List<LessonPlanReportModel> lessonPlanReportlist = lessonPlanDAO.lessonPlanReport(lessonPlanId);
		// The location must resolve, because the final loop calls getDisplayName on it for every
		// model.
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		String addressName = null;
		// Only the first address returned is used. A null addressText, or no addresses at all,
		// leaves addressName null in every model.
		List<AcademyLocationAddress> academyLocationAddressList = academyLocationAddressService
				.findAllAddressByAcademyLocationId(academyLocationId, 10L);

		if (academyLocationAddressList != null && !academyLocationAddressList.isEmpty()) {
			AcademyLocationAddress academyLocationAddress = academyLocationAddressList.get(0);
			Address address = academyLocationAddress.getAddress();
			if (address.getAddressText() != null) {
				addressName = address.getAddressText();
			}
		}
		List<String> programName = new ArrayList<>();
		List<String> batchName = new ArrayList<>();
		List<String> courseVariantName = new ArrayList<>();

		// programMap, batchMap and courseVariantMap act only as seen-sets keyed by id. Each value
		// is the same shared name list, so a name is appended once per distinct id, in first-seen
		// order.
		Map<Long, List<String>> programMap = new HashMap<>();
		Map<Long, List<String>> batchMap = new HashMap<>();
		Map<Long, List<String>> courseVariantMap = new HashMap<>();
		// Records every objective id that already has a block. It spans all plans in the result,
		// not one plan.
		Map<Long, Long> objectiveMap = new HashMap<>();
		// Maps plan id to the first report row seen for that id. This row object is the model that
		// reaches the report.
		Map<Long, LessonPlanReportModel> map = new HashMap<>();
		List<LessonPlanReportModel> temp = new ArrayList<>();
		List<Long> list = new ArrayList<>();
		// count feeds sNo and serialNo numbers the objective blocks. flag measures each block, and
		// list collects those sizes so that their maximum becomes maxValue.
		Long count = 0L;
		Long serialNo = 0L;
		Long flag = 0L;
		for (LessonPlanReportModel lessonPlanReportModel : lessonPlanReportlist) {
			if (!programMap.containsKey(lessonPlanReportModel.getProgramId())) {
				programName.add(lessonPlanReportModel.getProgramName());
				programMap.put(lessonPlanReportModel.getProgramId(), programName);
			}
			if (!batchMap.containsKey(lessonPlanReportModel.getBatchId())) {
				batchName.add(lessonPlanReportModel.getBatchPrintName());
				batchMap.put(lessonPlanReportModel.getBatchId(), batchName);
			}
			if (!courseVariantMap.containsKey(lessonPlanReportModel.getCourseVariantId())) {
				courseVariantName.add(lessonPlanReportModel.getCourseVariantDescription());
				courseVariantMap.put(lessonPlanReportModel.getCourseVariantId(), courseVariantName);
			}
			// First row for a plan id: the row itself becomes the plan's model, with a fresh
			// subModel list whose first entry is this objective's name and remark. count, serialNo
			// and flag each advance by one, so the first plan's objective gets sNo 1 and serialNo
			// 1.
			if (!map.containsKey(lessonPlanReportModel.getId())) {
				List<LessonPlanReportModel> subModelList = new ArrayList<>();
				LessonPlanReportModel submodel = new LessonPlanReportModel();
				count++;
				serialNo++;
				flag++;
				submodel.setLessonPlanObjectiveName(lessonPlanReportModel.getLessonPlanObjectiveName());
				submodel.setLessonPlanObjectiveRemark(lessonPlanReportModel.getLessonPlanObjectiveRemark());
				submodel.setsNo(count);
				submodel.setSerialNo(serialNo);
				subModelList.add(submodel);
				// Any non-null isSubObjectiveRequired, true or false, pulls the objective's
				// sub-objectives. Each one becomes another subModel row, with the value as name,
				// the code as remark, a rising sNo and the parent's serialNo. For example, two
				// sub-objectives add rows with sNo 2 and 3, both under serialNo 1.
				if (lessonPlanReportModel.getIsSubObjectiveRequired() != null) {
					List<NameValueModel> sublist = lessonPlanSubObjectiveService
							.findDetails(lessonPlanReportModel.getLessonPlanObjectiveId(), null);
					for (NameValueModel nameValueModel : sublist) {
						count++;
						flag++;
						LessonPlanReportModel mod = new LessonPlanReportModel();
						mod.setLessonPlanObjectiveName(nameValueModel.getValue());
						mod.setLessonPlanObjectiveRemark(nameValueModel.getCode());
						mod.setsNo(count);
						mod.setSerialNo(serialNo);
						subModelList.add(mod);
					}
					// Once sub-objectives were added, count is set to 1. A following objective of
					// the same plan therefore shows sNo 1, and its own sub-objectives count on
					// from 2.
					count = 1L;
				}
				// flag now holds the size of this block. For example, the first block with two
				// sub-objectives records 3. flag is then reset to 1 for the next block.
				list.add(flag);
				flag = 1L;
				lessonPlanReportModel.setSubModel(subModelList);
				objectiveMap.put(lessonPlanReportModel.getLessonPlanObjectiveId(),
						lessonPlanReportModel.getLessonPlanObjectiveId());
				map.put(lessonPlanReportModel.getId(), lessonPlanReportModel);
			} else {
				// A repeated plan id adds a block only for an objective id that is new, non-null
				// and above zero. Repeats of a known objective, a null id and 0 are dropped. This
				// is how duplicated joined rows collapse into one entry per objective.
				if (!objectiveMap.containsKey(lessonPlanReportModel.getLessonPlanObjectiveId())
						&& lessonPlanReportModel.getLessonPlanObjectiveId() != null
						&& lessonPlanReportModel.getLessonPlanObjectiveId() > 0) {
					LessonPlanReportModel planReportModel = map.get(lessonPlanReportModel.getId());
					List<LessonPlanReportModel> subModelList = planReportModel.getSubModel();
					LessonPlanReportModel submodel = new LessonPlanReportModel();
					// serialNo advances for the new objective, but count does not. The objective
					// row therefore reuses the current count as its sNo, and the block is appended
					// to the subModel of the model already held in map.
					serialNo++;
					submodel.setLessonPlanObjectiveName(lessonPlanReportModel.getLessonPlanObjectiveName());
					submodel.setLessonPlanObjectiveRemark(lessonPlanReportModel.getLessonPlanObjectiveRemark());
					submodel.setsNo(count);
					submodel.setSerialNo(serialNo);
					subModelList.add(submodel);
					if (lessonPlanReportModel.getIsSubObjectiveRequired() != null) {
						List<NameValueModel> sublist = lessonPlanSubObjectiveService
								.findDetails(lessonPlanReportModel.getLessonPlanObjectiveId(), null);
						for (NameValueModel nameValueModel : sublist) {
							count++;
							flag++;
							LessonPlanReportModel mod = new LessonPlanReportModel();
							mod.setLessonPlanObjectiveName(nameValueModel.getValue());
							mod.setLessonPlanObjectiveRemark(nameValueModel.getCode());
							mod.setsNo(count);
							mod.setSerialNo(serialNo);
							subModelList.add(mod);
						}
						count = 1L;
					}
					list.add(flag);
					flag = 1L;
					planReportModel.setSubModel(subModelList);
					objectiveMap.put(lessonPlanReportModel.getLessonPlanObjectiveId(),
							lessonPlanReportModel.getLessonPlanObjectiveId());
					map.put(lessonPlanReportModel.getId(), planReportModel);

				}
			}

			// This part runs for every row, including repeats of a plan id. Values set on a
			// repeated row object never reach map, so only the first row's assessments and faculty
			// text appear in the report.
			List<WSLessonPlanExamDetailForReport> wsLessonPlanExamDetailEvents = new ArrayList<WSLessonPlanExamDetailForReport>();
			// Reloads the full entity by id to walk its exam details and their events, which the
			// flat report rows do not carry.
			LessonPlan lessonPlan = lessonPlanDAO.findById(lessonPlanReportModel.getId());
			Set<LessonPlanExamDetails> lessonPlanExamDetails = lessonPlan.getLessonPlanExamDetails();
			for (LessonPlanExamDetails lessonPlanExamDetailsNew : lessonPlanExamDetails) {
				Set<LessonPlanExamDetailEvents> events = lessonPlanExamDetailsNew.getEvents();
				List<LessonPlanExamDetailEvents> sortedList = new ArrayList<LessonPlanExamDetailEvents>(events);
				// Events arrive as a Set, so they are copied to a list and sorted by the events'
				// natural ordering, which fixes the Assessment numbering. event_details restarts
				// at 1 for each exam detail, so two details with two events each are labelled
				// Assessment 1, 2, 1, 2.
				Collections.sort(sortedList);
				int event_details = 1;
				List<LessonPlanningAssessmentTransferredSkillMulti> lessonPlanningAssessmentTransferredSkillMultiSkills = new ArrayList<LessonPlanningAssessmentTransferredSkillMulti>();
				List<LessonPlanningAssessmentLearningOutcomeMulti> lessonPlanningAssessmentLearningOutcomeMulti = new ArrayList<LessonPlanningAssessmentLearningOutcomeMulti>();
				for (LessonPlanExamDetailEvents event : sortedList) {
					StringBuffer skills = new StringBuffer();
					StringBuffer outcomes = new StringBuffer();
					WSLessonPlanExamDetailForReport wsLessonPlanExamDetailForReport = new WSLessonPlanExamDetailForReport();
					wsLessonPlanExamDetailForReport.setLessonPlanExamDetail("Assessment " + event_details);
					wsLessonPlanExamDetailForReport.setDate(event.getDate());
					lessonPlanningAssessmentTransferredSkillMultiSkills = lessonPlanningAssessmentTransferredSkillMultiService
							.findByEventId(event.getId());
					if (lessonPlanningAssessmentTransferredSkillMultiSkills != null
							&& !lessonPlanningAssessmentTransferredSkillMultiSkills.isEmpty()) {
						// Each skill value is followed by "?", so skills A and B become "A?B?". A
						// null or empty lookup stores "" instead.
						lessonPlanningAssessmentTransferredSkillMultiSkills.stream()
								.forEach(skill -> skills.append(skill.getSkill().getValue() + "?"));
						wsLessonPlanExamDetailForReport.setSkills(skills.toString());
					} else {
						wsLessonPlanExamDetailForReport.setSkills("");
					}

					// Weightage, duration, outcome, type and week each fall back to "" when
					// missing, so the template never receives null for these text columns.
					if (event.getWeitage() != null) {
						wsLessonPlanExamDetailForReport.setWeitage(event.getWeitage());
					} else {
						wsLessonPlanExamDetailForReport.setWeitage("");
					}
					// Duration is copied only when the lookup exists and its value is not blank.
					// Whitespace-only values also become "".
					if (event.getExamDuration() != null && StringUtils.isNotBlank(event.getExamDuration().getValue())) {
						wsLessonPlanExamDetailForReport.setExamDuration(event.getExamDuration().getValue());
					} else {
						wsLessonPlanExamDetailForReport.setExamDuration("");
					}
					lessonPlanningAssessmentLearningOutcomeMulti = lessonPlanningAssessmentLearningOutcomeMultiService
							.findByEventId(event.getId());
					if (lessonPlanningAssessmentLearningOutcomeMulti != null
							&& !lessonPlanningAssessmentLearningOutcomeMulti.isEmpty()) {
						// Outcome values are joined with the same trailing "?" rule as the skills,
						// so two outcomes X and Y become "X?Y?".
						lessonPlanningAssessmentLearningOutcomeMulti.stream()
								.forEach(outcome -> outcomes.append(outcome.getOutcome().getValue() + "?"));
						wsLessonPlanExamDetailForReport.setOutcome(outcomes.toString());
					} else {
						wsLessonPlanExamDetailForReport.setOutcome("");
					}
					if (event.getType() != null) {
						wsLessonPlanExamDetailForReport.setType(event.getType().getValue());
					} else {
						wsLessonPlanExamDetailForReport.setType("");
					}
					if (event.getWeek() != null) {
						wsLessonPlanExamDetailForReport.setWeek(event.getWeek());
					} else {
						wsLessonPlanExamDetailForReport.setWeek("");
					}
					wsLessonPlanExamDetailEvents.add(wsLessonPlanExamDetailForReport);
					event_details++;
				}
			}
			lessonPlanReportModel.setLessonPlanExamDetailEvents(wsLessonPlanExamDetailEvents);
			List<NameValueModel> staffnameValueModelsList = lessonPlanStaffService
					.findDetails(lessonPlanReportModel.getId(), null, null);
			if (staffnameValueModelsList != null) {
				String facultyNames = "";
				String comma = "";
				int flagTemp = 0;
				for (NameValueModel mod : staffnameValueModelsList) {
					// A comma follows every name except the last. With three staff, indices 0 and
					// 1 are below size-1 = 2 and get ",", and index 2 gets "", giving
					// "C1/A,C2/B,C3/C".
					if (flagTemp < staffnameValueModelsList.size() - 1) {
						comma = ",";
					} else {
						comma = "";
					}
					facultyNames += mod.getCode() + "/" + mod.getPrintName() + comma;
					flagTemp++;
				}
				lessonPlanReportModel.setFacultyName(facultyNames);
			}
		}
		list.removeAll(Collections.singleton(null));
		// Drops null program and batch names, so a row without a name does not print as "null" in
		// the joined text. Course variant names are not filtered here.
		programName.removeAll(Collections.singleton(null));
		batchName.removeAll(Collections.singleton(null));
		// If the DAO returned no rows, list is empty and Collections.max throws
		// NoSuchElementException, so the report needs at least one row.
		Long maxValue = Collections.max(list);
		// map is a HashMap, so models go to the template in hash order of plan id rather than in
		// the DAO's row order.
		for (Map.Entry<Long, LessonPlanReportModel> entry : map.entrySet()) {
			LessonPlanReportModel lessonPlanReportModel = entry.getValue();
			lessonPlanReportModel.setAcademyLoactionName(academyLocation.getDisplayName());
			lessonPlanReportModel.setAcademyLoactionAddress(addressName);
			// Every model gets the same joined text, because programName is one shared list. For
			// example, [P1, P2] becomes "P1, P2" once the brackets are stripped. Batch and course
			// variant text are built the same way.
			lessonPlanReportModel.setProgramName(
					programName.toString().trim().replace("[", "").replace("]", ""));
			lessonPlanReportModel.setBatchPrintName(
					batchName.toString().trim().replace("[", "").replace("]", ""));
			lessonPlanReportModel
					.setCourseVariantDescription(courseVariantName.toString().trim().replace("[", "")
							.replace("]", ""));
			lessonPlanReportModel.setMaxValue(maxValue);
			temp.add(lessonPlanReportModel);
		}

		// All plan models go into one workbook built from the sanitised title. Unlike the PDF
		// builders, this method leaves the caller's report params in place.
		return reportTemplateService.generateXcelReport(exportDocumentData, temp, null);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lessonPlanUpdate(LessonPlan lessonPlan, WSLessonPlan wsLessonPlan) {

	}

	/**
	 * Delegates the flag change for all given ids in one DAO call and returns "SUCCESS" whenever
	 * that call does not throw. A runtime exception from the DAO propagates and marks the
	 * transaction for rollback.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updateValidateStatus(List<Long> lessonPlanIds, Boolean isValidated, Boolean isPublished,
			Long validateBy) {
		lessonPlanDAO.updateValidateStatus(lessonPlanIds, isValidated, isPublished, validateBy);
		return "SUCCESS";
	}

	/**
	 * Before publishing, each plan must have course variants for its course, or for its parent
	 * course, in the academic term. Plans that pass gain links to any variants they lack; plans
	 * that fail are left out of the status update. Returns "SUCCESS", or the failing course codes
	 * joined by ", ".
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String updatePublishStatus(List<Long> lessonPlanIds, Boolean isValidated, Boolean isPublished)
			throws ValidationException {

		// removeLPId starts as a copy of every requested id. Ids are removed from it as their
		// plans fail the variant check, and what remains gets the new status.
		List<LessonPlan> lessonPlanlist = lessonPlanDAO.findAll(lessonPlanIds);
		List<Long> courseIds = new ArrayList<>();
		List<Long> removeLPId = new ArrayList<>();
		removeLPId.addAll(lessonPlanIds);
		Long academicTermId = null;
		StringBuffer sb = new StringBuffer();
		// Keys are "planId_variantId", for example "12_40" for plan 12 linked to variant 40. They
		// mark links that already exist, so the same variant is never added twice to a plan.
		Map<String, Long> lessonPlanVarintIdMap = new HashMap<>();
		if (lessonPlanlist != null && !lessonPlanlist.isEmpty()) {
			// The first plan's academic term is used for the variant lookup of every plan in the
			// list.
			academicTermId = lessonPlanlist.get(0).getAcademicTerm().getId();
			lessonPlanlist.forEach(lp -> {
				courseIds.add(lp.getCourse().getId());
				if (lp.getLessonPlanCourseVariants() != null) {
					lp.getLessonPlanCourseVariants().forEach(cv -> lessonPlanVarintIdMap
							.put(lp.getId() + "_" + cv.getCourseVariant().getId(), cv.getCourseVariant().getId()));
				}
			});
		}

		// Returns course id mapped to its course variants for that term. Plans are matched against
		// it by their own course id first, then by their parent course id.
		Map<Long, List<CourseVariant>> variantList = programBatchCourseParamameterService
				.findByCourseIdAndAcademicTermId(academicTermId, courseIds);
		lessonPlanlist.forEach(lp -> {
			// A plan fails when neither its course nor its parent course has an entry. Its id
			// leaves removeLPId and its course code is appended to sb, with ", " once sb already
			// holds text.
			if (!(variantList.containsKey(lp.getCourse().getId()) || (lp.getCourse().getParentCourse() != null
					&& variantList.containsKey(lp.getCourse().getParentCourse().getId())))) {
				removeLPId.remove(lp.getId());
				if ((!sb.equals("") && sb.length() > 0)) {
					sb.append(", " + lp.getCourse().getCourseCodeName());
				} else {
					sb.append(lp.getCourse().getCourseCodeName());
				}

			} else {
				Set<LessonPlanCourseVariant> newSet = new HashSet<LessonPlanCourseVariant>();
				// The plan's own course wins; the parent course's list is used only when the
				// course itself has no entry.
				List<CourseVariant> cvlist = variantList.get(lp.getCourse().getId());
				if (cvlist == null) {
					cvlist = variantList.get(lp.getCourse().getParentCourse().getId());
				}
				cvlist.forEach(cv -> {
					// Only variants without an existing "planId_variantId" key become new
					// LessonPlanCourseVariant rows pointing back to the plan.
					if (!lessonPlanVarintIdMap.containsKey(lp.getId() + "_" + cv.getId())) {
						LessonPlanCourseVariant lpcv = new LessonPlanCourseVariant();
						lpcv.setLessonPlan(lp);
						lpcv.setCourseVariant(cv);
						newSet.add(lpcv);
					}
				});
				// When at least one link is new, the plan's variant set is replaced by newSet,
				// which holds only the newly created links. When nothing is new, the plan's set
				// stays as it was.
				if (newSet != null && !newSet.isEmpty()) {
					lp.setLessonPlanCourseVariants(newSet);
				}
			}
		});
		// Every loaded plan is written back, including those that failed the check, before the
		// status update runs on the remaining ids.
		if (lessonPlanlist != null && !lessonPlanlist.isEmpty()) {
			lessonPlanDAO.updateAll(lessonPlanlist);
		}
		if (removeLPId != null && !removeLPId.isEmpty()) {
			lessonPlanDAO.updatePublishStatus(removeLPId, isValidated, isPublished);
		}
		// Any failing course code makes the result that list instead of "SUCCESS", even though the
		// other plans were published. For example, courses "B1" and "C2" failing give "B1, C2".
		if (!sb.equals("") && sb.length() > 0) {
			return sb.toString();
		} else {
			return "SUCCESS";
		}
	}

	/**
	 * Builds one PDF for a single lesson plan using the same row folding as the Excel report. It
	 * also attaches exam-event and resit detail models, and can take program and batch text from
	 * the requesting student's admission.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateLessonPlanReportPDF(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-")
				.replaceAll("[-+.^:,]", "_"));
		// A missing PORTAL_ID leaves portalId null, which selects the row-based program and batch
		// text further down.
		Integer portalId = null;
		if (formDataParams.get(PORTAL_ID) != null) {
			portalId = Integer.valueOf((String) formDataParams.get(PORTAL_ID));
		}
		Integer lessonPlanIdIntValue = formDataParams.get(LESSON_PLAN_ID) != null
				&& !formDataParams.get(LESSON_PLAN_ID).toString().isEmpty()
						? ((Integer) formDataParams.get(LESSON_PLAN_ID))
						: null;
		Integer academyLocationIdIntValue = formDataParams.get(ACADEMY_LOCATION_ID) != null
				&& !formDataParams.get(ACADEMY_LOCATION_ID).toString().isEmpty()
						? ((Integer) formDataParams.get(ACADEMY_LOCATION_ID))
						: null;
		Long lessonPlanId = lessonPlanIdIntValue != null ? lessonPlanIdIntValue.longValue() : null;
		Long academyLocationId = academyLocationIdIntValue != null ? academyLocationIdIntValue.longValue() : null;
		// Starts at 0. If the student has no admissions, admissionDao.findById is called with 0.
		Long admissionId = 0L;

		List<LessonPlanReportModel> lessonPlanReportlist = lessonPlanDAO.lessonPlanReport(lessonPlanId);
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		// The export's user id is looked up as a student code. Non-student users give null, and no
		// admission is used.
		Student student = studentDao.findByStudentCode(exportDocumentData.getUserId());
		Admission admission = null;
		if (student != null) {
			// Iterates the admissions collection and keeps the id of the last one visited, so with
			// several admissions the one chosen depends on the collection's iteration order.
			for (Admission model : student.getAdmissions()) {
				admissionId = model.getId();
			}
			admission = admissionDao.findById(admissionId);
		}
		String addressName = null;
		List<AcademyLocationAddress> academyLocationAddressList = academyLocationAddressService
				.findAllAddressByAcademyLocationId(academyLocationId, 10L);

		if (academyLocationAddressList != null && !academyLocationAddressList.isEmpty()) {
			AcademyLocationAddress academyLocationAddress = academyLocationAddressList.get(0);
			Address address = academyLocationAddress.getAddress();
			if (address.getAddressText() != null) {
				addressName = address.getAddressText();
			}
		}
		List<String> programName = new ArrayList<>();
		List<String> batchName = new ArrayList<>();
		List<String> courseVariantName = new ArrayList<>();

		Map<Long, List<String>> programMap = new HashMap<>();
		Map<Long, List<String>> batchMap = new HashMap<>();
		Map<Long, List<String>> courseVariantMap = new HashMap<>();
		Map<Long, Long> objectiveMap = new HashMap<>();
		Map<Long, LessonPlanReportModel> map = new HashMap<>();
		List<LessonPlanReportModel> temp = new ArrayList<>();
		List<Long> list = new ArrayList<>();
		Long count = 0L;
		Long serialNo = 0L;
		Long flag = 0L;
		Integer programCount = 1;
		Integer batchCount = 1;
		for (LessonPlanReportModel lessonPlanReportModel : lessonPlanReportlist) {
			String topics = lessonPlanReportModel.getTopics();
			String terms = lessonPlanReportModel.getTerm();
			long topicsHrs = 0;
			long termsHrs = 0;

			// Each exam detail model gets its learning outcome entities, looked up by its exam
			// detail id. The list is attached only when it is not empty.
			List<CourseDescOtherExamDetailModel> examDetails = lessonPlanDAO
					.courseDetailsforExam(lessonPlanReportModel.getId());
			if (CollectionUtils.isNotEmpty(examDetails)) {
				for (CourseDescOtherExamDetailModel cdm : examDetails) {
					List<LessonPlanningAssessmentLearningOutcomeMulti> outComeList = lessonPlanningAssessmentLearningOutcomeMultiDAO
							.findByEventId(cdm.getExamDetailId());
					List<LessonPlanningSubObjectiveCSM> finalOutcome = new ArrayList<>();
					for (LessonPlanningAssessmentLearningOutcomeMulti oc : outComeList) {
						finalOutcome.add(oc.getOutcome());
					}
					cdm.setOutcome(finalOutcome);
				}
				lessonPlanReportModel.setLessonPlanExamEvent(examDetails);
			}

			// Resit rows are attached only when the DAO returns some. Otherwise the model keeps
			// whatever resit value it already had.
			List<CourseDescResitModel> wsLessonPlanResitDetails = lessonPlanDAO
					.courseDetailsforResit(lessonPlanReportModel.getId());
			if (CollectionUtils.isNotEmpty(wsLessonPlanResitDetails)) {
				lessonPlanReportModel.setLessonResitDetailEvent(wsLessonPlanResitDetails);
			}

			List<LessonPlanObjective> lessonPlanObjectiveLst = lessonPlanDAO
					.courseDetailsforObjective(lessonPlanReportModel.getId());
			List<CourseDescObjectiveModel> courseDesObjModelLst = new ArrayList<>();
			CourseDescObjectiveModel courseDescobjModel = null;
			List<Long> lstOfObjectIds = new ArrayList<>();
			if (lessonPlanObjectiveLst != null && !lessonPlanObjectiveLst.isEmpty()) {
				for (LessonPlanObjective model : lessonPlanObjectiveLst) {
					if (!lstOfObjectIds.contains(model.getId())) {
						courseDescobjModel = new CourseDescObjectiveModel();
						courseDescobjModel.setLessonPlanObjectiveName(
								model.getObjective() != null ? model.getObjective().getItemValue() : null);
						courseDescobjModel.setIsSubObjectiveRequired(model.getIsSubObjectiveRequired());
						courseDescobjModel.setLessonPlanObjectiveRemark(model.getRemark());
						List<CourseSubObjective> lstOfCourseSubObjectiveLst = new ArrayList<>();
						Set<LessonPlanSubObjective> lessonPlanSubObjectivesSet = model.getLessonPlanSubObjectives();
						CourseSubObjective courseSubObjective = null;
						for (LessonPlanSubObjective subObjectMode : lessonPlanSubObjectivesSet) {
							courseSubObjective = new CourseSubObjective();
							courseSubObjective.setSubObjectiveName(subObjectMode.getSubObjective() != null
									? subObjectMode.getSubObjective().getValue()
									: null);
							courseSubObjective.setSubObjectiveRemark(subObjectMode.getRemark());
							lstOfCourseSubObjectiveLst.add(courseSubObjective);
						}
						courseDescobjModel.setLstOfCourseSubObjective(lstOfCourseSubObjectiveLst);
						courseDesObjModelLst.add(courseDescobjModel);
						lstOfObjectIds.add(model.getId());
					}
				}
			}
			// With an admission and portal id 3, the admission's program name is used for the
			// first row only. programCount then stops further additions, and the else branch needs
			// a null portal id. A portal id other than 3 adds no program names at all.
			if (admission != null && portalId != null && portalId == 3 && programCount == 1) {
				programName.add(admission.getProgram().getProgramName());
				programMap.put(lessonPlanReportModel.getProgramId(), programName);
				programCount++;
			} else if (!programMap.containsKey(lessonPlanReportModel.getProgramId()) && portalId == null) {
				programName.add(lessonPlanReportModel.getProgramName());
				programMap.put(lessonPlanReportModel.getProgramId(), programName);
			}
			// Batch text follows the same rule as the program text, using the admission batch's
			// print name.
			if (admission != null && portalId != null && portalId == 3 && batchCount == 1) {
				batchName.add(admission.getBatch().getPrintName());
				batchMap.put(lessonPlanReportModel.getBatchId(), batchName);
				batchCount++;
			} else if (!batchMap.containsKey(lessonPlanReportModel.getBatchId()) && portalId == null) {
				batchName.add(lessonPlanReportModel.getBatchPrintName());
				batchMap.put(lessonPlanReportModel.getBatchId(), batchName);
			}
			if (!courseVariantMap.containsKey(lessonPlanReportModel.getCourseVariantId())) {
				courseVariantName.add(lessonPlanReportModel.getCourseVariantDescription());
				courseVariantMap.put(lessonPlanReportModel.getCourseVariantId(), courseVariantName);
			}
			// Objective folding is identical to generateLessonPlanReports: the same counters, the
			// same objectiveMap rule across all plans, and the same block sizes feeding list.
			if (!map.containsKey(lessonPlanReportModel.getId())) {
				List<LessonPlanReportModel> subModelList = new ArrayList<>();
				LessonPlanReportModel submodel = new LessonPlanReportModel();
				count++;
				serialNo++;
				flag++;
				submodel.setLessonPlanObjectiveName(lessonPlanReportModel.getLessonPlanObjectiveName());
				submodel.setLessonPlanObjectiveRemark(lessonPlanReportModel.getLessonPlanObjectiveRemark());
				submodel.setsNo(count);
				submodel.setSerialNo(serialNo);
				subModelList.add(submodel);
				if (lessonPlanReportModel.getIsSubObjectiveRequired() != null) {
					List<NameValueModel> sublist = lessonPlanSubObjectiveService
							.findDetails(lessonPlanReportModel.getLessonPlanObjectiveId(), null);
					for (NameValueModel nameValueModel : sublist) {
						count++;
						flag++;
						LessonPlanReportModel mod = new LessonPlanReportModel();
						mod.setLessonPlanObjectiveName(nameValueModel.getValue());
						mod.setLessonPlanObjectiveRemark(nameValueModel.getCode());
						mod.setsNo(count);
						mod.setSerialNo(serialNo);
						subModelList.add(mod);
					}
					count = 1L;
				}
				list.add(flag);
				flag = 1L;
				lessonPlanReportModel.setSubModel(subModelList);
				objectiveMap.put(lessonPlanReportModel.getLessonPlanObjectiveId(),
						lessonPlanReportModel.getLessonPlanObjectiveId());
				map.put(lessonPlanReportModel.getId(), lessonPlanReportModel);
			} else {
				if (!objectiveMap.containsKey(lessonPlanReportModel.getLessonPlanObjectiveId())
						&& lessonPlanReportModel.getLessonPlanObjectiveId() != null
						&& lessonPlanReportModel.getLessonPlanObjectiveId() > 0) {
					LessonPlanReportModel planReportModel = map.get(lessonPlanReportModel.getId());
					List<LessonPlanReportModel> subModelList = planReportModel.getSubModel();
					LessonPlanReportModel submodel = new LessonPlanReportModel();
					serialNo++;
					submodel.setLessonPlanObjectiveName(lessonPlanReportModel.getLessonPlanObjectiveName());
					submodel.setLessonPlanObjectiveRemark(lessonPlanReportModel.getLessonPlanObjectiveRemark());
					submodel.setsNo(count);
					submodel.setSerialNo(serialNo);
					subModelList.add(submodel);
					if (lessonPlanReportModel.getIsSubObjectiveRequired() != null) {
						List<NameValueModel> sublist = lessonPlanSubObjectiveService
								.findDetails(lessonPlanReportModel.getLessonPlanObjectiveId(), null);
						for (NameValueModel nameValueModel : sublist) {
							count++;
							flag++;
							LessonPlanReportModel mod = new LessonPlanReportModel();
							mod.setLessonPlanObjectiveName(nameValueModel.getValue());
							mod.setLessonPlanObjectiveRemark(nameValueModel.getCode());
							mod.setsNo(count);
							mod.setSerialNo(serialNo);
							subModelList.add(mod);
						}
						count = 1L;
					}
					list.add(flag);
					flag = 1L;
					planReportModel.setSubModel(subModelList);
					objectiveMap.put(lessonPlanReportModel.getLessonPlanObjectiveId(),
							lessonPlanReportModel.getLessonPlanObjectiveId());
					map.put(lessonPlanReportModel.getId(), planReportModel);

				}
			}

			// Assessment rows are rebuilt per row exactly as in the Excel report, with "?"-joined
			// skills and outcomes and "" for missing fields.
			List<WSLessonPlanExamDetailForReport> wsLessonPlanExamDetailEvents = new ArrayList<WSLessonPlanExamDetailForReport>();
			LessonPlan lessonPlan = lessonPlanDAO.findById(lessonPlanReportModel.getId());
			Set<LessonPlanExamDetails> lessonPlanExamDetails = lessonPlan.getLessonPlanExamDetails();
			for (LessonPlanExamDetails lessonPlanExamDetailsNew : lessonPlanExamDetails) {
				Set<LessonPlanExamDetailEvents> events = lessonPlanExamDetailsNew.getEvents();
				List<LessonPlanExamDetailEvents> sortedList = new ArrayList<LessonPlanExamDetailEvents>(events);
				Collections.sort(sortedList);
				int event_details = 1;
				List<LessonPlanningAssessmentTransferredSkillMulti> lessonPlanningAssessmentTransferredSkillMultiSkills = new ArrayList<LessonPlanningAssessmentTransferredSkillMulti>();
				List<LessonPlanningAssessmentLearningOutcomeMulti> lessonPlanningAssessmentLearningOutcomeMulti = new ArrayList<LessonPlanningAssessmentLearningOutcomeMulti>();
				for (LessonPlanExamDetailEvents event : sortedList) {
					StringBuffer skills = new StringBuffer();
					StringBuffer outcomes = new StringBuffer();
					WSLessonPlanExamDetailForReport wsLessonPlanExamDetailForReport = new WSLessonPlanExamDetailForReport();
					wsLessonPlanExamDetailForReport.setLessonPlanExamDetail("Assessment " + event_details);
					wsLessonPlanExamDetailForReport.setDate(event.getDate());
					lessonPlanningAssessmentTransferredSkillMultiSkills = lessonPlanningAssessmentTransferredSkillMultiService
							.findByEventId(event.getId());
					if (lessonPlanningAssessmentTransferredSkillMultiSkills != null
							&& !lessonPlanningAssessmentTransferredSkillMultiSkills.isEmpty()) {
						lessonPlanningAssessmentTransferredSkillMultiSkills.stream()
								.forEach(skill -> skills.append(skill.getSkill().getValue() + "?"));
						wsLessonPlanExamDetailForReport.setSkills(skills.toString());
					} else {
						wsLessonPlanExamDetailForReport.setSkills("");
					}

					if (event.getWeitage() != null) {
						wsLessonPlanExamDetailForReport.setWeitage(event.getWeitage());
					} else {
						wsLessonPlanExamDetailForReport.setWeitage("");
					}
					lessonPlanningAssessmentLearningOutcomeMulti = lessonPlanningAssessmentLearningOutcomeMultiService
							.findByEventId(event.getId());
					if (lessonPlanningAssessmentLearningOutcomeMulti != null
							&& !lessonPlanningAssessmentLearningOutcomeMulti.isEmpty()) {
						lessonPlanningAssessmentLearningOutcomeMulti.stream()
								.forEach(outcome -> outcomes.append(outcome.getOutcome().getValue() + "?"));
						wsLessonPlanExamDetailForReport.setOutcome(outcomes.toString());
					} else {
						wsLessonPlanExamDetailForReport.setOutcome("");
					}
					if (event.getType() != null) {
						wsLessonPlanExamDetailForReport.setType(event.getType().getValue());
					} else {
						wsLessonPlanExamDetailForReport.setType("");
					}
					if (event.getExamDuration() != null && StringUtils.isNotBlank(event.getExamDuration().getValue())) {
						wsLessonPlanExamDetailForReport.setExamDuration(event.getExamDuration().getValue());
					} else {
						wsLessonPlanExamDetailForReport.setExamDuration("");
					}
					if (event.getWeek() != null) {
						wsLessonPlanExamDetailForReport.setWeek(event.getWeek());
					} else {
						wsLessonPlanExamDetailForReport.setWeek("");
					}
					wsLessonPlanExamDetailEvents.add(wsLessonPlanExamDetailForReport);
					event_details++;
				}
			}
			// Only the first row object per plan id sits in map, so values set on later repeat
			// rows are not rendered.
			lessonPlanReportModel.setLessonPlanExamDetailEvents(wsLessonPlanExamDetailEvents);
			List<NameValueModel> staffnameValueModelsList = lessonPlanStaffService
					.findDetails(lessonPlanReportModel.getId(), null, null);
			if (staffnameValueModelsList != null) {
				String facultyNames = "";
				String comma = "";
				int flagTemp = 0;
				for (NameValueModel mod : staffnameValueModelsList) {
					if (flagTemp < staffnameValueModelsList.size() - 1) {
						comma = ",";
					} else {
						comma = "";
					}
					facultyNames += mod.getCode() + "/" + mod.getPrintName() + comma;
					flagTemp++;
				}
				lessonPlanReportModel.setFacultyName(facultyNames);
			}
		}
		list.removeAll(Collections.singleton(null));
		programName.removeAll(Collections.singleton(null));
		batchName.removeAll(Collections.singleton(null));
		Long maxValue = Collections.max(list);
		for (Map.Entry<Long, LessonPlanReportModel> entry : map.entrySet()) {
			LessonPlanReportModel lessonPlanReportModel = entry.getValue();
			lessonPlanReportModel.setAcademyLoactionName(academyLocation.getDisplayName());
			lessonPlanReportModel.setAcademyLoactionAddress(addressName);
			lessonPlanReportModel.setProgramName(
					programName.toString().trim().replace("[", "").replace("]", ""));
			lessonPlanReportModel.setBatchPrintName(
					batchName.toString().trim().replace("[", "").replace("]", ""));
			lessonPlanReportModel
					.setCourseVariantDescription(courseVariantName.toString().trim().replace("[", "")
							.replace("]", ""));
			lessonPlanReportModel.setMaxValue(maxValue);
			temp.add(lessonPlanReportModel);
		}
		// The template is rendered with an empty params map, and the caller's ExportDocumentData
		// keeps that empty map afterwards.
		Map<String, Object> reportParams = new HashMap<>();
		exportDocumentData.setReportParams(reportParams);
		// Renders every model in map into one PDF, using templates under
		// ContextListener.RESOURCE_PATH.
		return reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, temp);
	}

	/**
	 * Same as gridData, but adds a plan id filter that is passed to the DAO's gridDataByAL. The
	 * criteria-gated enrichment and the "name-code" location rewrite are unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlanGridModel> gridDataByAL(Long academicTermId, Long courseItemId, Long courseVariantId,
			Long programId, Long batchId, Long periodId, String term, String unittitle, Long facultyId,
			Long objectiveId, Long durationId, List<Long> academyLocationIds, DataListCriteria dataListCriteria,
			Long courseCategoryId, List<Long> lessionPlanIds) {
		// lessionPlanIds go straight to the DAO; an empty or null list is handled there.
		List<LessonPlanGridModel> lessonPlanGridModels = lessonPlanDAO.gridDataByAL(academicTermId, courseItemId,
				courseVariantId, programId, batchId, periodId, term, unittitle, facultyId, objectiveId, durationId,
				academyLocationIds, dataListCriteria, courseCategoryId, lessionPlanIds);
		// As in gridData, a non-null dataListCriteria triggers three service lookups per row for
		// variant count, objective count and faculty text.
		if (dataListCriteria != null) {
			for (LessonPlanGridModel lessonPlanGridModel : lessonPlanGridModels) {
				List<NameValueModel> cvList = lessonPlanCourseVariantService.findDetails(lessonPlanGridModel.getId(),
						null, null, null);
				if (cvList != null) {
					Integer cvCount = cvList.size();
					lessonPlanGridModel.setCourseVariantCount(cvCount.longValue());
				}
				List<NameValueModel> objectiveList = lessonPlanObjectiveService.findDetails(lessonPlanGridModel.getId(),
						null);
				if (objectiveList != null) {
					Integer objCount = objectiveList.size();
					lessonPlanGridModel.setObjectiveCount(objCount.longValue());
				}
				List<NameValueModel> staffnameValueModelsList = lessonPlanStaffService
						.findDetails(lessonPlanGridModel.getId(), null, null);
				if (staffnameValueModelsList != null) {
					String facultyNames = "";
					for (NameValueModel mod : staffnameValueModelsList) {
						// Faculty text keeps a trailing comma, for example "C1/A,C2/B,", matching
						// gridData.
						facultyNames += mod.getCode() + "/" + mod.getPrintName() + ",";
					}
					lessonPlanGridModel.setFacultyName(facultyNames);
				}
			}
		}

		// Rewrites every row to "location-code" whether or not enrichment ran.
		lessonPlanGridModels.stream()
				.forEach(gridData -> gridData.setAcademyLocation(
						gridData.getAcademyLocation() + "-" + gridData.getAcademyLocationCode()));
		return lessonPlanGridModels;
	}

	/**
	 * Builds an Excel report with one row model per LessonPlan entity. It carries term, location,
	 * course, period, faculty names, resit types and one assessment entry per exam event. Unlike
	 * the other builders, it reads entities directly rather than flat report rows.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public byte[] generateLessonPlanExcleReports(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-")
				.replaceAll("[-+.^:,]", "_"));
		// Here LESSON_PLAN_ID must be a String, which DAOUtil.toLongArray turns into Long ids. A
		// null, empty or blank value leaves the id list empty.
		String lessonPlanIdIntValue = formDataParams.get(LESSON_PLAN_ID) != null
				&& !formDataParams.get(LESSON_PLAN_ID).toString().isEmpty() ? ((String) formDataParams.get(LESSON_PLAN_ID))
				: null;
		Integer academyLocationIdIntValue = formDataParams.get(ACADEMY_LOCATION_ID) != null
				&& !formDataParams.get(ACADEMY_LOCATION_ID).toString().isEmpty()
						? ((Integer) formDataParams.get(ACADEMY_LOCATION_ID))
						: null;
		List<Long> lstOfLessonPlanIds = new ArrayList<Long>();
		if (lessonPlanIdIntValue != null && StringUtils.isNotBlank(lessonPlanIdIntValue)) {
			lstOfLessonPlanIds = Arrays.asList(DAOUtil.toLongArray(lessonPlanIdIntValue));
		}
		Long academyLocationId = academyLocationIdIntValue != null ? academyLocationIdIntValue.longValue() : null;

		List<LessonPlanExcleReportModel> businessObjLst = new ArrayList<LessonPlanExcleReportModel>();
		// Every entity returned for the id list becomes exactly one report row, in the order the
		// DAO returns them.
		List<LessonPlan> lessonPlanReportlist = lessonPlanDAO.lessonPlanExcleReport(lstOfLessonPlanIds);
		LessonPlanExcleReportModel lessonPlanExcleReportModel = null;
		List<LessonPlanExcleAssessmentReportModel> lessonPlanExcleAssessmentReportModelLst = null;
		List<LessonPlanResitDetailsModel> lessonPlanResitDetailsModelLst = null;

		for (LessonPlan model : lessonPlanReportlist) {
			lessonPlanExcleReportModel = new LessonPlanExcleReportModel();
			// Term and period become null when absent. Location and course are read without
			// checks, so each plan must have both.
			lessonPlanExcleReportModel.setAcademicTerm(model.getAcademicTerm() != null ? model.getAcademicTerm().getValue() : null);
			lessonPlanExcleReportModel.setAcademyLocationName(model.getAcademyLocation().getAcademyLocationName());
			lessonPlanExcleReportModel.setCourseCode(model.getCourse().getCourseCode());
			lessonPlanExcleReportModel.setCourseDescripation(model.getCourse().getCourseName());
			lessonPlanExcleReportModel.setPeriodName(model.getLessonPlanDuration() != null ? model.getLessonPlanDuration().getItemValue() : null);
			Set<LessonPlanStaff> lessonPlanStaffs = model.getLessonPlanStaffs();
			// Faculty are listed by staff print name in the Set's iteration order.
			List<String> facultyLst = lessonPlanStaffs.stream().map(staffsModel -> staffsModel.getStaff().getPrintName()).collect(Collectors.toList());
			lessonPlanExcleReportModel.setFacultyNameLst(facultyLst);
			Set<LessonPlanResitDetails> lessonPlanResitDetailLst = model.getLessonPlanResitDetails();
			lessonPlanResitDetailsModelLst = new ArrayList<LessonPlanResitDetailsModel>();
			List<String> resitLst = new ArrayList<String>();
			// Resit types from every resit detail and every event are flattened into one list.
			// Events without a type are skipped.
			for (LessonPlanResitDetails lessonPlanResitDetails : lessonPlanResitDetailLst) {
				Set<LessonPlanResitDetailEvents> resitDetailSet = lessonPlanResitDetails.getResitDetailEvents();
				for (LessonPlanResitDetailEvents eventDetail : resitDetailSet) {
					if (eventDetail.getResittype() != null) {
						resitLst.add(eventDetail.getResittype().getValue());
					}
				}
			}
			lessonPlanExcleReportModel.setResitTypeLst(resitLst);
			lessonPlanExcleAssessmentReportModelLst = new ArrayList<LessonPlanExcleAssessmentReportModel>();
			Set<LessonPlanExamDetails> lessonPlanExamDetailLst = model.getLessonPlanExamDetails();
			LessonPlanExcleAssessmentReportModel assessmentReportModel = null;
			// One assessment entry per exam event, taken across all exam details and left
			// unsorted. The event type's value serves as the title.
			for (LessonPlanExamDetails lessonPlanExamDetails : lessonPlanExamDetailLst) {
				Set<LessonPlanExamDetailEvents> eventLst = lessonPlanExamDetails.getEvents();
				for (LessonPlanExamDetailEvents eventModel : eventLst) {
					assessmentReportModel = new LessonPlanExcleAssessmentReportModel();
					assessmentReportModel.setExamDetailId(eventModel.getId());
					assessmentReportModel.setWeightage(eventModel.getWeitage());
					assessmentReportModel.setAssessmentTitle(eventModel.getType()!=null ? eventModel.getType().getValue() : null);
					assessmentReportModel.setAssessmentDate(eventModel.getDate());
					// Comments and exam assessment type are always written as null for these
					// entries.
					assessmentReportModel.setAssessmentComments(null);
					assessmentReportModel.setExamAssessmentType(null);
					lessonPlanExcleAssessmentReportModelLst.add(assessmentReportModel);
				}
			}
			lessonPlanExcleReportModel.setLessonPlanExcleAssessmentReportModel(lessonPlanExcleAssessmentReportModelLst);
			lessonPlanExcleReportModel.setResitTypeLst(resitLst);
			businessObjLst.add(lessonPlanExcleReportModel);
		}
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		// All plan rows go into one workbook named by the sanitised title; the report params are
		// left as given.
		return reportTemplateService.generateXcelReport(exportDocumentData, businessObjLst, null);
	}

	/**
	 * Builds one Word document per selected lesson plan. It folds rows like the PDF builder, and
	 * adds total hours, objective models, optional-course text, group or individual type, outcome
	 * entity lists and faculty emails. Returns the documents as a list of byte arrays.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<byte[]> generateLessonPlanReportDoc(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-")
				.replaceAll("[-+.^:,]", "_"));
		Integer portalId = null;
		if (formDataParams.get(PORTAL_ID) != null) {
			portalId = Integer.valueOf((String) formDataParams.get(PORTAL_ID));
		}
		// String.valueOf turns the param into text for DAOUtil.StringConvertToListValues, so the
		// value may be any type whose string form that helper parses.
		String ids = String.valueOf(formDataParams.get(LESSON_PLAN_ID));
		List<Long> lessonPlanIds = DAOUtil.StringConvertToListValues(ids);
		Integer academyLocationIdIntValue = formDataParams.get(ACADEMY_LOCATION_ID) != null
				&& !formDataParams.get(ACADEMY_LOCATION_ID).toString().isEmpty()
						? ((Integer) formDataParams.get(ACADEMY_LOCATION_ID))
						: null;
		Long academyLocationId = academyLocationIdIntValue != null ? academyLocationIdIntValue.longValue() : null;
		Long admissionId = 0L;

		// Rows for all selected plans come in one DAO call. Folding by plan id below separates
		// them again.
		List<LessonPlanReportModel> lessonPlanReportlist = lessonPlanDAO.lessonPlanReportforMultiSelect(lessonPlanIds);
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		Student student = studentDao.findByStudentCode(exportDocumentData.getUserId());
		Admission admission = null;
		if (student != null) {
			for (Admission model : student.getAdmissions()) {
				admissionId = model.getId();
			}
			admission = admissionDao.findById(admissionId);
		}
		String addressName = null;
		List<AcademyLocationAddress> academyLocationAddressList = academyLocationAddressService
				.findAllAddressByAcademyLocationId(academyLocationId, 10L);

		if (academyLocationAddressList != null && !academyLocationAddressList.isEmpty()) {
			AcademyLocationAddress academyLocationAddress = academyLocationAddressList.get(0);
			Address address = academyLocationAddress.getAddress();
			if (address.getAddressText() != null) {
				addressName = address.getAddressText();
			}
		}
		List<String> programName = new ArrayList<>();
		List<String> batchName = new ArrayList<>();
		List<String> courseVariantName = new ArrayList<>();
		List<String> paramOptional = new ArrayList<>();

		Map<Long, List<String>> programMap = new HashMap<>();
		Map<Long, List<String>> batchMap = new HashMap<>();
		Map<Long, List<String>> courseVariantMap = new HashMap<>();
		Map<Long, List<String>> paramOptionalMap = new HashMap<>();
		Map<Long, Long> objectiveMap = new HashMap<>();
		Map<Long, LessonPlanReportModel> map = new HashMap<>();
		List<LessonPlanReportModel> temp = new ArrayList<>();
		List<Long> list = new ArrayList<>();
		Long count = 0L;
		Long serialNo = 0L;
		Long flag = 0L;
		Integer programCount = 1;
		Integer batchCount = 1;
		for (LessonPlanReportModel lessonPlanReportModel : lessonPlanReportlist) {
			String topics = lessonPlanReportModel.getTopics();
			String terms = lessonPlanReportModel.getTerm();
			long topicsHrs = 0;
			long termsHrs = 0;
			// StringUtils.isNumeric accepts digits only, so "12" parses while "1.5" or "-3" leaves
			// 0. For example, topics "12" and term "6" give totalHours 18. A digit string too long
			// for a long makes Long.parseLong throw NumberFormatException.
			if (StringUtils.isNotBlank(topics) && StringUtils.isNumeric(topics)) {
				topicsHrs = Long.parseLong(topics);
			}
			if (StringUtils.isNotBlank(terms) && StringUtils.isNumeric(terms)) {
				termsHrs = Long.parseLong(terms);
			}
			long totalHrs = topicsHrs + termsHrs;
			lessonPlanReportModel.setTotalHours(totalHrs);
			List<CourseDescOtherExamDetailModel> examDetails = lessonPlanDAO
					.courseDetailsforExam(lessonPlanReportModel.getId());
			if (CollectionUtils.isNotEmpty(examDetails)) {
				for (CourseDescOtherExamDetailModel cdm : examDetails) {
					List<LessonPlanningAssessmentLearningOutcomeMulti> outComeList = lessonPlanningAssessmentLearningOutcomeMultiDAO
							.findByEventId(cdm.getExamDetailId());
					List<LessonPlanningSubObjectiveCSM> finalOutcome = new ArrayList<LessonPlanningSubObjectiveCSM>();
					for (LessonPlanningAssessmentLearningOutcomeMulti oc : outComeList) {
						finalOutcome.add(oc.getOutcome());
					}
					cdm.setOutcome(finalOutcome);
				}
				lessonPlanReportModel.setLessonPlanExamEvent(examDetails);
			}

			List<CourseDescResitModel> wsLessonPlanResitDetails = lessonPlanDAO
					.courseDetailsforResit(lessonPlanReportModel.getId());
			if (CollectionUtils.isNotEmpty(wsLessonPlanResitDetails)) {
				lessonPlanReportModel.setLessonResitDetailEvent(wsLessonPlanResitDetails);
			}

			List<LessonPlanObjective> lessonPlanObjectiveLst = lessonPlanDAO
					.courseDetailsforObjective(lessonPlanReportModel.getId());
			List<CourseDescObjectiveModel> courseDesObjModelLst = new ArrayList<>();
			CourseDescObjectiveModel courseDescobjModel = null;
			List<Long> lstOfObjectIds = new ArrayList<>();
			if (lessonPlanObjectiveLst != null && !lessonPlanObjectiveLst.isEmpty()) {
				// lstOfObjectIds keeps one objective model per objective id, even if the DAO
				// returns the same objective more than once.
				for (LessonPlanObjective model : lessonPlanObjectiveLst) {
					if (!lstOfObjectIds.contains(model.getId())) {
						courseDescobjModel = new CourseDescObjectiveModel();
						courseDescobjModel.setLessonPlanObjectiveName(
								model.getObjective() != null ? model.getObjective().getItemValue() : null);
						courseDescobjModel.setIsSubObjectiveRequired(model.getIsSubObjectiveRequired());
						courseDescobjModel.setLessonPlanObjectiveRemark(model.getRemark());
						List<CourseSubObjective> lstOfCourseSubObjectiveLst = new ArrayList<>();
						// Each sub-objective becomes a CourseSubObjective with its value as name,
						// or null when it has no sub-objective, plus its remark.
						Set<LessonPlanSubObjective> lessonPlanSubObjectivesSet = model.getLessonPlanSubObjectives();
						CourseSubObjective courseSubObjective = null;
						for (LessonPlanSubObjective subObjectMode : lessonPlanSubObjectivesSet) {
							courseSubObjective = new CourseSubObjective();
							courseSubObjective.setSubObjectiveName(subObjectMode.getSubObjective() != null
									? subObjectMode.getSubObjective().getValue()
									: null);
							courseSubObjective.setSubObjectiveRemark(subObjectMode.getRemark());
							lstOfCourseSubObjectiveLst.add(courseSubObjective);
						}
						courseDescobjModel.setLstOfCourseSubObjective(lstOfCourseSubObjectiveLst);
						courseDesObjModelLst.add(courseDescobjModel);
						lstOfObjectIds.add(model.getId());
					}
				}
			}
			// The objective models are stored on the current row. As with exam data, only the
			// first row per plan id is the model that gets rendered.
			lessonPlanReportModel.setLessonPlanObjective(courseDesObjModelLst);

			// Program and batch text follow the same portal rule as generateLessonPlanReportPDF.
			// Portal 3 with an admission uses the admission's values once, and no portal id uses
			// the row values per distinct id.
			if (admission != null && portalId != null && portalId == 3 && programCount == 1) {
				programName.add(admission.getProgram().getProgramName());
				programMap.put(lessonPlanReportModel.getProgramId(), programName);
				programCount++;
			} else if (!programMap.containsKey(lessonPlanReportModel.getProgramId()) && portalId == null) {
				programName.add(lessonPlanReportModel.getProgramName());
				programMap.put(lessonPlanReportModel.getProgramId(), programName);
			}
			if (admission != null && portalId != null && portalId == 3 && batchCount == 1) {
				batchName.add(admission.getBatch().getPrintName());
				batchMap.put(lessonPlanReportModel.getBatchId(), batchName);
				batchCount++;
			} else if (!batchMap.containsKey(lessonPlanReportModel.getBatchId()) && portalId == null) {
				batchName.add(lessonPlanReportModel.getBatchPrintName());
				batchMap.put(lessonPlanReportModel.getBatchId(), batchName);
			}
			if (!courseVariantMap.containsKey(lessonPlanReportModel.getCourseVariantId())) {
				courseVariantName.add(lessonPlanReportModel.getCourseVariantDescription());
				courseVariantMap.put(lessonPlanReportModel.getCourseVariantId(), courseVariantName);
			}
			// Adds "Yes" when whetherOptional is TRUE and "No" for false or null, once per
			// distinct course variant id. Variants V1 (optional) and V2 (not) therefore give "Yes,
			// No", in the same order as the variant description text.
			if (!paramOptionalMap.containsKey(lessonPlanReportModel.getCourseVariantId())) {
				if (lessonPlanReportModel.getWhetherOptional() != null && lessonPlanReportModel.getWhetherOptional()) {
					paramOptional.add("Yes");
				} else {
					paramOptional.add("No");
				}
				paramOptionalMap.put(lessonPlanReportModel.getCourseVariantId(), paramOptional);
			}
			// Objective folding is identical to the other builders, using the same count,
			// serialNo, flag and objectiveMap rules.
			if (!map.containsKey(lessonPlanReportModel.getId())) {
				List<LessonPlanReportModel> subModelList = new ArrayList<>();
				LessonPlanReportModel submodel = new LessonPlanReportModel();
				count++;
				serialNo++;
				flag++;
				submodel.setLessonPlanObjectiveName(lessonPlanReportModel.getLessonPlanObjectiveName());
				submodel.setLessonPlanObjectiveRemark(lessonPlanReportModel.getLessonPlanObjectiveRemark());
				submodel.setsNo(count);
				submodel.setSerialNo(serialNo);
				subModelList.add(submodel);
				if (lessonPlanReportModel.getIsSubObjectiveRequired() != null) {
					List<NameValueModel> sublist = lessonPlanSubObjectiveService
							.findDetails(lessonPlanReportModel.getLessonPlanObjectiveId(), null);
					for (NameValueModel nameValueModel : sublist) {
						count++;
						flag++;
						LessonPlanReportModel mod = new LessonPlanReportModel();
						mod.setLessonPlanObjectiveName(nameValueModel.getValue());
						mod.setLessonPlanObjectiveRemark(nameValueModel.getCode());
						mod.setsNo(count);
						mod.setSerialNo(serialNo);
						subModelList.add(mod);
					}
					count = 1L;
				}
				list.add(flag);
				flag = 1L;
				lessonPlanReportModel.setSubModel(subModelList);
				objectiveMap.put(lessonPlanReportModel.getLessonPlanObjectiveId(),
						lessonPlanReportModel.getLessonPlanObjectiveId());
				map.put(lessonPlanReportModel.getId(), lessonPlanReportModel);
			} else {
				if (!objectiveMap.containsKey(lessonPlanReportModel.getLessonPlanObjectiveId())
						&& lessonPlanReportModel.getLessonPlanObjectiveId() != null
						&& lessonPlanReportModel.getLessonPlanObjectiveId() > 0) {
					LessonPlanReportModel planReportModel = map.get(lessonPlanReportModel.getId());
					List<LessonPlanReportModel> subModelList = planReportModel.getSubModel();
					LessonPlanReportModel submodel = new LessonPlanReportModel();
					serialNo++;
					submodel.setLessonPlanObjectiveName(lessonPlanReportModel.getLessonPlanObjectiveName());
					submodel.setLessonPlanObjectiveRemark(lessonPlanReportModel.getLessonPlanObjectiveRemark());
					submodel.setsNo(count);
					submodel.setSerialNo(serialNo);
					subModelList.add(submodel);
					if (lessonPlanReportModel.getIsSubObjectiveRequired() != null) {
						List<NameValueModel> sublist = lessonPlanSubObjectiveService
								.findDetails(lessonPlanReportModel.getLessonPlanObjectiveId(), null);
						for (NameValueModel nameValueModel : sublist) {
							count++;
							flag++;
							LessonPlanReportModel mod = new LessonPlanReportModel();
							mod.setLessonPlanObjectiveName(nameValueModel.getValue());
							mod.setLessonPlanObjectiveRemark(nameValueModel.getCode());
							mod.setsNo(count);
							mod.setSerialNo(serialNo);
							subModelList.add(mod);
						}
						count = 1L;
					}
					list.add(flag);
					flag = 1L;
					planReportModel.setSubModel(subModelList);
					objectiveMap.put(lessonPlanReportModel.getLessonPlanObjectiveId(),
							lessonPlanReportModel.getLessonPlanObjectiveId());
					map.put(lessonPlanReportModel.getId(), planReportModel);

				}
			}

			List<WSLessonPlanExamDetailForReport> wsLessonPlanExamDetailEvents = new ArrayList<WSLessonPlanExamDetailForReport>();
			LessonPlan lessonPlan = lessonPlanDAO.findById(lessonPlanReportModel.getId());
			Set<LessonPlanExamDetails> lessonPlanExamDetails = lessonPlan.getLessonPlanExamDetails();
			for (LessonPlanExamDetails lessonPlanExamDetailsNew : lessonPlanExamDetails) {
				Set<LessonPlanExamDetailEvents> events = lessonPlanExamDetailsNew.getEvents();
				List<LessonPlanExamDetailEvents> sortedList = new ArrayList<LessonPlanExamDetailEvents>(events);
				Collections.sort(sortedList);
				int event_details = 1;
				List<LessonPlanningAssessmentTransferredSkillMulti> lessonPlanningAssessmentTransferredSkillMultiSkills = new ArrayList<LessonPlanningAssessmentTransferredSkillMulti>();
				for (LessonPlanExamDetailEvents event : sortedList) {
					StringBuffer skills = new StringBuffer();
					WSLessonPlanExamDetailForReport wsLessonPlanExamDetailForReport = new WSLessonPlanExamDetailForReport();
					wsLessonPlanExamDetailForReport.setLessonPlanExamDetail("Assessment " + event_details);
					wsLessonPlanExamDetailForReport.setDate(event.getDate());
					// Group or individual falls back to "" when the event has none, like the other
					// text columns.
					wsLessonPlanExamDetailForReport
							.setGroupOrIndividual(event.getGroupOrIndividual() != null ? event.getGroupOrIndividual().getItemValue() : "");
					lessonPlanningAssessmentTransferredSkillMultiSkills = lessonPlanningAssessmentTransferredSkillMultiService
							.findByEventId(event.getId());
					if (lessonPlanningAssessmentTransferredSkillMultiSkills != null
							&& !lessonPlanningAssessmentTransferredSkillMultiSkills.isEmpty()) {
						lessonPlanningAssessmentTransferredSkillMultiSkills.stream()
								.forEach(skill -> skills.append(skill.getSkill().getValue() + "?"));
						wsLessonPlanExamDetailForReport.setSkills(skills.toString());
					} else {
						wsLessonPlanExamDetailForReport.setSkills("");
					}

					if (event.getWeitage() != null) {
						wsLessonPlanExamDetailForReport.setWeitage(event.getWeitage());
					} else {
						wsLessonPlanExamDetailForReport.setWeitage("");
					}
					// Outcomes stay as a list of entities through setOutcomes, rather than the
					// "?"-joined string used by the Excel and single PDF builders.
					List<LessonPlanningAssessmentLearningOutcomeMulti> outComeList = lessonPlanningAssessmentLearningOutcomeMultiService
							.findByEventId(event.getId());
					List<LessonPlanningSubObjectiveCSM> finalOutcome = new ArrayList<LessonPlanningSubObjectiveCSM>();
					for (LessonPlanningAssessmentLearningOutcomeMulti oc : outComeList) {
						finalOutcome.add(oc.getOutcome());
					}

					wsLessonPlanExamDetailForReport.setOutcomes(finalOutcome);
					if (event.getType() != null) {
						wsLessonPlanExamDetailForReport.setType(event.getType().getValue());
					} else {
						wsLessonPlanExamDetailForReport.setType("");
					}
					if (event.getExamDuration() != null && StringUtils.isNotBlank(event.getExamDuration().getValue())) {
						wsLessonPlanExamDetailForReport.setExamDuration(event.getExamDuration().getValue());
					} else {
						wsLessonPlanExamDetailForReport.setExamDuration("");
					}
					if (event.getWeek() != null) {
						wsLessonPlanExamDetailForReport.setWeek(event.getWeek());
					} else {
						wsLessonPlanExamDetailForReport.setWeek("");
					}
					wsLessonPlanExamDetailEvents.add(wsLessonPlanExamDetailForReport);
					event_details++;
				}
			}
			lessonPlanReportModel.setLessonPlanExamDetailEvents(wsLessonPlanExamDetailEvents);
			List<NameValueModel> staffnameValueModelsList = lessonPlanStaffService
					.findDetails(lessonPlanReportModel.getId(), null, null);
			if (staffnameValueModelsList != null) {
				String facultyNames = "";
				String comma = "";
				int flagTemp = 0;
				String email = "";
				// Names are print names only, without the code, and emails follow the same comma
				// rule. A null email is appended as the text "null" by string concatenation.
				for (NameValueModel mod : staffnameValueModelsList) {
					if (flagTemp < staffnameValueModelsList.size() - 1) {
						comma = ",";
					} else {
						comma = "";
					}
					facultyNames += mod.getPrintName() + comma;
					email += mod.getEmailAddress() + comma;
					flagTemp++;
				}

				lessonPlanReportModel.setFacultyName(facultyNames);
				lessonPlanReportModel.setFacultyEmail(email);
			}
		}
		list.removeAll(Collections.singleton(null));
		programName.removeAll(Collections.singleton(null));
		batchName.removeAll(Collections.singleton(null));
		// Throws NoSuchElementException when no rows came back, as in the other builders.
		Long maxValue = Collections.max(list);
		List<byte[]> pdfList = new ArrayList<byte[]>();
		// Each plan's model gets the shared location, program, batch, variant and optional text,
		// plus the common maxValue.
		for (Map.Entry<Long, LessonPlanReportModel> entry : map.entrySet()) {
			LessonPlanReportModel lessonPlanReportModel = entry.getValue();
			lessonPlanReportModel.setAcademyLoactionName(academyLocation.getDisplayName());
			lessonPlanReportModel.setAcademyLoactionAddress(addressName);
			lessonPlanReportModel.setProgramName(
					programName.toString().trim().replace("[", "").replace("]", ""));
			lessonPlanReportModel.setBatchPrintName(
					batchName.toString().trim().replace("[", "").replace("]", ""));
			lessonPlanReportModel
					.setCourseVariantDescription(courseVariantName.toString().trim().replace("[", "")
							.replace("]", ""));
			lessonPlanReportModel.setOptionalCourse(
					paramOptional.toString().trim().replace("[", "").replace("]", ""));
			lessonPlanReportModel.setMaxValue(maxValue);
			// temp is cleared and reused, so each generateDocReport call receives a one-element
			// list. pdfList ends with one byte array per distinct plan id, in map iteration order.
			temp.clear();
			temp.add(lessonPlanReportModel);
			pdfList.add(
					reportTemplateService.generateDocReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, temp));
		}
		// Set only after every document is rendered, so the rendering above still saw the original
		// params. The caller is left with an empty map.
		Map<String, Object> reportParams = new HashMap<>();
		exportDocumentData.setReportParams(reportParams);
		return pdfList;
	}

	/**
	 * Same assembly as generateLessonPlanReportDoc, but each plan is rendered as its own PDF
	 * through generatePdfReport, and resit rows are sorted first.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<byte[]> generateLessonPlanReportPDFInBulk(ExportDocumentData exportDocumentData) {
		Map<String, Object> formDataParams = exportDocumentData.getReportParams();
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-")
				.replaceAll("[-+.^:,]", "_"));
		Integer portalId = null;
		if (formDataParams.get(PORTAL_ID) != null) {
			portalId = Integer.valueOf((String) formDataParams.get(PORTAL_ID));
		}
		String ids = String.valueOf(formDataParams.get(LESSON_PLAN_ID));
		List<Long> lessonPlanIds = DAOUtil.StringConvertToListValues(ids);
		Integer academyLocationIdIntValue = formDataParams.get(ACADEMY_LOCATION_ID) != null
				&& !formDataParams.get(ACADEMY_LOCATION_ID).toString().isEmpty()
						? ((Integer) formDataParams.get(ACADEMY_LOCATION_ID))
						: null;
		Long academyLocationId = academyLocationIdIntValue != null ? academyLocationIdIntValue.longValue() : null;
		Long admissionId = 0L;

		List<LessonPlanReportModel> lessonPlanReportlist = lessonPlanDAO.lessonPlanReportforMultiSelect(lessonPlanIds);
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		Student student = studentDao.findByStudentCode(exportDocumentData.getUserId());
		Admission admission = null;
		if (student != null) {
			for (Admission model : student.getAdmissions()) {
				admissionId = model.getId();
			}
			admission = admissionDao.findById(admissionId);
		}
		String addressName = null;
		List<AcademyLocationAddress> academyLocationAddressList = academyLocationAddressService
				.findAllAddressByAcademyLocationId(academyLocationId, 10L);

		if (academyLocationAddressList != null && !academyLocationAddressList.isEmpty()) {
			AcademyLocationAddress academyLocationAddress = academyLocationAddressList.get(0);
			Address address = academyLocationAddress.getAddress();
			if (address.getAddressText() != null) {
				addressName = address.getAddressText();
			}
		}
		List<String> programName = new ArrayList<>();
		List<String> batchName = new ArrayList<>();
		List<String> courseVariantName = new ArrayList<>();
		List<String> paramOptional = new ArrayList<>();

		Map<Long, List<String>> programMap = new HashMap<>();
		Map<Long, List<String>> batchMap = new HashMap<>();
		Map<Long, List<String>> courseVariantMap = new HashMap<>();
		Map<Long, List<String>> paramOptionalMap = new HashMap<>();
		Map<Long, Long> objectiveMap = new HashMap<>();
		Map<Long, LessonPlanReportModel> map = new HashMap<>();
		List<LessonPlanReportModel> temp = new ArrayList<>();
		List<Long> list = new ArrayList<>();
		Long count = 0L;
		Long serialNo = 0L;
		Long flag = 0L;
		Integer programCount = 1;
		Integer batchCount = 1;
		for (LessonPlanReportModel lessonPlanReportModel : lessonPlanReportlist) {
			String topics = lessonPlanReportModel.getTopics();
			String terms = lessonPlanReportModel.getTerm();
			long topicsHrs = 0;
			long termsHrs = 0;
			if (StringUtils.isNotBlank(topics) && StringUtils.isNumeric(topics)) {
				topicsHrs = Long.parseLong(topics);
			}
			if (StringUtils.isNotBlank(terms) && StringUtils.isNumeric(terms)) {
				termsHrs = Long.parseLong(terms);
			}
			long totalHrs = topicsHrs + termsHrs;
			// totalHours follows the digits-only rule, so non-numeric topics or term text count as
			// 0.
			lessonPlanReportModel.setTotalHours(totalHrs);

			List<CourseDescOtherExamDetailModel> examDetails = lessonPlanDAO
					.courseDetailsforExam(lessonPlanReportModel.getId());
			if (CollectionUtils.isNotEmpty(examDetails)) {
				for (CourseDescOtherExamDetailModel cdm : examDetails) {
					List<LessonPlanningAssessmentLearningOutcomeMulti> outComeList = lessonPlanningAssessmentLearningOutcomeMultiDAO
							.findByEventId(cdm.getExamDetailId());
					List<LessonPlanningSubObjectiveCSM> finalOutcome = new ArrayList<LessonPlanningSubObjectiveCSM>();
					for (LessonPlanningAssessmentLearningOutcomeMulti oc : outComeList) {
						finalOutcome.add(oc.getOutcome());
					}
					cdm.setOutcome(finalOutcome);
				}
				lessonPlanReportModel.setLessonPlanExamEvent(examDetails);
			}

			List<CourseDescResitModel> wsLessonPlanResitDetails = lessonPlanDAO
					.courseDetailsforResit(lessonPlanReportModel.getId());
			// Resit rows are copied and sorted by CourseDescResitModel's natural ordering before
			// being attached. An empty list is not attached.
			List<CourseDescResitModel> sortedListResit = new ArrayList<CourseDescResitModel>(wsLessonPlanResitDetails);
			Collections.sort(sortedListResit);
			if (CollectionUtils.isNotEmpty(sortedListResit)) {
				lessonPlanReportModel.setLessonResitDetailEvent(sortedListResit);
			}

			List<LessonPlanObjective> lessonPlanObjectiveLst = lessonPlanDAO
					.courseDetailsforObjective(lessonPlanReportModel.getId());
			List<CourseDescObjectiveModel> courseDesObjModelLst = new ArrayList<>();
			CourseDescObjectiveModel courseDescobjModel = null;
			List<Long> lstOfObjectIds = new ArrayList<>();
			if (lessonPlanObjectiveLst != null && !lessonPlanObjectiveLst.isEmpty()) {
				for (LessonPlanObjective model : lessonPlanObjectiveLst) {
					if (!lstOfObjectIds.contains(model.getId())) {
						courseDescobjModel = new CourseDescObjectiveModel();
						courseDescobjModel.setLessonPlanObjectiveName(
								model.getObjective() != null ? model.getObjective().getItemValue() : null);
						courseDescobjModel.setIsSubObjectiveRequired(model.getIsSubObjectiveRequired());
						courseDescobjModel.setLessonPlanObjectiveRemark(model.getRemark());
						List<CourseSubObjective> lstOfCourseSubObjectiveLst = new ArrayList<>();
						Set<LessonPlanSubObjective> lessonPlanSubObjectivesSet = model.getLessonPlanSubObjectives();
						CourseSubObjective courseSubObjective = null;
						for (LessonPlanSubObjective subObjectMode : lessonPlanSubObjectivesSet) {
							courseSubObjective = new CourseSubObjective();
							courseSubObjective.setSubObjectiveName(subObjectMode.getSubObjective() != null
									? subObjectMode.getSubObjective().getValue()
									: null);
							courseSubObjective.setSubObjectiveRemark(subObjectMode.getRemark());
							lstOfCourseSubObjectiveLst.add(courseSubObjective);
						}
						courseDescobjModel.setLstOfCourseSubObjective(lstOfCourseSubObjectiveLst);
						courseDesObjModelLst.add(courseDescobjModel);
						lstOfObjectIds.add(model.getId());
					}
				}
			}
			lessonPlanReportModel.setLessonPlanObjective(courseDesObjModelLst);

			if (admission != null && portalId != null && portalId == 3 && programCount == 1) {
				programName.add(admission.getProgram().getProgramName());
				programMap.put(lessonPlanReportModel.getProgramId(), programName);
				programCount++;
			} else if (!programMap.containsKey(lessonPlanReportModel.getProgramId()) && portalId == null) {
				programName.add(lessonPlanReportModel.getProgramName());
				programMap.put(lessonPlanReportModel.getProgramId(), programName);
			}
			if (admission != null && portalId != null && portalId == 3 && batchCount == 1) {
				batchName.add(admission.getBatch().getPrintName());
				batchMap.put(lessonPlanReportModel.getBatchId(), batchName);
				batchCount++;
			} else if (!batchMap.containsKey(lessonPlanReportModel.getBatchId()) && portalId == null) {
				batchName.add(lessonPlanReportModel.getBatchPrintName());
				batchMap.put(lessonPlanReportModel.getBatchId(), batchName);
			}
			if (!courseVariantMap.containsKey(lessonPlanReportModel.getCourseVariantId())) {
				courseVariantName.add(lessonPlanReportModel.getCourseVariantDescription());
				courseVariantMap.put(lessonPlanReportModel.getCourseVariantId(), courseVariantName);
			}
			if (!paramOptionalMap.containsKey(lessonPlanReportModel.getCourseVariantId())) {
				if (lessonPlanReportModel.getWhetherOptional() != null && lessonPlanReportModel.getWhetherOptional()) {
					paramOptional.add("Yes");
				} else {
					paramOptional.add("No");
				}
				paramOptionalMap.put(lessonPlanReportModel.getCourseVariantId(), paramOptional);
			}
			// Objective folding matches the other builders, with the same counters and the same
			// block sizes feeding maxValue.
			if (!map.containsKey(lessonPlanReportModel.getId())) {
				List<LessonPlanReportModel> subModelList = new ArrayList<>();
				LessonPlanReportModel submodel = new LessonPlanReportModel();
				count++;
				serialNo++;
				flag++;
				submodel.setLessonPlanObjectiveName(lessonPlanReportModel.getLessonPlanObjectiveName());
				submodel.setLessonPlanObjectiveRemark(lessonPlanReportModel.getLessonPlanObjectiveRemark());
				submodel.setsNo(count);
				submodel.setSerialNo(serialNo);
				subModelList.add(submodel);
				if (lessonPlanReportModel.getIsSubObjectiveRequired() != null) {
					List<NameValueModel> sublist = lessonPlanSubObjectiveService
							.findDetails(lessonPlanReportModel.getLessonPlanObjectiveId(), null);
					for (NameValueModel nameValueModel : sublist) {
						count++;
						flag++;
						LessonPlanReportModel mod = new LessonPlanReportModel();
						mod.setLessonPlanObjectiveName(nameValueModel.getValue());
						mod.setLessonPlanObjectiveRemark(nameValueModel.getCode());
						mod.setsNo(count);
						mod.setSerialNo(serialNo);
						subModelList.add(mod);
					}
					count = 1L;
				}
				list.add(flag);
				flag = 1L;
				lessonPlanReportModel.setSubModel(subModelList);
				objectiveMap.put(lessonPlanReportModel.getLessonPlanObjectiveId(),
						lessonPlanReportModel.getLessonPlanObjectiveId());
				map.put(lessonPlanReportModel.getId(), lessonPlanReportModel);
			} else {
				if (!objectiveMap.containsKey(lessonPlanReportModel.getLessonPlanObjectiveId())
						&& lessonPlanReportModel.getLessonPlanObjectiveId() != null
						&& lessonPlanReportModel.getLessonPlanObjectiveId() > 0) {
					LessonPlanReportModel planReportModel = map.get(lessonPlanReportModel.getId());
					List<LessonPlanReportModel> subModelList = planReportModel.getSubModel();
					LessonPlanReportModel submodel = new LessonPlanReportModel();
					serialNo++;
					submodel.setLessonPlanObjectiveName(lessonPlanReportModel.getLessonPlanObjectiveName());
					submodel.setLessonPlanObjectiveRemark(lessonPlanReportModel.getLessonPlanObjectiveRemark());
					submodel.setsNo(count);
					submodel.setSerialNo(serialNo);
					subModelList.add(submodel);
					if (lessonPlanReportModel.getIsSubObjectiveRequired() != null) {
						List<NameValueModel> sublist = lessonPlanSubObjectiveService
								.findDetails(lessonPlanReportModel.getLessonPlanObjectiveId(), null);
						for (NameValueModel nameValueModel : sublist) {
							count++;
							flag++;
							LessonPlanReportModel mod = new LessonPlanReportModel();
							mod.setLessonPlanObjectiveName(nameValueModel.getValue());
							mod.setLessonPlanObjectiveRemark(nameValueModel.getCode());
							mod.setsNo(count);
							mod.setSerialNo(serialNo);
							subModelList.add(mod);
						}
						count = 1L;
					}
					list.add(flag);
					flag = 1L;
					planReportModel.setSubModel(subModelList);
					objectiveMap.put(lessonPlanReportModel.getLessonPlanObjectiveId(),
							lessonPlanReportModel.getLessonPlanObjectiveId());
					map.put(lessonPlanReportModel.getId(), planReportModel);

				}
			}

			List<WSLessonPlanExamDetailForReport> wsLessonPlanExamDetailEvents = new ArrayList<WSLessonPlanExamDetailForReport>();
			LessonPlan lessonPlan = lessonPlanDAO.findById(lessonPlanReportModel.getId());
			Set<LessonPlanExamDetails> lessonPlanExamDetails = lessonPlan.getLessonPlanExamDetails();
			for (LessonPlanExamDetails lessonPlanExamDetailsNew : lessonPlanExamDetails) {
				Set<LessonPlanExamDetailEvents> events = lessonPlanExamDetailsNew.getEvents();
				List<LessonPlanExamDetailEvents> sortedList = new ArrayList<LessonPlanExamDetailEvents>(events);
				Collections.sort(sortedList);
				int event_details = 1;
				List<LessonPlanningAssessmentTransferredSkillMulti> lessonPlanningAssessmentTransferredSkillMultiSkills = new ArrayList<LessonPlanningAssessmentTransferredSkillMulti>();
				// Assessment entries carry group or individual type and outcome entity lists, as
				// in the Doc builder, numbered per exam detail after sorting.
				for (LessonPlanExamDetailEvents event : sortedList) {
					StringBuffer skills = new StringBuffer();
					WSLessonPlanExamDetailForReport wsLessonPlanExamDetailForReport = new WSLessonPlanExamDetailForReport();
					wsLessonPlanExamDetailForReport.setLessonPlanExamDetail("Assessment " + event_details);
					wsLessonPlanExamDetailForReport.setDate(event.getDate());
					wsLessonPlanExamDetailForReport
							.setGroupOrIndividual(event.getGroupOrIndividual() != null ? event.getGroupOrIndividual().getItemValue() : "");
					lessonPlanningAssessmentTransferredSkillMultiSkills = lessonPlanningAssessmentTransferredSkillMultiService
							.findByEventId(event.getId());
					if (lessonPlanningAssessmentTransferredSkillMultiSkills != null
							&& !lessonPlanningAssessmentTransferredSkillMultiSkills.isEmpty()) {
						lessonPlanningAssessmentTransferredSkillMultiSkills.stream()
								.forEach(skill -> skills.append(skill.getSkill().getValue() + "?"));
						wsLessonPlanExamDetailForReport.setSkills(skills.toString());
					} else {
						wsLessonPlanExamDetailForReport.setSkills("");
					}

					if (event.getWeitage() != null) {
						wsLessonPlanExamDetailForReport.setWeitage(event.getWeitage());
					} else {
						wsLessonPlanExamDetailForReport.setWeitage("");
					}
					List<LessonPlanningAssessmentLearningOutcomeMulti> outComeList = lessonPlanningAssessmentLearningOutcomeMultiService
							.findByEventId(event.getId());
					List<LessonPlanningSubObjectiveCSM> finalOutcome = new ArrayList<LessonPlanningSubObjectiveCSM>();
					for (LessonPlanningAssessmentLearningOutcomeMulti oc : outComeList) {
						finalOutcome.add(oc.getOutcome());
					}
					wsLessonPlanExamDetailForReport.setOutcomes(finalOutcome);
					if (event.getType() != null) {
						wsLessonPlanExamDetailForReport.setType(event.getType().getValue());
					} else {
						wsLessonPlanExamDetailForReport.setType("");
					}
					if (event.getExamDuration() != null && StringUtils.isNotBlank(event.getExamDuration().getValue())) {
						wsLessonPlanExamDetailForReport.setExamDuration(event.getExamDuration().getValue());
					} else {
						wsLessonPlanExamDetailForReport.setExamDuration("");
					}
					if (event.getWeek() != null) {
						wsLessonPlanExamDetailForReport.setWeek(event.getWeek());
					} else {
						wsLessonPlanExamDetailForReport.setWeek("");
					}
					wsLessonPlanExamDetailEvents.add(wsLessonPlanExamDetailForReport);
					event_details++;
				}
			}
			lessonPlanReportModel.setLessonPlanExamDetailEvents(wsLessonPlanExamDetailEvents);
			List<NameValueModel> staffnameValueModelsList = lessonPlanStaffService
					.findDetails(lessonPlanReportModel.getId(), null, null);
			if (staffnameValueModelsList != null) {
				String facultyNames = "";
				String comma = "";
				int flagTemp = 0;
				String email = "";
				for (NameValueModel mod : staffnameValueModelsList) {
					if (flagTemp < staffnameValueModelsList.size() - 1) {
						comma = ",";
					} else {
						comma = "";
					}
					facultyNames += mod.getPrintName() + comma;
					email += mod.getEmailAddress() + comma;
					flagTemp++;
				}

				lessonPlanReportModel.setFacultyName(facultyNames);
				lessonPlanReportModel.setFacultyEmail(email);
			}
		}
		list.removeAll(Collections.singleton(null));
		programName.removeAll(Collections.singleton(null));
		batchName.removeAll(Collections.singleton(null));
		// Needs at least one folded block, or Collections.max throws.
		Long maxValue = Collections.max(list);
		List<byte[]> pdfList = new ArrayList<byte[]>();

		for (Map.Entry<Long, LessonPlanReportModel> entry : map.entrySet()) {
			LessonPlanReportModel lessonPlanReportModel = entry.getValue();
			lessonPlanReportModel.setAcademyLoactionName(academyLocation.getDisplayName());
			lessonPlanReportModel.setAcademyLoactionAddress(addressName);
			lessonPlanReportModel.setProgramName(
					programName.toString().trim().replace("[", "").replace("]", ""));
			lessonPlanReportModel.setBatchPrintName(
					batchName.toString().trim().replace("[", "").replace("]", ""));
			lessonPlanReportModel
					.setCourseVariantDescription(courseVariantName.toString().trim().replace("[", "")
							.replace("]", ""));
			lessonPlanReportModel.setOptionalCourse(
					paramOptional.toString().trim().replace("[", "").replace("]", ""));
			lessonPlanReportModel.setMaxValue(maxValue);
			temp.clear();
			temp.add(lessonPlanReportModel);
			// One PDF per plan. The original params are still in place during these calls and are
			// replaced only afterwards.
			pdfList.add(reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, temp));
		}
		Map<String, Object> reportParams = new HashMap<>();
		exportDocumentData.setReportParams(reportParams);

		return pdfList;
	}

	/**
	 * Zips the named report files from the lessonPlanReport/randomUUID folder into memory and
	 * returns them as an attachment response. The files are then recorded for deletion.
	 * generateZipFormat runs outside any transaction annotation.
	 */
	@Override
	public Response generateZipFormat(List<String> fileNames, String randomUUID, Boolean isErrorFileCreated,
			Boolean isPdf) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Entry names are encoded as UTF-8.
		ZipOutputStream zos = new ZipOutputStream(baos, StandardCharsets.UTF_8);
		// An 8192-byte buffer is reused for every file read.
		byte[] bytes = new byte[8192];
		Response.ResponseBuilder responseBuilder = null;
		inputSteamMethod(fileNames, randomUUID, zos, bytes, isPdf);
		zos.flush();
		baos.flush();
		// Closing zos writes the zip's central directory into baos. toByteArray must come after
		// this, or the archive would be incomplete.
		zos.close();
		baos.close();
		List<HardDeleteFiles> filesToDelete = new ArrayList<>(0);
		// Runs only after every file was read successfully. A failure in inputSteamMethod
		// propagates before any deletion record is created.
		hardDelete(fileNames, randomUUID, filesToDelete);
		// The response body is the whole archive held in memory, wrapped in a
		// ByteArrayInputStream.
		responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		// The file name is the current user's code with spaces turned to "_", slashes to "-", then
		// - + . ^ : , to "_", followed by "_", the formatted current date-time with spaces and
		// slashes replaced, and ".zip".
		sb.append("attachment; filename=").append(
				academiaHelper.getUserFromTheSecurityContext().getCode().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_") + "_")
				.append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	/**
	 * Adds one zip entry per file name, in list order, copying its bytes through the shared
	 * buffer.
	 */
	private void inputSteamMethod(List<String> fileNames, String randomUUID, ZipOutputStream zos, byte[] bytes,
			Boolean isPdf) throws IOException {
		for (String fileName : fileNames) {
			// try-with-resources closes each FileInputStream once its entry is written, even when
			// a read fails.
			try (FileInputStream fis = prepareInputStream(randomUUID, zos, fileName, isPdf)) {
				int bytesRead = 0;
				int bytesBuffered = 0;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// Flushes once more than 4096 bytes have accumulated since the last flush. A
					// full 8192-byte read flushes right away, and two 3000-byte reads flush after
					// the second, at 6000 bytes.
					if (bytesBuffered > 4096) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				// Closes the current entry so the next putNextEntry starts a fresh one.
				zos.closeEntry();
			} catch (FileNotFoundException e) {
				throw new AcademiaApplicationException("Documents Not Exits", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	/**
	 * Opens the report file and starts its zip entry, returning a stream that the caller must
	 * close.
	 */
	private FileInputStream prepareInputStream(String randomUUID, ZipOutputStream zos, String fileName, Boolean isPdf)
			throws FileNotFoundException, IOException {
		FileInputStream fis = null;
		// Extension rule: "ErrorLog" maps to .txt, otherwise .pdf when isPdf is true, otherwise
		// .docx. The branches below use the same rule for the entry name.
		File reportFile = resolveReportFile(randomUUID,
				fileName + (fileName.equals(ERROR_LOG) ? ".txt" : (isPdf ? ".pdf" : ".docx")));
		try {
			// The file is opened before putNextEntry, so a missing file throws before an empty
			// entry is started in the zip.
			if (fileName.equals(ERROR_LOG)) {
				fis = new FileInputStream(reportFile);
				zos.putNextEntry(new ZipEntry(fileName + ".txt"));
			} else if (isPdf) {
				fis = new FileInputStream(reportFile);
				zos.putNextEntry(new ZipEntry(fileName + ".pdf"));
			} else {
				fis = new FileInputStream(reportFile);
				zos.putNextEntry(new ZipEntry(fileName + ".docx"));
			}

		} catch (IOException e) {

			// Only failures inside this try are logged. A FileNotFoundException from
			// resolveReportFile above propagates without being logged.
			ERRORDETAILSERVICELOGS.error(e);
			throw e;
		}
		return fis;
	}

	/**
	 * Resolves base/randomUUID/fileName and refuses any result that falls outside the base
	 * directory or outside that request folder.
	 */
	private File resolveReportFile(String randomUUID, String fileName) throws IOException {
		// All three paths are canonicalised, which resolves "." and ".." segments and symbolic
		// links before the comparison.
		File baseDir = new File(lessonPlanReport + "/").getCanonicalFile();
		File folder = new File(lessonPlanReport + "/" + randomUUID).getCanonicalFile();
		File file = new File(lessonPlanReport + "/" + randomUUID + "/" + fileName).getCanonicalFile();
		// Path.startsWith compares whole name elements, so a sibling folder "reports2" does not
		// count as inside "reports". For example, a randomUUID of "../other" lands outside baseDir
		// and throws FileNotFoundException, which inputSteamMethod turns into the "Documents Not
		// Exits" error.
		if (!folder.toPath().startsWith(baseDir.toPath()) || !file.toPath().startsWith(folder.toPath())) {
			throw new FileNotFoundException(fileName);
		}
		return file;
	}

	/**
	 * Builds one HardDeleteFiles record per zipped name, with the file name, folder path and
	 * module "STUDENT", and persists them all in one createAll call.
	 */
	private void hardDelete(List<String> fileNames, String randomUUID, List<HardDeleteFiles> filesToDelete) {
		for (String fileName : fileNames) {
			HardDeleteFiles hardDeleteFile = new HardDeleteFiles();
			// Records fileName plus ".txt" for "ErrorLog" and fileName plus ".pdf" for every other
			// name.
			if (fileName.equals(ERROR_LOG)) {
				hardDeleteFile.setFileName(fileName + ".txt");
			} else {
				hardDeleteFile.setFileName(fileName + ".pdf");
			}
			// The stored path is the uncanonicalised lessonPlanReport + "/" + randomUUID string,
			// not the resolved path used while reading.
			hardDeleteFile.setFilePath(lessonPlanReport + "/" + randomUUID);
			hardDeleteFile.setModuleName("STUDENT");
			filesToDelete.add(hardDeleteFile);
		}
		// filesToDelete starts empty and is filled here before the single createAll call.
		hardDeleteFilesService.createAll(filesToDelete);
	}

	/**
	 * Reads programs linked to a course through ProgramCourseDAO rather than the lesson plan DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllProgramListByCourseId(Long courseId) {
		return programCourseDAO.findAllProgramListByCourseId(courseId);
	}

	/**
	 * Read-only delegation; what an empty or null id list returns is up to the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlan> findLessonPlanByIds(List<Long> planIds) {
		return lessonPlanDAO.findLessonPlanByIds(planIds);
	}

	/**
	 * Read-only delegation filtering by term, course and the academy location id passed as
	 * academyLocation.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<LessonPlan> findLessonPlanByTermAcademyAndCourseId(Long academicTermId, Long courseId,
			Long academyLocation) {
		return lessonPlanDAO.findLessonPlanByTermAcademyAndCourseId(academicTermId, courseId, academyLocation);
	}
}

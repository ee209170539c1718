/*
 * Builds enrolment-target grids, dashboard summaries and an Excel export by merging three kinds of
 * DAO results: intake rows, saved target rows and per-student rows. Each grid method fetches
 * intake rows and saved targets, indexes the saved targets by a composite string key, and swaps in
 * the saved row wherever one matches. It then attaches a count of returning students taken from a
 * separate map. That map is built by counting active, inactive-admission and inactive students
 * under a key that must match the one the grid uses. The export resolves the report code and
 * location scope from request parameters, then reuses the same grid method.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageTargetDAO;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ManageTarget;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.model.ActiveStudentManageTargetModel;
import in.oblaro.academia.server.model.ManageTargetModel;
import in.oblaro.academia.server.model.ManageTargetSummaryModel;
import in.oblaro.academia.server.report.model.EnrolmentSummaryDashletCriteria;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ManageTargetService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserService;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under this bean name; the class extends the generic service so that inherited
 * operations run on the target DAO returned by getBaseDAO.
 */
@Service("manageTargetService")
public class ManageTargetServiceImpl extends GenericServiceImpl<ManageTarget> implements ManageTargetService {

	/**
	 * Keys looked up in ExportDocumentData.getReportParams() by generateManageTargetReport; each
	 * value, when present and not an empty string, is cast to Integer.
	 */
	private static final String ACADEMY_ID = "academyId";
	private static final String ACADEMY_LOCATION_ID = "academyLocationId";
	private static final String PROGRAM_GROUP_ID = "programGroupId";
	private static final String INTAKE_YEAR_ID = "intakeYearId";
	/**
	 * Written into the report params as both reportTitle and headerName, and also set as the
	 * export's title.
	 */
	private static final String MANAGE_TARGET_REPORT = "Manage Target Report";
	/**
	 * Report code chosen when the export is scoped by academy location, including the unfiltered
	 * case that falls back to the user's locations.
	 */
	private static final String EXPORT_MANAGE_TARGET_REPORT_BY_ACADEMY_LOCATION = "EXPORT_MANAGE_TARGET_REPORT_BY_ACADEMY_LOCATION";

	/**
	 * Source of the intake, saved target and student rows; the same instance is handed to the base
	 * class through getBaseDAO.
	 */
	@Autowired
	@Qualifier("manageTargetDAO")
	private ManageTargetDAO manageTargetDAO;

	/**
	 * Used only to turn the first academy id and location id of a dashlet criteria into an academy
	 * location id.
	 */
	@Autowired
	private EnquiryDAO enquiryDAO;

	/**
	 * Renders the merged grid rows into the Excel bytes returned by generateManageTargetReport.
	 */
	@Autowired
	private ReportTemplateServiceImpl reportTemplateService;

	/**
	 * Supplies the current user's assigned academy locations for the unfiltered export.
	 */
	@Autowired
	private UserAcademyLocationService userAcademyLocationService;

	/**
	 * Gives the current user from the security context; read only when the export has no academy,
	 * location or program group filter.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserService userService;

	/**
	 * Decides whether the user's location assignments carry a sys-admin role, which widens the
	 * export to every location.
	 */
	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;

	@Autowired
	private AcademyLocationService academyLocationService;

	ManageTargetServiceImpl() {
		super();
	}

	/**
	 * Hands the target DAO to the generic service base so inherited persistence calls act on
	 * ManageTarget.
	 */
	@Override
	public GenericDAO<ManageTarget, Long> getBaseDAO() {
		return this.manageTargetDAO;
	}

	/**
	 * Returns one row per intake row from the DAO, replaced by the saved target row when one
	 * exists, with returning students always filled in (0 when none counted). The output keeps the
	 * order of the intake rows, and its length always equals theirs.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ManageTargetModel> gridDataSearchByFilter(List<Long> academyLocationIds, Long programGroupId, Long intakeYearId, List<Long> programId, Long batchId , Long academyId){

		List<ManageTargetModel> list = this.manageTargetDAO.findAllIntakeDetail(academyLocationIds, programGroupId , intakeYearId, programId, batchId, academyId);
		// Same six filters as the intake query, so both result sets cover the same scope and can
		// be joined by key.
		List<ManageTargetModel> listManageTargetInDB = this.manageTargetDAO.findAllManageTargetDetail(academyLocationIds, programGroupId , intakeYearId, programId, batchId, academyId);

		Map<String, ManageTargetModel> map = new HashMap<>();
		for(ManageTargetModel manageTargetModel: listManageTargetInDB) {
			Integer programSequenceId = manageTargetModel.getProgramSequenceId();
			// A null sequence becomes 0 so that rows without a sequence still produce a stable
			// key; the same substitution is applied on the lookup side and in
			// findActiveStudentMap.
			if(programSequenceId == null) {
				programSequenceId = 0;
			}
			// Key is location_group_year_program_batch_sequence, e.g. location 3, group 7, year
			// 12, program 45, batch 9, no sequence gives "3_7_12_45_9_0". A later saved row with
			// the same key overwrites an earlier one.
			String key = manageTargetModel.getAcademyLocationId()+"_"+ manageTargetModel.getProgramGroupId()+"_"+ manageTargetModel.getIntakeYearId()+"_"+ manageTargetModel.getProgramId()+"_"+manageTargetModel.getBatchId() +"_"+ programSequenceId;
			map.put(key, manageTargetModel);
		}
		List<ManageTargetModel> list2 = new ArrayList<>();
		// Built once for the whole filter before the loop, so each intake row only does a map
		// lookup.
		Map<String, Long> activeStudentCountMap = this.findActiveStudentMap(academyLocationIds, programGroupId, intakeYearId, programId, batchId, academyId);

		for(ManageTargetModel manageTargetModel : list) {
			Integer programSequenceId = manageTargetModel.getProgramSequenceId();
			if(programSequenceId == null) {
				programSequenceId = 0;
			}
			String key = manageTargetModel.getAcademyLocationId()+"_"+ manageTargetModel.getProgramGroupId()+"_"+ manageTargetModel.getIntakeYearId()+"_"+ manageTargetModel.getProgramId()+"_"+ manageTargetModel.getBatchId() +"_"+ programSequenceId;
			ManageTargetModel obj = map.get(key);

			// Active student counts are keyed without the intake year
			String key2 = manageTargetModel.getAcademyLocationId()+"_"+ manageTargetModel.getProgramGroupId()+"_"+ manageTargetModel.getProgramId()+"_"+manageTargetModel.getBatchId() +"_"+ programSequenceId;
			Long enrollmentActualCount = activeStudentCountMap.get(key2);
			if(enrollmentActualCount == null) {
				enrollmentActualCount = 0L;
			}
			// The saved target row wins over the intake row; either way the returning-student
			// count is stamped onto the object that goes into the result.
			if(obj != null) {
				obj.setReturningStudents(enrollmentActualCount.intValue());
				list2.add(obj);
				continue;
			}else {
				manageTargetModel.setReturningStudents(enrollmentActualCount.intValue());
				list2.add(manageTargetModel);
			}

		}
		return list2;
	}

	/**
	 * Counts students per location_group_program_batch_sequence key by adding 1 for each row of
	 * three DAO queries: active students, students whose admission is inactive, and inactive
	 * students. For example, two active rows and one inactive row sharing key "3_7_45_9_0" give a
	 * count of 3.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String,Long> findActiveStudentMap(List<Long> academyLocationIds, Long programGroupId, Long intakeYearId, List<Long> programId, Long batchId , Long academyId){
		List<ActiveStudentManageTargetModel> list = this.manageTargetDAO.findActiveStudent(programId, batchId , intakeYearId, academyLocationIds, programGroupId,academyId);
		// The two inactive-student queries take lists, so the single program group and academy ids
		// are wrapped; a null id leaves its list empty instead of adding a null element.
		List<Long> programGroupIds = new ArrayList<>();
		List<Long> academyIds = new ArrayList<>();
		if(programGroupId != null) {
			programGroupIds.add(programGroupId);
		}
		if(academyId != null) {
			academyIds.add(academyId);
		}
		// Rows from the three queries are appended into the first query's list, so every row is
		// counted once, whichever query produced it.
		list.addAll(this.manageTargetDAO.findInActiveAdmissionActiveStudent(programId, batchId , intakeYearId, academyLocationIds, programGroupIds,academyIds));
    list.addAll(this.manageTargetDAO.findInActiveStudent(programId, batchId , intakeYearId, academyLocationIds, programGroupIds,academyIds));

    Map<String, Long> activeStudentCountMap = new HashMap<>();

		if(list != null && !list.isEmpty()) {
			for(ActiveStudentManageTargetModel model : list) {
				Integer programSequenceId = model.getProgramSequenceId();
				// Same null-to-0 substitution as in gridDataSearchByFilter, which keeps the keys
				// comparable.
				if(programSequenceId == null) {
					programSequenceId = 0;
				}
				String key = model.getAcademyLocationId()+"_"+ model.getProgramGroupId()+"_"+ model.getProgramId() +"_"+ model.getBatchId() +"_"+ programSequenceId;

				// First sighting stores 1; each further row with the same key adds 1.
				Long oldCount = activeStudentCountMap.get(key);
				if(oldCount != null) {
					activeStudentCountMap.put(key, oldCount + 1);
					continue;
				}else {
					activeStudentCountMap.put(key, 1L);
				}

			}
		}
		return activeStudentCountMap;
	}

	/**
	 * Builds per-location, per-intake-year summary rows: the targets come from one query, and
	 * actual enrolment and manned capacity are joined in from two other queries by a
	 * "locationName-intakeYearCode" key. The false flag passed to each DAO call selects the
	 * non-grouped form used here; findGroupByAcademyTypeEnrolmentSummary passes true.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ManageTargetSummaryModel> findAllCampusEnrolmentSummary(EnrolmentSummaryDashletCriteria enrolmentSummaryDashletCriteria) {
		// Only when both academy and location lists are non-empty is the criteria narrowed to one
		// academy location, found from the first entry of each list; extra entries are ignored.
		if(enrolmentSummaryDashletCriteria!=null && enrolmentSummaryDashletCriteria.getAcademyId()!=null && enrolmentSummaryDashletCriteria.getLocationId()!=null
				&& enrolmentSummaryDashletCriteria.getAcademyId().size()>0 && enrolmentSummaryDashletCriteria.getLocationId().size()>0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryDAO.findAcademyLocation(enrolmentSummaryDashletCriteria.getAcademyId().get(0),enrolmentSummaryDashletCriteria.getLocationId().get(0));
			enrolmentSummaryDashletCriteria.setAcademyLocationId(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ManageTargetSummaryModel> summaryModels = this.manageTargetDAO.getTargetEnrollment(enrolmentSummaryDashletCriteria,false);
		List<ManageTargetSummaryModel> actualEnrollments = this.manageTargetDAO.getActualEnrollment(enrolmentSummaryDashletCriteria,false);
		List<ManageTargetSummaryModel> mannedCapEnrollments = this.manageTargetDAO.getMannedCapEnrollment(enrolmentSummaryDashletCriteria,false);
		// Keys are names rather than ids, so two rows with the same location name and intake year
		// code share one entry and the later row's value wins.
		Map<String,Long> actualMapData= new HashMap<String, Long>();
		Map<String,Long> mannedCaplMapData= new HashMap<String, Long>();
		for(ManageTargetSummaryModel manageTargetSummaryModel:actualEnrollments) {
			String key=manageTargetSummaryModel.getAcademyLocationName()+"-"+manageTargetSummaryModel.getIntakeYearCode();
			actualMapData.put(key, manageTargetSummaryModel.getActual());
		}
		for(ManageTargetSummaryModel manageTargetSummaryModel:mannedCapEnrollments) {
			String key=manageTargetSummaryModel.getAcademyLocationName()+"-"+manageTargetSummaryModel.getIntakeYearCode();
			mannedCaplMapData.put(key, manageTargetSummaryModel.getMannedCapacity());
		}
		for(ManageTargetSummaryModel manageTargetSummaryModel:summaryModels) {
			// Actual is null when no actual-enrolment row has this key.
			manageTargetSummaryModel.setActual(actualMapData.get(manageTargetSummaryModel.getAcademyLocationName()+"-"+manageTargetSummaryModel.getIntakeYearCode()));
			// Variance is actual minus target, e.g. actual 40 and target 50 give -10; with no
			// actual it is 0 minus target (-50); with no target it is not set at all.
			if(manageTargetSummaryModel.getActual()!=null && manageTargetSummaryModel.getEnrolmentTarget()!=null) {
				manageTargetSummaryModel.setVariance(manageTargetSummaryModel.getActual()-manageTargetSummaryModel.getEnrolmentTarget());
			}else if(manageTargetSummaryModel.getEnrolmentTarget()!=null) {
				manageTargetSummaryModel.setVariance(0-manageTargetSummaryModel.getEnrolmentTarget());
			}
			// Manned capacity stays null when no capacity row matches.
			manageTargetSummaryModel.setMannedCapacity(mannedCaplMapData.get(manageTargetSummaryModel.getAcademyLocationName()+"-"+manageTargetSummaryModel.getIntakeYearCode()));
		}
		return summaryModels;
	}

	/**
	 * Same join as findAllCampusEnrolmentSummary but split by academy type: the DAO calls get
	 * true, and every key gains the academy type between location name and intake year code.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ManageTargetSummaryModel> findGroupByAcademyTypeEnrolmentSummary(EnrolmentSummaryDashletCriteria enrolmentSummaryDashletCriteria) {
		if(enrolmentSummaryDashletCriteria!=null && enrolmentSummaryDashletCriteria.getAcademyId()!=null && enrolmentSummaryDashletCriteria.getLocationId()!=null
				&& enrolmentSummaryDashletCriteria.getAcademyId().size()>0 && enrolmentSummaryDashletCriteria.getLocationId().size()>0) {
			List<AcademyLocationModel> academyLocationId = this.enquiryDAO.findAcademyLocation(enrolmentSummaryDashletCriteria.getAcademyId().get(0),enrolmentSummaryDashletCriteria.getLocationId().get(0));
			enrolmentSummaryDashletCriteria.setAcademyLocationId(academyLocationId.get(0).getAcademyLocationId());
		}
		List<ManageTargetSummaryModel> summaryModels = this.manageTargetDAO.getTargetEnrollment(enrolmentSummaryDashletCriteria,true);
		List<ManageTargetSummaryModel> actualEnrollments = this.manageTargetDAO.getActualEnrollment(enrolmentSummaryDashletCriteria,true);
		List<ManageTargetSummaryModel> mannedCapEnrollments = this.manageTargetDAO.getMannedCapEnrollment(enrolmentSummaryDashletCriteria,true);
		Map<String,Long> actualMapData= new HashMap<String, Long>();
		Map<String,Long> mannedCaplMapData= new HashMap<String, Long>();
		for(ManageTargetSummaryModel manageTargetSummaryModel:actualEnrollments) {
			// e.g. location "North", type "Day", year code "Y1" gives "North-Day-Y1"; the target
			// rows must carry the same three parts to match.
			String key=manageTargetSummaryModel.getAcademyLocationName()+"-"+manageTargetSummaryModel.getAcademyType()+"-"+manageTargetSummaryModel.getIntakeYearCode();
			actualMapData.put(key, manageTargetSummaryModel.getActual());
		}
		for(ManageTargetSummaryModel manageTargetSummaryModel:mannedCapEnrollments) {
			String key=manageTargetSummaryModel.getAcademyLocationName()+"-"+manageTargetSummaryModel.getAcademyType()+"-"+manageTargetSummaryModel.getIntakeYearCode();
			mannedCaplMapData.put(key, manageTargetSummaryModel.getMannedCapacity());
		}

		for(ManageTargetSummaryModel manageTargetSummaryModel:summaryModels) {
			manageTargetSummaryModel.setActual(actualMapData.get(manageTargetSummaryModel.getAcademyLocationName()+"-"+manageTargetSummaryModel.getAcademyType()+"-"+manageTargetSummaryModel.getIntakeYearCode()));
			// Same variance rule: actual minus target when both exist, negative target when only
			// the target exists, otherwise unset.
			if(manageTargetSummaryModel.getActual()!=null && manageTargetSummaryModel.getEnrolmentTarget()!=null) {
				manageTargetSummaryModel.setVariance(manageTargetSummaryModel.getActual()-manageTargetSummaryModel.getEnrolmentTarget());
			}else if(manageTargetSummaryModel.getEnrolmentTarget()!=null) {
				manageTargetSummaryModel.setVariance(0-manageTargetSummaryModel.getEnrolmentTarget());
			}
			manageTargetSummaryModel.setMannedCapacity(mannedCaplMapData.get(manageTargetSummaryModel.getAcademyLocationName()+"-"+manageTargetSummaryModel.getAcademyType()+"-"+manageTargetSummaryModel.getIntakeYearCode()));
		}
		return summaryModels;
	}

	/**
	 * Reads optional academy, location, program group and intake year filters from the export
	 * parameters, picks a report code, works out which locations to report on, and renders the
	 * rows from gridDataSearchByFilter into an Excel file. Parameter values are expected as
	 * Integer and widened to Long; an empty string counts as absent.
	 */
	@Override
	@Transactional( readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateManageTargetReport(ExportDocumentData exportDocumentData) {
		Long academyId = null;
		Long academyLocationId = null;
		Long programGroupId = null;
		Long intakeYearId = null;
		if(exportDocumentData.getReportParams() !=null && !exportDocumentData.getReportParams().isEmpty())
		{
			if(exportDocumentData.getReportParams().get(ACADEMY_ID)!=null && !exportDocumentData.getReportParams().get(ACADEMY_ID).equals("")) {
				academyId=(((Integer)exportDocumentData.getReportParams().get(ACADEMY_ID)).longValue());
			}
			if(exportDocumentData.getReportParams().get(ACADEMY_LOCATION_ID)!=null && !exportDocumentData.getReportParams().get(ACADEMY_LOCATION_ID).equals("")){
				academyLocationId=(((Integer)exportDocumentData.getReportParams().get(ACADEMY_LOCATION_ID)).longValue());
			}
			if(exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID)!=null && !exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID).equals("")) {
				programGroupId=(((Integer)exportDocumentData.getReportParams().get(PROGRAM_GROUP_ID)).longValue());
			}
			if(exportDocumentData.getReportParams().get(INTAKE_YEAR_ID)!=null && !exportDocumentData.getReportParams().get(INTAKE_YEAR_ID).equals("")) {
				intakeYearId=(((Integer)exportDocumentData.getReportParams().get(INTAKE_YEAR_ID)).longValue());
			}
		}
		// These title entries are always written into the report params, filters or not, before
		// the report code is chosen.
		exportDocumentData.getReportParams().put("reportTitle", MANAGE_TARGET_REPORT);
		exportDocumentData.getReportParams().put("headerName", MANAGE_TARGET_REPORT);
		exportDocumentData.setReportTitle(MANAGE_TARGET_REPORT);

		// The two code assignments run in order, so when both a location and a program group are
		// given the program group code is the one kept.
		if(academyLocationId != null){
			exportDocumentData.getReportParams().put("code", EXPORT_MANAGE_TARGET_REPORT_BY_ACADEMY_LOCATION);
			exportDocumentData.setCode(EXPORT_MANAGE_TARGET_REPORT_BY_ACADEMY_LOCATION);
		}
		if(programGroupId != null){
			exportDocumentData.getReportParams().put("code", "EXPORT_MANAGE_TARGET_REPORT_BY_PROGRAM_GROUP");
			exportDocumentData.setCode("EXPORT_MANAGE_TARGET_REPORT_BY_PROGRAM_GROUP");
		}
		// The location list passed to the grid holds the single requested location, or the user's
		// locations added below, or stays empty when only an academy filter is given.
		List<Long> academyLocationList = new ArrayList<>();
		if(academyLocationId != null) {
			academyLocationList.add(academyLocationId);
		}
		// Without any filter, report on the locations visible to the current user
		if(academyId == null && academyLocationId == null && programGroupId == null) {
			WSUser wsUser = this.academiaHelper.getUserFromTheSecurityContext();
			Long userId = wsUser.getId();
			// A null query string is passed on to the location lookups unchanged.
			String qry = null;
			User user = this.userService.findById(userId);

			List<UserAcademyLocation> userAcadeLocations = new ArrayList<UserAcademyLocation>();
			userAcadeLocations = this.userAcademyLocationService.findAcademyLocationByUserId(userId,qry);
			Boolean whetherUserHasSysAdminRole = this.userAcademyLocationRoleService.whetherUserIsSysAdmin(userAcadeLocations);
			List<WSNameValue> wsUserAcademyLocations = new ArrayList<>();


			// A system user or a sys-admin role sees every location from findAll; anyone else sees
			// only the locations assigned to them.
			if(user.getWhetherSystemUser() || whetherUserHasSysAdminRole){
				this.getAllActiveAcadLocs(wsUserAcademyLocations,qry);
			}else {
				this.getAssignedAcadLocs(userAcadeLocations,wsUserAcademyLocations);
			}

			if(!wsUserAcademyLocations.isEmpty()) {
				for (WSNameValue userAcademyLocation:wsUserAcademyLocations) {
					academyLocationList.add(userAcademyLocation.getId());
				}
			}
			// The unfiltered case always reports by academy location, since no program group is
			// set here.
			exportDocumentData.getReportParams().put("code", "EXPORT_MANAGE_TARGET_REPORT_BY_ACADEMY_LOCATION");
			exportDocumentData.setCode("EXPORT_MANAGE_TARGET_REPORT_BY_ACADEMY_LOCATION");
		}
		// Program and batch are passed as null, so the grid covers every program and batch within
		// the chosen scope.
		List<ManageTargetModel> listManageTargetModel = this.gridDataSearchByFilter(academyLocationList, programGroupId, intakeYearId, null, null, academyId);
		return this.reportTemplateService.generateXcelReport(exportDocumentData,listManageTargetModel,null);
	}

	/**
	 * Appends one id/name pair per assigned location to the caller's list; the caller reads only
	 * the ids.
	 */
	private void getAssignedAcadLocs(List<UserAcademyLocation> userAcadeLocations, List<WSNameValue> wsUserAcademyLocations) {

		for(UserAcademyLocation userAcademyLocation: userAcadeLocations) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(userAcademyLocation.getAcademyLocation().getAcademyLocationName());
			wsNameValue.setId(userAcademyLocation.getAcademyLocation().getId());

			wsUserAcademyLocations.add(wsNameValue);
		}
	}

	/**
	 * Appends one id/name pair for every location returned by findAll with the given query string.
	 */
	private void getAllActiveAcadLocs(List<WSNameValue> wsUserAcademyLocations,String qry) {
		List<AcademyLocation> academyLocations = this.academyLocationService.findAll(qry);
		for(AcademyLocation academyLocation: academyLocations) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(academyLocation.getAcademyLocationName());
			wsNameValue.setId(academyLocation.getId());

			wsUserAcademyLocations.add(wsNameValue);

		}

	}

	/**
	 * Runs the same grid query as the export for at most one location, with intake year, program
	 * and batch left unfiltered, and returns the rows instead of a file.
	 */
	@Override
	@Transactional( readOnly = false, propagation = Propagation.REQUIRED)
	public List<ManageTargetModel> exportManageTargetReportTest(Long academyLocationId, Long programGroupId, Long academyId){
		List<Long> academyLocationList = new ArrayList<>();
		if(academyLocationId !=null) {
			academyLocationList.add(academyLocationId);
		}
		return this.gridDataSearchByFilter(academyLocationList, programGroupId, null, null, null, academyId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ManageTargetModel> gridDataAcademyLocationWise(List<Long> academyLocationList, Long intakeYearId,List<Long> programIds,String viewBy){

		List<ManageTargetModel> allModelData = this.manageTargetDAO.findAllIntakeDetailViewBy(academyLocationList, null,intakeYearId,programIds,null,viewBy);

		// Drops duplicate location/intake year rows and orders the rest by location print name
		Comparator<ManageTargetModel> comparator = new Comparator<ManageTargetModel>() {

			@Override
			public int compare(ManageTargetModel o1, ManageTargetModel o2) {
				// Returning 0 for the same location and intake year makes the TreeSet treat such
				// rows as one; TreeSet.addAll keeps the first row it sees and drops the later
				// ones.
				if(o1.getAcademyLocationId().equals(o2.getAcademyLocationId()) &&
					 o1.getIntakeYearId().equals(o2.getIntakeYearId())) {
					return 0;
				}
				// Rows from different location/year pairs are ordered by print name, then location
				// id, then intake year id, so the result always has one fixed order.
				int result = o1.getAcademyLocationPrintName().compareTo(o2.getAcademyLocationPrintName());
				if(result != 0) {
					return result;
				}
				result = o1.getAcademyLocationId().compareTo(o2.getAcademyLocationId());
				if(result != 0) {
					return result;
				}
				return o1.getIntakeYearId().compareTo(o2.getIntakeYearId());
			}
		};
		Set<ManageTargetModel> set = new TreeSet<>(comparator);
		set.addAll(allModelData);
		// Refills the DAO's list in place with the deduplicated, sorted rows.
		allModelData.clear();
		allModelData.addAll(set);

		List<ManageTargetModel>  manageTargetData = this.manageTargetDAO.findAllManageTargetReport(academyLocationList, null,intakeYearId,programIds,null,viewBy);
		// With viewBy "ACADEMY_LOCATION_WISE" the counts are keyed "location_year", the same
		// layout as the keys built below.
		Map<String,Long> activeStudentCountMap = this.findActiveStudentMapViewBy(academyLocationList, null, intakeYearId, programIds, null, viewBy);

		Map<String,ManageTargetModel> dbMapData = new HashMap<String, ManageTargetModel>();
		for(ManageTargetModel model:manageTargetData) {
			String key = model.getAcademyLocationId()+"_"+model.getIntakeYearId();
			dbMapData.put(key, model);
		}
		List<ManageTargetModel> finalList = new ArrayList<ManageTargetModel>();
		// Rows are produced only when at least one saved target exists for the filter; otherwise
		// the result is empty even if intake rows were found.
		if(manageTargetData.size()>0) {
			for(ManageTargetModel model:allModelData) {
				String key = model.getAcademyLocationId()+"_"+model.getIntakeYearId();
				ManageTargetModel dbManageTargetData = dbMapData.get(key);
				this.setZeroIfNull(activeStudentCountMap, finalList, model, key, dbManageTargetData);
			}
		}
		return finalList;
	}


	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ManageTargetModel> gridDataProgramGroupWise(List<Long> academyLocationList, List<Long> programGroupIdList,Long intakeYearId,List<Long> programIds,String viewBy){

		List<ManageTargetModel> allModelData = this.manageTargetDAO.findAllIntakeDetailViewBy(academyLocationList, programGroupIdList,intakeYearId,programIds,null,viewBy);

		List<ManageTargetModel>  manageTargetData = this.manageTargetDAO.findAllManageTargetReport(academyLocationList, programGroupIdList, intakeYearId,programIds,null,viewBy);

		// For the counts to line up, viewBy must be "PROGRAM_GROUP_WISE", which keys the map as
		// "location_group_year".
		Map<String,Long> activeStudentCountMap = this.findActiveStudentMapViewBy(academyLocationList, programGroupIdList, intakeYearId, programIds, null, viewBy);

		Map<String,ManageTargetModel> dbMapData = new HashMap<String, ManageTargetModel>();

		for(ManageTargetModel model:manageTargetData) {
			String key = model.getAcademyLocationId()+"_"+model.getProgramGroupId()+"_"+model.getIntakeYearId();
			dbMapData.put(key, model);
		}
		List<ManageTargetModel> finalList = new ArrayList<>();
		for(ManageTargetModel model:allModelData) {
			String key = model.getAcademyLocationId()+"_"+model.getProgramGroupId()+"_"+model.getIntakeYearId();
			ManageTargetModel dbManageTargetData = dbMapData.get(key);
			this.setZeroIfNull(activeStudentCountMap, finalList, model, key, dbManageTargetData);
		}

		return finalList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ManageTargetModel> gridDataAcademyWise(List<Long> academyIds, Long intakeYearId,List<Long> programIds,String viewBy){
		List<ManageTargetModel> allModelData =  this.manageTargetDAO.findAllIntakeDetailViewBy(null, null,intakeYearId,programIds,academyIds,viewBy);

		List<ManageTargetModel>  manageTargetData = this.manageTargetDAO.findAllManageTargetReport(null, null, intakeYearId,programIds,academyIds,viewBy);

		Map<String,Long> activeStudentCountMap = this.findActiveStudentMapViewBy(null, null, intakeYearId, programIds, academyIds, viewBy);

		Map<String,ManageTargetModel> dbMapData = new HashMap<String, ManageTargetModel>();

		for(ManageTargetModel model:manageTargetData) {
			String key = model.getAcademyId()+"_"+model.getIntakeYearId();
			dbMapData.put(key, model);
		}
		List<ManageTargetModel> finalList = new ArrayList<>();
		for(ManageTargetModel model:allModelData) {
			String key = model.getAcademyId()+"_"+model.getIntakeYearId();
			ManageTargetModel dbManageTargetData = dbMapData.get(key);
			this.setZeroIfNull(activeStudentCountMap, finalList, model, key, dbManageTargetData);
		}

		return finalList;
	}

	/**
	 * Appends the saved target row if one matched, else the intake row, after setting its numeric
	 * fields in place: null targets, budget, previous-year enrolment and building capacity become
	 * 0. Returning students is read from the count map by the same key, so a key built differently
	 * from the map's gives 0.
	 */
	private void setZeroIfNull(Map<String, Long> activeStudentCountMap, List<ManageTargetModel> finalList,
			ManageTargetModel model, String key, ManageTargetModel dbManageTargetData) {
		if(dbManageTargetData != null) {
			dbManageTargetData.setEnquiryTarget(dbManageTargetData.getEnquiryTarget() != null ? dbManageTargetData.getEnquiryTarget().intValue() : 0);
			dbManageTargetData.setApplicationTarget(dbManageTargetData.getApplicationTarget() != null ? dbManageTargetData.getApplicationTarget().intValue() : 0);
			dbManageTargetData.setEnrolmentPreviousYear(dbManageTargetData.getEnrolmentPreviousYear() != null ? dbManageTargetData.getEnrolmentPreviousYear().intValue() : 0);
			dbManageTargetData.setReturningStudents(activeStudentCountMap.get(key) != null ? activeStudentCountMap.get(key).intValue() : 0);
			dbManageTargetData.setEnrolmentBudget(dbManageTargetData.getEnrolmentBudget() != null ? dbManageTargetData.getEnrolmentBudget().intValue(): 0);
			dbManageTargetData.setEnrolmentTarget(dbManageTargetData.getEnrolmentTarget() != null ? dbManageTargetData.getEnrolmentTarget().intValue(): 0);
			dbManageTargetData.setBuildingCapacity(dbManageTargetData.getBuildingCapacity() != null ? dbManageTargetData.getBuildingCapacity().intValue(): 0);
			finalList.add(dbManageTargetData);
		}else {
			model.setEnquiryTarget(model.getEnquiryTarget() != null ? model.getEnquiryTarget().intValue() : 0);
			model.setApplicationTarget(model.getApplicationTarget() != null ? model.getApplicationTarget().intValue() : 0);
			model.setEnrolmentPreviousYear(model.getEnrolmentPreviousYear() != null ? model.getEnrolmentPreviousYear().intValue() : 0);
			model.setReturningStudents(activeStudentCountMap.get(key) != null ? activeStudentCountMap.get(key).intValue() : 0);
			model.setEnrolmentBudget(model.getEnrolmentBudget() != null ? model.getEnrolmentBudget().intValue(): 0);
			model.setEnrolmentTarget(model.getEnrolmentTarget() != null? model.getEnrolmentTarget().intValue(): 0);
			model.setBuildingCapacity(model.getBuildingCapacity() != null ? model.getBuildingCapacity().intValue(): 0);
			finalList.add(model);
		}
	}

	/**
	 * Counts students per key whose layout depends on viewBy: "ACADEMY_LOCATION_WISE" gives
	 * location_year, "PROGRAM_GROUP_WISE" gives location_group_year, and "ACADEMY_WISE" gives
	 * academy_year. Any other viewBy returns an empty map.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<String,Long> findActiveStudentMapViewBy(List<Long> academyLocationIds, List<Long> programGroupIds,Long intakeYearId,List<Long> programIds,List<Long> academyIds,String viewBy){
		List<ActiveStudentManageTargetModel> list = this.manageTargetDAO.findActiveStudentViewBy(academyLocationIds,programGroupIds,intakeYearId,programIds,academyIds,viewBy);
		// The inactive-student queries get null program and batch, so those rows are counted
		// across all programs and batches, while the active query honours programIds.
		list.addAll(this.manageTargetDAO.findInActiveAdmissionActiveStudent(null, null , intakeYearId, academyLocationIds, programGroupIds,academyIds));
		list.addAll(this.manageTargetDAO.findInActiveStudent(null, null , intakeYearId, academyLocationIds, programGroupIds,academyIds));

		Map<String, Long> activeStudentCountMap = new HashMap<>();

		if(list != null && !list.isEmpty() && list.size()>0) {
			if(viewBy.equals("ACADEMY_LOCATION_WISE")) {
				for(ActiveStudentManageTargetModel model : list) {
					// e.g. three rows for location 3 in year 12 leave "3_12" mapped to 3.
					String key = model.getAcademyLocationId()+"_"+model.getIntakeYearId();
					Long oldCount = activeStudentCountMap.get(key);
					if(oldCount != null) {
						activeStudentCountMap.put(key, oldCount + 1);
						continue;
					}else {
						activeStudentCountMap.put(key, 1L);
					}
				}
			}else if(viewBy.equals("PROGRAM_GROUP_WISE")) {
				for(ActiveStudentManageTargetModel model : list) {
					String key = model.getAcademyLocationId()+"_"+model.getProgramGroupId()+"_"+model.getIntakeYearId();
					Long oldCount = activeStudentCountMap.get(key);
					if(oldCount != null) {
						activeStudentCountMap.put(key, oldCount + 1);
						continue;
					}else {
						activeStudentCountMap.put(key, 1L);
					}
				}
			}else if(viewBy.equals("ACADEMY_WISE")) {
				for(ActiveStudentManageTargetModel model : list) {
					String key = model.getAcademyId()+"_"+model.getIntakeYearId();
					Long oldCount = activeStudentCountMap.get(key);
					if(oldCount != null) {
						activeStudentCountMap.put(key, oldCount + 1);
						continue;
					}else {
						activeStudentCountMap.put(key, 1L);
					}
				}
			}
		}
		return activeStudentCountMap;
	}
	/**
	 * Delegates directly to the DAO; no merging or counting is applied.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ManageTarget> findByAcademyLocationAndIntakeYear(List<Long> academyLocationIds, Long intakeYearId) {
		return this.manageTargetDAO.findByAcademyLocationAndIntakeYear(academyLocationIds,intakeYearId);
	}

}

/*
 * Exposes REST endpoints under /manageHoldCategoryMappingResource that link hold categories to
 * program batch seat configurations, page through those links and hold reports, delete a link, and
 * answer hold questions for a student. Each endpoint turns its request parameters into lists,
 * criteria or stub entities and hands them to ManageHoldCategoryMappingService. The paged
 * endpoints run one query with paging and a second query without it for the total count. The two
 * create paths first ask the service which pairs are already mapped, save only the rest, and
 * return either "SUCCESS" or an HTML message listing the duplicates. Student hold dates are
 * formatted with the organization's date pattern when one is configured.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.StudentHoldCategoryReportGridModel;
import in.oblaro.academia.common.wsentity.StudentHoldCategoryReportQuryParamModel;
import in.oblaro.academia.common.wsentity.StudentHoldModel;
import in.oblaro.academia.common.wsentity.WSManageHoldCategoryMapping;
import in.oblaro.academia.common.wsentity.WSManageHoldMapping;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodSeatType;
import in.oblaro.academia.server.entity.ManageHoldCategory;
import in.oblaro.academia.server.entity.ManageHoldCategoryMapping;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * create, gridData, saveHold, findByAllHoldByStudentId and
 * findCourseEnrollmentHoldByStudentIdAndPeriodId also accept the PUBLIC authority, while the other
 * endpoints require COREERP.
 */
@Component
@Path("/manageHoldCategoryMappingResource")
public class ManageHoldCategoryMappingResource {
	/**
	 * Separates the lines of the duplicate message so the client can show it as HTML.
	 */
	private static final String BR_TAG = "<br/>";

	/**
	 * Used only by saveHold, to copy each incoming web model into a mapping entity.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ManageHoldCategoryMappingService manageHoldCategoryMappingService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	/**
	 * Fallback pattern for hold dates when the organization has no "DF" format.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	/**
	 * Map key under which updateOrganizationFormat stores the organization date formatter.
	 */
	private static final String DATE_FORMAT = "dateFormat";
	
	@Autowired
	private OrganizationService organizationService;

	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String create(WSManageHoldMapping wsManageHoldMapping) {
		// Wrapped in a new ArrayList because the else branch removes already mapped ids, and the
		// fixed-size list from Arrays.asList would throw on remove.
		List<Long> progBatchSeatConfigIds = new ArrayList<Long>(
				Arrays.asList(DAOUtil.toLongArray(wsManageHoldMapping.getProgBatchSeatConfigIds())));

		// Filled by whichever branch runs, then saved in one createAll call.
		List<ManageHoldCategoryMapping> mappingList = new ArrayList<>();

		// Get hold mapping which is already exists
		List<WSManageHoldMapping> alreadyMappedList = manageHoldCategoryMappingService
				.findMappingByHoldCategory(wsManageHoldMapping.getHoldCategoryId(), progBatchSeatConfigIds, null);

		// The current period per seat configuration, so each new mapping can carry a period link
		// when one is known.
		List<WSPeriodSeatType> periods = programBatchSeatConfigurationService
				.findCurrentPeriodBySeatConfig(progBatchSeatConfigIds);
		Map<Long, Long> seatTypePeriodMap = new HashMap<>();
		for (WSPeriodSeatType period : periods) {
			seatTypePeriodMap.put(period.getSeatTypeId(), period.getPeriodId());
		}
		String message = "Selected records are already mapped " + BR_TAG;
		if (alreadyMappedList.isEmpty()) {
			progBatchSeatConfigIds.forEach(ids -> {
				ManageHoldCategoryMapping mapping = new ManageHoldCategoryMapping();
				ManageHoldCategory holdCategory = new ManageHoldCategory();
				ProgramBatchSeatConfiguration seatConfig = new ProgramBatchSeatConfiguration();
				ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
				holdCategory.setId(wsManageHoldMapping.getHoldCategoryId());
				seatConfig.setId(ids);
				mapping.setHoldCategory(holdCategory);
				mapping.setProgBatchSeatConfig(seatConfig);
				// The lookup uses the seat config id as key; when no entry matches, the mapping is
				// saved with no period configuration.
				if (seatTypePeriodMap.containsKey(ids)) {
					period.setId(seatTypePeriodMap.get(ids));
					mapping.setProgBatchPeriodConfig(period);
				}

				mappingList.add(mapping);

			});

			manageHoldCategoryMappingService.createAll(mappingList);
			return "SUCCESS";

		} else {
			// For example, with ids [3, 4] and an existing mapping for 3, the message gains the
			// names for 3, the list shrinks to [4], and only 4 is saved.
			for (WSManageHoldMapping holdMapping : alreadyMappedList) {
				if (progBatchSeatConfigIds.contains(holdMapping.getSeatConfigId())) {
					message = message + holdMapping.getAcademyName() + "-" + holdMapping.getLocationName() + "-"
							+ holdMapping.getProgramName() + "-" + holdMapping.getBatchName() + "-"
							+ holdMapping.getSeatTypeName() + BR_TAG;
				}
				progBatchSeatConfigIds.remove(holdMapping.getSeatConfigId());
			}

			// If every requested id was already mapped, nothing is saved and only the message is
			// returned.
			if (!progBatchSeatConfigIds.isEmpty()) {
				progBatchSeatConfigIds.forEach(ids -> {
					ManageHoldCategoryMapping mapping = new ManageHoldCategoryMapping();
					ManageHoldCategory holdCategory = new ManageHoldCategory();
					holdCategory.setId(wsManageHoldMapping.getHoldCategoryId());
					ProgramBatchSeatConfiguration seatConfig = new ProgramBatchSeatConfiguration();
					seatConfig.setId(ids);
					mapping.setHoldCategory(holdCategory);
					mapping.setProgBatchSeatConfig(seatConfig);
					if (seatTypePeriodMap.containsKey(ids)) {
						ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
						period.setId(seatTypePeriodMap.get(ids));
						mapping.setProgBatchPeriodConfig(period);
					}
					mappingList.add(mapping);
				});
				manageHoldCategoryMappingService.createAll(mappingList);
			}
		}

		// Reached only when duplicates were found, so the caller gets the message even when some
		// new mappings were saved.
		return message;
	}

	@SuppressWarnings("unchecked")
	@GET
	@Path("/gridData")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public GridData<WSManageHoldMapping> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("holdCategoryId") Long holdCategoryId) {
		// page, limit and sort come straight from the query string and drive the paged service
		// call.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));

		List<WSManageHoldMapping> alreadyMappedList = manageHoldCategoryMappingService
				.findMappingByHoldCategory(holdCategoryId, null, dataListCriteria);

		// The total is the size of the same query run with no paging criteria, so every matching
		// row is loaded just to count it.
		Long totalCount = Long
				.valueOf(manageHoldCategoryMappingService.findMappingByHoldCategory(holdCategoryId, null, null).size());

		return new GridData<WSManageHoldMapping>(page, totalCount, alreadyMappedList, limit);

	}

	@DELETE
	@Path("/delete")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		manageHoldCategoryMappingService.delete(id);
	}

	@GET
	@Path("/findHoldCategoryBySeatConfigId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findHoldCategoryBySeatConfigId(@QueryParam("seatConfigId") Long seatConfigId) {
		// A null or zero id skips the service and yields an empty list.
		if (seatConfigId != null && seatConfigId != 0) {
			return manageHoldCategoryMappingService.findHoldCategoryBySeatConfigId(seatConfigId);
		} else {
			return new ArrayList<WSNameValue>(1);
		}
	}

	@SuppressWarnings("unchecked")
	@GET
	@Path("/findByAllHoldCategoryReport")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentHoldCategoryReportGridModel> findByAllHoldCategoryReport(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("holdCategoryId") Long holdCategoryId, @QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("programId") Long programId, @QueryParam("intakYearId") Long batchId,
			@QueryParam("periodId") Long periodId, @QueryParam("seatTypeId") Long seatTypeId,
			@QueryParam("studentId") Long studentId, @QueryParam("subHoldCategoryId") Long subHoldCategoryId,
			@QueryParam("applyById") Long applyById, @QueryParam("removalById") Long removalById,
			@QueryParam("applyHoldAt") String applyHoldAt, @QueryParam("isRemoval") Boolean isRemoval) {

		// The report list and its total count use the same filters, but only the list is paged.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));

		// Converting academy Locations ids String to list
		List<Long> academyLocationIds = new ArrayList<Long>();
		// The location id string is parsed into Long ids and replaces the empty list created
		// above.
		academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));

		List<StudentHoldCategoryReportGridModel> alreadyMappedList = manageHoldCategoryMappingService
				.findByAllHoldCategory(holdCategoryId, subHoldCategoryId, academyLocationIds, programId, batchId,
						periodId, seatTypeId, studentId, applyById, removalById, applyHoldAt, isRemoval,
						dataListCriteria);

		// The count comes from a separate service query rather than from the size of the paged
		// list.
		Long totalCount = manageHoldCategoryMappingService.findByAllHoldCategoryTotalCount(holdCategoryId,
				subHoldCategoryId, academyLocationIds, programId, batchId, periodId, seatTypeId, studentId, applyById,
				removalById, applyHoldAt, isRemoval);

		return new GridData<StudentHoldCategoryReportGridModel>(page, totalCount, alreadyMappedList, limit);

	}

	@SuppressWarnings("unchecked")
	@POST
	@Path("/findByAllRecordForReportGrid")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentHoldCategoryReportGridModel> findByAllRecordForReportGrid(
			StudentHoldCategoryReportQuryParamModel gridParam) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(gridParam.getSort());
		dataListCriteria.setPageNo(gridParam.getPage());
		dataListCriteria.setRecordPerPage(Long.valueOf(gridParam.getLimit()));

		// Converting academy Locations ids String to list
		List<Long> academyLocationIds = null;
		// An empty location string leaves the id list null and passes that null on to the service.
		if (!gridParam.getAcademyLocationId().isEmpty()) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(gridParam.getAcademyLocationId()));
		}

		List<StudentHoldCategoryReportGridModel> alreadyMappedList = manageHoldCategoryMappingService
				.findByAllRecordForReportGrid(gridParam, academyLocationIds, dataListCriteria);

		// As in gridData, the count is the size of the same query run with null criteria.
		Long totalCount = Long.valueOf(manageHoldCategoryMappingService
				.findByAllRecordForReportGrid(gridParam, academyLocationIds, null).size());

		return new GridData<StudentHoldCategoryReportGridModel>(gridParam.getPage(), totalCount, alreadyMappedList,
				gridParam.getLimit());

	}

	@GET
	@Path("/findAppliedStudentIds")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> findAppliedStudentIds(@QueryParam("manageHoldId") Long manageHoldId,
			@QueryParam("manageSubHoldId") Long manageSubHoldId, @QueryParam("studentId") String studentId,
			@QueryParam("periodId") Long periodId, @QueryParam("applyholdType") FinanceHoldType applyholdType) {
		// A missing studentId passes null to the service instead of an empty list.
		List<Long> studentIds = null;
		if (studentId != null) {
			studentIds = Arrays.asList(DAOUtil.toLongArray(studentId));
		}
		return this.manageHoldCategoryMappingService.findAppliedStudentIds(manageHoldId, manageSubHoldId, studentIds,
				periodId, applyholdType);
	}

	@POST
	@Path("/saveHold")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public String saveHold(List<WSManageHoldCategoryMapping> list) {

		List<ManageHoldCategoryMapping> entityList = new ArrayList<>();
		// The list must not be empty, because the first element's hold category id is applied to
		// every entity saved below.
		Long id = list.get(0).getHoldCategoryId().getId();

		List<Long> batchIds = new ArrayList<>();
		List<Long> periodIds = new ArrayList<>();
		// Keyed by period id, each value holds the seat configuration ids sent with that period,
		// in request order.
		Map<Long, List<Long>> seatTypePeriodMap = new HashMap<>();
		list.forEach(action -> {
			Long batchId = action.getProgBatchSeatConfig().getId();
			batchIds.add(batchId);
			Long periodId = action.getProgBatchPeriodConfig().getId();
			periodIds.add(periodId);
			seatTypePeriodMap.computeIfAbsent(periodId, k -> new ArrayList<>()).add(batchId);
		});

		for (WSManageHoldCategoryMapping model : list) {
			ManageHoldCategory manageHoldCategory = new ManageHoldCategory();
			manageHoldCategory.setId(id);
			// Dozer copies the remaining fields; the hold category is then replaced by a stub
			// carrying only the shared id.
			ManageHoldCategoryMapping entity = mapper.map(model, ManageHoldCategoryMapping.class);
			entity.setHoldCategory(manageHoldCategory);
			entityList.add(entity);
		}

		List<WSManageHoldMapping> alreadyMappedList = manageHoldCategoryMappingService
				.findMappingByHoldCategoryPeriod(id, batchIds, periodIds);
		String message = "Selected records are already mapped " + BR_TAG;
		if (alreadyMappedList.isEmpty()) {
			// Only this branch saves the Dozer-mapped entities; the partial path below builds
			// fresh stubs that hold just the hold category, seat config and period ids.
			manageHoldCategoryMappingService.createAll(entityList);
			return "SUCCESS";

		} else {
			// Each returned row's id is matched against the requested period ids, and its seat
			// config id is dropped from that period's list.
			for (WSManageHoldMapping holdMapping : alreadyMappedList) {
				if (periodIds.contains(holdMapping.getId())) {
					message = message + holdMapping.getAcademyName() + "-" + holdMapping.getLocationName() + "-"
							+ holdMapping.getProgramName() + "-" + holdMapping.getBatchName() + "-"
							+ holdMapping.getSeatTypeName() + BR_TAG;
				}
				// The seat config is removed from the period's list only when the id was actually
				// present in periodIds, and remove drops just one occurrence.
				if (periodIds.remove(holdMapping.getId()) && seatTypePeriodMap.containsKey(holdMapping.getId())) {
					seatTypePeriodMap.get(holdMapping.getId()).remove(holdMapping.getSeatConfigId());
				}
			}

			if (!periodIds.isEmpty()) {

				List<ManageHoldCategoryMapping> unMappedList = new ArrayList<>();
				// For example, with periods [5, 5, 7] and seat configs [11, 12, 13] the map is {5:
				// [11, 12], 7: [13]}; a returned row with id 5 and seat config 11 leaves [5, 7]
				// and {5: [12], 7: [13]}, so the pairs (12, 5) and (13, 7) are saved.
				periodIds.forEach(ids -> {
					ManageHoldCategoryMapping mapping = new ManageHoldCategoryMapping();
					ManageHoldCategory holdCategory = new ManageHoldCategory();
					holdCategory.setId(id);
					ProgramBatchSeatConfiguration seatConfig = new ProgramBatchSeatConfiguration();
					// remove(0) takes the next seat config left for this period, so a period
					// listed twice gets a different seat config each time.
					seatConfig.setId(seatTypePeriodMap.get(ids).remove(0));
					mapping.setHoldCategory(holdCategory);
					mapping.setProgBatchSeatConfig(seatConfig);
					ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
					period.setId(ids);
					mapping.setProgBatchPeriodConfig(period);
					unMappedList.add(mapping);
				});
				manageHoldCategoryMappingService.createAll(unMappedList);

			}
		}
		return message;
	}
	
	
	@GET
	@Path("/findByAllHoldByStudentId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<StudentHoldModel> findByAllHoldByStudentId(@QueryParam("studentId") Long studentId) {
		List<StudentHoldModel> holdLists = manageHoldCategoryMappingService
				.findByAllHoldByStudentId(studentId);
		// Starts with dd-MM-yyyy and switches to the organization formatter only when one was
		// found.
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		
		HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
		if(mapDate.get(DATE_FORMAT) != null) {
			dateformatter=mapDate.get(DATE_FORMAT);
		}
		
		for (StudentHoldModel holdList : holdLists) {
			// Holds with no applied date keep their formatted date string unset.
			if (holdList.getHoldAppliedDate() != null) {
				holdList.setStudentHoldAppliedDate(dateformatter.format(holdList.getHoldAppliedDate()));
			}
		}
		
		
		return holdLists;

	}
	
	/**
	 * Builds a map holding at most one entry: a formatter for the "DF" code, matched
	 * case-insensitively, whose stored value is turned into a pattern through
	 * DateFormat.fromCodeName. If several "DF" rows exist, the last one wins, and if there are
	 * none the map is empty.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if (formatter.getCode().equalsIgnoreCase("DF")) {
				map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}
	
	@GET
	@Path("findCourseEnrollmentHoldByStudentIdAndPeriodId")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean findCourseEnrollmentHoldByStudentIdAndPeriodId(
			@QueryParam("studentId") Long studentId, @QueryParam("periodIds") String periods) {
		// Without a student id or a non-empty period string the service is not called and the
		// answer is false.
		if(studentId != null && periods != null && !periods.isEmpty()){
			List<Long> periodIds = DAOUtil.StringConvertToListValues(periods);
			
			return manageHoldCategoryMappingService.findCourseEnrollmentHoldByStudentIdAndPeriodId(studentId, periodIds);
		}else {
			return false;
		}
		
	}

}

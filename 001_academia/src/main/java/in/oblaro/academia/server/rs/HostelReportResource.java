/*
 * Serves hostel report and dashboard grids as JSON. Each endpoint turns query parameters or a
 * posted HostelDashletCriteria into one service call and wraps the returned list in a GridData.
 * Most GET endpoints pack sort, page and limit into a DataListCriteria with ResourceUtils. They
 * take the total from a second unpaged call, a dedicated count query, a map returned with the
 * rows, or the list size. The POST dashlet endpoints and the bill payment report instead hand a
 * full list, with page and limit, to GridData.customPagination. Every endpoint requires the
 * COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.FeeTransactionType;
import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.common.wsentity.WSHostelAllotmentReport;
import in.oblaro.academia.common.wsentity.WSHostelBillPaymentReport;
import in.oblaro.academia.common.wsentity.WSHostelDashletBedCount;
import in.oblaro.academia.common.wsentity.WSHostelFeeDetail;
import in.oblaro.academia.common.wsentity.WSHostelHistory;
import in.oblaro.academia.common.wsentity.WSHostelReport;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.report.model.HostelDashletCriteria;
import in.oblaro.academia.server.service.HostelBuildingService;
import in.oblaro.academia.server.service.HostelRoomAllotmentService;
import in.oblaro.academia.server.service.HostelRoomService;
import in.oblaro.academia.server.service.HostelService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean mounted at the JAX-RS path /hostelReport. Its only fields are the logger and
 * injected collaborators, so one instance serves every request with no per-request state.
 */
@Component
@Path("/hostelReport")
@Api(value = "Hostel Report")
public class HostelReportResource {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Supplies room allotment report rows, bill payment rows and fee details, plus two of the
	 * dashlet lists.
	 */
	@Autowired
	private HostelService hostelService;
	
	/**
	 * Supplies manage-allotment rows and their count, the hostel history lists and four of the
	 * dashlet lists.
	 */
	@Autowired
	private HostelRoomAllotmentService hostelRoomAllotmentService;
	
	/**
	 * Backs both room report endpoints through findRoomsForReport.
	 */
	@Autowired
	private HostelRoomService hostelRoomService;

	/**
	 * Dozer mapper that copies service-layer models into new WS response entities, in
	 * findHostelBillPayments and findByHostelRoomAllotment.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Supplies the logged-in user's academy location, which becomes the default filter when the
	 * bill payment report gets no academyLocationIds.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Supplies the bed list and the available-bed figures for one building in the dashlets.
	 */
	@Autowired
	private HostelBuildingService hostelBuildingService;
	
	/**
	 * Used only to load program, batch and address data that enrich the bill payment rows.
	 */
	@Autowired
	private StudentService studentService;

	/**
	 * Concrete subclass so the Swagger response attribute can name a class literal, since Java has
	 * no class literal for GridData<WSHostelAllotmentReport>. It appears only in annotations and
	 * is never instantiated.
	 */
	private class GridDataWSHostelAllotmentReport extends GridData<WSHostelAllotmentReport> {};
	@GET
	@Path("/findRoomAllotments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelAllotmentReport.class)
	public GridData<WSHostelAllotmentReport> findRoomAllotments(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Hostel Resource Id") @QueryParam("hostelResourceId") Long hostelResourceId,
			@ApiParam(value = "Building Resource Id") @QueryParam("buildingResourceId") Long buildingResourceId,
			@ApiParam(value = "Floor Resource Id") @QueryParam("floorResourceId") Long floorResourceId,
			@ApiParam(value = "Room Resource Id") @QueryParam("roomResourceId") Long roomResourceId,
			@ApiParam(value = "Room Type Id") @QueryParam("roomTypeId") Long roomTypeId,
			@ApiParam(value = "Status") @QueryParam("status") String status,
			@ApiParam(value = "User Type") @QueryParam("userType") Long userType,
			@ApiParam(value = "Restiction Type Id") @QueryParam("restictionTypeId") Long restictionTypeId,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "User Id") @QueryParam("userId") Long userId,
			@ApiParam(value = "From Date") @QueryParam("fromDate") DateParam fromDate,
			@ApiParam(value = "To Date") @QueryParam("toDate") DateParam toDate)
			throws ValidationException {

		// Packs sort, page and limit into the criteria passed to the service.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSHostelAllotmentReport> allotmentReports = null;
		Long totalCount = 0l;
		// Rows and total come back together in one map. The DateParam wrappers are unwrapped here,
		// and a missing date is passed as null.
		Map<String,Object> allotmentReportsMap = hostelService.findRoomAllotmentReportOptimized(dataListCriteria, userType,
				roomTypeId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId,
				status, (fromDate != null)? fromDate.getDate(): null,
				(toDate != null)? toDate.getDate() : null, restictionTypeId, userId);
		// The list cast is unchecked, so a wrong element type fails only later, when an element is
		// read. The Long cast is checked and throws ClassCastException for any other numeric type,
		// for example an Integer. An absent key yields null.
		allotmentReports = (List<WSHostelAllotmentReport>) allotmentReportsMap.get("allotmentReports");
		totalCount = (Long) allotmentReportsMap.get("count");
		// GridData receives the caller's page and limit together with the total, not the criteria
		// object.
		GridData<WSHostelAllotmentReport> gridData = new GridData<WSHostelAllotmentReport>(page, totalCount, allotmentReports, limit);

		return gridData;
	}
	/**
	 * Response type used only by Swagger, for findHostelRooms and findDashletHostelRooms.
	 */
	private class GridDataWSHostelReport extends GridData<WSHostelReport> {};
	/**
	 * Unlike findRoomAllotments, the rows and the total come from two separate service calls that
	 * share the same filters, including allotmentStatus and gender.
	 */
	@GET
	@Path("/findManageAllotments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelAllotmentReport.class)
	public GridData<WSHostelAllotmentReport> findManageAllotments(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Hostel Resource Id") @QueryParam("hostelResourceId") Long hostelResourceId,
			@ApiParam(value = "Building Resource Id") @QueryParam("buildingResourceId") Long buildingResourceId,
			@ApiParam(value = "Floor Resource Id") @QueryParam("floorResourceId") Long floorResourceId,
			@ApiParam(value = "Room Resource Id") @QueryParam("roomResourceId") Long roomResourceId,
			@ApiParam(value = "Room Type Id") @QueryParam("roomTypeId") Long roomTypeId,
			@ApiParam(value = "Status") @QueryParam("status") String status,
			@ApiParam(value = "User Type") @QueryParam("userType") Long userType,
			@ApiParam(value = "User Id") @QueryParam("userId") Long userId,
			@ApiParam(value = "Allotment Status") @QueryParam("allotmentStatus") String allotmentStatus,
			@ApiParam(value = "Academy Location Id") @QueryParam("academyLocationId") Long academyLocationId,
			@ApiParam(value = "From Date") @QueryParam("fromDate") DateParam fromDate,
			@ApiParam(value = "To Date") @QueryParam("toDate") DateParam toDate,
			@ApiParam(value = "Gender") @QueryParam("gender") Long gender)
			throws ValidationException {

		// When limit is zero or negative, no criteria is built and the row query receives null.
		// For example, limit=0 with a sort set still passes null, so the sort never reaches the
		// service.
		DataListCriteria dataListCriteria = null;
		if(limit > 0) {
			dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		}
		List<WSHostelAllotmentReport> allotmentReports = null;
		allotmentReports =  hostelRoomAllotmentService.findManageAllotmentReportOptimized(dataListCriteria, userType,
				roomTypeId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId,
				status, (fromDate != null)? fromDate.getDate(): null,
				(toDate != null)? toDate.getDate() : null, allotmentStatus, userId, gender);
		// The count query takes the same filter arguments in the same order but no criteria, so
		// the total does not depend on page or limit. When adding a filter, keep both argument
		// lists in step.
		Long totalCount = hostelRoomAllotmentService.findManageAllotmentReportCount(userType, roomTypeId, academyLocationId, hostelResourceId, buildingResourceId, floorResourceId, roomResourceId, status, 
				(fromDate != null)? fromDate.getDate(): null,(toDate != null)? toDate.getDate() : null, allotmentStatus, userId, gender);
		
		GridData<WSHostelAllotmentReport> gridData = new GridData<WSHostelAllotmentReport>(page, totalCount, allotmentReports, limit);

		return gridData;
	}
	/**
	 * Response type used only by Swagger, for findHostelBillPayments.
	 */
	private class GridDataWSHostelBillPaymentReport extends GridData<WSHostelBillPaymentReport> {};

	/**
	 * Rooms report filtered by hostel, building, floor, room, room type, status, fee plan rule
	 * stage and restriction type.
	 */
	@GET
	@Path("/findHostelRooms")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelReport.class)
	public GridData<WSHostelReport> findHostelRooms(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Hostel Resource Id") @QueryParam("hostelResourceId") Long hostelResourceId,
			@ApiParam(value = "Building Resource Id") @QueryParam("buildingResourceId") Long buildingResourceId,
			@ApiParam(value = "Floor Resource Id") @QueryParam("floorResourceId") Long floorResourceId,
			@ApiParam(value = "Room Resource Id") @QueryParam("roomResourceId") Long roomResourceId,
			@ApiParam(value = "Room Type Id") @QueryParam("roomTypeId") Long roomTypeId,
			@ApiParam(value = "Fee Plan Rule Stage Id") @QueryParam("feePlanRuleStageId") Long feePlanRuleStageId,
			@ApiParam(value = "Restriction Type Id") @QueryParam("restrictionTypeId") Long restrictionTypeId,
			@ApiParam(value = "Status") @QueryParam("status") String status) throws ValidationException {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSHostelReport> hostelReports = hostelRoomService.findRoomsForReport(dataListCriteria, hostelResourceId, buildingResourceId, 
				floorResourceId, roomResourceId, roomTypeId, status, feePlanRuleStageId, restrictionTypeId);
		// The total is the size of a second run of the same query with null criteria, so each
		// request loads the full matching room list once more. With 250 matching rooms, totalCount
		// is 250 whatever page and limit are.
		Long totalCount = (long) hostelRoomService.findRoomsForReport(null, hostelResourceId, buildingResourceId, 
				floorResourceId, roomResourceId, roomTypeId, status, feePlanRuleStageId, restrictionTypeId).size();
		
		return new GridData<WSHostelReport>(page, totalCount, hostelReports, limit);
	}
	
	/**
	 * Builds a HostelFeeSearchModel from the query string and fetches the matching rows, mapping
	 * each to a WS entity. It fills batch, program and city from the student whose code equals the
	 * row's occupant id, then hands the whole list to customPagination.
	 */
	@GET
	@Path("/findHostelBillPayments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelBillPaymentReport.class)
	public GridData<WSHostelBillPaymentReport> findHostelBillPayments(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Fee Transaction Type") @QueryParam("feeTransactionType") String feeTransactionType,
			@ApiParam(value = "Occupant Id") @QueryParam("occupantId") Long occupantId,
			@ApiParam(value = "From Date") @QueryParam("fromDate") String fromDate,
			@ApiParam(value = "To Date") @QueryParam("toDate") String toDate,
			@ApiParam(value = "Bill No") @QueryParam("billNo") String billNo,
			@ApiParam(value = "Receipt No") @QueryParam("receiptNo") String receiptNo,
			@ApiParam(value = "Payment No") @QueryParam("paymentNo") String paymentNo,
			@ApiParam(value = "Fee Plan Id") @QueryParam("feePlanId") Long feePlanId,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Hostel Id") @QueryParam("hostelId") Long hostelId,
			@ApiParam(value = "Building Id") @QueryParam("buildingId") Long buildingId,
			@ApiParam(value = "Floor Id") @QueryParam("floorId") Long floorId,
			@ApiParam(value = "Payment Mode Id") @QueryParam("paymentModeId") Long paymentModeId,
			@ApiParam(value = "Whether Group By Student Fee") @QueryParam("whetherGroupByStudentFee") Boolean groupByFees){

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		HostelFeeSearchModel feeSearchModel = new HostelFeeSearchModel();
		
		// A null or blank academyLocationIds falls back to a one-element list holding the
		// logged-in user's academy location. Any other value is converted into an id list by
		// DAOUtil.
		if (academyLocationIds == null || academyLocationIds.trim().equals("")) {
			List<Long> aclIds = new ArrayList<Long>();
			aclIds.add(academiaHelper.getLoggedInAcademyLocationId());
			feeSearchModel.setAcademyLocationIds(aclIds);
		} else {
			if(academyLocationIds!=null && !academyLocationIds.trim().equals(""))
				feeSearchModel.setAcademyLocationIds(DAOUtil.StringConvertToListValues(academyLocationIds));
		}
		
		// Only a non-null type code is converted through FeeTransactionType.fromCodeName; null
		// leaves the filter unset.
		feeSearchModel.setFeeTransactionType((feeTransactionType != null) ? FeeTransactionType.fromCodeName(feeTransactionType) : null);
		feeSearchModel.setOccupantId(occupantId);
		// Dates arrive as raw strings and are converted by DAOUtil, unlike the DateParam
		// parameters of the allotment endpoints.
		feeSearchModel.setToDate(DAOUtil.stringToDateConvertion(toDate));
		feeSearchModel.setFromDate(DAOUtil.stringToDateConvertion(fromDate));
		feeSearchModel.setBillNo(billNo);
		feeSearchModel.setReceiptNo(receiptNo);
		feeSearchModel.setPaymentNo(paymentNo);
		feeSearchModel.setFeePlanId(feePlanId);
		feeSearchModel.setHostelId(hostelId);
		feeSearchModel.setBuildingId(buildingId);
		feeSearchModel.setFloorId(floorId);
		feeSearchModel.setPaymentModeId(paymentModeId);
		// A missing whetherGroupByStudentFee is passed on as null.
		feeSearchModel.setWhetherGroupByStudentFee(groupByFees);
		// The criteria built from sort, page and limit goes to the service. The returned list is
		// later passed again, with page and limit, to customPagination.
		List<HostelBillPaymentReportModel> billReports = hostelService.findHostelBillReport(dataListCriteria, feeSearchModel);
		List<WSHostelBillPaymentReport> wsHostelBillPaymentReports = new ArrayList<WSHostelBillPaymentReport>(billReports.size());
		// One occupant id is collected per row, in row order, so the same student code can appear
		// several times in the list sent to the student lookup.
		List<String> studentCodes = new ArrayList<>(billReports.size());
		for (HostelBillPaymentReportModel billPaymentReportModel : billReports) {
			studentCodes.add(billPaymentReportModel.getOccupantId());
			// Dozer creates a new WSHostelBillPaymentReport for each row, and the enrichment below
			// writes into these copies, not into the models.
			WSHostelBillPaymentReport wsbillPaymentReport = mapper.map(billPaymentReportModel,WSHostelBillPaymentReport.class);
			wsHostelBillPaymentReports.add(wsbillPaymentReport);
		}
		
//		Now finding the Student details like their batch,city and program
		if(studentCodes.size()>0 && studentCodes!=null) {
			// A single service call fetches the students for all collected codes, with null as its
			// first argument.
			List<Student> students = studentService.getStudentsDetailForProgBatchAdress(null,studentCodes);
	
			// The nested loop compares every student with every row, so the work grows as students
			// times rows. A student matching several rows fills each of them. Rows with no
			// matching student keep only what Dozer copied.
			for (Student student : students) {
				for (WSHostelBillPaymentReport wsHostelBillPaymentReport : wsHostelBillPaymentReports) {
					if(student.getCode().equals(wsHostelBillPaymentReport.getOccupantId())) {
						Set<Admission> admission = student.getAdmissions();
						// Each admission overwrites the batch and program names, so the last
						// admission the set iterates wins. Only the first ProgramBatchStudent from
						// each admission's set is read, and an admission with an empty set is
						// skipped.
						for (Admission admission2 : admission) {
							if (admission2.getProgramBatchStudents().isEmpty())
								continue;
							wsHostelBillPaymentReport.setBatchName(admission2.getProgramBatchStudents().iterator().next()
									.getProgramBatchPeriodConfiguration().getBatch().getBatchName());
							wsHostelBillPaymentReport.setProgramName(admission2.getProgramBatchStudents().iterator().next()
									.getProgramBatchPeriodConfiguration().getBatch().getProgram().getProgramNameToBePrint());
							
						}
						// Only addresses whose type id equals 7 set the city, and an address with
						// a null type is skipped. When several addresses match, the last one
						// iterated wins.
						Set<PersonAddress> personAddress = student.getPerson().getPersonAddresses();
						if(personAddress!=null && personAddress.size()>0) {
							for (PersonAddress personAddress2 : personAddress) {
								if(personAddress2.getAddressType()!=null && personAddress2.getAddressType().getId() == 7l)
								wsHostelBillPaymentReport.setCity(personAddress2.getAddress().getCity().getCityName());
							}
						}
					}
				}
			}
		}
		// The total is the number of mapped rows the service returned.
		Long totalCount = (long) wsHostelBillPaymentReports.size();
		GridData<WSHostelBillPaymentReport> gridData = new GridData<WSHostelBillPaymentReport>();
		// page is unboxed with intValue, so a request without a page parameter throws
		// NullPointerException here.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsHostelBillPaymentReports, limit);
		return gridData;
	}

	/**
	 * Response type used only by Swagger, for both hostel history endpoints.
	 */
	private class GridDataWSHostelHistory extends GridData<WSHostelHistory> {};
	/**
	 * Allotment history of one person, queried with UserTypeEnum.STUDENT.
	 */
	@GET
	@Path("/student/findHostelHistory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelHistory.class)
	public GridData<WSHostelHistory> findHostelHistoryForStudent(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSHostelHistory> hostelHistories = hostelRoomAllotmentService.findHostelHistory(dataListCriteria, personId, UserTypeEnum.STUDENT);
		// As in findHostelRooms, the total comes from a second call with null criteria.
		Long totalCount = (long) hostelRoomAllotmentService.findHostelHistory(null, personId, UserTypeEnum.STUDENT).size();
		
		return new GridData<WSHostelHistory>(page, totalCount, hostelHistories, limit);
	}

	/**
	 * Same as findHostelHistoryForStudent, except the service is queried with
	 * UserTypeEnum.FACULTY.
	 */
	@GET
	@Path("/employee/findHostelHistory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelHistory.class)
	public GridData<WSHostelHistory> findHostelHistoryForEmployee(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Person Id") @QueryParam("personId") Long personId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSHostelHistory> hostelHistories = hostelRoomAllotmentService.findHostelHistory(dataListCriteria, personId, UserTypeEnum.FACULTY);
		Long totalCount = (long) hostelRoomAllotmentService.findHostelHistory(null, personId, UserTypeEnum.FACULTY).size();
		
		return new GridData<WSHostelHistory>(page, totalCount, hostelHistories, limit);
	}
	/**
	 * Dashlet endpoints take a posted HostelDashletCriteria instead of query parameters, and read
	 * page and limit from its body. Its page must be non-null, because it is unboxed with
	 * intValue.
	 */
	@POST
	@Path("/findAllDashletHostelBuilding")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelAllotmentReport.class)
	public GridData<WSHostelAllotmentReport> findAllDashletHostelBuilding(
			@ApiParam(value="Hostel Dashlet Criteria") HostelDashletCriteria hostelDashletCriteria){
		
		// The service receives the whole criteria and returns a full list, whose size becomes the
		// total handed to customPagination.
		List<WSHostelAllotmentReport> allotmentReports = hostelService.findDashletBuildingInfo(hostelDashletCriteria);
		Long totalCount = (long) allotmentReports.size();
		GridData<WSHostelAllotmentReport> gridData = new GridData<WSHostelAllotmentReport>();
		gridData = gridData.customPagination(hostelDashletCriteria.getPage().intValue(), totalCount.intValue(), allotmentReports, hostelDashletCriteria.getLimit());
		
		return gridData;
	}
	@POST
	@Path("/findGroupByAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelAllotmentReport.class)
	public GridData<WSHostelAllotmentReport> findGroupByAcademyLocation(@ApiParam(value = "Hostel Dashlet Criteria") HostelDashletCriteria hostelDashletCriteria) {
		// Passes the criteria plus null for all four remaining parameters of the service method.
		List<WSHostelAllotmentReport> allotmentReports = hostelService.findDashletGroupByAcademyLocations(hostelDashletCriteria, null, null, null, null);
		Long totalCount = (long) allotmentReports.size();
		GridData<WSHostelAllotmentReport> gridData = new GridData<WSHostelAllotmentReport>();
		gridData = gridData.customPagination(hostelDashletCriteria.getPage().intValue(), totalCount.intValue(), allotmentReports, hostelDashletCriteria.getLimit());
		return gridData;
	}
	
	@POST
	@Path("/findDashletNoOfBedsInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelAllotmentReport.class)
	public GridData<WSHostelAllotmentReport> findDashletNoOfBedsInfo(@ApiParam(value = "Hostel Dashlet Criteria") HostelDashletCriteria hostelDashletCriteria) {
		// Only the building resource id from the criteria reaches the query; page and limit serve
		// customPagination alone.
		List<WSHostelAllotmentReport> hostelBedInfoList = hostelBuildingService.findDashletHostelBuildingBedsInfo(hostelDashletCriteria.getBuildingResourceId());
		Long totalCount = (long) hostelBedInfoList.size();
		GridData<WSHostelAllotmentReport> gridData = new GridData<WSHostelAllotmentReport>();
		gridData = gridData.customPagination(hostelDashletCriteria.getPage().intValue(), totalCount.intValue(), hostelBedInfoList, hostelDashletCriteria.getLimit());
		return gridData;
	}
	
	@POST
	@Path("/findDashletOccuppiedBedsInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelAllotmentReport.class)
	public GridData<WSHostelAllotmentReport> findDashletOccuppiedBedsInfo(@ApiParam(value = "Hostel Dashlet Criteria") HostelDashletCriteria hostelDashletCriteria) {
		
		// Passes the criteria plus two null arguments.
		List<WSHostelAllotmentReport> dashletOccupiedBedInfo = hostelRoomAllotmentService.findDashletOccupiedBeds(hostelDashletCriteria, null, null);
		Long totalCount = (long) dashletOccupiedBedInfo.size();
		GridData<WSHostelAllotmentReport> gridData = new GridData<WSHostelAllotmentReport>();
		gridData = gridData.customPagination(hostelDashletCriteria.getPage().intValue(), totalCount.intValue(), dashletOccupiedBedInfo, hostelDashletCriteria.getLimit());
		return gridData;
	}
	
	@POST
	@Path("/findDashletAvailableBedsInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelDashletBedCount.class)
	public GridData<WSHostelDashletBedCount> findDashletAvailableBedsInfo(@ApiParam(value = "Hostel Dashlet Criteria") HostelDashletCriteria hostelDashletCriteria) {
		
		// Result rows are WSHostelDashletBedCount, not allotment reports, hence the separate
		// GridDataWSHostelDashletBedCount response type.
		List<WSHostelDashletBedCount> dashletOccupiedBedInfo = hostelBuildingService.findDashletHostelBuildingAvailableBedsInfo(hostelDashletCriteria.getBuildingResourceId());
		Long totalCount = (long) dashletOccupiedBedInfo.size();
		GridData<WSHostelDashletBedCount> gridData = new GridData<WSHostelDashletBedCount>();
		gridData = gridData.customPagination(hostelDashletCriteria.getPage().intValue(), totalCount.intValue(), dashletOccupiedBedInfo, hostelDashletCriteria.getLimit());
		return gridData;
	}
	
	@POST
	@Path("/findDashletOccupantsInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelAllotmentReport.class)
	public GridData<WSHostelAllotmentReport> findDashletOccupantsInfo(@ApiParam(value = "Hostel Dashlet Criteria") HostelDashletCriteria hostelDashletCriteria) {
		
		// Passes the criteria plus one null argument.
		List<WSHostelAllotmentReport> dashletOccupantsInfo = hostelRoomAllotmentService.findDashletOccupantsInfo(hostelDashletCriteria, null);
		Long totalCount = (long) dashletOccupantsInfo.size();
		GridData<WSHostelAllotmentReport> gridData = new GridData<WSHostelAllotmentReport>();
		gridData = gridData.customPagination(hostelDashletCriteria.getPage().intValue(), totalCount.intValue(), dashletOccupantsInfo, hostelDashletCriteria.getLimit());
		return gridData;
	}
	
	@POST
	@Path("/findDashletGroupByProgBatchPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelAllotmentReport.class)
	public GridData<WSHostelAllotmentReport> findDashletGroupByProgBatchPeriod(@ApiParam(value = "Hostel Dashlet Criteria") HostelDashletCriteria hostelDashletCriteria) {
		
		// The service receives only the criteria, and the list it returns is counted by size as in
		// the other dashlets.
		List<WSHostelAllotmentReport> dashletOccupantsInfo = hostelRoomAllotmentService.findDashletGroupByProgBatchInfo(hostelDashletCriteria);
		Long totalCount = (long) dashletOccupantsInfo.size();
		GridData<WSHostelAllotmentReport> gridData = new GridData<WSHostelAllotmentReport>();
		gridData = gridData.customPagination(hostelDashletCriteria.getPage().intValue(), totalCount.intValue(), dashletOccupantsInfo, hostelDashletCriteria.getLimit());
		return gridData;
	}

	@POST
	@Path("/findDashletOccupantsProgBatchPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelAllotmentReport.class)
	public GridData<WSHostelAllotmentReport> findDashletOccupantsProgBatchPeriod(@ApiParam(value = "Hostel Dashlet Criteria") HostelDashletCriteria hostelDashletCriteria) {
		
		// Same shape as findDashletGroupByProgBatchPeriod, calling
		// findDashletOccupantsProgBatchPeriod instead.
		List<WSHostelAllotmentReport> dashletOccupantsInfo = hostelRoomAllotmentService.findDashletOccupantsProgBatchPeriod(hostelDashletCriteria);
		Long totalCount = (long) dashletOccupantsInfo.size();
		GridData<WSHostelAllotmentReport> gridData = new GridData<WSHostelAllotmentReport>();
		gridData = gridData.customPagination(hostelDashletCriteria.getPage().intValue(), totalCount.intValue(), dashletOccupantsInfo, hostelDashletCriteria.getLimit());
		return gridData;
	}
	
	/**
	 * Response type used only by Swagger, for findByHostelRoomAllotment.
	 */
	private class GridDataWSHostelFeeDetail extends GridData<WSHostelFeeDetail> {};

	/**
	 * Fee detail lines of one room allotment, filtered by transaction type and bill header. Here
	 * feeTransactionType stays a string and goes to the service unconverted, unlike in
	 * findHostelBillPayments.
	 */
	@GET
	@Path("/findByHostelRoomAllotment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelFeeDetail.class)
	public GridData<WSHostelFeeDetail> findByHostelRoomAllotment(
			@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit,
			@ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Hostel Room Allotment Id") @QueryParam("hostelRoomAllotmentId") Long hostelRoomAllotmentId,
			@ApiParam(value = "Fee Transaction Type") @QueryParam("feeTransactionType") String feeTransactionType,
			@ApiParam(value = "Bill Header Id") @QueryParam("billHeaderId") Long billHeaderId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<HostelFeeDetail> hostelFeeDetails = hostelService.findByHostelRoomAllotment(dataListCriteria, hostelRoomAllotmentId, feeTransactionType, billHeaderId);
		// The total is the size of the list returned for these criteria. Unlike findHostelRooms,
		// no separate unpaged count is made.
		Integer totalCount = hostelFeeDetails.size();
		// Starts with capacity zero and grows as rows are mapped.
		List<WSHostelFeeDetail> wsHostelFeeDetails = new ArrayList<>(0);
		for (HostelFeeDetail hostelFeeDetail : hostelFeeDetails) {
			WSHostelFeeDetail wsHostelFeeDetail = mapper.map(hostelFeeDetail, WSHostelFeeDetail.class);
			wsHostelFeeDetails.add(wsHostelFeeDetail);
		}
		return new GridData<WSHostelFeeDetail>(page,totalCount.longValue() , wsHostelFeeDetails, limit);
	}
	
	/**
	 * Response type used only by Swagger, for findDashletAvailableBedsInfo.
	 */
	private class GridDataWSHostelDashletBedCount extends GridData<WSHostelDashletBedCount> {};
	
	/**
	 * Rooms of one building for the dashlet, reusing findRoomsForReport with every other filter
	 * fixed.
	 */
	@POST
	@Path("/findDashletHostelRooms")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSHostelReport.class)
	public GridData<WSHostelReport> findDashletHostelRooms(@ApiParam(value="Hostel Dashlet Criteria") HostelDashletCriteria hostelDashletCriteria)
			throws ValidationException {
		
		// Null criteria and 0 for the hostel, floor, room, room type, fee plan rule stage and
		// restriction ids, with a null status, so only the building resource id varies. Both calls
		// in this method are unpaged.
		List<WSHostelReport> hostelReports = hostelRoomService.findRoomsForReport(null, 0l, hostelDashletCriteria.getBuildingResourceId(), 
				0l, 0l, 0l, null, 0l, 0l);
		// The count repeats the same unpaged query, so its size matches hostelReports unless the
		// data changes between the two calls.
		Long totalCount = (long) hostelRoomService.findRoomsForReport(null, 0l, hostelDashletCriteria.getBuildingResourceId(), 
				0l, 0l, 0l, null, 0l, 0l).size();
		
		// The whole list goes into the GridData constructor with the criteria's page and limit.
		// getLimit must be non-null, because it is unboxed with intValue.
		return new GridData<WSHostelReport>(hostelDashletCriteria.getPage(), totalCount, hostelReports, hostelDashletCriteria.getLimit().intValue());
	}
}

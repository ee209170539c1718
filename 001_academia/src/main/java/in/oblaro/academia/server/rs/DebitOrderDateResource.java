/*
 * A JAX-RS resource under /debitOrderDate whose endpoints all require the COREERP authority; it
 * serves debit order date options, other academy locations, a debit order grid and a bank export
 * file. The grid endpoint takes enrollment rows from StudentPaymentPlanEnrollmentService, fills in
 * fee payer bank details, marks each row PROCESSED or PENDING from debit order receipts, then sets
 * its amount from a receipt or from schedule data. Only after that are the amount filter, status
 * filter and paging applied. The export endpoint parses rows posted as JSON and adds fee payer
 * details. It builds a fixed-record text file from ManageDebitOrderExportUtils pieces, writes it
 * to a temporary file and returns the bytes as a download. A static helper computes an installment
 * cutoff date.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePayerAccountType;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.DebitOrderExportDataModel;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlanSchedule;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.DebitOrderReceipt;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.PaymentPlanSchedule;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ManageDebitOrderGridModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DebitOrderDateService;
import in.oblaro.academia.server.service.DebitOrderReceiptService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.PaymentPlanScheduleService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ManageDebitOrderExportUtils;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.server.file.handler.FileHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/debitOrderDate")
public class DebitOrderDateResource {

	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	private static final String CONTENT_DISPOSITION = "Content-Disposition";

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private DebitOrderDateService debitOrderDateService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private PaymentPlanScheduleService paymentPlanScheduleService;

	@Autowired
	private FeePayerDetailService feePayerDetailService;

	/**
	 * Supplies the export's next working date, its generation number and the text of each header,
	 * transaction, contra and trailer record.
	 */
	@Autowired
	ManageDebitOrderExportUtils manageDebitOrderExportUtils;

	@Autowired
	DebitOrderReceiptService debitOrderReceiptService;
	
	@Autowired
	PaymentHeaderService paymentHeaderService;

	@Autowired
	private DropDownDAO dropDownDAO;
	
	@Autowired
    private OrganizationService organizationService;

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCodeValueModel> findAll() {

		// Returns whatever the service builds, with no filtering here.
		return debitOrderDateService.findAllDebitOrderOptimized();
	}

	@GET
	@Path("/findAllAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademyLocation() {

		// The logged-in location is left out of the returned list.
		Long acedmyLocationsId = academiaHelper.getLoggedInAcademyLocationId();

		List<AcademyLocation> academyLocations = debitOrderDateService.findAllAcademyLocation();

		List<AcademyLocation> acadLocnameValues = new ArrayList<>();

		List<WSNameValue> nameValues = new ArrayList<>();

		for (AcademyLocation academyLocation : academyLocations) {

			// A location is kept only when its id differs by value from the logged-in location's
			// id, so every other location is returned.
			if (academyLocation.getId() != acedmyLocationsId && !acedmyLocationsId.equals(academyLocation.getId())) {
				acadLocnameValues.add(academyLocation);
			}
		}

		for (AcademyLocation records : acadLocnameValues) {
			WSNameValue nameValue = new WSNameValue();

			// Each remaining location becomes an id / display-name pair, in the order the service
			// returned them.
			nameValue.setId(records.getId());
			nameValue.setValue(records.getDisplayName());

			nameValues.add(nameValue);
		}

		return nameValues;
	}

	@GET
	@Path("/findManageDebitOrderDetailsByPaymentPlan")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ManageDebitOrderGridModel> findManageDebitOrderDetailsByPaymentPlan(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("debitOrderFrom") Long debitOrderDateId,
			@QueryParam("paymentFromDate") DateParam paymentFromDate,
			@QueryParam("paymentTillDate") DateParam paymentEndDate, @QueryParam("paymentPlanId") Long paymentPlanId,
			@QueryParam("programId") Long programId, @QueryParam("intakeId") Long batchId,
			@QueryParam("seatTypeId") Long seatTypeId, @QueryParam("studentId") Long studentId,
			@QueryParam("debitOrderStatus") String debitOrderStatus, @QueryParam("feePayerId") Long feePayerId,
			@QueryParam("accountNumber") Long accountNo, @QueryParam("bankName") Long bankId,
			@QueryParam("branchCode") Long bankCodeId, @QueryParam("minAmount") Double minAmount, @QueryParam("maxAmount") Double maxAmount,
			@QueryParam("academyLocationIds") String academyLocationIds) {

		// Sort, page and limit go to the query through this criteria object, but the paging
		// actually applied to the response is done by hand at the end of this method.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		
		// Loads the organization with id 1; its outstanding-calculation flag decides which of the
		// two amount sources below fills paymentScheduleWithAmountMap.
		Organization organization = organizationService.findById(1L);

		List<Long> academyLocationList = new ArrayList<>();

		// Non-blank ids are converted with DAOUtil.toLongArray; a missing or blank value falls
		// back to the logged-in location alone.
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {

			academyLocationList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		} else {
			academyLocationList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// These three statuses return null instead of a grid, and no query is run; the status is
		// dereferenced here, so it must be present.
		if (debitOrderStatus.equals("REJECTED") || debitOrderStatus.equals("ON-HOLD")
				|| debitOrderStatus.equals("CANCELLED")) {
			return null;
		} else {

			List<ManageDebitOrderGridModel> manageDebitOrderGridModelList = this.studentPaymentPlanEnrollmentService
					.findManageDebitOrderDetailsByPaymentPlan(dataListCriteria, debitOrderDateId,
							paymentFromDate != null ? paymentFromDate.getDate() : null,
							paymentEndDate != null ? paymentEndDate.getDate() : null, paymentPlanId, programId, batchId,
							seatTypeId, studentId, debitOrderStatus, feePayerId, accountNo, bankId, bankCodeId,
							academyLocationList);

			Set<Long> studentIdSet = new HashSet<>();

			Set<Long> paymentPlanIdSet = new HashSet<>();

			Map<Long, List<Long>> studentWithPaymentPlanIdMap = new HashMap<>();

			// One pass collects the distinct student ids and plan ids and maps each student to its
			// plan ids; a student with several rows for the same plan gets that plan id more than
			// once.
			manageDebitOrderGridModelList.stream().forEach(gridModel -> {
				studentIdSet.add(gridModel.getStuId());
				paymentPlanIdSet.add(gridModel.getPaymentPlanId());
				if (studentWithPaymentPlanIdMap.containsKey(gridModel.getStuId())) {
					List<Long> paymentScheduleIds = studentWithPaymentPlanIdMap.get(gridModel.getStuId());
					paymentScheduleIds.add(gridModel.getPaymentPlanId());

				} else {
					List<Long> paymentScheduleIdList = new ArrayList<>();
					paymentScheduleIdList.add(gridModel.getPaymentPlanId());
					studentWithPaymentPlanIdMap.put(gridModel.getStuId(), paymentScheduleIdList);
				}
			});

			// Fee payer details come back keyed by student id, so every row of a student gets the
			// same bank details; rows whose student has no entry keep their fields unchanged.
			Map<Long, Map> feePayerMap = this.feePayerDetailService.findFeePayerDetailsByStudentIdList(studentIdSet,
					debitOrderDateId, feePayerId, accountNo, bankCodeId);

			manageDebitOrderGridModelList.stream().forEach(feePayer -> {

				if (feePayerMap.containsKey(feePayer.getStuId())) {

					feePayer.setAccountName((String) feePayerMap.get(feePayer.getStuId()).get("accountName"));
					feePayer.setAccountNo((String) feePayerMap.get(feePayer.getStuId()).get("accountNumber"));
					feePayer.setBranchCode((String) feePayerMap.get(feePayer.getStuId()).get("branchCode"));
					feePayer.setBranchName((String) feePayerMap.get(feePayer.getStuId()).get("branch_name"));
					feePayer.setDebitOrderDate((String) feePayerMap.get(feePayer.getStuId())
							.get("debitOrderDate"));
					feePayer.setFeePayerName(
							(String) feePayerMap.get(feePayer.getStuId()).get("feePayerPrintName"));
					feePayer.setBankId((Long) feePayerMap.get(feePayer.getStuId()).get("bankId"));
				}
			});

			Map<Long, List<PaymentPlanSchedule>> paymentPlanWithScheduledMap = new HashMap<>();

			Map<String, Double> paymentScheduleWithAmountMap = new HashMap<>();

			// With the flag set, amounts come from outstanding installments within the payment
			// date range; otherwise they come from each student's plan installments with no date
			// limit.
			if(organization.getIsPaymentPlanCalculationWithOutstanding().equals(Boolean.TRUE)) {
				if (manageDebitOrderGridModelList != null && !manageDebitOrderGridModelList.isEmpty()) {

					// Both payment dates are dereferenced here, so this branch requires them even
					// though the service call above accepts nulls. The plan
					// name comes from the first row only.
					Map<Long, List<WSPaymentPlanSchedule>> wsPaymentPlanSchedules = this.debitOrderDateService
							.findPaymentPlanInstallmentsForManageDebitOrder(studentIdSet,
									manageDebitOrderGridModelList.get(0) != null
											? manageDebitOrderGridModelList.get(0).getPaymentPlanName()
											: null,
									paymentPlanId, paymentFromDate.getDate(),
									paymentEndDate.getDate());

					// Schedules are looked up by the student id key, and the map keys built here
					// are scheduleId_studentId.
					for (Map.Entry<Long, List<Long>> paymentPlanMap : studentWithPaymentPlanIdMap.entrySet()) {

						List<WSPaymentPlanSchedule> schedules = wsPaymentPlanSchedules.get(paymentPlanMap.getKey());

						if (schedules != null) {
							for (WSPaymentPlanSchedule wsPaymentPlanSchedule : schedules) {
								// Installments whose status is exactly "Paid" get no amount entry,
								// and a negative amount still owed is stored as 0.0.
								if (!"Paid".equals(wsPaymentPlanSchedule.getStatus())) {
									double amountToBePaid = wsPaymentPlanSchedule.getAmountTobePaid();
									paymentScheduleWithAmountMap.put(wsPaymentPlanSchedule.getId() + "_"
											+ paymentPlanMap.getKey(),
											amountToBePaid > 0.0 ? amountToBePaid : 0.0);
								}
							}
						}
					}

				}
			}
			else {
			List<PaymentPlanSchedule> paymentPlanSchedules1 = paymentPlanScheduleService
					.findAllPaymentPlanScheduleByPaymentPlanIds(paymentPlanIdSet);

			paymentPlanSchedules1.stream().forEach(schedule -> {

				if (paymentPlanWithScheduledMap.containsKey(schedule.getPaymentPlan().getId())) {
					List<PaymentPlanSchedule> paymentPlanScheduled1 = paymentPlanWithScheduledMap
							.get(schedule.getPaymentPlan().getId());
					paymentPlanScheduled1.add(schedule);

				} else {
					List<PaymentPlanSchedule> paymentPlanSchedules2 = new ArrayList<>();
					paymentPlanSchedules2.add(schedule);
					paymentPlanWithScheduledMap.put(schedule.getPaymentPlan().getId(), paymentPlanSchedules2);
				}
			});

			// The installments are fetched once per student, using the student id as the argument,
			// and any negative amount is stored as 0.0.
			for (Map.Entry<Long, List<Long>> paymentPlanMap : studentWithPaymentPlanIdMap.entrySet()) {

				List<WSPaymentPlanSchedule> wsPaymentPlanSchedules = this.debitOrderDateService
						.findPaymentPlanInstallments(paymentPlanMap.getKey());

				for (WSPaymentPlanSchedule wsPaymentPlanSchedule : wsPaymentPlanSchedules) {
					paymentScheduleWithAmountMap.put(
							wsPaymentPlanSchedule.getId() + "_" + paymentPlanMap.getKey(),
							wsPaymentPlanSchedule.getAmountTobePaid().doubleValue() > 0.0
									? wsPaymentPlanSchedule.getAmountTobePaid().doubleValue()
									: 0.0);
				}
			}
			}

			// Receipts are selected by payment date only; rows not in the grid are simply never
			// looked up.
			List<DebitOrderReceipt> debitOrderReceiptRecords = debitOrderReceiptService
					.findAllDebitOrderReceiptForPaymentDate(paymentFromDate != null ? paymentFromDate.getDate() : null,
							paymentEndDate != null ? paymentEndDate.getDate() : null);

			// enrollment id + schedule id -> receipt number, first record wins on duplicates
			Map<String, String> debitReceiptIdMap = debitOrderReceiptRecords.stream()
					.filter(record -> "PROCESSED".equals(record.getDebitOrderStatus()))

					.collect(Collectors.toMap(record -> {
						return record.getStudentPaymentPlanEnrollment().getId() + "_"
								+ record.getPaymentPlanSchedule().getId();

					}, (record) -> {
						// A processed receipt with no receipt header maps to an empty receipt
						// number, yet still marks its row PROCESSED.
						return (record.getReceiptHeader() != null) ? record.getReceiptHeader().getReceiptNo() : "";

					}, (existingValue, newValue) -> {
						return existingValue;
					}));

			// Keyed scheduleId_studentId, unlike debitReceiptIdMap's enrollmentId_scheduleId
			// order; here a later duplicate overwrites an earlier one, the opposite of the
			// first-wins merge above.
			Map<String, Double> receiptToAmountMap = new HashMap<>();

			for (DebitOrderReceipt debitOrderReceipt : debitOrderReceiptRecords) {

				// Receipt status is compared by calling equals on it, so each receipt record is
				// expected to carry a non-null status.
				if (debitOrderReceipt.getDebitOrderStatus().equals("PROCESSED")) {

					receiptToAmountMap
							.put(debitOrderReceipt.getPaymentPlanSchedule().getId() + "_"
									+ debitOrderReceipt.getStudentPaymentPlanEnrollment().getStudent().getId(),
									debitOrderReceipt.getAmount());
				}

			}

			// A PROCESSED receipt in the date range marks a row PROCESSED. Every other row
			// becomes PENDING, so only these two statuses can pass the
			// final status filter.
			manageDebitOrderGridModelList.forEach(record -> {
				if (debitReceiptIdMap
						.containsKey(record.getStudentPaymentPlanEnrollmentId() + "_" + record.getPaymentPlanScheduleId())) {
					record.setDebitOrderStatus("PROCESSED");

					String receiptNo = debitReceiptIdMap.get(record.getStudentPaymentPlanEnrollmentId() + "_"
							+ record.getPaymentPlanScheduleId());
					record.setReceiptNo(receiptNo);
				} else {
					record.setDebitOrderStatus("PENDING");
				}

			});

			// This pass must run after the status pass, because the status picks the amount
			// source. A PROCESSED row takes its receipt amount, and a PENDING row takes its
			// schedule amount.
			manageDebitOrderGridModelList.forEach(record -> {
				if (record.getDebitOrderStatus().equals("PROCESSED")) {
					record.setAmount(
							receiptToAmountMap.get(record.getPaymentPlanScheduleId() + "_" + record.getStuId()));
				} else {
					Double currentAmount = 0.0;

					currentAmount = paymentScheduleWithAmountMap
							.get(record.getPaymentPlanScheduleId() + "_" + record.getStuId());
					// A PENDING row with no schedule amount gets -1, so it passes a max filter and
					// fails any minAmount of zero or more. For example, minAmount 0 and maxAmount
					// 500 drop it, while maxAmount 500 alone keeps it.
					Double amount = currentAmount != null ? currentAmount.doubleValue() : -1;
					record.setAmount(amount);

				}
			});

			// Both minAmount and maxAmount are optional.
			if (maxAmount != null) {
				manageDebitOrderGridModelList = manageDebitOrderGridModelList.stream()
						.filter((record) -> (minAmount == null || record.getAmount() >= minAmount) && record.getAmount() <= maxAmount)

						.collect(Collectors.toList());
			} else {
				manageDebitOrderGridModelList = manageDebitOrderGridModelList.stream()
						.filter(record -> minAmount == null || record.getAmount() >= minAmount).collect(Collectors.toList());
			}

			// The requested status is matched exactly and case-sensitively against the status set
			// above.
			manageDebitOrderGridModelList = manageDebitOrderGridModelList.stream().filter(record -> {

				if (record.getDebitOrderStatus() != null && record.getDebitOrderStatus().equals(debitOrderStatus))

					return true;

				return false;

			})

					.collect(Collectors.toList());
			GridData<ManageDebitOrderGridModel> gridData = null;

			// The count is taken after all filters and before paging, so it is the total the
			// client pages through.
			Long count = Long.valueOf(manageDebitOrderGridModelList.size());

			// A limit of -1 returns every filtered row in one page.
			if (limit == -1) {
				gridData = new GridData(page, count, manageDebitOrderGridModelList, limit);

			} else {
				List<ManageDebitOrderGridModel> resultList = null;

				// Pages are 1-based: page 3 with limit 20 gives rows 40 to 59, clipped to the list
				// size. A page that starts past the last row is empty.
				int startIndex = (Integer.parseInt(page.toString()) - 1) * limit;
				int endIndex = startIndex + limit;
				endIndex = Math.min(endIndex, manageDebitOrderGridModelList.size());
				// Clamping start to end keeps subList from throwing when the page is beyond the
				// data; page must be non-null and fit in an int.
				startIndex = Math.min(startIndex, endIndex);
				resultList = manageDebitOrderGridModelList.subList(startIndex, endIndex);
				gridData = new GridData(page, count, resultList, limit);
			}

			return gridData;
		}
	}

	@POST
	@Path("/exportManageDebitOrder")
	@Produces({ "multipart/form-data" })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Response.class)
	public Response exportManageDebitOrder(
			@ApiParam(value = "debitOrderExportData", required = false) @FormParam("debitOrderExportData") String debitOrderExportDataString)
			throws JsonParseException, JsonMappingException, IOException {

		// The form field must hold a JSON array of export rows; malformed JSON surfaces as the
		// declared Jackson exceptions.
		ObjectMapper objectMapper = new ObjectMapper();
		TypeFactory typeFactory = objectMapper.getTypeFactory();
		List<DebitOrderExportDataModel> debitOrderExportDataModel = (List<DebitOrderExportDataModel>) objectMapper
				.readValue(debitOrderExportDataString,
						typeFactory.constructCollectionType(List.class, DebitOrderExportDataModel.class));

		Set<Long> studentIdSet = new HashSet<>();
		debitOrderExportDataModel.stream().forEach(exportData -> studentIdSet.add(exportData.getStudentId()));

		// This overload takes student ids only, with no debit order date or bank filters as used
		// by the grid.
		Map<Long, Map> feePayerMap = this.feePayerDetailService.findFeePayerDetailsByStudentIdList(studentIdSet);

		debitOrderExportDataModel.stream().forEach(feePayer -> {

			if (feePayerMap.containsKey(feePayer.getStudentId())) {
				feePayer.setStdAccountName((String) feePayerMap.get(feePayer.getStudentId()).get("accountName"));
				feePayer.setStdAccountNumber(
						(String) feePayerMap.get(feePayer.getStudentId()).get("accountNumber"));
				feePayer.setStdTypeOfAccount(
						(FeePayerAccountType) feePayerMap.get(feePayer.getStudentId()).get("accountType"));
				feePayer.setStdSUNumber((String) feePayerMap.get(feePayer.getStudentId()).get("suNumber"));
				feePayer.setStdIFSCCODE((String) feePayerMap.get(feePayer.getStudentId()).get("branchCode"));
				feePayer.setStdBranchName((String) feePayerMap.get(feePayer.getStudentId()).get("branch_name"));
				feePayer.setStdPeriodId((Long) feePayerMap.get(feePayer.getStudentId()).get("periodId"));
				feePayer.setIsCurrentPeriodOfProgram(
						(Boolean) feePayerMap.get(feePayer.getStudentId()).get("isCurrentPeriodOfProgram"));
				feePayer.setStdCurrentPeriodEnrolled(
						(PromotionEnrollmentStatus) feePayerMap.get(feePayer.getStudentId())
								.get("promotionEnrollmentStatus"));
				feePayer.setDebitOrderDate(
						(String) feePayerMap.get(feePayer.getStudentId()).get("debitOrderDate"));
			}
		});

		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		// The date for the next month's working day is computed for the logged-in location and
		// stamped on every record of the file.
		LocalDate nextMonthWorkingDay = this.manageDebitOrderExportUtils
				.findNextMonthWorkingDate(academyLocationId);

		// The same generation number goes into the installation header, the user header and the
		// installation trailer.
		String installationGenerationNumber = manageDebitOrderExportUtils.getDebitOrderFileAutoIncrement();

		// The platform line separator is used, so line endings follow the server's operating
		// system.
		String newLine = System.getProperty("line.separator");
		StringBuilder writeTheDataIntoFile = new StringBuilder();

		writeTheDataIntoFile.append(manageDebitOrderExportUtils.getInstallationHeader(nextMonthWorkingDay,
				installationGenerationNumber));
		writeTheDataIntoFile.append(newLine);
		writeTheDataIntoFile.append(manageDebitOrderExportUtils.getUserRecordHeader(nextMonthWorkingDay,
				installationGenerationNumber));
		writeTheDataIntoFile.append(newLine);

		// The counter only numbers written transactions; rows skipped below leave no gap in the
		// sequence.
		AtomicInteger transactionSequenceNumberForAutoIncrement = new AtomicInteger();
		int transactionSequenceNumber = 0;

		BigDecimal sumOfAmount = new BigDecimal("0.00");
		// Two running sums of account numbers, one for short accounts and one for long ones, both
		// passed to the trailer record.
		long totalAccountNumberFor11Digit = 0;
		long totalAccountNumberFor20Digit = 0;
		for (DebitOrderExportDataModel singleRecord : debitOrderExportDataModel) {
			// A row missing any of these six fields is left out entirely: it adds no transaction
			// line, no amount and nothing to either account-number total.
			if (singleRecord.getStdAccountNumber() != null && singleRecord.getStdAccountName() != null
					&& singleRecord.getStdTypeOfAccount() != null && singleRecord.getStdIFSCCODE() != null
					&& singleRecord.getStdBranchName() != null && singleRecord.getDebitOrderDate() != null) {

				if (singleRecord.getStdAccountNumber() != null) {

					// Accounts longer than 12 characters add their last 11 characters to the long
					// total; for "12345678901234" the start index is 3, so 45678901234 is added.
					if (singleRecord.getStdAccountNumber().length() > 12) {

						int startIndex = singleRecord.getStdAccountNumber().length() - 11;
						String last11Chars = String.valueOf(singleRecord.getStdAccountNumber()).substring(startIndex);

						long totalAccountNumberFor20DigitConvertedTo11Digit = Long
								.parseLong(last11Chars);
						totalAccountNumberFor20Digit += totalAccountNumberFor20DigitConvertedTo11Digit;

					} else {
						// Shorter accounts are left-padded with zeros to 11, so "12345" becomes
						// "00000012345" and adds 12345; a 12-character account skips padding and
						// uses its last 11.
						if (singleRecord.getStdAccountNumber().length() < 11)
							singleRecord.setStdAccountNumber(
									StringUtils.leftPad(singleRecord.getStdAccountNumber(), 11, '0'));

						int startIndex = singleRecord.getStdAccountNumber().length() - 11;
						String last11Chars = String.valueOf(singleRecord.getStdAccountNumber()).substring(startIndex);

						// An 'X' counts as 0, so "0000012XX45" adds 1200045; any other non-digit
						// raises a parse error and stops the export.
						String sanitizedString = last11Chars.replace('X', '0');

						long totalAccountNumberFor11DigitConvertedTo11Digit = 0;

						if (sanitizedString.matches("\\d+")) {
							totalAccountNumberFor11DigitConvertedTo11Digit = Long.parseLong(sanitizedString);
						} else {
							throw new AcademiaApplicationException("Wrong account number format",
									ErrorCodeEnum.PARSE_EXCEPTION);
						}
						totalAccountNumberFor11Digit += totalAccountNumberFor11DigitConvertedTo11Digit;

					}
				}

				// Amount must be present on every written row; the sum feeds both the contra and
				// trailer records.
				sumOfAmount = sumOfAmount.add(singleRecord.getAmount());

				// Sequence numbers run 1, 2, 3 and so on across the written rows; with none
				// written the value stays 0.
				transactionSequenceNumber = transactionSequenceNumberForAutoIncrement.getAndIncrement() + 1;

				writeTheDataIntoFile.append(manageDebitOrderExportUtils.getStandardTransactionRecord(nextMonthWorkingDay,
						transactionSequenceNumber, singleRecord));
				writeTheDataIntoFile.append(newLine);
			}
		}

		// The contra record takes the number after the last transaction, for example 4 after three
		// transactions, or 1 when none were written.
		writeTheDataIntoFile.append(manageDebitOrderExportUtils.getContraRecordHeader(nextMonthWorkingDay,
				transactionSequenceNumber + 1, sumOfAmount));
		writeTheDataIntoFile.append(newLine);
		// The trailer gets the contra's sequence number, the last transaction number, the amount
		// sum and both account-number totals.
		writeTheDataIntoFile.append(manageDebitOrderExportUtils.getTrailerRecordHeader(nextMonthWorkingDay,
				transactionSequenceNumber + 1, transactionSequenceNumber, sumOfAmount, totalAccountNumberFor11Digit,
				totalAccountNumberFor20Digit));
		writeTheDataIntoFile.append(newLine);
		writeTheDataIntoFile.append(manageDebitOrderExportUtils.getIntallationTrailerRecordHeader(nextMonthWorkingDay,
				installationGenerationNumber, transactionSequenceNumber));

		// The text goes through a temporary file and back into a byte array, and the file is
		// deleted once read.
		String path = generateTempFile(writeTheDataIntoFile.toString());

		byte[] file = fileHandler.read(path);
		if (path != null) {
			new File(path).delete();
		}

		// The download name carries today's date formatted by DateUtil, independent of the
		// temporary file's name.
		String fileName = "US Debitorders_" + DateUtil.formatDateYYYYMMDD(new Date()) + ".ASC";

		ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);

		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);

		return responseBuilder.build();
	}

	/**
	 * Writes the text to a new temporary file and returns its absolute path; on an IOException it
	 * prints the stack trace and returns null. Empty input is replaced with a "Resource: ... not
	 * found." line.
	 */
	private String generateTempFile(final String field) {

		BufferedWriter writer = null;

		try {
			// createTempFile adds its own unique part between prefix and suffix, so concurrent
			// exports do not share a file.
			File file = File.createTempFile("US Debitorders_" + DateUtil.formatDateYYYYMMDD(new Date()), ".ASC");

			String content = null;

			if (field.length() == 0) {

				content = "Resource: " + field + " not found.";
			} else {

				content = field;
			}

			writer = new BufferedWriter(new FileWriter(file));

			writer.write(content);

			writer.flush();
			writer.close();

			return file.getAbsolutePath();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {

			try {

				if (writer != null)
					writer.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns the given day of the month in the current month of the date when the date's own day
	 * is past it, otherwise in the previous month. For example, March 20 with day 15 gives March
	 * 15, March 15 with day 15 gives February 15, and January 10 gives December 15 of the prior
	 * year.
	 */
	public static Date getInstallmentCutoffDate(Date date, Long day) {

		// Calendar fields: 1 = YEAR, 2 = MONTH, 5 = DAY_OF_MONTH
		Calendar monthCalendar = Calendar.getInstance();
		monthCalendar.setTime(date);
		Long dayOfMonth = Long.valueOf(monthCalendar.get(5));
		if (dayOfMonth.longValue() > day.longValue()) {
			// Adding zero months leaves the calendar unchanged; only the else branch moves it back
			// one month.
			monthCalendar.add(2, 0);
		} else {
			monthCalendar.add(2, -1);
		}
		int month = monthCalendar.get(2);
		// A fresh calendar starts at the current moment, so the result carries the time of day of
		// the call, not of the input date.
		Calendar cutoffCalendar = Calendar.getInstance();
		cutoffCalendar.set(1, monthCalendar.get(1));

		cutoffCalendar.set(2, month);
		cutoffCalendar.set(5, day.intValue());

		Date installmentCutOffDate = cutoffCalendar.getTime();

		return installmentCutOffDate;
	}
}

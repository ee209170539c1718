/*
 * Exposes a JAX-RS REST API under /scholarshipAwardee for creating, updating, deleting and
 * querying scholarship awardee records, and every endpoint requires the COREERP authority. Each
 * endpoint maps incoming web-service entities to server entities with Dozer, hands the work to the
 * injected services, and maps the results back to web-service entities. Listing endpoints build a
 * DataListCriteria from the paging and sorting parameters and return the rows wrapped in GridData.
 * The scholarship receipt-detail endpoint can also add currency conversion details to its rows. It
 * does this by batch loading the related bills, receipts and payments through
 * setMultiCurrencyRelatedInfo.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ScholarshipRecieptsSearchCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSScholarshipAwardee;
import in.oblaro.academia.common.wsentity.WSScholarshipAwardeeListModel;
import in.oblaro.academia.common.wsentity.WSScholarshipAwardeeSummary;
import in.oblaro.academia.common.wsentity.WSScholarshipReceiptDetail;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.ScholarshipAwardee;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.model.ScholarshipReceiptDetailModel;
import in.oblaro.academia.server.rules.ScholarshipApplicabilityRule;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * A Spring-managed bean that also serves as the JAX-RS resource; it keeps no state of its own
 * beyond the injected collaborators.
 */
@Component
@Path("/scholarshipAwardee")
public class ScholarshipAwardeeResource {

	@Autowired
	private ScholarshipAwardeeService scholarshipAwardeeService;

	@Autowired
	private ScholarshipService scholarshipService;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Only create uses this rule, and it calls it before mapping or persisting anything. Its
	 * result is not read, so it can stop a creation only by throwing.
	 */
	@Autowired
	private ScholarshipApplicabilityRule scholarshipApplicabilityRule;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Autowired
	private PaymentHeaderService paymentHeaderService;

	/**
	 * Used only by the receipt-detail endpoint, to decide from the location's currency whether
	 * rows get conversion data.
	 */
	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * This method is used to create scholarship awardee records.
	 * 
	 * @param wsScholarshipAwardee
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSScholarshipAwardee wsScholarshipAwardee) {
		// Check applicability rule
		scholarshipApplicabilityRule.checkApplicabiltyRule(wsScholarshipAwardee.getAdmissionId(),
				wsScholarshipAwardee.getScholarshipId());
		// The mapping happens after the applicability check, so a rejected admission and
		// scholarship pair never reaches the service.
		ScholarshipAwardee scholarshipAwardee = mapper.map(wsScholarshipAwardee, ScholarshipAwardee.class);
		// Returns whatever Long the service's create gives back for the new record.
		return scholarshipAwardeeService.create(scholarshipAwardee);
	}

	/**
	 * This method will update scholarshipAwardee records for already created
	 * scholarshipAwardee records.
	 * 
	 * @param wsScholarshipAwardee
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSScholarshipAwardee wsScholarshipAwardee) {
		// The full entity is rebuilt from the request, so every field the mapper copies comes from
		// the client's payload.
		ScholarshipAwardee scholarshipAwardee = mapper.map(wsScholarshipAwardee, ScholarshipAwardee.class);
		scholarshipAwardeeService.update(scholarshipAwardee);
		// The service's update result is not used, and the caller always gets the constant 1 on
		// success.
		return 1l;
	}

	/**
	 * This method will delete scholarshipAwardee records for already created
	 * scholarshipAwardee records.
	 * 
	 * @param id
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam(value = "id") Long id) {

		// Past awardees are rejected first so they get their own message instead of the generic
		// "already used" one below.
		boolean isPastAwardee = scholarshipAwardeeService.isPastScholarshipAwardeeDetails(id);
		if (isPastAwardee) {
			throw new AcademiaApplicationException("past_awardee_cannot_delete", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Any exception from the service delete, whatever its cause, is reported to the client as
		// the awardee being already in use.
		try {
			scholarshipAwardeeService.delete(id);
		} catch (Exception e) {
			throw new AcademiaApplicationException("cannot_delete_awardee_as_already_used",ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Find scholarship Awardee Summary.
	 * 
	 * @param scholarshipId
	 */
	@GET
	@Path("/findScholarshipAwardeeSummary")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSScholarshipAwardeeSummary findScholarshipAwardeeSummary(@QueryParam(value = "scholarshipId") Long scholarshipId) {
		// A fresh summary object that is filled from two counts and the scholarship's seat limit.
		WSScholarshipAwardeeSummary wsScholarshipAwardeeSummary = new WSScholarshipAwardeeSummary();

		Integer pastAwardees = scholarshipAwardeeService.pastAwardeesCount(scholarshipId);
		Integer currentAwardees = scholarshipAwardeeService.currentAwardeesCount(scholarshipId);
		Scholarship scholarship = scholarshipService.findById(scholarshipId);

		// Only current awardees occupy seats. For example, a limit of 10 with 7 current and 5 past
		// awardees gives 3 vacant seats and a total of 12.
		Integer maxNoAwardees = scholarship.getMaxNoAwardees();
		Integer vacantSeats = maxNoAwardees - currentAwardees;
		Integer totalAwardeesCount = pastAwardees + currentAwardees;

		wsScholarshipAwardeeSummary.setCurrentAwardeesCount(currentAwardees);
		wsScholarshipAwardeeSummary.setNoOfVacantSeats(vacantSeats);
		wsScholarshipAwardeeSummary.setPastAwardeesCount(pastAwardees);
		wsScholarshipAwardeeSummary.setTotalAwardeesCount(totalAwardeesCount);
		wsScholarshipAwardeeSummary.setScholarshipId(scholarshipId);

		return wsScholarshipAwardeeSummary;
	}

	/**
	 * This method return all available scholarshipAwardee records
	 *
	 * @return all available scholarshipAwardees
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSScholarshipAwardeeListModel> findAll(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("scholarshipId") Long scholarshipId,@QueryParam("status") String status) {
		// Page, limit and sort are passed through unchanged, and the int limit is boxed into the
		// Long that the criteria expects.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		
		// This query returns only the requested page, filtered by scholarship and status.
		List<ScholarshipAwardee> scholarshipAwardees = scholarshipAwardeeService.findAll(null, dataListCriteria,scholarshipId,status);
		List<WSScholarshipAwardeeListModel> wsScholarshipAwardees = new ArrayList<WSScholarshipAwardeeListModel>(
				scholarshipAwardees.size());
		
		// Counts with the same scholarship and status filters but without paging, so the grid can
		// show the full total next to one page of rows.
		Long totalCount = scholarshipAwardeeService.findAllCount(null, scholarshipId,status);

		for (ScholarshipAwardee scholarshipAwardee : scholarshipAwardees) {

			// The named Dozer mapping id selects a specific mapping definition for the list model
			// instead of the default one.
			wsScholarshipAwardees.add(
					mapper.map(scholarshipAwardee, WSScholarshipAwardeeListModel.class, "WSScholarshipAwardeeLisMapping"));
		}
		// GridData receives the requested page, the unpaged total, the page's rows and the limit.
		return new GridData<WSScholarshipAwardeeListModel>(page, totalCount,
				wsScholarshipAwardees, limit);
	}

	/**
	 * This method is used to get scholarshipAwardee by Id.
	 * 
	 * @param id
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSScholarshipAwardee findById(@QueryParam("id") Long id) {
		// The awardee's scholarship is loaded again on its own so its amount type can be copied
		// onto the response.
		ScholarshipAwardee scholarshipAwardee = scholarshipAwardeeService.findById(id);
		Scholarship scholarship = scholarshipService.findById(scholarshipAwardee.getScholarship().getId());
		WSScholarshipAwardee wsScholarshipAwardee = mapper.map(scholarshipAwardee,
				WSScholarshipAwardee.class);
		// The amount type is set after mapping, so it overrides anything the mapper put in that
		// field.
		wsScholarshipAwardee.setAmountType(scholarship.getScholarshipAmountType());
		return wsScholarshipAwardee;
	}

	/**
	 * This method is used to get All scholarshipAwardee using picklist data.
	 * 
	 * @param id
	 */
	@GET
	@Path("/findAllPickListItems")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPickListAwardees(@QueryParam("id") Long id) {
		// Awardees are limited to the academy locations assigned to the current user.
		List<Long> userAcademyLocations = academiaHelper.getUserAcademyLocationIds();
		List<ScholarshipAwardee> scholarshipAwardees = scholarshipAwardeeService.findByScholarship(id,
				userAcademyLocations);
		List<WSNameValue> wsScholarshipAwardees = new ArrayList<>();
		for (ScholarshipAwardee scholarshipAwardee : scholarshipAwardees) {
			Student student = scholarshipAwardee.getStudent();
			// The mapper fills the remaining fields, and then the display value is replaced. For
			// example, code ST12 and print name Name become "ST12/Name".
			WSNameValue wsScholarshipAwardee = mapper.map(scholarshipAwardee, WSNameValue.class);
			wsScholarshipAwardee.setValue(student.getCode() + "/" + student.getPrintName());
			wsScholarshipAwardees.add(wsScholarshipAwardee);
		}
		return wsScholarshipAwardees;
	}

	/**
	 * This method is used to get scholarshipAwardee using StudentId.
	 * 
	 * @param studentId
	 */
	@GET
	@Path("/findAllScholorshipByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllScholorShipByStudentId(@QueryParam(value = "studentId") Long studentId) {
		// Builds one name-value entry per awardee record of the student, without any mapper.
		List<ScholarshipAwardee> scholarshipAwardees = scholarshipAwardeeService
				.findAllScholorShipByStudentId(studentId);
		List<WSNameValue> values = new ArrayList<>(scholarshipAwardees.size());
		for (ScholarshipAwardee scholarshipAwardee : scholarshipAwardees) {
			WSNameValue value = new WSNameValue();
			// The id is the awardee record's id, not the scholarship's. The value holds the
			// scholarship name, and the code holds the scholarship amount as text.
			value.setId(scholarshipAwardee.getId());
			value.setValue(scholarshipAwardee.getScholarship().getScholarshipName());
			value.setCode(String.valueOf(scholarshipAwardee.getScholarship().getAmount()));
			values.add(value);
		}
		return values;
	}

	/**
	 * This method will get all student details wise scholarship details.
	 */
	@GET
	@Path("/findStudentDetailsForScholarship")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentDetails> findStudentDetailsForScholarship(
			@QueryParam(value = "studentNameOrCode") String studentNameOrCode,
			@QueryParam(value = "scholarshipId") Long scholarshipId,
			@QueryParam(value = "scholarshipStudentId") Long scholarshipStudentId,
			@QueryParam(value = "academyLocationIds") String academyLocationId,
			@QueryParam(value = "isInactive") Boolean isInactive) {
		List<Long> academyLocationIds = new ArrayList<>();
		// A null, empty or whitespace-only parameter counts as absent. In that case the search
		// uses a list containing only the logged-in academy location id.
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		List<ScholarshipAwardeeModel> scholarshipAwardee = scholarshipAwardeeService
				.findStudentDetailsForScholarship(studentNameOrCode, scholarshipId, scholarshipStudentId,
						academyLocationIds, isInactive);
		List<WSStudentDetails> values = new ArrayList<>(scholarshipAwardee.size());
		for (ScholarshipAwardeeModel scholarshipAwardeeModel : scholarshipAwardee) {

			// An ad hoc amount set for the student takes the place of the scholarship's standard
			// amount before the model is mapped.
			if (scholarshipAwardeeModel.getAdhocStudentAmount() != null) {
				scholarshipAwardeeModel.setScholarShipAmount(scholarshipAwardeeModel.getAdhocStudentAmount());
			}
			values.add(mapper.map(scholarshipAwardeeModel, WSStudentDetails.class));
		}
		return values;
	}
	/**
	 * Search filters, sort, page and limit all arrive in the POST body. The service gets a
	 * DataListCriteria built from them, and the final page is cut by GridData.customPagination
	 * using the same page and limit.
	 */
	@POST
	@Path("/findAllScholarshipReceiptDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSScholarshipReceiptDetail> findScholarshipRecieptDetails(ScholarshipRecieptsSearchCriteria scholarshipRecieptsSearchCriteria) {

		// The limit is unboxed with intValue, so the criteria must always carry a limit.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(scholarshipRecieptsSearchCriteria.getSort(),
				scholarshipRecieptsSearchCriteria.getPage(), scholarshipRecieptsSearchCriteria.getLimit().intValue());
		List<ScholarshipReceiptDetailModel> scholarshipReceiptDetailModels = scholarshipAwardeeService
				.findAllScholarshipReceiptDetails(scholarshipRecieptsSearchCriteria, dataListCriteria);
		// The total is the size of the list the service returned, not a separate count query.
		Long totalCount = (long) scholarshipReceiptDetailModels.size();
		// The location is looked up from the criteria's getLocationIds value, and conversion data
		// is added only when that location has a currency.
		AcademyLocation academyLocation = academyLocationService.findById(scholarshipRecieptsSearchCriteria.getLocationIds());

		//Setting multicurrency related information.
		if (academyLocation.getCurrency() != null) {
			// This updates the models in place, so the mapping loop below sees the conversion
			// fields.
			setMultiCurrencyRelatedInfo(scholarshipReceiptDetailModels);
		}

		List<WSScholarshipReceiptDetail> wsScholarshipReceiptDetails = new ArrayList<>(
				scholarshipReceiptDetailModels.size());

		for (ScholarshipReceiptDetailModel model : scholarshipReceiptDetailModels) {
			// Each enriched model is mapped to its web-service form in the service's result order.
			wsScholarshipReceiptDetails.add(mapper.map(model, WSScholarshipReceiptDetail.class));
		}

		GridData<WSScholarshipReceiptDetail> gridData = new GridData<>();
		// The page number and total are converted to int for customPagination, which builds the
		// returned grid.
		gridData = gridData.customPagination(scholarshipRecieptsSearchCriteria.getPage().intValue(), totalCount.intValue(),
				wsScholarshipReceiptDetails, scholarshipRecieptsSearchCriteria.getLimit());
		return gridData;
	}



	/**
	 * Marks every row as multi-currency, then fills in the converted amount, conversion-rate text
	 * and base currency id from the row's linked bill, receipt or payment. The documents are
	 * loaded in at most three batch calls, one per document type, and each row model is changed in
	 * place.
	 */
	public void setMultiCurrencyRelatedInfo(List<ScholarshipReceiptDetailModel> scholarshipReceiptDetailModels) {
		for (ScholarshipReceiptDetailModel model : scholarshipReceiptDetailModels) {
			// Every row is flagged, even one that later gets no conversion and shows "-".
			model.setIsMultiCurrency(Boolean.TRUE);
		}

		List<Long> receiptIds = new ArrayList<>(0);
		List<Long> paymentIds = new ArrayList<>(0);
		List<Long> invoiceIds = new ArrayList<>(0);

		// Rows are grouped by which document id they carry. A row with more than one id set is in
		// more than one group, so the receipt loop runs after the invoice loop and the payment
		// loop after the receipt loop, and the later value wins.
		List<ScholarshipReceiptDetailModel> invoiceModels = scholarshipReceiptDetailModels.stream()
				.filter(model -> model.getInvoiceId() != null).collect(Collectors.toList());
		List<ScholarshipReceiptDetailModel> receiptModels = scholarshipReceiptDetailModels.stream()
				.filter(model -> model.getReceiptHeaderId() != null).collect(Collectors.toList());
		List<ScholarshipReceiptDetailModel> paymentModels = scholarshipReceiptDetailModels.stream()
				.filter(model -> model.getPaymentHeaderId() != null).collect(Collectors.toList());

		for (ScholarshipReceiptDetailModel invoice : invoiceModels) {
			invoiceIds.add(invoice.getInvoiceId());
		}
		for (ScholarshipReceiptDetailModel receipt : receiptModels) {
			receiptIds.add(receipt.getReceiptHeaderId());
		}
		for (ScholarshipReceiptDetailModel payment : paymentModels) {
			paymentIds.add(payment.getPaymentHeaderId());
		}

		// Invoice
		List<BillHeader> invoices = null;
		List<ReceiptHeader> receipts = null;
		List<PaymentHeader> payments = null;
		// Each service is called only when there is at least one id, so an empty id list never
		// reaches a lookup. Otherwise the result list stays null and is skipped below.
		if (!invoiceIds.isEmpty()) {
			invoices = billHeaderService.findByIds(invoiceIds);
		}
		// receipt
		if (!receiptIds.isEmpty()) {
			receipts = receiptHeaderService.findByIds(receiptIds);
		}
		// payment
		if (!paymentIds.isEmpty()) {
			payments = paymentHeaderService.findByIds(paymentIds);
		}

		// Indexing the loaded documents by id gives each row a direct lookup instead of a scan of
		// the list.
		Map<Long, BillHeader> billToBillHeader = new HashMap<>(0);
		Map<Long, ReceiptHeader> receiptToReceiptHeader = new HashMap<>(0);
		Map<Long, PaymentHeader> paymentToPaymentHeader = new HashMap<>(0);

		if (invoices != null) {
			for (BillHeader billHeader : invoices) {
				billToBillHeader.put(billHeader.getId(), billHeader);
			}
		}
		if (receipts != null) {
			for (ReceiptHeader receiptHeader : receipts) {
				receiptToReceiptHeader.put(receiptHeader.getId(), receiptHeader);
			}
		}
		if (payments != null) {
			for (PaymentHeader paymentHeader : payments) {
				paymentToPaymentHeader.put(paymentHeader.getId(), paymentHeader);
			}
		}

		// for invoice
		for (ScholarshipReceiptDetailModel model : invoiceModels) {
			// A bill with a conversion yields text such as "1 USD : 82.5 INR", built as one unit
			// of the from currency against the exchange rate in the to currency. The to currency
			// becomes the row's base currency.
			BillHeader bill = billToBillHeader.get(model.getInvoiceId());
			if (bill.getAcadLocCurrencyConvertion() != null) {
				model.setAcadLocBaseCurrencyAmount(bill.getAcadLocCurrConvertedAmount());
				model.setConversionRate("1 "+bill.getAcadLocCurrencyConvertion().getFromCurrency().getCurrencyCode() +" : " +
						bill.getAcadLocCurrencyConvertion().getExchangeRate() +" "+bill.getAcadLocCurrencyConvertion().getToCurrency().getCurrencyCode());

				model.setBaseCurrencyId(bill.getAcadLocCurrencyConvertion().getToCurrency().getId());
			} else {
				// Without a conversion, the amount and base currency are cleared and the rate
				// shows "-".
				model.setAcadLocBaseCurrencyAmount(null);
				model.setConversionRate("-");
				model.setBaseCurrencyId(null);
			}
		}

		// for receipt
		for (ScholarshipReceiptDetailModel model : receiptModels) {
			// Receipts use getAcadLocCurrencyConversion and getAcadLocCurrConvertedAmount, and
			// build the same "1 FROM : rate TO" text as invoices.
			ReceiptHeader receipt = receiptToReceiptHeader.get(model.getReceiptHeaderId());
			if (receipt.getAcadLocCurrencyConversion() != null) {
				model.setAcadLocBaseCurrencyAmount(receipt.getAcadLocCurrConvertedAmount());
				model.setConversionRate("1 "+receipt.getAcadLocCurrencyConversion().getFromCurrency().getCurrencyCode() +" : " +
						receipt.getAcadLocCurrencyConversion().getExchangeRate() +" "+receipt.getAcadLocCurrencyConversion().getToCurrency().getCurrencyCode());

				model.setBaseCurrencyId(receipt.getAcadLocCurrencyConversion().getToCurrency().getId());

			} else {
				// No conversion on the receipt gives the same cleared values as an unconverted
				// invoice.
				model.setAcadLocBaseCurrencyAmount(null);
				model.setConversionRate("-");
				model.setBaseCurrencyId(null);
			}
		}

		// for payment
		for (ScholarshipReceiptDetailModel model : paymentModels) {
			// For payments the base amount comes from getAcadLocCurrencyAmount rather than a
			// converted-amount getter, while the rate text is built the same way.
			PaymentHeader payment = paymentToPaymentHeader.get(model.getPaymentHeaderId());
			if (payment.getAcadLocCurrencyConvertion() != null) {
				model.setAcadLocBaseCurrencyAmount(payment.getAcadLocCurrencyAmount());
				model.setConversionRate("1 "+payment.getAcadLocCurrencyConvertion().getFromCurrency().getCurrencyCode() +" : " +
						payment.getAcadLocCurrencyConvertion().getExchangeRate() +" "+payment.getAcadLocCurrencyConvertion().getToCurrency().getCurrencyCode());

				model.setBaseCurrencyId(payment.getAcadLocCurrencyConvertion().getToCurrency().getId());

			} else {
				// No conversion on the payment clears the amount and base currency and shows "-"
				// as the rate.
				model.setAcadLocBaseCurrencyAmount(null);
				model.setConversionRate("-");
				model.setBaseCurrencyId(null);
			}
		}

		scholarshipReceiptDetailModels = new ArrayList<>(0);
		if (!invoiceModels.isEmpty()) {
			scholarshipReceiptDetailModels.addAll(invoiceModels);
		}
		if (!receiptModels.isEmpty()) {
			scholarshipReceiptDetailModels.addAll(receiptModels);
		}
		if (!paymentModels.isEmpty()) {
			scholarshipReceiptDetailModels.addAll(paymentModels);
		}

	}
}

/*
 * Pushes academia customers, invoices, receipts and credit notes to NetSuite, stores the returned
 * NetSuite ids in local mapping rows, and marks receipt and invoice mappings cancelled once
 * NetSuite confirms a cancellation. Each create flow follows one path: the public process method
 * builds lookup maps from the incoming models and from mapping rows already stored, a mapTo method
 * turns the models into request objects, a NetSuite service sends each one, and a save method
 * turns the response, keyed by the record's own number, into mapping rows. Links on invoice,
 * credit-note and receipt rows are filled from customer and invoice mapping rows already saved, so
 * they are only set when those rows exist. Create flows return saved mapping ids joined with "#",
 * an empty string when none were saved, or "Success" for empty input; cancel flows return fixed
 * status text.
 */
package in.oblaro.academia.server.netsuite.service.impl;

import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.NetsuiteCreateCustomerMapping;
import in.oblaro.academia.server.entity.NetsuiteCreateInvoiceMapping;
import in.oblaro.academia.server.entity.NetsuiteCreateReceiptMapping;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSNetsuiteCancelInvoiceModel;
import in.oblaro.academia.server.entity.WSNetsuiteCancelReceiptModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCreditNoteModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCustomerModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateInvoiceModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateReceiptModel;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateCreditMemo;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateCustomer;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateInvoice;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateInvoiceItems;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateReceipt;
import in.oblaro.academia.server.netsuite.model.NetsuiteCreateReceiptItems;
import in.oblaro.academia.server.netsuite.model.NetsuiteResponse;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateCustomerMappingService;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateCustomerService;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateInvoiceMappingService;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateInvoiceService;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateReceiptMappingService;
import in.oblaro.academia.server.netsuite.service.NetsuiteCreateReceiptService;
import in.oblaro.academia.server.netsuite.service.NetsuiteService;
import in.oblaro.academia.server.service.UserService;

import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name "netsuiteService", so it can be injected or looked up by that
 * name as well as by its interface.
 */
@Service(value = "netsuiteService")
public class NetsuiteServiceImpl implements NetsuiteService {

	/**
	 * Used only by the customer flow; invoices, receipts and credit notes are copied field by
	 * field instead.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * The create services return their results as maps that this class reads by the number of the
	 * record it sent, and the mapping services persist and read the local mapping rows.
	 */
	@Autowired
	public NetsuiteCreateCustomerService netsuiteCreateCustomerService;

	@Autowired
	public NetsuiteCreateCustomerMappingService netsuiteCreateCustomerMappingService;

	@Autowired
	public NetsuiteCreateInvoiceService netsuiteCreateInvoiceService;

	@Autowired
	public NetsuiteCreateInvoiceMappingService netsuiteCreateInvoiceMappingService;

	@Autowired
	public NetsuiteCreateReceiptService netsuiteCreateReceiptService;

	@Autowired
	public NetsuiteCreateReceiptMappingService netsuiteCreateReceiptMappingService;

	@Autowired
	public UserService userService;

	/**
	 * Each flow writes to its own named Log4j logger, so where each flow's lines go is set in the
	 * logging configuration by these literal names.
	 */
	private static final Logger NETSUITE_CREATE_CUSTOMER_LOGGER = LogManager
			.getLogger("NetsuiteCreateCustomerLogger");

	private static final Logger NETSUITE_CREATE_INVOICE_LOGGER = LogManager
			.getLogger("NetsuiteCreateInvoiceLogger");

	private static final Logger NETSUITE_CREATE_RECEIPT_LOGGER = LogManager
			.getLogger("NetsuiteCreateReceiptLogger");

	private static final Logger NETSUITE_CANCEL_RECEIPT_LOGGER = LogManager
			.getLogger("NetsuiteCancelReceiptLogger");

	private static final Logger NETSUITE_CANCEL_INVOICE_LOGGER = LogManager
			.getLogger("NetsuiteCancelInvoiceLogger");

	private static final Logger NETSUITE_CREATE_CREDIT_MEMO_LOGGER = LogManager
			.getLogger("NetsuiteCreateCreditNoteLogger");
	
	/**
	 * Runs in a Spring transaction, joining the caller's if one exists, so the mapping rows
	 * created below commit or roll back together. jobStartTime and currentTime are not read. A
	 * null or empty list returns "Success" without any push.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String processCustomerPushInNetsuite(Date jobStartTime, Date currentTime,
			List<WSNetsuiteCreateCustomerModel> studentList) {

		   NETSUITE_CREATE_CUSTOMER_LOGGER.info("Netsuite Create Customer NetsuiteServiceImpl started : ");

		    if (studentList == null || studentList.isEmpty()) {
		        return "Success";
		    }

		    // Keys the stored User id by student id for saveUserMapping. This map has no merge
		    // function and no null filter: two models with the same student id make toMap throw
		    // IllegalStateException, and a null id throws NullPointerException, either one ending
		    // the push before any customer is sent.
		    Map<String, Long> studentIdToIdMap = studentList.stream()
		            .collect(Collectors.toMap(
		                WSNetsuiteCreateCustomerModel::getStudentId,
		                WSNetsuiteCreateCustomerModel::getId
		            ));

		    return processNewUsers(studentIdToIdMap, studentList);
	}

	/**
	 * Sends each converted customer one at a time and collects the ids of the mapping rows saved.
	 * A customer whose response map is null or empty, or whose save returns less than 1, is logged
	 * and skipped, so one failure does not stop the rest. Example: three students where the second
	 * gets no NetSuite id and the others save rows 7 and 9 give "7#9".
	 */
	private String processNewUsers(Map<String, Long> studentIdToIdMap,
			List<WSNetsuiteCreateCustomerModel> newStudents) {

		StringJoiner returnids = new StringJoiner("#");

		if (newStudents != null && !newStudents.isEmpty()) {
			List<NetsuiteCreateCustomer> newUserListreadyForProccess = mapToNetsuiteUserList(newStudents);
			for (NetsuiteCreateCustomer user : newUserListreadyForProccess) {
				NETSUITE_CREATE_CUSTOMER_LOGGER
						.info("Push started for student  : " + user.getStudentId());
				Map<String, NetsuiteResponse> createUsersInNetsuite = netsuiteCreateCustomerService
						.createUsersInNetsuite(user);
				if (createUsersInNetsuite != null && !createUsersInNetsuite.isEmpty()) {
					Long mappingId = saveUserMapping(studentIdToIdMap, user,
							createUsersInNetsuite);
					// saveUserMapping returns 0 when the response has no entry or no id for this
					// student, which is the case caught here.
					if (mappingId < 1) {
						NETSUITE_CREATE_CUSTOMER_LOGGER.info("Failuer for Student : " + user.getStudentId());
						NETSUITE_CREATE_CUSTOMER_LOGGER.info("                                              ");
						continue;
					}
					returnids.add(String.valueOf(mappingId));
					NETSUITE_CREATE_CUSTOMER_LOGGER.info("                                              ");
				} else {
					NETSUITE_CREATE_CUSTOMER_LOGGER.info("Push Failuer for user  : " + user.getStudentId());
				}
			}
		}
		// A StringJoiner with no prefix or suffix renders "" when nothing was added, so this check
		// tells a real result from no saved rows; in that case the caller gets "" rather than
		// "Success".
		if (returnids != null && !returnids.toString().isEmpty()) {
			return returnids.toString();
		}
		return "";
	}

	/**
	 * Reads the response under the customer's student id, so the create service's result must be
	 * keyed that way; any other key gives 0 and no row. The User is a stub holding only the id
	 * from the input model, enough to set the reference. Returns the id the mapping service's
	 * create hands back.
	 */
	private Long saveUserMapping(Map<String, Long> studentIdToIdMap,
			NetsuiteCreateCustomer user,
			Map<String, NetsuiteResponse> createCustomerInNetsuite) {
		NetsuiteCreateCustomerMapping netsuiteCreateCustomerMapping = new NetsuiteCreateCustomerMapping();
		NetsuiteResponse response = createCustomerInNetsuite.get(user.getStudentId());
		if (response == null || response.getId() == null) {
			return 0L;
		}
		
		NETSUITE_CREATE_CUSTOMER_LOGGER.info("Netsuite Mapping Table entry started for student {}", user.getStudentId());
		User usr = new User();
		usr.setId(studentIdToIdMap.get(user.getStudentId()));
		netsuiteCreateCustomerMapping.setAcademiaUser(usr);
		netsuiteCreateCustomerMapping.setNetsuiteCustomerId(response.getId());
		netsuiteCreateCustomerMapping.setAcademiaUserCode(user.getStudentId());
		Long mappingId = netsuiteCreateCustomerMappingService.create(netsuiteCreateCustomerMapping);
		NETSUITE_CREATE_CUSTOMER_LOGGER.info("Netsuite Mapping Table entry successful for student {} and mapping id {}",
				 user.getStudentId(), mappingId);
		return mappingId;
	}

	/**
	 * Converts each model with Dozer, which copies properties by matching names; the result keeps
	 * input order with one entry per model.
	 */
	private List<NetsuiteCreateCustomer> mapToNetsuiteUserList(
			List<WSNetsuiteCreateCustomerModel> newStudents) {

		NETSUITE_CREATE_CUSTOMER_LOGGER.info("Json Mapping started  : ");
		List<NetsuiteCreateCustomer> netsuiteCreateCustomerList = new ArrayList<>();
		for (WSNetsuiteCreateCustomerModel userModel : newStudents) {
			NetsuiteCreateCustomer netsuiteCreateCustomer = mapper.map(userModel, NetsuiteCreateCustomer.class);
			netsuiteCreateCustomerList.add(netsuiteCreateCustomer);
		}
		NETSUITE_CREATE_CUSTOMER_LOGGER.info("Json Mapping End  : ");
		return netsuiteCreateCustomerList;
	}

	/**
	 * Loads every customer mapping row before the empty check, so even an empty call reads that
	 * table. The three lookup maps drop null models and null keys or values, and their merge
	 * function keeps the first entry for a repeated key, so duplicate bill numbers or student
	 * codes never throw here.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String processInvoicePushInNetsuite(Date jobStartTime, Date currentTime,
			List<WSNetsuiteCreateInvoiceModel> invoiceList) {

		NETSUITE_CREATE_INVOICE_LOGGER.info("Netsuite Create Invoice NetsuiteServiceImpl started : ");

		List<NetsuiteCreateCustomerMapping> netsuiteCreateCustomerMappingList = this.netsuiteCreateCustomerMappingService
				.findAll();

		if (invoiceList == null || invoiceList.isEmpty()) {
			return "Success";
		}

		// Bill number, sent as the invoice's external id, to the local bill id later set on the
		// mapping row's BillHeader stub.
		Map<String, Long> billNoToBillIdMap = invoiceList.stream()
				.filter(Objects::nonNull)
				.filter(e -> e.getExternalId() != null && e.getBillId() != null)
				.collect(Collectors.toMap(WSNetsuiteCreateInvoiceModel::getExternalId,
						WSNetsuiteCreateInvoiceModel::getBillId, (existing, replacement) -> existing));

		// Student code to local student id, used for the mapping row's academia user stub.
		Map<String, Long> studentCodeToStudentIdMap = invoiceList.stream()
				.filter(Objects::nonNull)
				.filter(e -> e.getStudent() != null && e.getStudentId() != null)
				.collect(Collectors.toMap(WSNetsuiteCreateInvoiceModel::getStudent,
						WSNetsuiteCreateInvoiceModel::getStudentId, (existing, replacement) -> existing));

		// Student code to the id of that student's customer mapping row, linking the invoice
		// mapping to the customer mapping; a student with no stored customer row has no entry.
		Map<String, Long> studentCodeToMappingIdMap = netsuiteCreateCustomerMappingList.stream()
				.filter(Objects::nonNull)
				.filter(e -> e.getAcademiaUserCode() != null && e.getId() != null)
				.collect(Collectors.toMap(NetsuiteCreateCustomerMapping::getAcademiaUserCode, 
										  NetsuiteCreateCustomerMapping::getId, (existing, replacement) -> existing));

		return processNewInvoices(studentCodeToMappingIdMap, studentCodeToStudentIdMap, billNoToBillIdMap, invoiceList);
	}

	/**
	 * Same loop as processNewUsers: push each invoice, save a mapping only when NetSuite returned
	 * something, and join saved ids with "#". A null or empty response map is logged as a push
	 * failure; a response without an id for this bill number comes back as 0 and is logged as an
	 * invoice failure.
	 */
	private String processNewInvoices(Map<String, Long> studentCodeToMappingIdMap,
			Map<String, Long> studentCodeToStudentIdMap, Map<String, Long> billNoToBillIdMap,
			List<WSNetsuiteCreateInvoiceModel> invoiceList) {

		StringJoiner returnids = new StringJoiner("#");

		if (invoiceList != null && !invoiceList.isEmpty()) {
			List<NetsuiteCreateInvoice> newInvoiceListreadyForProccess = mapToNetsuiteInvoiceList(invoiceList);
			for (NetsuiteCreateInvoice invoice : newInvoiceListreadyForProccess) {
				NETSUITE_CREATE_INVOICE_LOGGER.info("Push started for student {} and its billNo {} : "
						, invoice.getStudent(), invoice.getExternalId());
				// The returned map is read by the invoice's external id in saveInvoiceMapping.
				Map<String, NetsuiteResponse> createInvoiceInNetsuite = netsuiteCreateInvoiceService.createInvoiceInNetsuite(invoice);
				if (createInvoiceInNetsuite != null && !createInvoiceInNetsuite.isEmpty()) {
					Long mappingId = saveInvoiceMapping(studentCodeToMappingIdMap, studentCodeToStudentIdMap,
							billNoToBillIdMap, invoice, createInvoiceInNetsuite);
					if (mappingId < 1) {
						NETSUITE_CREATE_INVOICE_LOGGER.info("Failuer Invoice for Student : " + invoice.getStudent());
						NETSUITE_CREATE_INVOICE_LOGGER.info("                                              ");
						continue;
					}
					returnids.add(String.valueOf(mappingId));
					NETSUITE_CREATE_INVOICE_LOGGER.info("                                              ");
				} else {
					NETSUITE_CREATE_INVOICE_LOGGER.info("Push Failuer for user  : " + invoice.getStudent());
				}
			}
		}
		if (returnids != null && !returnids.toString().isEmpty()) {
			return returnids.toString();
		}
		return "";
	}

	/**
	 * Builds each request by hand, replacing null text fields with "" so the request carries no
	 * null strings; date fields pass through unchanged and may stay null. Null models and null
	 * item entries are dropped, so the result can be shorter than the input.
	 */
	private List<NetsuiteCreateInvoice> mapToNetsuiteInvoiceList(List<WSNetsuiteCreateInvoiceModel> newInvoices) {

	    NETSUITE_CREATE_INVOICE_LOGGER.info("Json Mapping started  : ");

	    List<NetsuiteCreateInvoice> netsuiteCreateInvoiceList = newInvoices.stream()
	        .filter(Objects::nonNull)
	        .map(userModel -> {
	        	NetsuiteCreateInvoice invoice = new NetsuiteCreateInvoice();

	            invoice.setExternalId(Optional.ofNullable(userModel.getExternalId()).orElse(""));
	            invoice.setStudent(Optional.ofNullable(userModel.getStudent()).orElse(""));
	            invoice.setDate(userModel.getDate());
	            invoice.setDueDate(userModel.getDueDate());
	            invoice.setMemo(Optional.ofNullable(userModel.getMemo()).orElse(""));
	            invoice.setSalesEffectiveDate(userModel.getSalesEffectiveDate());
	            invoice.setSalesRep(Optional.ofNullable(userModel.getSalesRep()).orElse(""));
	            invoice.setWarehouse(Optional.ofNullable(userModel.getWarehouse()).orElse(""));
	            invoice.setUniversityName(Optional.ofNullable(userModel.getUniversityName()).orElse(""));
	            invoice.setBatch(Optional.ofNullable(userModel.getBatch()).orElse(""));
	            invoice.setCourse(Optional.ofNullable(userModel.getCourse()).orElse(""));
	            invoice.setStudyLocation(Optional.ofNullable(userModel.getStudyLocation()).orElse(""));
	            invoice.setDateOfJoining(userModel.getDateOfJoining());

	            invoice.setDiscountItem(Optional.ofNullable(userModel.getDiscountItem()).orElse(""));

	            // Sends the discount rate only when it parses to at least 1. Examples: "10" stays
	            // "10"; "0.5" and "0" become ""; "abc" throws NumberFormatException and becomes
	            // ""; a null rate makes parseDouble throw NullPointerException, also giving "".
	            // The original text is kept, not the parsed double, so "10.00" goes out as
	            // "10.00".
	            try {
	                double rateVal = Double.parseDouble(userModel.getDiscountRate());
	                invoice.setDiscountRate(rateVal < 1 ? "" : userModel.getDiscountRate());
	            } catch (NumberFormatException | NullPointerException e) {
	                invoice.setDiscountRate("");
	            }

	            // A null item list becomes empty; each item gets "" for missing text, 0 for a
	            // missing quantity and 0.0 for a missing rate.
	            List<NetsuiteCreateInvoiceItems> items = Optional.ofNullable(userModel.getWsNetsuiteCreateInvoiceItemsModel())
	                .orElseGet(Collections::emptyList)
	                .stream()
	                .filter(Objects::nonNull)
	                .map(wsItem -> {
	                    NetsuiteCreateInvoiceItems item = new NetsuiteCreateInvoiceItems();
	                    item.setItem(Optional.ofNullable(wsItem.getItem()).orElse(""));
	                    item.setQuantity(Optional.ofNullable(wsItem.getQuantity()).orElse(0L));
	                    item.setRate(Optional.ofNullable(wsItem.getRate()).orElse(0.0));
	                    item.setTaxCode(Optional.ofNullable(wsItem.getTaxCode()).orElse(""));
	                    return item;
	                })
	                .collect(Collectors.toList());

	            invoice.setItems(items);

	            return invoice;
	        })
	        .collect(Collectors.toList());

	    NETSUITE_CREATE_INVOICE_LOGGER.info("Json Mapping End  : ");
	    return netsuiteCreateInvoiceList;
	}


	/**
	 * Reads the response under the invoice's external id, the bill number; no entry or no id
	 * returns 0 with nothing saved. The user, customer-mapping and bill stubs take their ids from
	 * the prebuilt maps, and a key missing from a map leaves that stub with a null id instead of
	 * skipping the save.
	 */
	private Long saveInvoiceMapping(Map<String, Long> studentCodeToMappingIdMap,
			Map<String, Long> studentCodeToStudentIdMap, Map<String, Long> billNoToBillIdMap,
			NetsuiteCreateInvoice invoice, Map<String, NetsuiteResponse> createInvoiceInNetsuite) {
		NetsuiteCreateInvoiceMapping netsuiteCreateInvoiceMapping = new NetsuiteCreateInvoiceMapping();
		NetsuiteResponse response = createInvoiceInNetsuite.get(invoice.getExternalId());
		if (response == null || response.getId() == null) {
			return 0L;
		}
		
		NETSUITE_CREATE_INVOICE_LOGGER.info("Netsuite INVOICE Mapping Table entry started for student {} Bill No {}",
				 invoice.getStudent(), invoice.getExternalId());
	
		User usr = new User();
		usr.setId(studentCodeToStudentIdMap.get(invoice.getStudent()));
		netsuiteCreateInvoiceMapping.setAcademiaUser(usr);
		
		NetsuiteCreateCustomerMapping netsuiteCreateCustomerMapping = new NetsuiteCreateCustomerMapping();
		netsuiteCreateCustomerMapping.setId(studentCodeToMappingIdMap.get(invoice.getStudent()));
		netsuiteCreateInvoiceMapping.setNetsuiteCustomer(netsuiteCreateCustomerMapping);
		
		netsuiteCreateInvoiceMapping.setAcademiaStudentCode(invoice.getStudent());
		
		BillHeader bill = new BillHeader();
		bill.setId(billNoToBillIdMap.get(invoice.getExternalId()));
		netsuiteCreateInvoiceMapping.setBillHeader(bill);
		netsuiteCreateInvoiceMapping.setBillNo(invoice.getExternalId());
		
		// The NetSuite invoice id stored here is what the receipt flow later reads back by bill
		// number to link receipt lines to invoices.
		netsuiteCreateInvoiceMapping.setNetsuiteInvoiceId(response.getId());
		
		Long mappingId = netsuiteCreateInvoiceMappingService.create(netsuiteCreateInvoiceMapping);
		NETSUITE_CREATE_INVOICE_LOGGER.info("Netsuite INVOICE Mapping Table entry started for student {} Bill No {}",
				invoice.getStudent(), invoice.getExternalId());
		return mappingId;
	}

	/**
	 * Reads both the customer and invoice mapping tables before the empty check, then derives five
	 * lookup maps from them and from the input; each map drops nulls and keeps the first entry for
	 * a repeated key. The receipt number maps to its local receipt id, and invoice mapping rows
	 * supply, per bill number, both the NetSuite invoice id and the local bill id for each
	 * document a receipt applies to.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String processReceiptPushInNetsuite(Date jobStartTime, Date currentTime,
			List<WSNetsuiteCreateReceiptModel> receiptList) {
		
		NETSUITE_CREATE_RECEIPT_LOGGER.info("Netsuite Create Receipt NetsuiteServiceImpl started : ");

	    // Customer rows feed two maps: student code to academia user id, and student code to the
	    // customer mapping row's own id.
	    List<NetsuiteCreateCustomerMapping> netsuiteCreateCustomerMappingList =
	            netsuiteCreateCustomerMappingService.findAll();

	    // All rows come back with no filter on the cancelled or credit-note flags, so when several
	    // rows share a bill number the one earliest in this list supplies the invoice id and bill
	    // id.
	    List<NetsuiteCreateInvoiceMapping> netsuiteCreateInvoiceMappingList =
	            netsuiteCreateInvoiceMappingService.findAll();

	    if (receiptList == null || receiptList.isEmpty()) {
	        return "Success";
	    }

	    // ===== RECEIPT NUMBER → RECEIPT ID =====
	    Map<String, Long> receiptNoToReceiptIdMap = receiptList.stream()
	            .filter(Objects::nonNull)
	            .filter(e -> e.getExternalid() != null && e.getReceiptId() != null)
	            .collect(Collectors.toMap(
	                    WSNetsuiteCreateReceiptModel::getExternalid,
	                    WSNetsuiteCreateReceiptModel::getReceiptId,
	                    (existing, replacement) -> existing));

	    // ===== INVOICE MAPPING → BILL NO → NETSUITE INVOICE ID =====
	    Map<String, Long> billNoToInvoiceIdMap = netsuiteCreateInvoiceMappingList.stream()
	            .filter(Objects::nonNull)
	            .filter(e -> e.getBillHeader() != null
	                    && e.getBillHeader().getId() != null
	                    && e.getBillNo() != null
	                    && e.getNetsuiteInvoiceId() != null)
	            .collect(Collectors.toMap(
	                    NetsuiteCreateInvoiceMapping::getBillNo,
	                    e -> e.getNetsuiteInvoiceId(),
	                    (existing, replacement) -> existing));

	    // ===== INVOICE MAPPING → BILL NO → BILL ID =====
	    Map<String, Long> billNoToBillIdMap = netsuiteCreateInvoiceMappingList.stream()
	            .filter(Objects::nonNull)
	            .filter(e -> e.getBillHeader() != null
	                    && e.getBillHeader().getId() != null
	                    && e.getBillNo() != null)
	            .collect(Collectors.toMap(
	                    NetsuiteCreateInvoiceMapping::getBillNo,
	                    e -> e.getBillHeader().getId(),
	                    (existing, replacement) -> existing));

	    // ===== CUSTOMER MAPPING → STUDENT CODE → ACADEMIA USER ID =====
	    Map<String, Long> studentCodeToMappingIdMap = netsuiteCreateCustomerMappingList.stream()
	            .filter(Objects::nonNull)
	            .filter(e -> e.getAcademiaUserCode() != null
	                    && e.getAcademiaUser() != null
	                    && e.getAcademiaUser().getId() != null)
	            .collect(Collectors.toMap(
	                    NetsuiteCreateCustomerMapping::getAcademiaUserCode,
	                    e -> e.getAcademiaUser().getId(),
	                    (existing, replacement) -> existing));

	    // ===== CUSTOMER CODE → CUSTOMER MAPPING ID =====
	    Map<String, Long> customerCodeToMappingIdMap = netsuiteCreateCustomerMappingList.stream()
	            .filter(Objects::nonNull)
	            .filter(m -> m.getAcademiaUserCode() != null)
	            .filter(m -> m.getId() != null)   
	            .collect(Collectors.toMap(
	                    NetsuiteCreateCustomerMapping::getAcademiaUserCode,
	                    NetsuiteCreateCustomerMapping::getId,
	                    (existing, duplicate) -> existing 
	            ));

	    // Going by how it is built, studentCodeToMappingIdMap holds academia user ids;
	    // saveReceiptMapping uses it for the User stub, while customerCodeToMappingIdMap supplies
	    // the customer mapping link.
	    return processNewReceipt(
	            customerCodeToMappingIdMap,
	            studentCodeToMappingIdMap,
	            billNoToInvoiceIdMap,
	            billNoToBillIdMap,
	            receiptNoToReceiptIdMap,
	            receiptList);
	}


	/**
	 * Same loop shape as the other create flows. The id it records is the last row
	 * saveReceiptMapping wrote for the receipt, so one id per receipt appears in the result even
	 * when several rows were written.
	 */
	private String processNewReceipt(Map<String, Long> customerCodeToMappingIdMap,
			Map<String, Long> studentCodeToMappingIdMap, Map<String, Long> billNoToInvoiceIdMap, Map<String, Long> billNoToBillIdMap, Map<String, Long> receiptNoToReceiptIdMap,
			List<WSNetsuiteCreateReceiptModel> receiptList) {

		StringJoiner returnids = new StringJoiner("#");

		if (receiptList != null && !receiptList.isEmpty()) {
			List<NetsuiteCreateReceipt> newReceiptListreadyForProccess = mapToNetsuiteReceiptList(receiptList);
			for (NetsuiteCreateReceipt receipt : newReceiptListreadyForProccess) {
				NETSUITE_CREATE_INVOICE_LOGGER.info("Push started for student {} and its ReceiptNo {} : "
						, receipt.getStudent(), receipt.getExternalId());
				Map<String, NetsuiteResponse> createReceiptInNetsuite = netsuiteCreateReceiptService.createReceiptInNetsuite(receipt);
				if (createReceiptInNetsuite != null && !createReceiptInNetsuite.isEmpty()) {
					Long mappingId = saveReceiptMapping(customerCodeToMappingIdMap, studentCodeToMappingIdMap, billNoToInvoiceIdMap, billNoToBillIdMap, receiptNoToReceiptIdMap, receipt, createReceiptInNetsuite);
					// Besides a missing response entry or id, 0 also comes from a receipt with no
					// apply lines, since then no rows are saved.
					if (mappingId < 1) {
						NETSUITE_CREATE_RECEIPT_LOGGER.info("Failuer Invoice for Student : " + receipt.getStudent());
						NETSUITE_CREATE_RECEIPT_LOGGER.info("                                              ");
						continue;
					}
					returnids.add(String.valueOf(mappingId));
					NETSUITE_CREATE_RECEIPT_LOGGER.info("                                              ");
				} else {
					NETSUITE_CREATE_RECEIPT_LOGGER.info("Push Failuer for user  : " + receipt.getStudent());
				}
			}
		}

		if (returnids != null && !returnids.toString().isEmpty()) {
			return returnids.toString();
		}
		return "";
	}


	/**
	 * Null-safe copy like the invoice mapper: missing text becomes "", the date passes through,
	 * null models and null lines are dropped, and each apply line gets "" for a missing document,
	 * false for a missing apply flag and 0.0 for a missing amount.
	 */
	private List<NetsuiteCreateReceipt> mapToNetsuiteReceiptList(List<WSNetsuiteCreateReceiptModel> newReceipts) {

		NETSUITE_CREATE_RECEIPT_LOGGER.info("Json Mapping started  : ");

		List<NetsuiteCreateReceipt> netsuiteCreateReceiptList = newReceipts.stream()
				.filter(Objects::nonNull)
				.map(userModel -> {

					NetsuiteCreateReceipt receipt = new NetsuiteCreateReceipt();

					receipt.setExternalId(Optional.ofNullable(userModel.getExternalid()).orElse(""));
					receipt.setStudent(Optional.ofNullable(userModel.getStudent()).orElse(""));
					receipt.setAccount(Optional.ofNullable(userModel.getAccount()).orElse(""));
					receipt.setDate(userModel.getDate());
					receipt.setMemo(Optional.ofNullable(userModel.getMemo()).orElse(""));
					receipt.setWarehouse(Optional.ofNullable(userModel.getWarehouse()).orElse(""));
					receipt.setBatch(Optional.ofNullable(userModel.getBatch()).orElse(""));
					receipt.setCourse(Optional.ofNullable(userModel.getCourse()).orElse(""));
					receipt.setStudyLocation(Optional.ofNullable(userModel.getStudyLocation()).orElse(""));

					List<NetsuiteCreateReceiptItems> applyItems = Optional.ofNullable(userModel.getApply())
							.orElseGet(Collections::emptyList)
							.stream()
							.filter(Objects::nonNull)
							.map(wsItem -> {
								NetsuiteCreateReceiptItems item = new NetsuiteCreateReceiptItems();
								item.setDoc(Optional.ofNullable(wsItem.getDoc()).orElse(""));
								item.setApply(Optional.ofNullable(wsItem.getApply()).orElse(false));
								item.setAmount(Optional.ofNullable(wsItem.getAmount()).orElse(0.0));
								return item;
							})
							.collect(Collectors.toList());

					receipt.setApply(applyItems);

					return receipt;
				})
				.collect(Collectors.toList());

		NETSUITE_CREATE_RECEIPT_LOGGER.info("Json Mapping End  : ");
		return netsuiteCreateReceiptList;
	}


	/**
	 * Writes one receipt mapping row per non-null apply line; all rows share the receipt-level
	 * student, receipt number, NetSuite receipt id and receipt header, and each carries its own
	 * bill number, NetSuite invoice id and bill header looked up by the line's document number.
	 * Returns the id of the last row created, or 0 when none were. Example: a receipt applying to
	 * bills B1 and B2 writes two rows, say 40 and 41, and returns 41.
	 */
	private Long saveReceiptMapping(Map<String, Long> customerCodeToMappingIdMap, Map<String, Long> studentCodeToMappingIdMap, Map<String, Long> billNoToInvoiceIdMap, Map<String, Long> billNoToBillIdMap, Map<String, Long> receiptNoToReceiptIdMap,
									NetsuiteCreateReceipt receipt, Map<String, NetsuiteResponse> createReceiptInNetsuite) {

		if (receipt == null || receipt.getExternalId() == null) return 0L;

		// The response is keyed by receipt number; no entry or no id returns 0 before any row is
		// written.
		NetsuiteResponse response = createReceiptInNetsuite.get(receipt.getExternalId());
		if (response == null || response.getId() == null) return 0L;

		NETSUITE_CREATE_RECEIPT_LOGGER.info("Creating Netsuite Receipt Mapping for student {} Receipt No {}",receipt.getStudent(), receipt.getExternalId());

		List<NetsuiteCreateReceiptItems> applyList = Optional.ofNullable(receipt.getApply())
				.orElse(Collections.emptyList());

		// Stays 0 when applyList is empty or holds only nulls, which the caller reports as a
		// failure.
		Long lastMappingId = 0L;

		for (NetsuiteCreateReceiptItems item : applyList) {

			if (item == null) continue;

			NetsuiteCreateReceiptMapping mapping = new NetsuiteCreateReceiptMapping();

			// CUSTOMER MAPPING
			Long customerMapId = customerCodeToMappingIdMap.get(receipt.getStudent());
			// Unlike the invoice flow, links are set only when the lookup hits, so a student
			// without stored rows gets a mapping with no customer or user reference.
			if (customerMapId != null) {
				NetsuiteCreateCustomerMapping customerMapping = new NetsuiteCreateCustomerMapping();
				customerMapping.setId(customerMapId);
				mapping.setNetsuiteCustomer(customerMapping);
			}

			// STUDENT MAPPING
			Long studentMapId = studentCodeToMappingIdMap.get(receipt.getStudent());
			if (studentMapId != null) {
				User user = new User();
				user.setId(studentMapId);
				mapping.setAcademiaUser(user);
			}

			// BASIC DETAILS
			mapping.setAcademiaStudentCode(receipt.getStudent());
			mapping.setNetsuiteReceiptId(response.getId());
			mapping.setReceiptNo(receipt.getExternalId());

			// ===== RECEIPT ID ASSIGNMENT =====
			Long receiptHeaderId = receiptNoToReceiptIdMap.get(receipt.getExternalId());
			if (receiptHeaderId != null) {
				ReceiptHeader header = new ReceiptHeader();
				header.setId(receiptHeaderId);
				mapping.setReceiptHeader(header);
			}

			// ===== INVOICE + BILL LOGIC =====
			String docNo = item.getDoc();
			// A line without a document number saves a row with no bill or invoice link. A
			// document number never mapped as an invoice still records the bill number, with a
			// null NetSuite invoice id and no bill header.
			if (docNo != null) {

				mapping.setNetsuiteInvoiceId(billNoToInvoiceIdMap.get(docNo));
				mapping.setBillNo(docNo);

				Long billId = billNoToBillIdMap.get(docNo);
				if (billId != null) {
					BillHeader bill = new BillHeader();
					bill.setId(billId);
					mapping.setBillHeader(bill);
				}
			}

			// create runs inside the loop, so rows for earlier lines are already written if a
			// later create throws; the surrounding transaction decides whether they persist.
			lastMappingId = netsuiteCreateReceiptMappingService.create(mapping);

			NETSUITE_CREATE_RECEIPT_LOGGER.info("Saved Receipt Mapping for student {} doc {} → ID {}",receipt.getStudent(), docNo, lastMappingId);
		}

		return lastMappingId;
	}

	/**
	 * Cancels each receipt in NetSuite by receipt number and, on a success status, marks its local
	 * mapping row cancelled. Entries with a null or empty receipt number are skipped without a
	 * log. A missing response, a non-success status or an exception for one entry is logged and
	 * the loop moves on, so any non-empty list returns "Success" whatever happened per entry. A
	 * null or empty list returns "No receipts to process".
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String processCancelReceiptPushInNetsuite(Date jobStartTime, Date currentTime,List<WSNetsuiteCancelReceiptModel> cancelReceiptListPartToBePushed) {

		NETSUITE_CANCEL_RECEIPT_LOGGER.info("Netsuite CANCEL RECEIPT push started at {} with {} receipts", jobStartTime, cancelReceiptListPartToBePushed == null ? 0 : cancelReceiptListPartToBePushed.size());

		if (cancelReceiptListPartToBePushed == null || cancelReceiptListPartToBePushed.isEmpty()) {
			NETSUITE_CANCEL_RECEIPT_LOGGER.warn("No receipts found to cancel at {}", currentTime);
			return "No receipts to process";
		}

		cancelReceiptListPartToBePushed.stream()
				.filter(receipt -> !StringUtil.isNullOrEmpty(receipt.getReceiptNo()))
				.forEach(receiptToCancel -> {

					try {
						Map<String, NetsuiteResponse> canceledReceiptInNetsuite = netsuiteCreateReceiptService.cancelReceiptInNetsuite(receiptToCancel.getReceiptNo());

						// The cancel result is keyed by the receipt number sent; if the service
						// returns a null map, get throws and the catch below logs it.
						NetsuiteResponse cancelReceiptRes = canceledReceiptInNetsuite.get(receiptToCancel.getReceiptNo());

						if (cancelReceiptRes == null) {
							NETSUITE_CANCEL_RECEIPT_LOGGER.error("No response received for ReceiptNo {}",receiptToCancel.getReceiptNo());
							return;
						}

						// Status is compared ignoring case, so "SUCCESS" and "success" both count;
						// any other value, including null, takes the warn branch.
						if ("success".equalsIgnoreCase(cancelReceiptRes.getStatus())) {

							// The row to update is rebuilt from the cancel model rather than
							// loaded, so its fields come from the model, with the cancelled flag
							// then forced to true.
							NetsuiteCreateReceiptMapping netsuiteCreateReceiptMapping = mapToNetsuiteCreateReceiptMapping(receiptToCancel);

							if (netsuiteCreateReceiptMapping != null) {
								netsuiteCreateReceiptMapping.setIsCancelled(Boolean.TRUE);
								netsuiteCreateReceiptMappingService.update(netsuiteCreateReceiptMapping);

								NETSUITE_CANCEL_RECEIPT_LOGGER.info("Successfully updated cancellation for ReceiptNo {} with ReceiptId {}",receiptToCancel.getReceiptNo(),receiptToCancel.getNetsuiteReceiptId());
							} else {
								NETSUITE_CANCEL_RECEIPT_LOGGER.warn("Mapping returned null for ReceiptNo {}", receiptToCancel.getReceiptNo());
							}

						} else {
							NETSUITE_CANCEL_RECEIPT_LOGGER.warn("Failed to cancel receipt in Netsuite for ReceiptNo {}. Status: {}",receiptToCancel.getReceiptNo(),cancelReceiptRes.getStatus());
						}

					} catch (Exception ex) {
						NETSUITE_CANCEL_RECEIPT_LOGGER.error("Exception while processing ReceiptNo {}: {}",receiptToCancel.getReceiptNo(),ex.getMessage(),ex);
					}
				});

		NETSUITE_CANCEL_RECEIPT_LOGGER.info("Netsuite CANCEL RECEIPT push completed at {}", currentTime);

		return "Success";
	}

	/**
	 * Same flow as receipt cancellation, keyed by bill number and updating the invoice mapping
	 * row; a null or empty list returns "No invoices to process".
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String processCancelInvoicePushInNetsuite(Date jobStartTime, Date currentTime, List<WSNetsuiteCancelInvoiceModel> cancelInvoiceListPartToBePushed) {

		NETSUITE_CANCEL_INVOICE_LOGGER.info("Netsuite CANCEL INVOICE push started at {} with {} invoices", jobStartTime, cancelInvoiceListPartToBePushed == null ? 0 : cancelInvoiceListPartToBePushed.size());

		if (cancelInvoiceListPartToBePushed == null || cancelInvoiceListPartToBePushed.isEmpty()) {
			NETSUITE_CANCEL_INVOICE_LOGGER.warn("No invoices found to cancel at {}", currentTime);
			return "No invoices to process";
		}

		cancelInvoiceListPartToBePushed.stream()
				.filter(inv -> !StringUtil.isNullOrEmpty(inv.getBillNo()))
				.forEach(invoiceToCancel -> {
					try {
						Map<String, NetsuiteResponse> canceledInvoiceInNetsuite = netsuiteCreateInvoiceService.cancelInvoiceInNetsuite(invoiceToCancel.getBillNo());
						NetsuiteResponse cancelInvRes = canceledInvoiceInNetsuite.get(invoiceToCancel.getBillNo());
						if (cancelInvRes == null) {
							NETSUITE_CANCEL_INVOICE_LOGGER.error("No response received for BillNo {}",invoiceToCancel.getBillNo());
							return;
						}
						if ("success".equalsIgnoreCase(cancelInvRes.getStatus())) {
							// The builder unboxes the model's mapping id without a null check, so
							// a model lacking it throws here and the catch logs it for this bill
							// only.
							NetsuiteCreateInvoiceMapping netsuiteCreateInvoiceMapping = mapToNetsuiteCreateInvoiceMapping(invoiceToCancel);
							if (netsuiteCreateInvoiceMapping != null) {
								netsuiteCreateInvoiceMapping.setIsCancelled(Boolean.TRUE);
								netsuiteCreateInvoiceMappingService.update(netsuiteCreateInvoiceMapping);
								NETSUITE_CANCEL_INVOICE_LOGGER.info("Successfully updated cancellation for BillNo {} with InvoiceId {}",invoiceToCancel.getBillNo(),invoiceToCancel.getNetsuiteInvoiceId());
							} else {
								NETSUITE_CANCEL_INVOICE_LOGGER.warn("Mapping returned null for BillNo {}",invoiceToCancel.getBillNo());
							}
						} else {
							NETSUITE_CANCEL_INVOICE_LOGGER.warn("Failed to cancel invoice in Netsuite for BillNo {}. Status: {}",invoiceToCancel.getBillNo(),cancelInvRes.getStatus());
						}
					} catch (Exception ex) {
						NETSUITE_CANCEL_INVOICE_LOGGER.error("Exception while processing BillNo {}: {}",invoiceToCancel.getBillNo(),ex.getMessage(),ex);
					}
				});

		NETSUITE_CANCEL_INVOICE_LOGGER.info("Netsuite CANCEL INVOICE push completed at {}", currentTime);
		return "Success";
	}

	/**
	 * Mirrors the invoice push: customer mapping rows load before the empty check, and the three
	 * lookup maps drop nulls and keep the first entry per repeated key. Credit notes are sent
	 * through the invoice service and recorded as invoice mapping rows flagged as credit notes.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String processCreditNotePushInNetsuite(Date jobStartTime, Date currentTime, List<WSNetsuiteCreateCreditNoteModel> creditNoteListPartToBePushed) {

		NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Netsuite CREATE CREDIT MEMO NetsuiteServiceImpl started : ");

	    List<NetsuiteCreateCustomerMapping> netsuiteCreateCustomerMappingList = this.netsuiteCreateCustomerMappingService
				.findAll();

	    if (creditNoteListPartToBePushed == null || creditNoteListPartToBePushed.isEmpty()) {
	        return "Success";
	    }

		// Credit note external id to local bill id, used for the mapping row's BillHeader stub.
		Map<String, Long> billNoToBillIdMap = creditNoteListPartToBePushed.stream()
				.filter(Objects::nonNull)
				.filter(e -> e.getExternalId() != null && e.getBillId() != null)
				.collect(Collectors.toMap(WSNetsuiteCreateCreditNoteModel::getExternalId,
						WSNetsuiteCreateCreditNoteModel::getBillId, (existing, replacement) -> existing));

		Map<String, Long> studentCodeToStudentIdMap = creditNoteListPartToBePushed.stream()
				.filter(Objects::nonNull)
				.filter(e -> e.getStudent() != null && e.getStudentId() != null)
				.collect(Collectors.toMap(WSNetsuiteCreateCreditNoteModel::getStudent,
						WSNetsuiteCreateCreditNoteModel::getStudentId, (existing, replacement) -> existing));

		Map<String, Long> studentCodeToMappingIdMap = netsuiteCreateCustomerMappingList.stream()
				.filter(Objects::nonNull)
				.filter(e -> e.getAcademiaUserCode() != null && e.getId() != null)
				.collect(Collectors.toMap(NetsuiteCreateCustomerMapping::getAcademiaUserCode,
						NetsuiteCreateCustomerMapping::getId, (existing, replacement) -> existing));

		return processNewCreditNote(studentCodeToMappingIdMap, studentCodeToStudentIdMap, billNoToBillIdMap,creditNoteListPartToBePushed);
	}

	/**
	 * Same loop as processNewInvoices. The student code travels in the request's studentId field,
	 * which is what the logs and the save step read.
	 */
	private String processNewCreditNote(Map<String, Long> studentCodeToMappingIdMap, Map<String, Long> studentCodeToStudentIdMap, Map<String, Long> billNoToBillIdMap,
			List<WSNetsuiteCreateCreditNoteModel> creditNoteListPartToBePushed) {

		StringJoiner returnids = new StringJoiner("#");

		if (creditNoteListPartToBePushed != null && !creditNoteListPartToBePushed.isEmpty()) {
			List<NetsuiteCreateCreditMemo> newCreditNoteListreadyForProccess = mapToNetsuiteCreditNoteList(creditNoteListPartToBePushed);
			for (NetsuiteCreateCreditMemo creditMemo : newCreditNoteListreadyForProccess) {
				NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Push started for student {} and its billNo {} : "
						, creditMemo.getStudentId(), creditMemo.getExternalId());
				// Credit memos go through the invoice service's own credit-memo call; there is no
				// separate credit note service.
				Map<String, NetsuiteResponse> createCreditMemoInNetsuite = netsuiteCreateInvoiceService.createCreditMemoInNetsuite(creditMemo);
				if (createCreditMemoInNetsuite != null && !createCreditMemoInNetsuite.isEmpty()) {
					Long mappingId = saveCreditMemoMapping(studentCodeToMappingIdMap, studentCodeToStudentIdMap,billNoToBillIdMap, creditMemo, createCreditMemoInNetsuite);
					if (mappingId < 1) {
						NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Failuer CreditNote for Student : " + creditMemo.getStudentId());
						NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("                                              ");
						continue;
					}
					returnids.add(String.valueOf(mappingId));
					NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("                                              ");
				} else {
					NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Push Failuer for user  : " + creditMemo.getStudentId());
				}
			}
		}
		if (returnids != null && !returnids.toString().isEmpty()) {
			return returnids.toString();
		}
		return "";
	}

	/**
	 * Copies like the invoice mapper, adding status and payment status but setting no due date and
	 * no discount fields; the student code is stored in the request's studentId field.
	 */
	private List<NetsuiteCreateCreditMemo> mapToNetsuiteCreditNoteList(List<WSNetsuiteCreateCreditNoteModel> creditNoteListPartToBePushed) {

		NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Json Mapping started : ");

	    List<NetsuiteCreateCreditMemo> netsuiteCreateCreditMemoList = creditNoteListPartToBePushed.stream()
	        .filter(Objects::nonNull)
	        .map(userModel -> {

	        	NetsuiteCreateCreditMemo creditMemo = new NetsuiteCreateCreditMemo();

	        	creditMemo.setExternalId(Optional.ofNullable(userModel.getExternalId()).orElse(""));
	        	creditMemo.setStudentId(Optional.ofNullable(userModel.getStudent()).orElse(""));
	        	creditMemo.setDate(userModel.getDate());
	        	creditMemo.setMemo(Optional.ofNullable(userModel.getMemo()).orElse(""));

	        	creditMemo.setSalesEffectiveDate(userModel.getSalesEffectiveDate());
	        	creditMemo.setSalesRep(Optional.ofNullable(userModel.getSalesRep()).orElse(""));

	        	creditMemo.setWarehouse(Optional.ofNullable(userModel.getWarehouse()).orElse(""));
	        	creditMemo.setUniversityName(Optional.ofNullable(userModel.getUniversityName()).orElse(""));
	        	creditMemo.setBatch(Optional.ofNullable(userModel.getBatch()).orElse(""));
	        	creditMemo.setCourse(Optional.ofNullable(userModel.getCourse()).orElse(""));
	        	creditMemo.setStudyLocation(Optional.ofNullable(userModel.getStudyLocation()).orElse(""));
	        	creditMemo.setDateOfJoining(userModel.getDateOfJoining());

	        	creditMemo.setStatus(Optional.ofNullable(userModel.getStatus()).orElse(""));
	        	creditMemo.setPaymentStatus(Optional.ofNullable(userModel.getPaymentStatus()).orElse(""));

	            // Items get the same defaults as invoice items: "" for missing text, 0 quantity
	            // and 0.0 rate.
	            List<NetsuiteCreateInvoiceItems> items = Optional.ofNullable(userModel.getWsNetsuiteCreateInvoiceItemsModel())
	                .orElseGet(Collections::emptyList)
	                .stream()
	                .filter(Objects::nonNull)
	                .map(wsItem -> {
	                	NetsuiteCreateInvoiceItems item = new NetsuiteCreateInvoiceItems();
                    item.setItem(Optional.ofNullable(wsItem.getItem()).orElse(""));
                    item.setQuantity(Optional.ofNullable(wsItem.getQuantity()).orElse(0L));
                    item.setRate(Optional.ofNullable(wsItem.getRate()).orElse(0.0));
                    item.setTaxCode(Optional.ofNullable(wsItem.getTaxCode()).orElse(""));
                    return item;
	                })
	                .collect(Collectors.toList());

	            creditMemo.setItems(items);

	            return creditMemo;
	        })
	        .collect(Collectors.toList());

	    NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Json Mapping End : ");
	    return netsuiteCreateCreditMemoList;
	}

	/**
	 * Builds an invoice mapping entity for the credit note, keyed by its external id; no entry or
	 * no id in the response returns 0. The NetSuite credit memo id goes into the netsuiteInvoiceId
	 * field, and stubs whose key is missing from a map keep a null id.
	 */
	private Long saveCreditMemoMapping(Map<String, Long> studentCodeToMappingIdMap, Map<String, Long> studentCodeToStudentIdMap, Map<String, Long> billNoToBillIdMap, NetsuiteCreateCreditMemo creditNote,
			Map<String, NetsuiteResponse> createCreditNoteInNetsuite) {
		
		NetsuiteCreateInvoiceMapping netsuiteCreateCreditNoteMapping = new NetsuiteCreateInvoiceMapping();
		NetsuiteResponse response = createCreditNoteInNetsuite.get(creditNote.getExternalId());
		if (response == null || response.getId() == null) {
			return 0L;
		}
		
		NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Netsuite Credit Note Mapping Table entry started for student {} Bill No {}",
				 creditNote.getStudentId(), creditNote.getExternalId());
	
		User usr = new User();
		usr.setId(studentCodeToStudentIdMap.get(creditNote.getStudentId()));
		netsuiteCreateCreditNoteMapping.setAcademiaUser(usr);
		
		NetsuiteCreateCustomerMapping netsuiteCreateCustomerMapping = new NetsuiteCreateCustomerMapping();
		netsuiteCreateCustomerMapping.setId(studentCodeToMappingIdMap.get(creditNote.getStudentId()));
		netsuiteCreateCreditNoteMapping.setNetsuiteCustomer(netsuiteCreateCustomerMapping);
		
		netsuiteCreateCreditNoteMapping.setAcademiaStudentCode(creditNote.getStudentId());
		
		BillHeader bill = new BillHeader();
		bill.setId(billNoToBillIdMap.get(creditNote.getExternalId()));
		netsuiteCreateCreditNoteMapping.setBillHeader(bill);
		netsuiteCreateCreditNoteMapping.setBillNo(creditNote.getExternalId());
		
		netsuiteCreateCreditNoteMapping.setNetsuiteInvoiceId(response.getId());
		netsuiteCreateCreditNoteMapping.setIsCreditNote(Boolean.TRUE);
		// Saved through the invoice mapping service, so credit notes and invoices share one entity
		// type and are told apart only by isCreditNote.
		Long mappingId = netsuiteCreateInvoiceMappingService.create(netsuiteCreateCreditNoteMapping);
		NETSUITE_CREATE_CREDIT_MEMO_LOGGER.info("Netsuite Credit Note Mapping Table entry started for student {} Bill No {}",
				creditNote.getStudentId(), creditNote.getExternalId());
		return mappingId;
	}

	/**
	 * Rebuilds an invoice mapping entity from a cancel model for update. The mapping id, bill
	 * number, student code and both flags are copied unconditionally; numeric ids are converted
	 * with longValue(), and the NetSuite invoice id and the customer, user and bill links are set
	 * only when present. A null model returns null, which the cancel flow logs as a warning.
	 */
	public NetsuiteCreateInvoiceMapping mapToNetsuiteCreateInvoiceMapping(WSNetsuiteCancelInvoiceModel wsNetsuiteCancelInvoice) {

        if (wsNetsuiteCancelInvoice == null) {
            return null;
        }

        NetsuiteCreateInvoiceMapping entity = new NetsuiteCreateInvoiceMapping();

        entity.setId(wsNetsuiteCancelInvoice.getNetsuiteInvoiceMappingId().longValue());
        entity.setBillNo(wsNetsuiteCancelInvoice.getBillNo());
        entity.setAcademiaStudentCode(wsNetsuiteCancelInvoice.getAcademiaStudentCode());
        entity.setIsCancelled(wsNetsuiteCancelInvoice.getIsCancelled());
        entity.setIsCreditNote(wsNetsuiteCancelInvoice.getIsCreditNote());
        // The last updater is always a User stub with id 1 and the time is the moment of the call,
        // not values from the request.
        User admin = new User();
        admin.setId(1L);

        entity.setLastUpdatedBy(admin);
        entity.setLastUpdate(new Date());

        if (wsNetsuiteCancelInvoice.getNetsuiteInvoiceId() != null) {
            entity.setNetsuiteInvoiceId(wsNetsuiteCancelInvoice.getNetsuiteInvoiceId().longValue());
        }

        if (wsNetsuiteCancelInvoice.getNetsuiteCustomerId() != null) {
            NetsuiteCreateCustomerMapping customer = new NetsuiteCreateCustomerMapping();
            customer.setId(wsNetsuiteCancelInvoice.getNetsuiteCustomerId().longValue());
            entity.setNetsuiteCustomer(customer);
        }

        if (wsNetsuiteCancelInvoice.getAcademiaUserId() != null) {
            User user = new User();
            user.setId(wsNetsuiteCancelInvoice.getAcademiaUserId().longValue());
            entity.setAcademiaUser(user);
        }

        if (wsNetsuiteCancelInvoice.getBillHeaderId() != null) {
            BillHeader billHeader = new BillHeader();
            billHeader.setId(wsNetsuiteCancelInvoice.getBillHeaderId().longValue());
            entity.setBillHeader(billHeader);
        }

        return entity;
    }

	/**
	 * Receipt counterpart of the invoice builder: the same copy of id, codes, numbers and
	 * cancelled flag, with ids assigned as the model gives them and no longValue conversion. The
	 * customer, user, receipt-header and bill-header links are set only when their ids are
	 * non-null, and the updater is again a stub with id 1 stamped with the current time.
	 */
	public NetsuiteCreateReceiptMapping mapToNetsuiteCreateReceiptMapping(WSNetsuiteCancelReceiptModel wsNetsuiteCancelReceipt) {

        if (wsNetsuiteCancelReceipt == null) {
            return null;
        }

        NetsuiteCreateReceiptMapping entity = new NetsuiteCreateReceiptMapping();

		entity.setId(wsNetsuiteCancelReceipt.getId());
        entity.setAcademiaStudentCode(wsNetsuiteCancelReceipt.getAcademiaStudentCode());
        entity.setNetsuiteReceiptId(wsNetsuiteCancelReceipt.getNetsuiteReceiptId());
        entity.setReceiptNo(wsNetsuiteCancelReceipt.getReceiptNo());
        entity.setNetsuiteInvoiceId(wsNetsuiteCancelReceipt.getNetsuiteInvoiceId());
        entity.setBillNo(wsNetsuiteCancelReceipt.getBillNo());
        entity.setIsCancelled(wsNetsuiteCancelReceipt.getIsCancelled());
		User admin = new User();
		admin.setId(1L);
        entity.setLastUpdatedBy(admin);
        entity.setLastUpdate(new Date());

        if (wsNetsuiteCancelReceipt.getNetsuiteCustomerId() != null) {
            NetsuiteCreateCustomerMapping customer = new NetsuiteCreateCustomerMapping();
            customer.setId(wsNetsuiteCancelReceipt.getNetsuiteCustomerId());
            entity.setNetsuiteCustomer(customer);
        }

        if (wsNetsuiteCancelReceipt.getAcademiaUserId() != null) {
            User user = new User();
            user.setId(wsNetsuiteCancelReceipt.getAcademiaUserId());
            entity.setAcademiaUser(user);
        }

        if (wsNetsuiteCancelReceipt.getReceiptHeaderId() != null) {
            ReceiptHeader receiptHeader = new ReceiptHeader();
            receiptHeader.setId(wsNetsuiteCancelReceipt.getReceiptHeaderId());
            entity.setReceiptHeader(receiptHeader);
        }

        if (wsNetsuiteCancelReceipt.getBillHeaderId() != null) {
            BillHeader billHeader = new BillHeader();
            billHeader.setId(wsNetsuiteCancelReceipt.getBillHeaderId());
            entity.setBillHeader(billHeader);
        }

        return entity;
    }
}

/*
 * Pushes academy records to the Xero accounting API, sending each record to the tenant of its own
 * location. It covers student and applicant contacts, sponsor contacts, invoices, credit notes and
 * receipts sent as bank transactions, and it also voids cancelled invoices and credit notes and
 * converts applicant contacts to student contacts. The push methods follow one path: check that
 * every location entry in the connection map is active and connected, then fetch or accept pending
 * rows and map each row into a request holding a single record. Each request is then sent through
 * XeroUserService or XeroInvoiceService with that location's baseUrl, authToken and tenantId, and
 * the returned id or validation text is turned into a mapping entity. The per-location connection
 * map is the only state these methods share, and nothing is saved here; each job returns its
 * mapping list, or null when the connection check fails or there is nothing to send.
 */
package in.oblaro.academia.server.xero.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;

import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.WSXeroApplicantToStudentModel;
import in.oblaro.academia.server.entity.WSXeroCreditNoteModel;
import in.oblaro.academia.server.entity.WSXeroInvoiceModel;
import in.oblaro.academia.server.entity.WSXeroReceiptModel;
import in.oblaro.academia.server.entity.WSXeroSponsorModel;
import in.oblaro.academia.server.entity.WSXeroUserModel;
import in.oblaro.academia.server.entity.XeroCreditNoteMapping;
import in.oblaro.academia.server.entity.XeroInvoiceMapping;
import in.oblaro.academia.server.entity.XeroReceiptMapping;
import in.oblaro.academia.server.entity.XeroUserMapping;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.xero.model.BankTransactionRequest;
import in.oblaro.academia.server.xero.model.Contact;
import in.oblaro.academia.server.xero.model.ContactsRequest;
import in.oblaro.academia.server.xero.model.ConversionContact;
import in.oblaro.academia.server.xero.model.CreditNoteRequest;
import in.oblaro.academia.server.xero.model.InvoiceRequest;
import in.oblaro.academia.server.xero.model.Phone;
import in.oblaro.academia.server.xero.model.XeroProperties;
import in.oblaro.academia.server.xero.service.XeroInvoiceService;
import in.oblaro.academia.server.xero.service.XeroService;
import in.oblaro.academia.server.xero.service.XeroUserMappingService;
import in.oblaro.academia.server.xero.service.XeroUserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean named xeroService. Every job method runs in a read-only transaction with REQUIRED
 * propagation and only builds or changes mapping objects in memory, leaving any persisting to the
 * caller.
 */
@Service("xeroService")
public class XeroServiceImpl implements XeroService {

	/**
	 * Supplies the pending student, applicant, sponsor and applicant-to-student rows that the
	 * contact jobs send.
	 */
	@Autowired
	private UserService userService;

	/**
	 * Sends contact creation and applicant conversion requests; the string each call returns is
	 * stored as the Xero contact id, and it may be null or empty.
	 */
	@Autowired
	private XeroUserService xeroUserService;

	/**
	 * Source of the service-type invoice lines, the pending credit notes and the cancelled invoice
	 * and credit note mappings.
	 */
	@Autowired
	private BillHeaderService billHeaderService;

	/**
	 * Read only for the tax type that is written onto every invoice request.
	 */
	@Autowired
	private XeroProperties xeroProperties;

	/**
	 * Sends invoices, credit notes, bank transactions and void requests; a returned string
	 * containing "validationErrors ::" is treated as a rejection, not as an id.
	 */
	@Autowired
	private XeroInvoiceService xeroInvoiceService;

	/**
	 * Used only by the applicant-to-student job, to load existing user mapping entities in one
	 * batch by id.
	 */
	@Autowired
	private XeroUserMappingService xeroUserMappingService;

	/**
	 * Named log4j loggers, one per job family; the per-location lines of the invoice, credit note,
	 * receipt and cancellation jobs are written to this contact logger as well.
	 */
	private static final Logger CREATE_CUSTOMERS_LOGGER = LogManager.getLogger("CreateCustomersInXeroLogger");

	private static final Logger CREATE_INVOICES_LOGGER = LogManager.getLogger("CreateInvoicesInXeroJobLogger");

	private static final Logger CREATE_CREDIT_NOTE_LOGGER = LogManager.getLogger("CreateCreditNotesInXeroJobLogger");

	private static final Logger CREATE_RECEIPT_LOGGER = LogManager.getLogger("CreateReceiptInXeroJobLogger");

	/**
	 * Shared by the invoice cancellation job and the credit note cancellation job.
	 */
	private static final Logger CANCELED_LOGGER = LogManager.getLogger("CanceledInvAndCredInXeroJobLogger");

	/**
	 * To push the User into Xero
	 */
	@Override
	@SuppressWarnings("unchecked")
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroUserMapping> processCoustmerPushInXero(Date jobStartTime, Date currentTime,
			Map<Long, Map<String, String>> xeroUrlAndTokenMap) {

		// The check covers every location in the map, so one inactive or disconnected location
		// stops the whole job and null is returned before anything is fetched.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CREATE_CUSTOMERS_LOGGER.info("CreateCustomersInXeroLogger :: Token Acquired");
		}

		// Fetch all users for Xero push
		List<WSXeroUserModel> allUsersForPush = this.userService.fatchUsersToBePushXero(jobStartTime, null);
		// Fetches with jobStartTime and a null second argument; currentTime is not passed to the
		// service.
		CREATE_CUSTOMERS_LOGGER.info("CreateCustomersInXeroLogger :: All Available Users For Push "
				+ allUsersForPush.size());

		// Filter users that need creation in Xero
		List<WSXeroUserModel> usersForCreate = filterUsersWithoutXeroContactId(allUsersForPush);

		// Returns null rather than an empty list when no user is left after filtering.
		if (usersForCreate.isEmpty()) {
			CREATE_CUSTOMERS_LOGGER.info("No users found for Xero customer creation.");
			return null;
		}

		CREATE_CUSTOMERS_LOGGER.info(
				"CreateCustomersInXeroLogger :: Create Available Users For Push " + usersForCreate.size());

		// Prepare contacts request
		List<ContactsRequest> contactsRequestList = prepareContactsRequests(usersForCreate);

		List<XeroUserMapping> xeroUserMapping = new ArrayList<XeroUserMapping>();

		try {
			// Each request has its own try/catch, so an exception for one user is logged and the
			// loop goes on with the next user.
			contactsRequestList.forEach(c -> {
				try {
					// Index 0 is always the only contact, because mapToContactsRequest puts
					// exactly one contact into each request.
					Long sisUserId = (c.getContacts().get(0)).getAcademiaUserId();
					CREATE_CUSTOMERS_LOGGER.info("Processing user with ID: {}",
							c.getContacts().get(0).getAcademiaUserId());

					// Picks the settings of the user's own location; if the location is missing
					// from the map this yields null, the call below then throws, and the inner
					// catch logs it and skips that user.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap.get(c.getContacts().get(0).getLocationId());
					CREATE_CUSTOMERS_LOGGER.info("Processing user For location {}",
							c.getContacts().get(0).getLocationId());

					// The result is taken as the new Xero contact id for this user.
					String xeroContactId = xeroUserService.createUserInXero(c, xeroUrlAndToken.get("baseUrl"),
							xeroUrlAndToken.get("authToken"), xeroUrlAndToken.get("tenantId"));
					// A null or empty result is only logged here and does not stop the mapping
					// step below.
					if (xeroContactId == null || xeroContactId.isEmpty()) {
						CREATE_CUSTOMERS_LOGGER.info("Failed to push user with ID {} to Xero", sisUserId);
					} else {
						CREATE_CUSTOMERS_LOGGER.info("User with ID {} successfully pushed to Xero. ", sisUserId);
					}
					// A mapping is added whatever came back, so the returned list can hold
					// mappings with a null or empty contact id for users whose send failed.
					prepareXeroEntityMapping(xeroUserMapping, c, xeroContactId);

				} catch (Exception e1) {
					CREATE_CUSTOMERS_LOGGER.error("Error processing user with ID {} :: {} ",
							c.getContacts().get(0).getAcademiaUserId(), e1);
					e1.printStackTrace();
				}

			});
		} catch (Exception e) {
			// Reached only by exceptions thrown outside the per-user catch; exceptions for single
			// users never get here.
			CREATE_CUSTOMERS_LOGGER.error("Error processing user with ID {}", e);
			e.printStackTrace();
		}

		return xeroUserMapping;
	}

	private void prepareXeroEntityMapping(List<XeroUserMapping> xeroUserMapping, ContactsRequest c,
			String xeroContactId) {
		// Builds a new, active user mapping from the only contact in the request; User and
		// AcademyLocation are new objects that carry only an id.
		XeroUserMapping xum = new XeroUserMapping();

		User u = new User();
		u.setId(c.getContacts().get(0).getAcademiaUserId());
		xum.setAcademiaUser(u);

		AcademyLocation al = new AcademyLocation();
		al.setId(c.getContacts().get(0).getLocationId());

		xum.setAcademyLocation(al);

		xum.setIsActive(true);

		xum.setXeroContactId(xeroContactId);
		xeroUserMapping.add(xum);

	}

	/**
	 * To check the provided Xero integration Details
	 */
	private boolean isXeroActiveAndConnected(Map<Long, Map<String, String>> xeroUrlAndTokenMap) {

		// Every entry must pass. The first null or empty settings map, or one whose isActive or
		// isConnected value is not exactly "yes" (case-sensitive), fails the check. An empty outer
		// map passes, because the loop never runs.
		for (Map.Entry<Long, Map<String, String>> map : xeroUrlAndTokenMap.entrySet()) {
			// Get xeroUrlAndToken for the current locationId
			Map<String, String> xeroUrlAndToken = map.getValue();

			// These messages always go to the contact logger, even when the check is called from
			// the invoice, receipt or cancellation jobs.
			if (xeroUrlAndToken == null || xeroUrlAndToken.isEmpty()) {
				CREATE_CUSTOMERS_LOGGER.info("Job Completed With Status Found Xero Inactive In Property File");
				return false;
			} else {
				// isActive is tested first, so an inactive location is reported as inactive even
				// if it is also disconnected.
				if (!("yes").equals(xeroUrlAndToken.get("isActive"))) {
					CREATE_CUSTOMERS_LOGGER.info("Job Completed With Status Found Xero Inactive In Property File");
					return false;
				} else if (!("yes").equals(xeroUrlAndToken.get("isConnected"))) {
					CREATE_CUSTOMERS_LOGGER.info("Oauth Failuer Not able to connect with Xero");
					// If the settings map holds an entry under this exact key, its value is logged
					// before the check fails.
					if (xeroUrlAndToken.containsKey("tokenGenerationTime Not found while procceding with Oauth")) {
						CREATE_CUSTOMERS_LOGGER
								.info(xeroUrlAndToken.get("tokenGenerationTime Not found while procceding with Oauth"));
					}
					return false;
				}
			}
		}
		return true;
	}

	private List<WSXeroUserModel> filterUsersWithoutXeroContactId(List<WSXeroUserModel> allUsers) {
		// Null ids and ids that are blank after trimming are kept for creation; for example, an id
		// of three spaces is kept, while any id with visible characters is dropped.
		return allUsers.stream()
				.filter(user -> user.getXeroContactId() == null || user.getXeroContactId().trim().isEmpty())
				.collect(Collectors.toList());
	}

	private List<ContactsRequest> prepareContactsRequests(List<WSXeroUserModel> users) {
		// Maps each user in list order into its own single-contact request.
		return users.stream().map(this::mapToContactsRequest).collect(Collectors.toList());
	}

	/**
	 * To transfer the User data into Suitable format
	 */
	private ContactsRequest mapToContactsRequest(WSXeroUserModel user) {

		// The phone is always typed MOBILE with an empty area code; the number and country code
		// come straight from the user row.
		Phone phone = new Phone();
		phone.setPhoneType("MOBILE");
		phone.setPhoneNumber(user.getMobileNumber());
		phone.setPhoneAreaCode("");
		phone.setPhoneCountryCode(user.getMobileCountryCode());

		List<Phone> phones = new ArrayList<Phone>();
		phones.add(phone);

		Contact contact = new Contact();
		// The user code fills both the contact number and the account number.
		contact.setContactNumber(user.getUserCode());
		contact.setAccountNumber(user.getUserCode());
		// Every contact is sent as an active customer.
		contact.setContactStatus("ACTIVE");
		contact.setCustomer(true);
		contact.setName(user.getUserName());
		contact.setFirstName(user.getFirstName());
		contact.setLastName(user.getLastName());
		contact.setEmailAddress(user.getEmail());
		contact.setPhones(phones);
		// The user id and location id are kept on the contact so the send loop can choose the
		// location's settings and build the mapping after the send.
		contact.setAcademiaUserId(user.getUserId());
		contact.setLocationId(user.getLocationId());

		List<Contact> contacts = new ArrayList<Contact>();
		contacts.add(contact);

		ContactsRequest contactsRequest = new ContactsRequest();
		contactsRequest.setContacts(contacts);

		return contactsRequest;
	}

	/**
	 * To push the provided Invoices into Xero
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroInvoiceMapping> processInvoicePushInXero(Date jobStartTime, Date currentTime,
			Map<Long, Map<String, String>> xeroUrlAndTokenMap, List<WSXeroInvoiceModel> allInvoiceForPushList) {

		// The same all-locations check as the other jobs; a failure returns null, and the passed
		// invoice list is not sent at all.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CREATE_INVOICES_LOGGER.info("CreateInvoicesInXeroJobLogger :: Token Acquired");
		}

		// Fetch all service type Invoice for Xero push
		List<WSXeroInvoiceModel> allInvoiceForPushForService = this.billHeaderService
				.fatchServiceTypeInvoiceToBePushXero(jobStartTime, null);

		// Groups the service rows by bill header id; groupingBy gives no fixed order for the bills
		// and throws NullPointerException for a null id, and this runs outside any try block.
		Map<Long, List<WSXeroInvoiceModel>> invoiceMapByBillId = allInvoiceForPushForService.stream()
				.collect(Collectors.groupingBy(WSXeroInvoiceModel::getBillHeaderId));

		// Returns null only when both sources are empty; one passed invoice and no service bills
		// still goes on.
		if (allInvoiceForPushList.isEmpty() && invoiceMapByBillId.isEmpty()) {
			CREATE_INVOICES_LOGGER.info("No users found for Xero customer creation.");
			return null;
		}

		// The logged count covers only the passed invoices and not the service-type bills.
		CREATE_INVOICES_LOGGER.info("CreateInvoiceInXeroLogger :: All Available Invoice For Push "
				+ allInvoiceForPushList.size());

		// Prepare Invoice request
		List<InvoiceRequest> invoicesRequestList = prepareInvoiceRequests(allInvoiceForPushList);

		List<InvoiceRequest> serviceTypeInvoiceRequest = prepareServiceTypeInvoiceRequest(invoiceMapByBillId);

		// The send order is the passed invoices first and then one invoice per service-type bill.
		invoicesRequestList.addAll(serviceTypeInvoiceRequest);

		List<XeroInvoiceMapping> xeroInvoiceMapping = new ArrayList<XeroInvoiceMapping>();

		try {
			// Each invoice has its own try/catch, so one failure is logged and the rest are still
			// sent.
			invoicesRequestList.stream().forEach(inv -> {
				try {
					// Every request holds exactly one invoice, so index 0 is that invoice.
					Long sisUserId = (inv.getInvoices().get(0)).getAcademiaUserId();
					Long sisBillId = (inv.getInvoices().get(0)).getBillHeaderId();
					CREATE_INVOICES_LOGGER.info("Processing Invoice with ID: {} " + sisBillId + " : for user ID: {} "
							+ sisUserId);

					// A location missing from the map yields null here, and the
					// NullPointerException from the send is caught per invoice.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap
							.get(inv.getInvoices().get(0).getLocationId());
					CREATE_CUSTOMERS_LOGGER.info("Processing Invoice For location {}",
							inv.getInvoices().get(0).getLocationId());

					// The result is either the new Xero invoice id or a text containing
					// "validationErrors ::".
					String xeroInvoiceId = xeroInvoiceService.createInvoiceInXero(inv, xeroUrlAndToken.get("baseUrl"),
							xeroUrlAndToken.get("authToken"), xeroUrlAndToken.get("tenantId"));
					// A null or empty result is only logged, and no mapping is added, so the
					// caller gets no entry for this invoice.
					if (xeroInvoiceId == null || xeroInvoiceId.isEmpty()) {
						CREATE_INVOICES_LOGGER.info("Failed to push Invoice with ID {} to Xero", sisBillId);
					} else if (xeroInvoiceId != null && !xeroInvoiceId.isEmpty()) {

						// The marker substring is the only thing that tells a rejection apart from
						// a real id.
						if (!xeroInvoiceId.contains("validationErrors ::")) {
							CREATE_INVOICES_LOGGER.info(
									"Invoice with ID {} xeroInvoiceID {} successfully pushed to Xero. ", sisBillId,
									xeroInvoiceId);
							// A successful send stores the returned id and a null error.
							prepareInvoiceXeroEntityMapping(xeroInvoiceMapping, inv, xeroInvoiceId, null);

						} else if (xeroInvoiceId.contains("validationErrors ::")) {
							CREATE_INVOICES_LOGGER
									.info("Error In Data Invoice with ID {} validationErrorsNode :: ", xeroInvoiceId);
							// On rejection the fixed id string below is stored, and the whole
							// returned text becomes the error, so the rejected invoice still has a
							// mapping that records why it failed.
							prepareInvoiceXeroEntityMapping(xeroInvoiceMapping, inv,
									"00000000-0000-0000-0000-000000000000", xeroInvoiceId);
						}
					}
				} catch (Exception e1) {
					CREATE_INVOICES_LOGGER.error("Error processing Invoice with ID {} : {} ",
							inv.getInvoices().get(0).getBillHeaderId(), e1);
					e1.printStackTrace();
				}

			});
		} catch (Exception e) {
			CREATE_INVOICES_LOGGER.error("Error processing {}.", e);
			e.printStackTrace();
		}

		return xeroInvoiceMapping;
	}

	/**
	 * To prepare one Invoice per bill from the service type line items
	 */
	private List<InvoiceRequest> prepareServiceTypeInvoiceRequest(
			Map<Long, List<WSXeroInvoiceModel>> invoiceMapByBillId) {

		// Builds at most one invoice request per bill, combining all of the bill's usable rows
		// into one invoice with several lines.
		List<InvoiceRequest> invoicesRequestList = new ArrayList<InvoiceRequest>();
		InvoiceRequest invoiceRequest;

		// A bill whose rows all lack an account code yields no request at all.
		for (Map.Entry<Long, List<WSXeroInvoiceModel>> entry : invoiceMapByBillId.entrySet()) {
			List<WSXeroInvoiceModel> lineItems = entry.getValue();

			// The flag records whether the invoice header has been filled; the first row with an
			// account code supplies the header, and later rows only add line items.
			boolean set = false;

			invoiceRequest = new InvoiceRequest();
			InvoiceRequest.Invoice invoice = new InvoiceRequest.Invoice();
			InvoiceRequest.Contact contact = new InvoiceRequest.Contact();

			List<InvoiceRequest.LineItem> lineItms = new ArrayList<InvoiceRequest.LineItem>();

			// For example, if a bill has three rows and only the second and third have account
			// codes, the header comes from the second row and the invoice gets two line items,
			// while the first row is only logged.
			for (WSXeroInvoiceModel invoic : lineItems) {
				if (invoic.getAccountCode() != null) {
					InvoiceRequest.LineItem lineItem = new InvoiceRequest.LineItem();
					lineItem.setDescription(invoic.getDescription());

					lineItem.setAccountCode(invoic.getAccountCode());

					// Uses the row's line amount, whereas mapToInvoiceRequest fills the line
					// amount from the unit amount.
					lineItem.setLineAmount(invoic.getLineAmount());

					lineItms.add(lineItem);

					if (!set) {

						// A new formatter for each bill; SimpleDateFormat instances are not
						// thread-safe, so none is shared. The pattern gives a four-digit year,
						// then month, then day, separated by hyphens.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

						contact.setContactID(invoic.getXeroContactId());

						// Sent as an ACCREC invoice with status AUTHORISED, the same as
						// single-line invoices.
						invoice.setType("ACCREC");
						invoice.setContact(contact);

						invoice.setInvoiceNumber(invoic.getInvoiceNumber());
						invoice.setCurrencyCode(invoic.getCurrencyCode());
						// A null billing or due date makes format throw, and because request
						// building runs before the send loop and outside its try, that ends the
						// whole job call.
						invoice.setDate(sdf.format(invoic.getBillingDate()));
						invoice.setTaxType(this.xeroProperties.getXeroTaxType());
						invoice.setDueDate(sdf.format(invoic.getDueDate()));
						invoice.setStatus("AUTHORISED");
						// The bill, user, location, mapping id and created date are kept on the
						// invoice so the mapping step can read them after the send.
						invoice.setBillHeaderId(invoic.getBillHeaderId());
						invoice.setAcademiaUserId(invoic.getAcademiaUserId());
						invoice.setLocationId(invoic.getAcademyLocationId());
						invoice.setXeroInvDbId(invoic.getXeroInvDbId());
						invoice.setCreatedDate(invoic.getCreatedDate());
						invoice.setReference(invoic.getReference());

						set = true;
					}
				} else {
					// Rows without an account code give no line item; the bill is still sent if
					// another of its rows has a code.
					CREATE_INVOICES_LOGGER.info("Account Code Is Empty for invoice billHeaderId: {}",
							invoic.getBillHeaderId());
				}

			}

			// Only bills that gained at least one line item are added to the request list.
			if (lineItms != null && !lineItms.isEmpty()) {
				invoice.setLineItems(lineItms);

				// Each request wraps exactly one invoice, which the send loop and the mapping step
				// depend on when they read index 0.
				invoiceRequest.setInvoices(Collections.singletonList(invoice));

				invoicesRequestList.add(invoiceRequest);
			}
		}
		return invoicesRequestList;
	}

	private List<InvoiceRequest> prepareInvoiceRequests(List<WSXeroInvoiceModel> invoices) {
		// Maps each passed row in list order into its own request; a row that throws here stops
		// the whole job, since this runs before the per-invoice try.
		return invoices.stream().map(this::mapToInvoiceRequest).collect(Collectors.toList());
	}

	/**
	 * To transfer the Invoice data into Suitable format
	 */
	private InvoiceRequest mapToInvoiceRequest(WSXeroInvoiceModel invoic) {
		InvoiceRequest invoiceRequest = new InvoiceRequest();

		// A new formatter on each call, so no SimpleDateFormat instance is shared between calls.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		InvoiceRequest.Contact contact = new InvoiceRequest.Contact();
		// The invoice is tied to the row's existing Xero contact id; the row is not checked here
		// for a missing contact.
		contact.setContactID(invoic.getXeroContactId());

		InvoiceRequest.LineItem lineItem = new InvoiceRequest.LineItem();
		lineItem.setDescription(invoic.getDescription());

		lineItem.setAccountCode(invoic.getAccountCode());

		// The unit amount is used as the line amount, so each passed row becomes exactly one line
		// with that amount.
		lineItem.setLineAmount(invoic.getUnitAmount());

		InvoiceRequest.Invoice invoice = new InvoiceRequest.Invoice();
		invoice.setType("ACCREC");
		invoice.setContact(contact);
		// An immutable list with exactly one line, which the mapping step reads at index 0.
		invoice.setLineItems(Collections.singletonList(lineItem));
		invoice.setInvoiceNumber(invoic.getInvoiceNumber());
		invoice.setCurrencyCode(invoic.getCurrencyCode());
		// Both dates use the year-month-day pattern; a null date makes format throw.
		invoice.setDate(sdf.format(invoic.getBillingDate()));
		// The tax type comes from configuration and is the same for every invoice.
		invoice.setTaxType(this.xeroProperties.getXeroTaxType());
		invoice.setDueDate(sdf.format(invoic.getDueDate()));
		invoice.setStatus("AUTHORISED");
		// These fields are not Xero invoice data but are kept so the send loop and the mapping
		// step can read them.
		invoice.setBillHeaderId(invoic.getBillHeaderId());
		invoice.setAcademiaUserId(invoic.getAcademiaUserId());
		invoice.setLocationId(invoic.getAcademyLocationId());
		invoice.setXeroInvDbId(invoic.getXeroInvDbId());
		invoice.setCreatedDate(invoic.getCreatedDate());
		invoice.setReference(invoic.getReference());

		invoiceRequest.setInvoices(Collections.singletonList(invoice));

		return invoiceRequest;
	}

	private void prepareInvoiceXeroEntityMapping(List<XeroInvoiceMapping> xeroInvoiceMapping, InvoiceRequest inv,
			String xeroInvoiceId, String error) {
		// Builds a new mapping from the only invoice in the request, with User, AcademyLocation
		// and BillHeader as new objects that carry only their ids.
		XeroInvoiceMapping xim = new XeroInvoiceMapping();

		User u = new User();
		u.setId((inv.getInvoices().get(0)).getAcademiaUserId());
		xim.setAcademiaUser(u);

		AcademyLocation al = new AcademyLocation();
		al.setId((inv.getInvoices().get(0)).getLocationId());
		xim.setAcademyLocation(al);

		BillHeader bill = new BillHeader();
		bill.setId((inv.getInvoices().get(0)).getBillHeaderId());
		xim.setBillHeader(bill);

		// The local invoice number is stored next to the Xero id so the two can be matched.
		xim.setInvoiceNumber((inv.getInvoices().get(0)).getInvoiceNumber());

		xim.setXeroInvoiceId(xeroInvoiceId);

		xim.setXeroInvoiceType((inv.getInvoices().get(0)).getType());

		// Always AUTHORISED, since every invoice request is built with that status.
		xim.setXeroStatus((inv.getInvoices().get(0)).getStatus());

		// Only the first line's amount is stored; for a service-type invoice with lines of 100 and
		// 50, the mapping records 100.
		xim.setLineAmount(inv.getInvoices().get(0).getLineItems().get(0).getLineAmount());

		// The Xero user id is the contact id the invoice was sent against.
		xim.setXeroUserId((inv.getInvoices().get(0)).getContact().getContactID());

		xim.setError(error);

		// If the row came from an existing mapping (xeroInvDbId set), that id and its original
		// created date are kept; otherwise the created date is set to now.
		if ((inv.getInvoices().get(0)).getXeroInvDbId() != null) {
			xim.setId((inv.getInvoices().get(0)).getXeroInvDbId());
			xim.setCreatedDate((inv.getInvoices().get(0)).getCreatedDate());
		} else {
			xim.setCreatedDate(new Date());
		}

		xeroInvoiceMapping.add(xim);
	}

	/**
	 * To push the credit Note details into Xero
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroCreditNoteMapping> processCreditNotePushInXero(Date jobStartTime, Date currentTime,
			Map<Long, Map<String, String>> xeroUrlAndTokenMap) {

		// Any location failing the connection check returns null before the credit notes are
		// fetched.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CREATE_CREDIT_NOTE_LOGGER.info("CreateCreditNotesInXeroJobLogger :: Token Acquired");
		}

		// Fetch all CreditNote for Xero push
		List<WSXeroCreditNoteModel> allCreditNoteForPush = this.billHeaderService.fatchCreditNoteToBePushXero(jobStartTime, null);

		// Returns null rather than an empty list when nothing is pending.
		if (allCreditNoteForPush.isEmpty()) {
			CREATE_CREDIT_NOTE_LOGGER.info("No users found for Xero customer creation.");
			return null;
		}

		CREATE_CREDIT_NOTE_LOGGER.info("CreateCreditNotesInXeroJobLogger :: All Available CreditNote For Push "
				+ allCreditNoteForPush.size());

		// Prepare CreditNote request
		List<CreditNoteRequest> creditNotesRequestList = prepareCreditNoteRequests(allCreditNoteForPush);

		// Sized to the request count; at most one mapping is added per request.
		List<XeroCreditNoteMapping> xeroCreditNoteMapping = new ArrayList<XeroCreditNoteMapping>(
				creditNotesRequestList.size());

		try {
			// Each credit note has its own try/catch, so one failure does not stop the others.
			creditNotesRequestList.forEach(cred -> {
				try {
					// Index 0 is the only credit note in each request.
					Long sisUserId = (cred.getCreditNotes().get(0)).getAcademiaUserId();
					Long sisBillId = (cred.getCreditNotes().get(0)).getBillHeaderId();
					CREATE_CREDIT_NOTE_LOGGER.info("Processing Credit Note with ID: {} : for user ID: {} ", sisBillId,
							sisUserId);

					// A location missing from the map gives null here, and the send below then
					// throws into the per-item catch.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap
							.get(cred.getCreditNotes().get(0).getLocationId());
					CREATE_CUSTOMERS_LOGGER.info("Processing creditNote For location {}",
							cred.getCreditNotes().get(0).getLocationId());

					// The result is either the new Xero credit note id or a text containing
					// "validationErrors ::".
					String xeroCreditNoteId = xeroInvoiceService.createCreditNoteInXero(cred,
							xeroUrlAndToken.get("baseUrl"), xeroUrlAndToken.get("authToken"),
							xeroUrlAndToken.get("tenantId"));
					// A null or empty result is only logged and adds no mapping.
					if (xeroCreditNoteId == null || xeroCreditNoteId.isEmpty()) {
						CREATE_CREDIT_NOTE_LOGGER.info("Failed to push Credit Note with ID {} to Xero", sisBillId);
					} else if (xeroCreditNoteId != null && !xeroCreditNoteId.isEmpty()) {
						// Without the marker, the result is stored as the credit note id with no
						// error.
						if (!xeroCreditNoteId.contains("validationErrors ::")) {
							CREATE_CREDIT_NOTE_LOGGER.info(
									"Credit Note with ID {} xeroCreditNoteID {} successfully pushed to Xero. ",
									sisBillId, xeroCreditNoteId);

							prepareCreditNoteXeroEntityMapping(xeroCreditNoteMapping, cred, xeroCreditNoteId, null);

						} else if (xeroCreditNoteId.contains("validationErrors ::")) {
							CREATE_CREDIT_NOTE_LOGGER
									.info("Error In Data Credit Note with ID {} validationErrorsNode :: ",
											xeroCreditNoteId);

							// On rejection the fixed id string is stored, with the whole returned
							// text as the error.
							prepareCreditNoteXeroEntityMapping(xeroCreditNoteMapping, cred,
									"00000000-0000-0000-0000-000000000000", xeroCreditNoteId);

						}
					}
				} catch (Exception e1) {
					CREATE_CREDIT_NOTE_LOGGER.error("Error processing Credit Note with ID {} {}",
							cred.getCreditNotes().get(0).getBillHeaderId(), e1);
					e1.printStackTrace();
				}

			});
		} catch (Exception e) {
			CREATE_CREDIT_NOTE_LOGGER.error("Error processing {}", e);
			e.printStackTrace();
		}

		return xeroCreditNoteMapping;
	}

	private List<CreditNoteRequest> prepareCreditNoteRequests(List<WSXeroCreditNoteModel> creditNote) {
		// Maps each credit note row in list order; an exception here, such as one from a null
		// date, ends the call, because it runs before the per-item try.
		return creditNote.stream().map(this::mapToCreditNoteRequest).collect(Collectors.toList());
	}

	/**
	 * To transfer the CreditNotes into Suitable format
	 */
	private CreditNoteRequest mapToCreditNoteRequest(WSXeroCreditNoteModel creditNote) {

		// The line amount is the row's unit amount; each credit note has exactly one line.
		CreditNoteRequest.LineItem lineItem = new CreditNoteRequest.LineItem();
		lineItem.setDescription(creditNote.getDescription());
		lineItem.setLineAmount(creditNote.getUnitAmount());
		lineItem.setAccountCode(creditNote.getAccountCode());

		List<CreditNoteRequest.LineItem> lineItems = new ArrayList<CreditNoteRequest.LineItem>();
		lineItems.add(lineItem);

		CreditNoteRequest.Contact contact = new CreditNoteRequest.Contact();
		contact.setContactID(creditNote.getXeroContactId());

		// A new formatter per call, using the same year-month-day pattern as invoices.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		CreditNoteRequest.CreditNote creditNot = new CreditNoteRequest.CreditNote();
		// Sent as ACCRECCREDIT with status AUTHORISED; unlike invoices, no currency code, tax type
		// or due date is set.
		creditNot.setType("ACCRECCREDIT");
		// The credit note number is taken from the row's invoice number field.
		creditNot.setCreditNoteNumber(creditNote.getInvoiceNumber());
		creditNot.setContact(contact);
		creditNot.setDate(sdf.format(creditNote.getBillingDate()));
		creditNot.setLineItems(lineItems);
		creditNot.setStatus("AUTHORISED");
		// The bill, user, location, mapping id and created date are kept for the mapping step
		// after the send.
		creditNot.setBillHeaderId(creditNote.getBillHeaderId());
		creditNot.setAcademiaUserId(creditNote.getAcademiaUserId());
		creditNot.setLocationId(creditNote.getAcademyLocationId());
		creditNot.setXeroCredDbId(creditNote.getXeroCredDbId());
		creditNot.setCreatedDate(creditNote.getCreatedDate());
		creditNot.setReference(creditNote.getReference());

		CreditNoteRequest creditNoteRequest = new CreditNoteRequest();
		creditNoteRequest.setCreditNotes(Collections.singletonList(creditNot));

		return creditNoteRequest;
	}

	private void prepareCreditNoteXeroEntityMapping(List<XeroCreditNoteMapping> xeroCreditNoteMapping,
			CreditNoteRequest cred, String xeroCreditNoteId, String error) {
		// Builds a new credit note mapping from the only credit note in the request; the number
		// stored as invoiceNumber is the credit note number.
		XeroCreditNoteMapping xcnm = new XeroCreditNoteMapping();
		User u = new User();
		u.setId(cred.getCreditNotes().get(0).getAcademiaUserId());
		xcnm.setAcademiaUser(u);

		AcademyLocation al = new AcademyLocation();
		al.setId(cred.getCreditNotes().get(0).getLocationId());
		xcnm.setAcademyLocation(al);

		BillHeader bill = new BillHeader();
		bill.setId(cred.getCreditNotes().get(0).getBillHeaderId());
		xcnm.setBillHeader(bill);

		xcnm.setInvoiceNumber(cred.getCreditNotes().get(0).getCreditNoteNumber());

		xcnm.setXeroCreditNoteId(xeroCreditNoteId);

		xcnm.setXeroCreditNoteType(cred.getCreditNotes().get(0).getType());

		xcnm.setXeroStatus(cred.getCreditNotes().get(0).getStatus());

		// Records the amount of the single line.
		xcnm.setLineAmount(cred.getCreditNotes().get(0).getLineItems().get(0).getLineAmount());

		xcnm.setXeroUserId(cred.getCreditNotes().get(0).getContact().getContactID());

		xcnm.setError(error);

		// If a mapping id came with the row, that id and its original created date are kept;
		// otherwise the created date is now.
		if (cred.getCreditNotes().get(0).getXeroCredDbId() != null) {
			xcnm.setId(cred.getCreditNotes().get(0).getXeroCredDbId());
			xcnm.setCreatedDate(cred.getCreditNotes().get(0).getCreatedDate());
		} else {
			xcnm.setCreatedDate(new Date());
		}

		xeroCreditNoteMapping.add(xcnm);
	}

	/**
	 * To push the BankTransactions into Xero
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroReceiptMapping> processReceiptAsBankTransactionsPushInXero(Date jobStartTime, Date currentTime,
			Map<Long, Map<String, String>> xeroUrlAndTokenMap, List<WSXeroReceiptModel> allReceiptForPushList) {

		// One failing location stops the job before any receipt is sent.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CREATE_RECEIPT_LOGGER.info("CreateReceiptInXeroJobLogger :: Token Acquired");
		}

		// The receipts come from the caller; an empty list returns null.
		if (allReceiptForPushList.isEmpty()) {
			CREATE_RECEIPT_LOGGER.info("No users found for Xero customer creation.");
			return null;
		}

		CREATE_RECEIPT_LOGGER.info("CreateReceiptInXeroJobLogger :: All Available Receipt For Push "
				+ allReceiptForPushList.size());

		// Prepare BankTransactions request
		List<BankTransactionRequest> bankTransactionRequestList = prepareBankTransactionsRequests(
				allReceiptForPushList, xeroUrlAndTokenMap);

		// Built in send order; failed sends add nothing.
		List<XeroReceiptMapping> xeroReceiptMapping = new ArrayList<XeroReceiptMapping>();

		try {
			// Each receipt has its own try/catch, so an exception for one receipt is logged and
			// the rest go on.
			bankTransactionRequestList.forEach(rec -> {
				try {

					// Bank transaction requests carry the ids directly, not inside a nested list
					// as invoices and credit notes do.
					Long sisUserId = rec.getAcademiaUserId();
					Long sisReceiptId = rec.getReceiptHeaderId();
					CREATE_RECEIPT_LOGGER.info("Processing Receipt with ID: {} " + sisReceiptId + " : for user ID: {} "
							+ sisUserId);

					// A missing location gives null here, and the send then throws into the
					// per-receipt catch.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap.get(rec.getLocationId());
					CREATE_CUSTOMERS_LOGGER.info("Processing Reciept For location {}", rec.getLocationId());

					// The result is the new Xero bank transaction id, or a text containing
					// "validationErrors ::".
					String xeroBankTransactionId = xeroInvoiceService.createBankTransactionsInXero(rec,
							xeroUrlAndToken.get("baseUrl"), xeroUrlAndToken.get("authToken"),
							xeroUrlAndToken.get("tenantId"));
					// A null or empty result is only logged, so no mapping is added for this
					// receipt.
					if (xeroBankTransactionId == null || xeroBankTransactionId.isEmpty()) {
						CREATE_RECEIPT_LOGGER.info("Failed to push Receipt with ID {} to Xero", sisReceiptId);
					} else if (xeroBankTransactionId != null && !xeroBankTransactionId.isEmpty()) {
						// Without the marker, the result is stored as the bank transaction id with
						// a null error.
						if (!xeroBankTransactionId.contains("validationErrors ::")) {
							CREATE_RECEIPT_LOGGER.info(
									"Receipt with ID {} xeroBankTransID {} successfully pushed to Xero. ", sisReceiptId,
									xeroBankTransactionId);
							prepareReceiptXeroEntityMapping(xeroReceiptMapping, rec, xeroBankTransactionId, null);
						} else if (xeroBankTransactionId.contains("validationErrors ::")) {
							CREATE_RECEIPT_LOGGER.info(
									"Error In Data Receipt with ID {} validationErrorsNode :: " + xeroBankTransactionId);
							// On rejection the fixed id string is stored and the returned text is
							// kept as the error.
							prepareReceiptXeroEntityMapping(xeroReceiptMapping, rec,
									"00000000-0000-0000-0000-000000000000", xeroBankTransactionId);
						}
					}

				} catch (Exception e1) {
					CREATE_RECEIPT_LOGGER.error("Error processing Receipt with ID {} : {} " + rec.getReceiptHeaderId(),
							e1);
					e1.printStackTrace();
				}

			});
		} catch (Exception e) {
			CREATE_RECEIPT_LOGGER.error("Error processing  {}." + e);
			e.printStackTrace();
		}

		return xeroReceiptMapping;
	}

	private List<BankTransactionRequest> prepareBankTransactionsRequests(List<WSXeroReceiptModel> receipts,
			Map<Long, Map<String, String>> xeroUrlAndToken) {
		// Maps each receipt in list order, passing the connection map through for the cash account
		// lookup.
		return receipts.stream().map(receipt -> mapToBankTransactionsRequest(receipt, xeroUrlAndToken))
				.collect(Collectors.toList());
	}

	/**
	 * To transfer the BankTransactions into Suitable format
	 */
	private BankTransactionRequest mapToBankTransactionsRequest(WSXeroReceiptModel receipt,
			Map<Long, Map<String, String>> xeroUrlAndToken) {
		// One bank transaction per receipt, carrying a single line.
		BankTransactionRequest paymentRequest = new BankTransactionRequest();

		paymentRequest.setReceiptHeaderId(receipt.getReceiptHeaderId());
		paymentRequest.setAcademiaUserId(receipt.getAcademiaUserId());
		paymentRequest.setLocationId(receipt.getAcademyLocationId());
		paymentRequest.setXeroRecDbId(receipt.getXeroRecDbId());
		paymentRequest.setCreatedDate(receipt.getCreatedDate());
		// Every receipt is sent as a RECEIVE-OVERPAYMENT bank transaction.
		paymentRequest.setType("RECEIVE-OVERPAYMENT");
		paymentRequest.setReceiptNumber(receipt.getReceiptNumber());

		BankTransactionRequest.Contact contact = new BankTransactionRequest.Contact();
		contact.setContactID(receipt.getXeroContactId());
		paymentRequest.setContact(contact);

		BankTransactionRequest.BankAccount bankAccount = new BankTransactionRequest.BankAccount();
		// The voucher mode is compared ignoring case, so "cash" and "Cash" both pick the
		// location's cash account; any other mode uses the receipt's own account code.
		if (receipt.getVoucherMode().equalsIgnoreCase("CASH")) {
			// Reads "cashAccountCode" from the settings of the receipt's location; if the location
			// is missing, the map is null and the next line throws.
			Map<String, String> map = xeroUrlAndToken.get(receipt.getAcademyLocationId());
			bankAccount.setCode(map.get("cashAccountCode"));
		} else {
			bankAccount.setCode(receipt.getAccountCode());
		}
		paymentRequest.setBankAccount(bankAccount);

		// Amounts are sent with line amount type NoTax.
		paymentRequest.setLineAmountTypes("NoTax");
		paymentRequest.setReference(receipt.getReference());

		BankTransactionRequest.LineItem lineItem = new BankTransactionRequest.LineItem();
		lineItem.setDescription(receipt.getDescription());
		// The line amount is the receipt's unit amount, and the currency code is set on the line.
		lineItem.setLineAmount(receipt.getUnitAmount());
		lineItem.setCurrencyCode(receipt.getCurrencyCode());

		List<BankTransactionRequest.LineItem> lineItems = new ArrayList<BankTransactionRequest.LineItem>();
		lineItems.add(lineItem);

		paymentRequest.setLineItems(lineItems);
		return paymentRequest;
	}

	private void prepareReceiptXeroEntityMapping(List<XeroReceiptMapping> xeroReceiptMapping,
			BankTransactionRequest bankTrans, String xeroBankTransId, String error) {
		// Builds a new receipt mapping from the request, with User, AcademyLocation and
		// ReceiptHeader as new objects that carry only their ids.
		XeroReceiptMapping xrm = new XeroReceiptMapping();
		User u = new User();
		u.setId(bankTrans.getAcademiaUserId());
		xrm.setAcademiaUser(u);

		AcademyLocation al = new AcademyLocation();
		al.setId(bankTrans.getLocationId());
		xrm.setAcademyLocation(al);

		ReceiptHeader rec = new ReceiptHeader();
		rec.setId(bankTrans.getReceiptHeaderId());
		xrm.setReceiptHeader(rec);

		xrm.setReceiptNumber(bankTrans.getReceiptNumber());

		xrm.setXeroBankTransactionID(xeroBankTransId);

		// The same fixed type the request was sent with.
		xrm.setXeroBankTransactionsType("RECEIVE-OVERPAYMENT");

		// Records the amount of the only line.
		xrm.setLineAmount(bankTrans.getLineItems().get(0).getLineAmount());

		xrm.setXeroUserId(bankTrans.getContact().getContactID());

		xrm.setError(error);

		// An existing mapping id keeps that row's id and created date; otherwise the created date
		// is now.
		if (bankTrans.getXeroRecDbId() != null) {
			xrm.setId(bankTrans.getXeroRecDbId());
			xrm.setCreatedDate(bankTrans.getCreatedDate());
		} else {
			xrm.setCreatedDate(new Date());
		}
		xeroReceiptMapping.add(xrm);

	}

	/**
	 * To identify and mark the cancelled Invoice as 'AUTHORISED' stage into 'Voided'
	 * state
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroInvoiceMapping> processInvoiceCancellation(Map<Long, Map<String, String>> xeroUrlAndTokenMap) {

		// Any failing location stops the job before the cancelled invoices are loaded.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CANCELED_LOGGER.info("CanceledInvAndCredInXeroJobLogger :: Token Acquired");
		}
		// Fetch all Invoice for Cancellation and VOIDED operation
		List<XeroInvoiceMapping> allCancelledInvoice = this.billHeaderService.fatchCanceledInvToBeSyncInXero();

		// Returns null rather than an empty list when nothing is cancelled.
		if (allCancelledInvoice.isEmpty()) {
			CANCELED_LOGGER.info("No Invoice found for Xero cancalletion.");
			return null;
		}

		CANCELED_LOGGER.info("CanceledInvAndCredInXeroJobLogger :: All Available Invoice For Push "
				+ allCancelledInvoice.size());

		// Sized to the number of cancelled invoices; at most one entry is added for each.
		List<XeroInvoiceMapping> xeroInvoiceMapping = new ArrayList<XeroInvoiceMapping>(allCancelledInvoice.size());

		// A single ObjectMapper serves the whole loop; it is only used to write values and is not
		// reconfigured.
		ObjectMapper objectMapper = new ObjectMapper();

		try {
			allCancelledInvoice.forEach(inv -> {
				try {
					// Builds the void payload from the stored Xero invoice id, one invoice per
					// request.
					Map<String, List<Map<String, String>>> jsonMap = createInvoiceMap(inv.getXeroInvoiceId());
					// Serialized as indented JSON text, which is passed to the service as is.
					String jsonString = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(jsonMap);

					// The user, bill and location of each mapping must be loaded; a null one
					// throws, and the per-invoice catch logs it and skips that invoice.
					Long sisUserId = inv.getAcademiaUser().getId();
					Long sisBillId = inv.getBillHeader().getId();
					Long xeroInvDbId = inv.getId();
					CANCELED_LOGGER.info(
							"Processing Invoice Cancellation with sisUserId ID: {} : for sisBillId ID: {} : xeroInvDbId {}",
							sisUserId, sisBillId, xeroInvDbId);

					// Uses the settings of the mapping's location; a missing location throws into
					// the per-invoice catch.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap.get(inv.getAcademyLocation().getId());
					CREATE_CUSTOMERS_LOGGER.info("Processing Invoice Cancellation For location {}",
							inv.getAcademyLocation().getId());

					// The result is non-empty on success, or a text containing "validationErrors
					// ::" on rejection.
					String xeroInvId = xeroInvoiceService.invoiceCancelInXero(jsonString,
							xeroUrlAndToken.get("baseUrl"), xeroUrlAndToken.get("authToken"),
							xeroUrlAndToken.get("tenantId"));
					// A null or empty result adds nothing, so the mapping is left out of the
					// returned list.
					if (xeroInvId == null || xeroInvId.isEmpty()) {
						CANCELED_LOGGER.info(
								"Failed to push Invoice Cancellation with sisUserId ID: {} : for sisBillId ID: {} : xeroInvDbId {}",
								sisUserId, sisBillId, xeroInvDbId);
					} else if (xeroInvId != null && !xeroInvId.isEmpty()) {
						if (!xeroInvId.contains("validationErrors ::")) {
							CANCELED_LOGGER.info(
									"Invoice Cancellation with sisUserId ID: {} : for sisBillId ID: {} : xeroInvDbId {} successfully updated to Xero. ",
									sisUserId, sisBillId, xeroInvDbId);
							// The loaded entity itself is changed and returned, not a copy; its
							// status becomes VOIDED.
							XeroInvoiceMapping x = inv;
							x.setXeroStatus("VOIDED");
							xeroInvoiceMapping.add(x);
						} else if (xeroInvId.contains("validationErrors ::")) {
							CANCELED_LOGGER.info(
									"validationErrorsNode :: Invoice Cancellation with sisUserId ID: {} : for sisBillId ID: {} : xeroInvDbId {}",
									sisUserId, sisBillId, xeroInvDbId);
							XeroInvoiceMapping x = inv;
							// The returned text is kept behind a fixed prefix; for a result of
							// "validationErrors :: bad id" the error becomes "Error Cancellation
							// validationErrors :: bad id", and the status is left unchanged.
							x.setError("Error Cancellation " + xeroInvId);
							xeroInvoiceMapping.add(x);
						}
					}
				} catch (Exception e1) {
					CANCELED_LOGGER.error("Error processing Invoice Cancellation with ID {} {}", inv.getId(), e1);
					e1.printStackTrace();
				}

			});
		} catch (Exception e) {
			CANCELED_LOGGER.error("Error processing {}", e);
			e.printStackTrace();
		}

		return xeroInvoiceMapping;
	}

	// To create the jsonMap for Invoice
	public static Map<String, List<Map<String, String>>> createInvoiceMap(String xeroInvoiceID) {

		// Builds the shape {Invoices: [{InvoiceID: id, Status: VOIDED}]}. HashMap gives no fixed
		// key order, so the order of fields in the serialized JSON is not set; a null id is kept
		// as a null value.
		Map<String, String> invoice = new HashMap<>();
		invoice.put("InvoiceID", xeroInvoiceID);
		invoice.put("Status", "VOIDED");

		List<Map<String, String>> invoices = new ArrayList<>();
		invoices.add(invoice);

		Map<String, List<Map<String, String>>> jsonMap = new HashMap<>();
		jsonMap.put("Invoices", invoices);

		return jsonMap;
	}

	/**
	 * To identify and mark the cancelled CreditNote as 'AUTHORISED' stage into 'Voided'
	 * state
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroCreditNoteMapping> processCreditNoteCancellation(Map<Long, Map<String, String>> xeroUrlAndTokenMap) {

		// Any failing location stops the job before the cancelled credit notes are loaded.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CANCELED_LOGGER.info("CanceledInvAndCredInXeroJobLogger :: Token Acquired");
		}

		// Fetch all CreditNotes for Cancellation and VOIDED operation
		List<XeroCreditNoteMapping> allCancelledCreditNote = this.billHeaderService.fatchCanceledCrNoteToBeSyncInXero();

		// Returns null when there is nothing to void.
		if (allCancelledCreditNote.isEmpty()) {
			CANCELED_LOGGER.info("No Credit Note found for Xero cancalletion.");
			return null;
		}

		CANCELED_LOGGER.info("CanceledInvAndCredInXeroJobLogger :: All Available Invoice CreditNotes For Cancellation "
				+ allCancelledCreditNote.size());

		// At most one entry per cancelled credit note, added in loop order.
		List<XeroCreditNoteMapping> xeroInvoiceCredMapping = new ArrayList<>(allCancelledCreditNote.size());

		// One mapper is reused for every credit note in the loop.
		ObjectMapper objectMapper = new ObjectMapper();

		try {
			allCancelledCreditNote.forEach(invCred -> {
				try {
					// The payload carries only the stored Xero credit note id and the VOIDED
					// status.
					Map<String, List<Map<String, String>>> jsonMap = createCreditNotesMap(
							invCred.getXeroCreditNoteId());
					String jsonString = objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(jsonMap);

					// Loading the user, bill and location of the mapping can throw; the per-item
					// catch logs it and skips that credit note.
					Long sisUserId = invCred.getAcademiaUser().getId();
					Long sisBillId = invCred.getBillHeader().getId();
					Long xeroCreditNoteDbId = invCred.getId();

					CANCELED_LOGGER.info(
							"Processing Invoice CreditNotes Cancellation with sisUserId ID: {} : for sisBillId ID: {} : xeroCreditNoteDbId {}",
							sisUserId, sisBillId, xeroCreditNoteDbId);

					// A location missing from the map gives null, and the send below throws into
					// the per-item catch.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap.get(invCred.getAcademyLocation().getId());
					CREATE_CUSTOMERS_LOGGER.info("Processing CreditNotes Cancellation For location {}",
							invCred.getAcademyLocation().getId());

					String xeroInvCredId = xeroInvoiceService.creditNoteCancelInXero(jsonString,
							xeroUrlAndToken.get("baseUrl"), xeroUrlAndToken.get("authToken"),
							xeroUrlAndToken.get("tenantId"));
					// A null or empty result is only logged, and the mapping is not returned.
					if (xeroInvCredId == null || xeroInvCredId.isEmpty()) {
						CANCELED_LOGGER.info(
								"Failed to push Invoice CreditNotes Cancellation with sisUserId ID: {} : for sisBillId ID: {} : xeroCreditNoteDbId {}",
								sisUserId, sisBillId, xeroCreditNoteDbId);
					} else if (xeroInvCredId != null && !xeroInvCredId.isEmpty()) {
						if (!xeroInvCredId.contains("validationErrors ::")) {
							CANCELED_LOGGER.info(
									"Invoice CreditNotes Cancellation with sisUserId ID: {} : for sisBillId ID: {} : xeroCreditNoteDbId {} successfully updated to Xero. ",
									sisUserId, sisBillId, xeroCreditNoteDbId);
							// The loaded entity is changed in place and returned with status
							// VOIDED.
							XeroCreditNoteMapping x = invCred;
							x.setXeroStatus("VOIDED");
							xeroInvoiceCredMapping.add(x);
						} else if (xeroInvCredId.contains("validationErrors ::")) {
							CANCELED_LOGGER.info(
									"validationErrorsNode :: Invoice CreditNotes Cancellation with sisUserId ID: {} : for sisBillId ID: {} : xeroCreditNoteDbId {} : xeroValidationError {}",
									sisUserId, sisBillId, xeroCreditNoteDbId, xeroInvCredId);
							XeroCreditNoteMapping x = invCred;
							// The status stays unchanged, and the error holds the prefixed text
							// returned by the service.
							x.setError("Error Cancellation " + xeroInvCredId);
							xeroInvoiceCredMapping.add(x);
						}
					}
				} catch (Exception e1) {
					CANCELED_LOGGER.error("Error processing Invoice CreditNotes Cancellation with ID {} {}",
							invCred.getId(), e1);
					e1.printStackTrace();
				}

			});
		} catch (Exception e) {
			CANCELED_LOGGER.error("Error processing {}", e);
			e.printStackTrace();
		}

		return xeroInvoiceCredMapping;
	}

	// To create the jsonMap for CreditNotes
	public static Map<String, List<Map<String, String>>> createCreditNotesMap(String xeroCreditNoteID) {
		// Same shape as the invoice void payload, with CreditNoteID in place of InvoiceID; key
		// order in the JSON is not fixed.
		Map<String, String> creditNote = new HashMap<>();
		creditNote.put("CreditNoteID", xeroCreditNoteID);
		creditNote.put("Status", "VOIDED");

		List<Map<String, String>> creditNotes = new ArrayList<>();
		creditNotes.add(creditNote);

		Map<String, List<Map<String, String>>> jsonMap = new HashMap<>();
		jsonMap.put("CreditNotes", creditNotes); // the wrapper the create call sends and the reply is read under

		return jsonMap;
	}

	/**
	 * To push the Sponsor into Xero
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroUserMapping> processSponsorPushInXero(Map<Long, Map<String, String>> xeroUrlAndTokenMap) {
		// A failing location stops the sponsor job before anything is fetched.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CREATE_CUSTOMERS_LOGGER.info("CreateCustomersInXeroLogger :: Token Acquired");
		}
		// Fetch all sponsors for Xero push
		List<WSXeroSponsorModel> allSponsorForPush = this.userService.fatchSponsorToBePushXero();
		CREATE_CUSTOMERS_LOGGER.info("CreateCustomersInXeroLogger :: All Available Sponsors For Push "
				+ allSponsorForPush.size());

		// Returns null when no sponsor is pending; the count has already been logged above.
		if (allSponsorForPush.isEmpty()) {
			CREATE_CUSTOMERS_LOGGER.info("No Sponsor found for Xero customer creation.");
			return null;
		}

		CREATE_CUSTOMERS_LOGGER.info("CreateCustomersInXeroLogger :: Create Available Sponsors For Push "
				+ allSponsorForPush.size());

		// Prepare contacts request
		List<ContactsRequest> contactsRequestList = prepareContactsRequestsForSponsors(allSponsorForPush);

		// Sponsor contacts reuse the user mapping type, holding a Sponsor in place of a User.
		List<XeroUserMapping> xeroSponsorMapping = new ArrayList<XeroUserMapping>();

		try {
			// Each sponsor has its own try/catch, so one failure is logged and the loop goes on.
			contactsRequestList.forEach(c -> {
				try {
					// Sponsor contacts carry a sponsor id, not a user id, and that id is what is
					// logged and mapped.
					Long sisUserId = (c.getContacts().get(0)).getAcademiaSponsorId();
					CREATE_CUSTOMERS_LOGGER.info("Processing sponsor with ID: {}",
							c.getContacts().get(0).getAcademiaSponsorId());

					// A missing location gives null, and the send throws into the per-sponsor
					// catch.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap.get(c.getContacts().get(0).getLocationId());
					CREATE_CUSTOMERS_LOGGER.info("Processing sponsor For location {}",
							c.getContacts().get(0).getLocationId());

					// The same contact creation call as for students is used for sponsors.
					String xeroContactId = xeroUserService.createUserInXero(c, xeroUrlAndToken.get("baseUrl"),
							xeroUrlAndToken.get("authToken"), xeroUrlAndToken.get("tenantId"));
					if (xeroContactId == null || xeroContactId.isEmpty()) {
						CREATE_CUSTOMERS_LOGGER.info("Failed to push sponsor with ID {} to Xero", sisUserId);
					} else {
						CREATE_CUSTOMERS_LOGGER.info("sponsor with ID {} successfully pushed to Xero. ", sisUserId);
					}
					// A mapping is added even when the result is null or empty, as in the student
					// job.
					prepareXeroEntityMappingForSponsor(xeroSponsorMapping, c, xeroContactId);
				} catch (Exception e1) {
					CREATE_CUSTOMERS_LOGGER.error("Error processing sponsor with ID {} :: {} ",
							c.getContacts().get(0).getAcademiaSponsorId(), e1);
					e1.printStackTrace();
				}
			});
		} catch (Exception e) {
			CREATE_CUSTOMERS_LOGGER.error("Error processing sponsor with ID {}", e);
			e.printStackTrace();
		}

		return xeroSponsorMapping;
	}

	private List<ContactsRequest> prepareContactsRequestsForSponsors(List<WSXeroSponsorModel> sponsors) {
		return sponsors.stream().map(this::mapToContactsRequestForSponsors).collect(Collectors.toList());
	}

	private ContactsRequest mapToContactsRequestForSponsors(WSXeroSponsorModel sponsors) {

		// The phone is typed MOBILE with an empty area code; the number is set only when a cell
		// number exists.
		Phone phone = new Phone();
		phone.setPhoneType("MOBILE");
		if (sponsors.getCellNo() != null) {
			// The cell number is converted with toString; without a cell number, the phone number
			// stays unset.
			phone.setPhoneNumber(sponsors.getCellNo().toString());
		}
		phone.setPhoneAreaCode("");
		phone.setPhoneCountryCode(sponsors.getCellCountryCode());

		List<Phone> phones = new ArrayList<Phone>();
		phones.add(phone);

		Contact contact = new Contact();
		// The sponsorship code fills both the contact number and the account number.
		contact.setContactNumber(sponsors.getSponsorshipCode());
		contact.setAccountNumber(sponsors.getSponsorshipCode());
		contact.setContactStatus("ACTIVE");
		contact.setCustomer(true);
		contact.setName(sponsors.getSponsorName());
		// The whole sponsor name becomes the first name, and the last name is an empty string.
		contact.setFirstName(sponsors.getSponsorName());
		contact.setLastName("");
		contact.setEmailAddress(sponsors.getEmailId());
		contact.setPhones(phones);
		// The sponsor id and location id are kept for routing the send and building the mapping.
		contact.setAcademiaSponsorId(sponsors.getSponsorId());
		contact.setLocationId(sponsors.getAcademyLocationId());

		List<Contact> contacts = new ArrayList<Contact>();
		contacts.add(contact);

		ContactsRequest contactsRequest = new ContactsRequest();
		contactsRequest.setContacts(contacts);

		return contactsRequest;
	}

	private void prepareXeroEntityMappingForSponsor(List<XeroUserMapping> xeroUserMapping, ContactsRequest c,
			String xeroContactId) {
		// Builds an active user mapping that points to a Sponsor holding only the sponsor id.
		XeroUserMapping xum = new XeroUserMapping();

		Sponsor s = new Sponsor();
		s.setId(c.getContacts().get(0).getAcademiaSponsorId());
		xum.setAcademiaSponsor(s);

		AcademyLocation al = new AcademyLocation();
		al.setId(c.getContacts().get(0).getLocationId());

		xum.setAcademyLocation(al);

		xum.setIsActive(true);

		xum.setXeroContactId(xeroContactId);

		xeroUserMapping.add(xum);

	}

	/**
	 * To push the Invoices Related to Sponsor into Xero
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroInvoiceMapping> processInvoicePushInXeroForSponsor(Date jobStartTime, Date currentTime,
			Map<Long, Map<String, String>> xeroUrlAndTokenMap, List<WSXeroInvoiceModel> allInvoiceForPushList) {

		// A failing location returns null before the sponsor invoices are sent.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CREATE_INVOICES_LOGGER.info("CreateInvoicesInXeroJobLogger :: Token Acquired");
		}

		// Unlike the student invoice job, no service-type lines are fetched here, so only the
		// passed list decides the empty case.
		if (allInvoiceForPushList.isEmpty()) {
			CREATE_INVOICES_LOGGER.info("No users found for Xero customer creation.");
			return null;
		}

		CREATE_INVOICES_LOGGER.info("CreateInvoiceInXeroLogger :: All Available Invoice For Push "
				+ allInvoiceForPushList.size());

		// Prepare Invoice request
		List<InvoiceRequest> invoicesRequestList = prepareInvoiceRequestsSp(allInvoiceForPushList);

		List<XeroInvoiceMapping> xeroInvoiceMapping = new ArrayList<XeroInvoiceMapping>();

		try {
			// Each sponsor invoice has its own try/catch, so one failure does not stop the others.
			invoicesRequestList.stream().forEach(inv -> {
				try {
					// Sponsor invoices carry a sponsor id where student invoices carry a user id.
					Long sisSponsorId = (inv.getInvoices().get(0)).getAcademiaSponsorId();
					Long sisBillId = (inv.getInvoices().get(0)).getBillHeaderId();
					CREATE_INVOICES_LOGGER.info("Processing Invoice with ID: {} " + sisBillId + " : for Sponsor ID: {} "
							+ sisSponsorId);

					// A location missing from the map makes the send below throw into the
					// per-invoice catch.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap
							.get(inv.getInvoices().get(0).getLocationId());
					CREATE_CUSTOMERS_LOGGER.info("Processing Invoice For location {}",
							inv.getInvoices().get(0).getLocationId());

					String xeroInvoiceId = xeroInvoiceService.createInvoiceInXero(inv, xeroUrlAndToken.get("baseUrl"),
							xeroUrlAndToken.get("authToken"), xeroUrlAndToken.get("tenantId"));
					// A null or empty result adds no mapping for this invoice.
					if (xeroInvoiceId == null || xeroInvoiceId.isEmpty()) {
						CREATE_INVOICES_LOGGER.info("Failed to push Invoice with ID {} to Xero", sisBillId);
					} else if (xeroInvoiceId != null && !xeroInvoiceId.isEmpty()) {

						if (!xeroInvoiceId.contains("validationErrors ::")) {
							CREATE_INVOICES_LOGGER.info(
									"Invoice with ID {} xeroInvoiceID {} successfully pushed to Xero. ", sisBillId,
									xeroInvoiceId);
							// A success stores the returned id with no error, using the sponsor
							// mapping builder.
							prepareInvoiceXeroEntityMappingSp(xeroInvoiceMapping, inv, xeroInvoiceId, null);

						} else if (xeroInvoiceId.contains("validationErrors ::")) {
							CREATE_INVOICES_LOGGER
									.info("Error In Data Invoice with ID {} validationErrorsNode :: ", xeroInvoiceId);
							// On rejection the fixed id string is stored, with the returned text
							// as the error.
							prepareInvoiceXeroEntityMappingSp(xeroInvoiceMapping, inv,
									"00000000-0000-0000-0000-000000000000", xeroInvoiceId);
						}
					}
				} catch (Exception e1) {
					CREATE_INVOICES_LOGGER.error("Error processing Invoice with ID {} : {} ",
							inv.getInvoices().get(0).getBillHeaderId(), e1);
					e1.printStackTrace();
				}

			});
		} catch (Exception e) {
			CREATE_INVOICES_LOGGER.error("Error processing {}.", e);
			e.printStackTrace();
		}

		return xeroInvoiceMapping;
	}

	private List<InvoiceRequest> prepareInvoiceRequestsSp(List<WSXeroInvoiceModel> invoices) {
		// Maps the rows in list order; an exception here ends the call, because it runs before the
		// send loop's try.
		return invoices.stream().map(this::mapToInvoiceRequestSp).collect(Collectors.toList());
	}

	/**
	 * To transfer the Invoice data for Sponsor into Suitable format
	 */
	private InvoiceRequest mapToInvoiceRequestSp(WSXeroInvoiceModel invoic) {
		// Builds the same single-line ACCREC invoice as mapToInvoiceRequest, except that it
		// records the sponsor id and no user id.
		InvoiceRequest invoiceRequest = new InvoiceRequest();

		// A new formatter per call, with the year-month-day pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		InvoiceRequest.Contact contact = new InvoiceRequest.Contact();
		contact.setContactID(invoic.getXeroContactId());

		InvoiceRequest.LineItem lineItem = new InvoiceRequest.LineItem();
		lineItem.setDescription(invoic.getDescription());

		lineItem.setAccountCode(invoic.getAccountCode());

		// The unit amount is used as the single line amount.
		lineItem.setLineAmount(invoic.getUnitAmount());

		InvoiceRequest.Invoice invoice = new InvoiceRequest.Invoice();
		invoice.setType("ACCREC");
		invoice.setContact(contact);
		invoice.setLineItems(Collections.singletonList(lineItem));
		invoice.setInvoiceNumber(invoic.getInvoiceNumber());
		invoice.setCurrencyCode(invoic.getCurrencyCode());
		// A null billing or due date makes format throw.
		invoice.setDate(sdf.format(invoic.getBillingDate()));
		invoice.setTaxType(this.xeroProperties.getXeroTaxType());
		invoice.setDueDate(sdf.format(invoic.getDueDate()));
		invoice.setStatus("AUTHORISED");
		invoice.setBillHeaderId(invoic.getBillHeaderId());
		// Only the sponsor id is set; the mapping step reads it back to link the mapping to the
		// sponsor.
		invoice.setAcademiaSponsorId(invoic.getAcademiaSponsorId());
		invoice.setLocationId(invoic.getAcademyLocationId());
		invoice.setXeroInvDbId(invoic.getXeroInvDbId());
		invoice.setCreatedDate(invoic.getCreatedDate());
		invoice.setReference(invoic.getReference());

		invoiceRequest.setInvoices(Collections.singletonList(invoice));

		return invoiceRequest;
	}

	private void prepareInvoiceXeroEntityMappingSp(List<XeroInvoiceMapping> xeroInvoiceMapping, InvoiceRequest inv,
			String xeroInvoiceId, String error) {
		// Builds a new invoice mapping that points to a Sponsor holding only its id, instead of a
		// User.
		XeroInvoiceMapping xim = new XeroInvoiceMapping();

		Sponsor s = new Sponsor();
		s.setId((inv.getInvoices().get(0)).getAcademiaSponsorId());
		xim.setAcademiaSponsor(s);

		AcademyLocation al = new AcademyLocation();
		al.setId((inv.getInvoices().get(0)).getLocationId());
		xim.setAcademyLocation(al);

		BillHeader bill = new BillHeader();
		bill.setId((inv.getInvoices().get(0)).getBillHeaderId());
		xim.setBillHeader(bill);

		xim.setInvoiceNumber((inv.getInvoices().get(0)).getInvoiceNumber());

		xim.setXeroInvoiceId(xeroInvoiceId);

		xim.setXeroInvoiceType((inv.getInvoices().get(0)).getType());

		xim.setXeroStatus((inv.getInvoices().get(0)).getStatus());

		// Stores the amount of the invoice's only line.
		xim.setLineAmount(inv.getInvoices().get(0).getLineItems().get(0).getLineAmount());

		xim.setXeroUserId((inv.getInvoices().get(0)).getContact().getContactID());

		xim.setError(error);

		// An existing mapping id keeps that row's id and created date; otherwise the created date
		// is now.
		if ((inv.getInvoices().get(0)).getXeroInvDbId() != null) {
			xim.setId((inv.getInvoices().get(0)).getXeroInvDbId());
			xim.setCreatedDate((inv.getInvoices().get(0)).getCreatedDate());
		} else {
			xim.setCreatedDate(new Date());
		}

		xeroInvoiceMapping.add(xim);
	}

	/**
	 * To push the BankTransactions related to Sponsor into Xero
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroReceiptMapping> processReceiptAsBankTransactionsPushInXeroForSponsor(Date jobStartTime,
			Date currentTime, Map<Long, Map<String, String>> xeroUrlAndTokenMap,
			List<WSXeroReceiptModel> allReceiptForPushSponsorList) {

		// A failing location returns null before the sponsor receipts are handled.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CREATE_RECEIPT_LOGGER.info("CreateReceiptInXeroJobLogger :: Token Acquired");
		}

		// An empty caller list returns null.
		if (allReceiptForPushSponsorList.isEmpty()) {
			CREATE_RECEIPT_LOGGER.info("No users found for Xero customer creation.");
			return null;
		}

		CREATE_RECEIPT_LOGGER.info("CreateReceiptInXeroJobLogger :: All Available Receipt For Push "
				+ allReceiptForPushSponsorList.size());
		// Prepare BankTransactions request
		List<BankTransactionRequest> bankTransactionRequestList = prepareBankTransactionsRequestsForSponsor(
				allReceiptForPushSponsorList, xeroUrlAndTokenMap);

		List<XeroReceiptMapping> xeroReceiptMapping = new ArrayList<XeroReceiptMapping>();

		try {
			// Each receipt has its own try/catch, so one failure is logged and the rest go on.
			bankTransactionRequestList.forEach(rec -> {
				try {

					Long sisUserId = rec.getAcademiaUserId();
					Long sisReceiptId = rec.getReceiptHeaderId();
					CREATE_RECEIPT_LOGGER.info("Processing Receipt with ID: {} " + sisReceiptId
							+ " : for Sponsor ID: {} " + sisUserId);

					// A missing location gives null, and the send throws into the per-receipt
					// catch.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap.get(rec.getLocationId());
					CREATE_CUSTOMERS_LOGGER.info("Processing Reciept For location {}", rec.getLocationId());

					String xeroBankTransactionId = xeroInvoiceService.createBankTransactionsInXero(rec,
							xeroUrlAndToken.get("baseUrl"), xeroUrlAndToken.get("authToken"),
							xeroUrlAndToken.get("tenantId"));
					// A null or empty result is only logged, and no mapping is added.
					if (xeroBankTransactionId == null || xeroBankTransactionId.isEmpty()) {
						CREATE_RECEIPT_LOGGER.info("Failed to push Receipt with ID {} to Xero", sisReceiptId);
					} else if (xeroBankTransactionId != null && !xeroBankTransactionId.isEmpty()) {
						if (!xeroBankTransactionId.contains("validationErrors ::")) {
							CREATE_RECEIPT_LOGGER.info(
									"Receipt with ID {} xeroBankTransID {} successfully pushed to Xero. ", sisReceiptId,
									xeroBankTransactionId);
							// A successful send is recorded with the returned bank transaction id
							// and no error.
							prepareReceiptXeroEntityMappingForSponsor(xeroReceiptMapping, rec, xeroBankTransactionId,
									null);
						} else if (xeroBankTransactionId.contains("validationErrors ::")) {
							CREATE_RECEIPT_LOGGER.info(
									"Error In Data Receipt with ID {} validationErrorsNode :: " + xeroBankTransactionId);
							// A rejection stores the fixed id string and keeps the returned text
							// as the error.
							prepareReceiptXeroEntityMappingForSponsor(xeroReceiptMapping, rec,
									"00000000-0000-0000-0000-000000000000", xeroBankTransactionId);
						}
					}

				} catch (Exception e1) {
					CREATE_RECEIPT_LOGGER.error("Error processing Receipt with ID {} : {} " + rec.getReceiptHeaderId(),
							e1);
					e1.printStackTrace();
				}

			});
		} catch (Exception e) {
			CREATE_RECEIPT_LOGGER.error("Error processing  {}." + e);
			e.printStackTrace();
		}

		return xeroReceiptMapping;
	}

	private List<BankTransactionRequest> prepareBankTransactionsRequestsForSponsor(
			List<WSXeroReceiptModel> receipts, Map<Long, Map<String, String>> xeroUrlAndToken) {
		// Maps each sponsor receipt in list order, passing the connection map through for the cash
		// account lookup.
		return receipts.stream().map(receipt -> mapToBankTransactionsRequestForSponsor(receipt, xeroUrlAndToken))
				.collect(Collectors.toList());
	}

	/**
	 * To transfer the BankTransactions for Sponsor into Suitable format
	 */
	private BankTransactionRequest mapToBankTransactionsRequestForSponsor(WSXeroReceiptModel receipt,
			Map<Long, Map<String, String>> xeroUrlAndToken) {
		// Builds the same RECEIVE-OVERPAYMENT bank transaction as mapToBankTransactionsRequest,
		// but carrying the sponsor id in place of a user id.
		BankTransactionRequest paymentRequest = new BankTransactionRequest();

		paymentRequest.setReceiptHeaderId(receipt.getReceiptHeaderId());
		paymentRequest.setAcademiaSponsorId(receipt.getAcademiaSponsorId());
		paymentRequest.setLocationId(receipt.getAcademyLocationId());
		paymentRequest.setXeroRecDbId(receipt.getXeroRecDbId());
		paymentRequest.setCreatedDate(receipt.getCreatedDate());
		paymentRequest.setType("RECEIVE-OVERPAYMENT");
		paymentRequest.setReceiptNumber(receipt.getReceiptNumber());
		// The reference is set here, in the same way the student version sets it further down.
		paymentRequest.setReference(receipt.getReference());

		BankTransactionRequest.Contact contact = new BankTransactionRequest.Contact();
		contact.setContactID(receipt.getXeroContactId());
		paymentRequest.setContact(contact);

		BankTransactionRequest.BankAccount bankAccount = new BankTransactionRequest.BankAccount();
		// The case-insensitive CASH test picks the location's "cashAccountCode"; any other mode
		// uses the receipt's own account code, and a null mode throws.
		if (receipt.getVoucherMode().equalsIgnoreCase("CASH")) {
			Map<String, String> map = xeroUrlAndToken.get(receipt.getAcademyLocationId());
			bankAccount.setCode(map.get("cashAccountCode"));
		} else {
			bankAccount.setCode(receipt.getAccountCode());
		}
		paymentRequest.setBankAccount(bankAccount);

		// Sponsor receipts are also sent with line amount type NoTax.
		paymentRequest.setLineAmountTypes("NoTax");

		BankTransactionRequest.LineItem lineItem = new BankTransactionRequest.LineItem();
		lineItem.setDescription(receipt.getDescription());
		// The single line uses the unit amount and carries the currency code.
		lineItem.setLineAmount(receipt.getUnitAmount());
		lineItem.setCurrencyCode(receipt.getCurrencyCode());

		List<BankTransactionRequest.LineItem> lineItems = new ArrayList<BankTransactionRequest.LineItem>();
		lineItems.add(lineItem);

		paymentRequest.setLineItems(lineItems);
		return paymentRequest;
	}

	private void prepareReceiptXeroEntityMappingForSponsor(List<XeroReceiptMapping> xeroReceiptMapping,
			BankTransactionRequest bankTrans, String xeroBankTransId, String error) {
		// Builds a new receipt mapping that points to a Sponsor holding only its id.
		XeroReceiptMapping xrm = new XeroReceiptMapping();
		Sponsor s = new Sponsor();
		s.setId(bankTrans.getAcademiaSponsorId());
		xrm.setAcademiaSponsor(s);

		AcademyLocation al = new AcademyLocation();
		al.setId(bankTrans.getLocationId());
		xrm.setAcademyLocation(al);

		ReceiptHeader rec = new ReceiptHeader();
		rec.setId(bankTrans.getReceiptHeaderId());
		xrm.setReceiptHeader(rec);

		xrm.setReceiptNumber(bankTrans.getReceiptNumber());

		xrm.setXeroBankTransactionID(xeroBankTransId);

		xrm.setXeroBankTransactionsType("RECEIVE-OVERPAYMENT");

		// Stores the amount of the only line.
		xrm.setLineAmount(bankTrans.getLineItems().get(0).getLineAmount());

		xrm.setXeroUserId(bankTrans.getContact().getContactID());

		xrm.setError(error);

		// An existing mapping id keeps that row's id and created date; otherwise the created date
		// is now.
		if (bankTrans.getXeroRecDbId() != null) {
			xrm.setId(bankTrans.getXeroRecDbId());
			xrm.setCreatedDate(bankTrans.getCreatedDate());
		} else {
			xrm.setCreatedDate(new Date());
		}
		xeroReceiptMapping.add(xrm);

	}

	/**
	 * To push the Applicant details into Xero
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroUserMapping> processCoustmerPushInXeroForApplicant(Date jobStartTime, Date currentTime,
			Map<Long, Map<String, String>> xeroUrlAndTokenMap) {
		// A failing location returns null before the applicants are fetched.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CREATE_CUSTOMERS_LOGGER.info("CreateCustomersInXeroLogger :: Token Acquired");
		}
		// Fetch all Applicant for Xero push
		List<WSXeroUserModel> allUsersForPush = this.userService.fatchApplicantToBePushInXero(jobStartTime, null);
		CREATE_CUSTOMERS_LOGGER.info("CreateCustomersInXeroLogger :: All Available Users For Push "
				+ allUsersForPush.size());

		// Filter users that need creation in Xero
		List<WSXeroUserModel> usersForCreate = filterUsersWithoutXeroContactId(allUsersForPush);

		// Returns null when no applicant is left after filtering.
		if (usersForCreate.isEmpty()) {
			CREATE_CUSTOMERS_LOGGER.info("No users found for Xero Application creation.");
			return null;
		}

		CREATE_CUSTOMERS_LOGGER.info(
				"CreateCustomersInXeroLogger :: Create Available Users For Push " + usersForCreate.size());

		// Prepare contacts request
		List<ContactsRequest> contactsRequestList = prepareContactsRequestsApplicant(usersForCreate);

		List<XeroUserMapping> xeroUserMapping = new ArrayList<XeroUserMapping>();

		try {
			// Each applicant has its own try/catch, so one failure is logged and the loop goes on.
			contactsRequestList.forEach(c -> {
				try {
					// The row's user id was stored as the applicant id on the contact, and that is
					// what is logged and mapped.
					Long sisUserId = (c.getContacts().get(0)).getAcademiaApplicantId();
					CREATE_CUSTOMERS_LOGGER.info("Processing Applicant with ID: {}",
							c.getContacts().get(0).getAcademiaApplicantId());

					// A location missing from the map gives null, and the send throws into the
					// per-applicant catch.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap.get(c.getContacts().get(0).getLocationId());
					CREATE_CUSTOMERS_LOGGER.info("Processing Applicant For location {}",
							c.getContacts().get(0).getLocationId());

					// The same contact creation call as for students and sponsors.
					String xeroContactId = xeroUserService.createUserInXero(c, xeroUrlAndToken.get("baseUrl"),
							xeroUrlAndToken.get("authToken"), xeroUrlAndToken.get("tenantId"));
					if (xeroContactId == null || xeroContactId.isEmpty()) {
						CREATE_CUSTOMERS_LOGGER.info("Failed to push Applicant with ID {} to Xero", sisUserId);
					} else {
						CREATE_CUSTOMERS_LOGGER.info("Applicant with ID {} successfully pushed to Xero. ",
								sisUserId);
					}
					// A mapping is added even when the result is null or empty.
					prepareXeroEntityMappingForApplicant(xeroUserMapping, c, xeroContactId);
				} catch (Exception e1) {
					CREATE_CUSTOMERS_LOGGER.error("Error processing Applicant with ID {} :: {} ",
							c.getContacts().get(0).getAcademiaApplicantId(), e1);
					e1.printStackTrace();
				}

			});
		} catch (Exception e) {
			CREATE_CUSTOMERS_LOGGER.error("Error processing Applicant with ID {}", e);
			e.printStackTrace();
		}

		return xeroUserMapping;
	}

	private List<ContactsRequest> prepareContactsRequestsApplicant(List<WSXeroUserModel> users) {
		return users.stream().map(this::mapToContactsRequestApplicant).collect(Collectors.toList());
	}

	/**
	 * To transfer the Applicant Details into Suitable format
	 */
	private ContactsRequest mapToContactsRequestApplicant(WSXeroUserModel user) {

		// Builds the same contact as mapToContactsRequest: a MOBILE phone, the user code as both
		// numbers, and an active customer.
		Phone phone = new Phone();
		phone.setPhoneType("MOBILE");
		phone.setPhoneNumber(user.getMobileNumber());
		phone.setPhoneAreaCode("");
		phone.setPhoneCountryCode(user.getMobileCountryCode());

		List<Phone> phones = new ArrayList<Phone>();
		phones.add(phone);

		Contact contact = new Contact();
		contact.setContactNumber(user.getUserCode());
		contact.setAccountNumber(user.getUserCode());
		contact.setContactStatus("ACTIVE");
		contact.setCustomer(true);
		contact.setName(user.getUserName());
		contact.setFirstName(user.getFirstName());
		contact.setLastName(user.getLastName());
		contact.setEmailAddress(user.getEmail());
		contact.setPhones(phones);
		// The one difference from the student mapping: the row's user id is stored as the
		// applicant id.
		contact.setAcademiaApplicantId(user.getUserId());
		contact.setLocationId(user.getLocationId());

		List<Contact> contacts = new ArrayList<Contact>();
		contacts.add(contact);

		ContactsRequest contactsRequest = new ContactsRequest();
		contactsRequest.setContacts(contacts);

		return contactsRequest;
	}

	private void prepareXeroEntityMappingForApplicant(List<XeroUserMapping> xeroUserMapping, ContactsRequest c,
			String xeroContactId) {
		// Builds an active user mapping that points to an Application holding only the applicant
		// id.
		XeroUserMapping xum = new XeroUserMapping();

		Application a = new Application();
		a.setId(c.getContacts().get(0).getAcademiaApplicantId());
		xum.setAcademiaApplication(a);

		AcademyLocation al = new AcademyLocation();
		al.setId(c.getContacts().get(0).getLocationId());

		xum.setAcademyLocation(al);

		xum.setIsActive(true);

		xum.setXeroContactId(xeroContactId);

		xeroUserMapping.add(xum);

	}

	/**
	 * To check the converted Applicant Details into Student and push the identified
	 * student details into Xero
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroUserMapping> processApplicantToStudentConversionInXero(
			Map<Long, Map<String, String>> xeroUrlAndTokenMap) {
		// A failing location returns null before any conversion rows are fetched.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CREATE_CUSTOMERS_LOGGER.info("CreateCustomersInXeroLogger :: Token Acquired");
		}
		// Fetch all converted Applicants for conversion and push into Xero
		List<WSXeroApplicantToStudentModel> allApplicantForConversion = this.userService
				.fetchApplicantToStudentConversionInXero();
		CREATE_CUSTOMERS_LOGGER
				.info("CreateCustomersInXeroLogger :: All Available Applicant For Conversion For Push "
						+ allApplicantForConversion.size());

		// Extract IDs for the batch operation
		List<Long> xeroUserMappingIds = allApplicantForConversion.stream()
				.map(WSXeroApplicantToStudentModel::getXeroUserMappingId).collect(Collectors.toList());

		// Fetch all XeroUserMapping instances for the collected IDs at once
		List<XeroUserMapping> xeroUserMappings = this.xeroUserMappingService
				.findEntityInstanceByIds(xeroUserMappingIds);

		// Indexes the loaded entities by id; two entities with the same id would make toMap throw
		// IllegalStateException, and that would escape this method.
		Map<Long, XeroUserMapping> xeroUserMappingMap = xeroUserMappings.stream()
				.collect(Collectors.toMap(BaseEntity::getId, Function.identity()));

		// Returns null when there is nothing to convert; this check comes after the batch load
		// above.
		if (allApplicantForConversion.isEmpty()) {
			CREATE_CUSTOMERS_LOGGER.info("No users found for Xero Application To Student Conversion creation.");
			return null;
		}

		CREATE_CUSTOMERS_LOGGER.info(
				"CreateCustomersInXeroLogger :: Create Available Users For Push " + allApplicantForConversion.size());

		// Prepare contacts request
		List<ConversionContact> contactsRequestList = prepareContactsRequestsApplicantToStudentConversion(
				allApplicantForConversion);

		List<XeroUserMapping> xeroUserMapping = new ArrayList<XeroUserMapping>();

		try {
			// Each conversion has its own try/catch, so one failure does not stop the others.
			contactsRequestList.forEach(c -> {
				try {
					// The mapping id links each request back to the entity loaded above.
					Long xeroUserMappingId = (c.getContacts().get(0)).getXeroUserMappingId();
					CREATE_CUSTOMERS_LOGGER.info("Processing Applicant with ID: {}",
							c.getContacts().get(0).getAcademiaApplicantId());

					// A missing location gives null, and the call below then throws into the
					// per-row catch.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap.get(c.getContacts().get(0).getLocationId());
					CREATE_CUSTOMERS_LOGGER.info("Processing Applicant For location {}",
							c.getContacts().get(0).getLocationId());

					// Sends the conversion request, using the contact id that was already stored
					// for the applicant.
					String xeroContactId = xeroUserService.convertApplicantToStudentInXero(c,
							xeroUrlAndToken.get("baseUrl"), xeroUrlAndToken.get("authToken"),
							xeroUrlAndToken.get("tenantId"));
					if (xeroContactId == null || xeroContactId.isEmpty()) {
						CREATE_CUSTOMERS_LOGGER.info(
								"Failed to Convert Applicant To Student with XeroUserMapping ID {} in Xero",
								xeroUserMappingId);
					} else {
						CREATE_CUSTOMERS_LOGGER.info(
								"Applicant To Student with XeroUserMapping ID {} successfully pushed/Converted in Xero. ",
								xeroUserMappingId);
					}
					// The mapping update runs whatever the result was; the returned contact id is
					// not written to the entity.
					prepareXeroEntityMappingForApplicantToStudnetConversion(xeroUserMapping, c, xeroContactId,
							xeroUserMappingMap, xeroUserMappingId);
				} catch (Exception e1) {
					CREATE_CUSTOMERS_LOGGER.error(
							"Error processing Applicant To Student Conversion with XeroUserMapping ID {} :: {} ",
							c.getContacts().get(0).getXeroUserMappingId(), e1);
					e1.printStackTrace();
				}

			});
		} catch (Exception e) {
			CREATE_CUSTOMERS_LOGGER.error("Error processing  Applicant To Student Conversion with {}", e);
			e.printStackTrace();
		}

		return xeroUserMapping;
	}

	private List<ConversionContact> prepareContactsRequestsApplicantToStudentConversion(
			List<WSXeroApplicantToStudentModel> users) {
		return users.stream().map(this::mapToContactsRequestApplicantToStudentConversion)
				.collect(Collectors.toList());
	}

	/**
	 * To transfer the check identified Applicants as Student details into Suitable
	 * format
	 */
	private ConversionContact mapToContactsRequestApplicantToStudentConversion(WSXeroApplicantToStudentModel user) {

		// The contact carries the existing Xero contact id from the row, together with the codes
		// and local ids.
		ConversionContact.Contact contact = new ConversionContact.Contact();
		// The user code fills both the contact number and the account number.
		contact.setContactNumber(user.getUserCode());
		contact.setAccountNumber(user.getUserCode());
		contact.setContactID(user.getXeroContactId());
		// The same row user id fills both the applicant id and the user id fields.
		contact.setAcademiaApplicantId(user.getUserId());
		contact.setLocationId(user.getAcademyLocationId());
		// Kept so the send loop can find the loaded mapping entity again.
		contact.setXeroUserMappingId(user.getXeroUserMappingId());
		contact.setAcademiaUserId(user.getUserId());

		List<ConversionContact.Contact> contacts = new ArrayList<ConversionContact.Contact>();
		contacts.add(contact);

		ConversionContact contactsRequest = new ConversionContact();
		contactsRequest.setContacts(contacts);

		return contactsRequest;
	}

	private void prepareXeroEntityMappingForApplicantToStudnetConversion(List<XeroUserMapping> xeroUserMapping,
			ConversionContact c, String xeroContactId, Map<Long, XeroUserMapping> xeroUserMappingMap,
			Long xeroUserMappingId) {
		// Rows whose mapping id was not found by the batch load are skipped without a log entry.
		if (xeroUserMappingMap.containsKey(xeroUserMappingId)) {
			// This is the loaded entity itself, so the fields not touched here keep their loaded
			// values.
			XeroUserMapping xeroUserMap = xeroUserMappingMap.get(xeroUserMappingId);

			User u = new User();
			u.setId(c.getContacts().get(0).getAcademiaUserId());
			// The entity's user link is set to a new User that holds only the row's user id.
			xeroUserMap.setAcademiaUser(u);

			xeroUserMapping.add(xeroUserMap);
		}

	}

	/**
	 *  To push the CreditNotes Generated Related to Sponsor into Xero
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroCreditNoteMapping> processCreditNotePushInXeroForSponsor(Date jobStartTime, Date currentTime,
			Map<Long, Map<String, String>> xeroUrlAndTokenMap) {
		// A failing location returns null before the sponsor credit notes are fetched.
		if (!isXeroActiveAndConnected(xeroUrlAndTokenMap)) {
			return null;
		} else {
			CREATE_CREDIT_NOTE_LOGGER.info("CreateCreditNotesInXeroJobLogger :: Token Acquired");
		}

		// Fetch all CreditNotes for Xero push
		List<WSXeroCreditNoteModel> allCreditNoteForPush = this.billHeaderService.fatchCreditNoteToBePushXeroForSponsor(jobStartTime, null);

		// Returns null when no sponsor credit note is pending.
		if (allCreditNoteForPush.isEmpty()) {
			CREATE_CREDIT_NOTE_LOGGER.info("No users found for Xero customer creation.");
			return null;
		}

		CREATE_CREDIT_NOTE_LOGGER.info("CreateCreditNotesInXeroJobLogger :: All Available Credit Notes Sponsor For Push "
				+ allCreditNoteForPush.size());

		// Prepare CreditNote request
		List<CreditNoteRequest> creditNotesRequestList = prepareCreditNoteRequestsForSponsor(allCreditNoteForPush);

		// Sized to the request count, with at most one mapping added per request.
		List<XeroCreditNoteMapping> xeroCreditNoteMapping = new ArrayList<XeroCreditNoteMapping>(
				creditNotesRequestList.size());

		try {
			// Each credit note has its own try/catch, so one failure is logged and the loop goes
			// on.
			creditNotesRequestList.forEach(cred -> {
				try {
					// Sponsor credit notes carry a sponsor id in place of a user id.
					Long sisSponsorId = (cred.getCreditNotes().get(0)).getAcademiaSponsorId();
					Long sisBillId = (cred.getCreditNotes().get(0)).getBillHeaderId();
					CREATE_CREDIT_NOTE_LOGGER.info("Processing Credit Note with ID: {} : for Sponsor ID: {} ", sisBillId,
							sisSponsorId);

					// A location missing from the map gives null, and the send throws into the
					// per-item catch.
					Map<String, String> xeroUrlAndToken = xeroUrlAndTokenMap
							.get(cred.getCreditNotes().get(0).getLocationId());
					CREATE_CUSTOMERS_LOGGER.info("Processing creditNote Sponsor For location {}",
							cred.getCreditNotes().get(0).getLocationId());

					String xeroCreditNoteId = xeroInvoiceService.createCreditNoteInXero(cred,
							xeroUrlAndToken.get("baseUrl"), xeroUrlAndToken.get("authToken"),
							xeroUrlAndToken.get("tenantId"));
					// A null or empty result is only logged and adds no mapping.
					if (xeroCreditNoteId == null || xeroCreditNoteId.isEmpty()) {
						CREATE_CREDIT_NOTE_LOGGER.info("Failed to push Credit Note Sponsor with ID {} to Xero", sisBillId);
					} else if (xeroCreditNoteId != null && !xeroCreditNoteId.isEmpty()) {
						if (!xeroCreditNoteId.contains("validationErrors ::")) {
							CREATE_CREDIT_NOTE_LOGGER.info(
									"Credit Note Sponsor with ID {} xeroCreditNoteID {} successfully pushed to Xero. ",
									sisBillId, xeroCreditNoteId);

							// A success stores the returned id with a null error.
							prepareCreditNoteXeroEntityMappingForSponsor(xeroCreditNoteMapping, cred, xeroCreditNoteId, null);

						} else if (xeroCreditNoteId.contains("validationErrors ::")) {
							CREATE_CREDIT_NOTE_LOGGER
									.info("Error In Data Credit Note Sponsor with ID {} validationErrorsNode :: ",
											xeroCreditNoteId);

							// A rejection stores the fixed id string, with the returned text as
							// the error.
							prepareCreditNoteXeroEntityMappingForSponsor(xeroCreditNoteMapping, cred,
									"00000000-0000-0000-0000-000000000000", xeroCreditNoteId);

						}
					}
				} catch (Exception e1) {
					CREATE_CREDIT_NOTE_LOGGER.error("Error processing Credit Note Sponsor with ID {} {}",
							cred.getCreditNotes().get(0).getBillHeaderId(), e1);
					e1.printStackTrace();
				}

			});
		} catch (Exception e) {
			CREATE_CREDIT_NOTE_LOGGER.error("Error processing {}", e);
			e.printStackTrace();
		}

		return xeroCreditNoteMapping;
	}

	private List<CreditNoteRequest> prepareCreditNoteRequestsForSponsor(List<WSXeroCreditNoteModel> creditNote) {
		// Maps the rows in list order; an exception here ends the call, since it runs before the
		// send loop.
		return creditNote.stream().map(this::mapToCreditNoteRequestForSponsor).collect(Collectors.toList());
	}

	/**
	 * To transfer the CreditNotes for Sponsor into Suitable format
	 */
	private CreditNoteRequest mapToCreditNoteRequestForSponsor(WSXeroCreditNoteModel creditNote) {

		// Builds the same single-line ACCRECCREDIT credit note as mapToCreditNoteRequest, using
		// the unit amount as the line amount.
		CreditNoteRequest.LineItem lineItem = new CreditNoteRequest.LineItem();
		lineItem.setDescription(creditNote.getDescription());
		lineItem.setLineAmount(creditNote.getUnitAmount());
		lineItem.setAccountCode(creditNote.getAccountCode());

		List<CreditNoteRequest.LineItem> lineItems = new ArrayList<CreditNoteRequest.LineItem>();
		lineItems.add(lineItem);

		CreditNoteRequest.Contact contact = new CreditNoteRequest.Contact();
		contact.setContactID(creditNote.getXeroContactId());

		// A new formatter per call; a null billing date makes format throw.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		CreditNoteRequest.CreditNote creditNot = new CreditNoteRequest.CreditNote();
		creditNot.setType("ACCRECCREDIT");
		creditNot.setCreditNoteNumber(creditNote.getInvoiceNumber());
		creditNot.setContact(contact);
		creditNot.setDate(sdf.format(creditNote.getBillingDate()));
		creditNot.setLineItems(lineItems);
		creditNot.setStatus("AUTHORISED");
		creditNot.setBillHeaderId(creditNote.getBillHeaderId());
		// Only the sponsor id is recorded; the mapping step reads it back.
		creditNot.setAcademiaSponsorId(creditNote.getAcademiaSponsorId());
		creditNot.setLocationId(creditNote.getAcademyLocationId());
		creditNot.setXeroCredDbId(creditNote.getXeroCredDbId());
		creditNot.setCreatedDate(creditNote.getCreatedDate());
		creditNot.setReference(creditNote.getReference());

		CreditNoteRequest creditNoteRequest = new CreditNoteRequest();
		creditNoteRequest.setCreditNotes(Collections.singletonList(creditNot));

		return creditNoteRequest;
	}

	private void prepareCreditNoteXeroEntityMappingForSponsor(List<XeroCreditNoteMapping> xeroCreditNoteMapping,
			CreditNoteRequest cred, String xeroCreditNoteId, String error) {
		// Builds a new credit note mapping that points to a Sponsor holding only its id.
		XeroCreditNoteMapping xcnm = new XeroCreditNoteMapping();
		Sponsor s = new Sponsor();
		s.setId(cred.getCreditNotes().get(0).getAcademiaSponsorId());
		xcnm.setAcademiaSponsor(s);

		AcademyLocation al = new AcademyLocation();
		al.setId(cred.getCreditNotes().get(0).getLocationId());
		xcnm.setAcademyLocation(al);

		BillHeader bill = new BillHeader();
		bill.setId(cred.getCreditNotes().get(0).getBillHeaderId());
		xcnm.setBillHeader(bill);

		xcnm.setInvoiceNumber(cred.getCreditNotes().get(0).getCreditNoteNumber());

		xcnm.setXeroCreditNoteId(xeroCreditNoteId);

		xcnm.setXeroCreditNoteType(cred.getCreditNotes().get(0).getType());

		xcnm.setXeroStatus(cred.getCreditNotes().get(0).getStatus());

		// Stores the amount of the credit note's only line.
		xcnm.setLineAmount(cred.getCreditNotes().get(0).getLineItems().get(0).getLineAmount());

		xcnm.setXeroUserId(cred.getCreditNotes().get(0).getContact().getContactID());

		xcnm.setError(error);

		// An existing mapping id keeps that row's id and created date; otherwise the created date
		// is now.
		if (cred.getCreditNotes().get(0).getXeroCredDbId() != null) {
			xcnm.setId(cred.getCreditNotes().get(0).getXeroCredDbId());
			xcnm.setCreatedDate(cred.getCreditNotes().get(0).getCreatedDate());
		} else {
			xcnm.setCreatedDate(new Date());
		}

		xeroCreditNoteMapping.add(xcnm);
	}

}

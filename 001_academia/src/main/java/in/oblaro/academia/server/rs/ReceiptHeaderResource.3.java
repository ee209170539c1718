package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.common.wsentity.WSReceiptHeaderGrid;
import in.oblaro.academia.common.wsentity.WSReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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

@Component
@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSReceiptHeader wsReceiptHeader) throws ValidationException {
		boolean flag = true;
		double totalAmount = 0.0;
		ReceiptHeader receiptHeader = this.receiptHeaderService.findById(wsReceiptHeader.getId());
		final ReceiptStatus rs = receiptHeader.getStatus();
		// An unchanged receipt number, ignoring case, skips the uniqueness lookup. A new number
		// must pass the service check, or the method returns 0 without saving.
		if (wsReceiptHeader.getReceiptNo().equalsIgnoreCase(receiptHeader.getReceiptNo())) {
			flag = true;
		} else {
			flag = this.receiptHeaderService.receiptCodeUniqueCheque(wsReceiptHeader.getReceiptNo());
		}
		receiptHeader.setExternalReceiptNo(wsReceiptHeader.getExternalReceiptNo());
		if (wsReceiptHeader.getNarration() != null) {
			receiptHeader.setNarration(wsReceiptHeader.getNarration());
		}

		// Puts back the status read before the edits, so this endpoint never changes a receipt's
		// status.
		receiptHeader.setStatus(rs);
		String msg = null;
		int count = 0;
		if (flag) {
			// This set replaces the receipt's instruments on save. If no instruments are
			// submitted, or an empty list is sent, the receipt is saved with an empty instrument
			// set.
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();

			if (wsReceiptHeader.getReceiptPaymentInstruments() != null) {
				Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();
				ReceiptPaymentInstrument receiptPaymentInstrument1 = null;
				if (instruments != null && instruments.isEmpty() == false) {
					receiptPaymentInstrument1 = instruments.iterator().next();
				}

				if (wsReceiptHeader.getReceiptPaymentInstruments().size() > 0) {

					for (WSReceiptPaymentInstrument instrument : wsReceiptHeader.getReceiptPaymentInstruments()) {
						ReceiptPaymentInstrument receiptPaymentInstrument = new ReceiptPaymentInstrument();
						// The payment mode and bank are attached as bare entities holding only
						// their ids, so they refer to existing master rows.
						receiptPaymentInstrument.setId(instrument.getInstrumentId());
						receiptPaymentInstrument.setInstrumentNo(instrument.getInstrumentNo());
						receiptPaymentInstrument.setInstrumentDate(instrument.getInstrumentDate());
						receiptPaymentInstrument.setAmount(instrument.getAmount());

						FeePaymentMode feePaymentMode = new FeePaymentMode();
						feePaymentMode.setId(instrument.getPaymentMode().getId());

						BankDrawnOnMaster bankDrawnOnMaster = new BankDrawnOnMaster();
						bankDrawnOnMaster.setId(instrument.getInstrumentBank().getId());

						receiptPaymentInstrument.setPaymentMode(feePaymentMode);
						receiptPaymentInstrument.setInstrumentBank(bankDrawnOnMaster);
						receiptPaymentInstrument.setReceiptHeader(receiptHeader);

						// Every submitted instrument copies its currency conversion fields from
						// the first instrument the stored set yields, so all rows share one
						// conversion regardless of their own amount.
						receiptPaymentInstrument
								.setAcadLocCurrencyConversion(receiptPaymentInstrument1.getAcadLocCurrencyConversion());
						receiptPaymentInstrument
								.setOrgCurrencyConversion(receiptPaymentInstrument1.getOrgCurrencyConversion());
						receiptPaymentInstrument.setAcadLocCurrConvertedAmount(
								receiptPaymentInstrument1.getAcadLocCurrConvertedAmount());
						receiptPaymentInstrument
								.setOrgCurrConvertedAmount(receiptPaymentInstrument1.getOrgCurrConvertedAmount());
						receiptPaymentInstrument.setOrgCurrency(receiptPaymentInstrument1.getOrgCurrency());
						receiptPaymentInstrument.setReceiptPaymentInstrumentCurrency(
								receiptPaymentInstrument1.getReceiptPaymentInstrumentCurrency());

						receiptPaymentInstruments.add(receiptPaymentInstrument);
						// The header amount becomes the sum of the submitted amounts, e.g. 1500 +
						// 2500 gives 4000. It is only replaced when at least one instrument is
						// sent.
						totalAmount += instrument.getAmount();

					}

					receiptHeader.setAmount(totalAmount);

				}
				List<ReceiptPaymentInstrument> list = new ArrayList<ReceiptPaymentInstrument>(
						receiptPaymentInstruments);

				// Duplicate check: count rises once for each matching pair within the submitted
				// list and once for each stored instrument with a different id that matches. Any
				// count above zero rejects the whole update.
				for (int i = 0; i < list.size(); i++) {
					ReceiptPaymentInstrument model1 = list.get(i);
					for (int j = i + 1; j < list.size(); j++) {
						ReceiptPaymentInstrument model2 = list.get(j);
						// The first list element alone decides whether the bank id takes part in
						// the match for every pair. Because the list comes from a HashSet, which
						// element is first is not fixed.
						if (list.get(0).getInstrumentBank() == null) {
							if (model1.getPaymentMode().getId().equals(model2.getPaymentMode().getId())
									&& model1.getAmount().equals(model2.getAmount())
									&& model1.getInstrumentNo().equals(model2.getInstrumentNo())
									&& model1.getInstrumentDate().equals(model2.getInstrumentDate())) {
								count++;
							}
						} else {
							if (model1.getPaymentMode().getId().equals(model2.getPaymentMode().getId())
									&& model1.getAmount().equals(model2.getAmount())
									&& model1.getInstrumentNo().equals(model2.getInstrumentNo())
									&& model1.getInstrumentDate().equals(model2.getInstrumentDate())
									&& model1.getInstrumentBank().getId().equals((model2.getInstrumentBank().getId())))
								count++;

						}
					}

					// find list of Instrument data
					List<ReceiptPaymentInstrument> instrumentDetails = this.receiptPaymentInstrumentService
							.fetchInstrumentDetails();
					for (ReceiptPaymentInstrument instrumentList : instrumentDetails) {

						if (list.get(0).getInstrumentBank() == null) {// compare without instrument bank

							if (model1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())
									&& model1.getAmount().equals(instrumentList.getAmount())
									&& model1.getInstrumentNo().equals(instrumentList.getInstrumentNo())
									&& model1.getInstrumentDate().equals(instrumentList.getInstrumentDate())
									&& !model1.getId().equals(instrumentList.getId())) {
								count++;
							}

						} else {// instrument include instrumentBank
							// In bank mode, stored instruments without a bank are never counted as
							// duplicates.
							if (instrumentList.getInstrumentBank() != null) {
								if (model1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())
										&& model1.getAmount().equals(instrumentList.getAmount())
										&& model1.getInstrumentNo().equals(instrumentList.getInstrumentNo())
										&& model1.getInstrumentDate().equals(instrumentList.getInstrumentDate())
										&& model1.getInstrumentBank().getId()
												.equals(instrumentList.getInstrumentBank().getId())
										&& !model1.getId().equals(instrumentList.getId())) {
									count++;
								}

							}
						}

					}

				}

			}
			// Returns the receipt id on success. A duplicate instrument or a receipt number that
			// is already taken both return 0, and in that case nothing is saved.
			if (count == 0) {
				msg = "no duplicate-can save the records----";
				receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
				this.receiptHeaderService.update(receiptHeader);
				return receiptHeader.getId();
			}
			else {
				msg = "Duplicate instrument data, can't save the records----";
				return 0L;

			}
		} else {
			return 0L;
		}
	}



	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id, @QueryParam("cancellationNarration") String cancellationNarration) {
		ReceiptHeader receipt = receiptHeaderService.findById(id);
		// Returns the id it was given. The cancellation narration is passed to the service
		// together with the delete.
		receiptHeaderService.deleteWithNarrationInsertion(id,cancellationNarration);
		return id;
	}



	@GET
	@Path("/gridDataForReceiptPaymentInstrument")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSReceiptPaymentInstrument> findAllPaymentInstrumentsByReceiptId(@QueryParam("id") Long id) {
		List<WSReceiptPaymentInstrument> wsReceiptPaymentInstruments = null;
		// With no id, three blank rows are returned to seed an empty entry grid. Otherwise the
		// stored instruments are mapped in the order their set yields them.
		if (id != null) {
			ReceiptHeader receiptHeader = receiptHeaderService.findById(id);
			Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();

			wsReceiptPaymentInstruments = new ArrayList<>(instruments.size());
			for (ReceiptPaymentInstrument instrument : instruments) {
				wsReceiptPaymentInstruments.add(mapper.map(instrument, WSReceiptPaymentInstrument.class));
			}
		} else {
			wsReceiptPaymentInstruments = new ArrayList<>(3);
			for (int i = 0; i <= 2; i++) {
				WSReceiptPaymentInstrument paymentInstrument = new WSReceiptPaymentInstrument();
				paymentInstrument.setId(null);
				paymentInstrument.setAmount(null);
				paymentInstrument.setInstrumentBank(null);
				paymentInstrument.setInstrumentDate(null);
				paymentInstrument.setInstrumentNo(null);
				paymentInstrument.setPaymentMode(null);
				paymentInstrument.setReceiptHeader(null);
				wsReceiptPaymentInstruments.add(paymentInstrument);
			}
		}
		return wsReceiptPaymentInstruments;
	}

	@GET
	@Path("/gridDataForPAndCAndServiceProvided")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSReceiptHeaderGrid> findByCriteriaForPAndCAndServiceProvided(@QueryParam("page") Long page,
																				  @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
																				  @QueryParam("costCenterId") String costCenterId, @QueryParam("programId") String programId,
																				  @QueryParam("batchId") String batchId, @QueryParam("sectionId") String sectionId,
																				  @QueryParam("status") ReceiptStatus status, @QueryParam("voucherMode") VoucherMode voucherMode,
																				  @QueryParam("receiptType") ReceiptType receiptType, @QueryParam("billStatus") BillStatus billStatus,
																				  @QueryParam("billingfromdate") String billingfromdate, @QueryParam("billingtodate") String billingtodate,
																				  @QueryParam("billingduefromdate") String billingduefromdate,
																				  @QueryParam("billingduetodate") String billingduetodate,
																				  @QueryParam("studentId") Long studentId, @QueryParam("receiptNo") String receiptNo,
																				  @QueryParam("raiseBillType") RaiseBillType raiseBillType,
																				  @QueryParam("billedUserType") String billedUserType,
																				  @QueryParam("billGenerationType") BillGenerationType billGenerationType,
																				  @QueryParam("receiptDateFrom") String receiptDateFrom,
																				  @QueryParam("receiptDateTo") String receiptDateTo,
																				  @QueryParam("academyLocationId") String academyLocationId,
																				  @QueryParam("billHeaderId") Long billHeaderId,
																				  @QueryParam("receiptHeaderId") Long receiptHeaderId,
																				  @QueryParam("paymentModeId") Long paymentModeId,
																				  @QueryParam("bankAccountId") Long bankAccountId,
																				  @QueryParam("whetherDeleted") Boolean whetherDeleted,
																				  @QueryParam("onlyInactiveStudent") Boolean onlyInactiveStudent) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Long> academyLocationIds = new ArrayList<>();
		// A non-blank location string is converted into a list of ids. A null or blank string
		// falls back to the logged-in user's academy location.
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(this.academiaHelper.getLoggedInAcademyLocationId());
		}
		ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();

		receiptHeaderParameters.setCurrencyId(currencyId);
		receiptHeaderParameters.setCostCentre(costCenterId);
		receiptHeaderParameters.setProgramId(programId);
		receiptHeaderParameters.setBatchId(batchId);
		receiptHeaderParameters.setSectionId(sectionId);
		receiptHeaderParameters.setStatus(status);
		receiptHeaderParameters.setVoucherMode(voucherMode);
		receiptHeaderParameters.setReceiptType(receiptType);
		receiptHeaderParameters.setBillStatus(billStatus);
		receiptHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		receiptHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		receiptHeaderParameters.setStudentId(studentId);
		receiptHeaderParameters.setReceiptNo(receiptNo);
		receiptHeaderParameters.setBankId(bankAccountId);
		receiptHeaderParameters.setBilledUserType(billedUserType);
		receiptHeaderParameters.setBillGenerationType(billGenerationType);
		receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(receiptDateFrom));
		receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(receiptDateTo));
		receiptHeaderParameters.setBillHeaderId(billHeaderId);
		receiptHeaderParameters.setReceiptHeaderId(receiptHeaderId);
		receiptHeaderParameters.setPaymentModeId(paymentModeId);
		receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
		receiptHeaderParameters.setWhetherDeleted(whetherDeleted);
		receiptHeaderParameters.setOnlyInactiveStudent(onlyInactiveStudent);


		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
		// ALL expands to the three concrete bill types. Any other value filters on that type
		// alone. The raiseBillType parameter must be supplied.
		if (raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.SCHOLARSHIP);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}

		List<Map> map = receiptHeaderService.findByCriteriaPCAndServiceProvidedForStudent(dataListCriteria,
				receiptHeaderParameters);

		List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
		// The total count uses only the filter parameters, not the page and limit, so the grid can
		// page over the full result.
		Long totalCount = receiptHeaderService.getReceiptHeaderTotalCount(receiptHeaderParameters);

		// The base currency id and name carry over between rows. A row without baseCurrencyId
		// keeps the values from the last row that had one.
		long acadLocBaseCurrencyId = 0;
		String acadCurrencyName = null;
		int i = 0;
		for (Map map2 : map) {
			WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
			wsReceiptHeader.setOnlyInactiveStudent(onlyInactiveStudent);
			// Proposed cancellation text, e.g. "The R-10 dated <transactionDate> is cancelled."
			wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate()+" is cancelled.");
			wsReceiptHeaderGrids.add(wsReceiptHeader);
			wsReceiptHeader.setWhetherMulticurrency(false);
			// Index i walks in step with the for-each loop, so map.get(i) is the same row as map2.
			if (map.get(i).get("baseCurrencyId") != null) {
				acadLocBaseCurrencyId = Long.parseLong((map.get(i).get("baseCurrencyId")).toString());
				acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
			}
			if (map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
				// When the row currency equals the base currency, the rate shows "-". Otherwise it
				// reads, e.g., currencyName "USD", exchangeRate 82.5 and baseCurrencyName "INR"
				// give "1 USD = 82.5 INR".
				if (map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
					wsReceiptHeader.setCurrencyExchangeRate("-");
				} else {
					wsReceiptHeader.setCurrencyExchangeRate("1" + " " + map.get(i).get("currencyName") + " " + "="
							+ " " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
				}
				// A row is flagged multicurrency whenever a nonzero base currency id has been seen
				// on this or any earlier row. This applies in every branch.
				if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			} else {
				wsReceiptHeader.setCurrencyExchangeRate(null);
				if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			}

			if (map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
				// The display form is the base code plus the amount, e.g. "INR 4125.0". The same
				// amount is also parsed into a numeric field.
				wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " "
						+ map.get(i).get("convertedAmount"));
				Double convertedAmountRandB =  Double.parseDouble(map.get(i).get("convertedAmount").toString());
				wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
				wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
				if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			} else {
				wsReceiptHeader.setConvertedAmount(null);
				wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
				if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			}
			i++;

		}
		for (WSReceiptHeaderGrid wsReceiptHeaderGrid : wsReceiptHeaderGrids) {
			// The father's name joins the non-empty first, middle and last parts with single
			// spaces. A missing first name leaves a leading space, e.g. first "", middle "A", last
			// "B" gives " A B".
			String fatherName = new String();
			if (wsReceiptHeaderGrid.getFathersFirstName() != null && !wsReceiptHeaderGrid.getFathersFirstName().equals("")) {
				fatherName = wsReceiptHeaderGrid.getFathersFirstName();
			}
			if (wsReceiptHeaderGrid.getFathersMiddleName() != null && !wsReceiptHeaderGrid.getFathersMiddleName().equals("")) {
				fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersMiddleName();
			}
			if (wsReceiptHeaderGrid.getFathersLastName() != null && !wsReceiptHeaderGrid.getFathersLastName().equals("")) {
				fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersLastName();
			}
			// A row with no payment mode name is shown as "Cash".
			if (wsReceiptHeaderGrid.getPaymentModeName() == null) {
				wsReceiptHeaderGrid.setPaymentModeName("Cash");
			}
			wsReceiptHeaderGrid.setFatherFullName(fatherName);
		}

		// The page and limit passed in are echoed back with the total count for the grid's pager.
		GridData<WSReceiptHeaderGrid> gridData = new GridData<>(page, totalCount, wsReceiptHeaderGrids, limit);
		return gridData;

	}


}

/*
 * Read-only JAX-RS endpoints over receipt and payment instruments, each requiring the COREERP
 * authority. The paged endpoints turn sort, page and limit into a DataListCriteria, fetch one page
 * of rows and a separate total from the service, map each row with Dozer into a web entity and
 * wrap the list in GridData with the caller's page and limit. The fee adjustment grid also derives
 * balance amounts from instrument and adjusted amounts. The instrument grid fills currency, bank
 * and exchange-rate text from the receipt or payment header. The two lookup endpoints return
 * unpaged name-value lists.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFeeAdjustmentMasterDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TransactionDetails;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/receiptPaymentInstrument")
@Api
public class ReceiptPaymentInstrumentResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@GET
	@Path("/gridDataForFeeAdjustmentDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeAdjustmentMasterDetails> findByCriteriaForFeeAdjustmentDetails(@ApiParam("page") @QueryParam("page") Long page,
																						@ApiParam("limit") @QueryParam("limit") int limit,
																						@ApiParam("sort") @QueryParam("sort") String sort,
																						@ApiParam("receiptHeaderId") @QueryParam("receiptHeaderId") Long receiptHeaderId,
																						@ApiParam("paymentHeaderIdpaymentHeaderId") @QueryParam("paymentHeaderId") Long paymentHeaderId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// Either header id may be null; which rows that selects is decided by the service.
		List<Map> map = receiptPaymentInstrumentService.findByCriteriaForFeeAdjustmentDetails(dataListCriteria, receiptHeaderId, paymentHeaderId);

		List<WSFeeAdjustmentMasterDetails> wsFeeAdjustmentMasterDetails = new ArrayList<>(map.size());

		// The total is the size of a second list the service returns without the paging criteria,
		// not a count query, so it stays correct however the page is cut.
		List<ReceiptPaymentInstrument> count = receiptPaymentInstrumentService.findTotalCountForFeeAdjustmentDetails(receiptHeaderId,
																													  paymentHeaderId);
		Long totalCount = (long) count.size();

		for (Map feeAdjustmentDetails : map) {
			WSFeeAdjustmentMasterDetails wsFeeAdjustmentMasterDetails2 = mapper.map(feeAdjustmentDetails, WSFeeAdjustmentMasterDetails.class);

			// A null adjusted amount means nothing has been adjusted against the instrument yet.
			// For an instrument amount of 1000, balance and temp balance both become 1000 and both
			// adjusted amounts are set to 0.
			if (wsFeeAdjustmentMasterDetails2.getTotalInstrumentAdjustedAmount() == null) {
				wsFeeAdjustmentMasterDetails2.setTotalInstrumentBalanceAmount(wsFeeAdjustmentMasterDetails2.getInstrumentAmount());
				wsFeeAdjustmentMasterDetails2.setTotalInstrumentTempBalanceAmount(wsFeeAdjustmentMasterDetails2.getInstrumentAmount());


				// Without a base-currency amount the base-currency balance fields keep whatever
				// the mapper copied from the row.
				if (wsFeeAdjustmentMasterDetails2.getBaseCurrencyInstrumentAmount() != null) {
					wsFeeAdjustmentMasterDetails2.setTotalInstrumentBalanceAmountInALBaseCurrency(wsFeeAdjustmentMasterDetails2.getBaseCurrencyInstrumentAmount());
					wsFeeAdjustmentMasterDetails2.setTotalInstrumentTempBalanceAmountInALBaseCurrency(wsFeeAdjustmentMasterDetails2.getBaseCurrencyInstrumentAmount());
				}

				wsFeeAdjustmentMasterDetails2.setTotalInstrumentAdjustedAmountInALBaseCurrency(0d);
				wsFeeAdjustmentMasterDetails2.setTotalInstrumentAdjustedAmount(0d);
			} else {
				// Balance is instrument amount minus adjusted amount, for example 1000 - 250 =
				// 750, and the temp balance starts as a copy of it.
				wsFeeAdjustmentMasterDetails2.setTotalInstrumentBalanceAmount(wsFeeAdjustmentMasterDetails2.getInstrumentAmount() -
																				  wsFeeAdjustmentMasterDetails2.getTotalInstrumentAdjustedAmount());
				wsFeeAdjustmentMasterDetails2.setTotalInstrumentTempBalanceAmount(wsFeeAdjustmentMasterDetails2.getTotalInstrumentBalanceAmount());

				if (wsFeeAdjustmentMasterDetails2.getBaseCurrencyInstrumentAmount() != null) {
					wsFeeAdjustmentMasterDetails2.setTotalInstrumentBalanceAmountInALBaseCurrency(wsFeeAdjustmentMasterDetails2.getBaseCurrencyInstrumentAmount() -
																									  wsFeeAdjustmentMasterDetails2.getTotalInstrumentAdjustedAmountInALBaseCurrency());
				}
				// This copy runs even when the base-currency amount was null, so the temp value
				// then mirrors whatever base balance the mapper left.
				wsFeeAdjustmentMasterDetails2.setTotalInstrumentTempBalanceAmountInALBaseCurrency(wsFeeAdjustmentMasterDetails2.getTotalInstrumentBalanceAmountInALBaseCurrency());
			}
			// Both branches copy the same map key. A row with neither header id keeps the currency
			// id the mapper set. The cast throws ClassCastException if the map holds the id as
			// anything other than a Long.
			if (feeAdjustmentDetails.get("receiptHeaderId") != null) {
				wsFeeAdjustmentMasterDetails2.setCurrencyId((Long) feeAdjustmentDetails.get("currencyId"));
			} else if (feeAdjustmentDetails.get("paymentHeaderId") != null) {
				wsFeeAdjustmentMasterDetails2.setCurrencyId((Long) feeAdjustmentDetails.get("currencyId"));
			}
			wsFeeAdjustmentMasterDetails.add(wsFeeAdjustmentMasterDetails2);
		}

		return new GridData<WSFeeAdjustmentMasterDetails>(page, totalCount, wsFeeAdjustmentMasterDetails, limit);
	}

	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSReceiptPaymentInstrument> findByCriteriaForInstrumentDetails(@QueryParam("page") Long page,
																				   @QueryParam("limit") int limit,
																				   @QueryParam("sort") String sort,
																				   @QueryParam("receiptHeaderId") Long receiptHeaderId,
																				   @QueryParam("paymentHeaderId") Long paymentHeaderId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptPaymentInstrumentService.findByCriteriaForInstrumentDetails(dataListCriteria, receiptHeaderId, paymentHeaderId);

		// The count takes only the header ids, so it covers every matching instrument, not just
		// this page.
		Long totalCount = receiptPaymentInstrumentService.findTotalCount(receiptHeaderId, paymentHeaderId);

		List<WSReceiptPaymentInstrument> wsReceiptPaymentInstruments = new ArrayList<>(receiptPaymentInstruments.size());
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			WSReceiptPaymentInstrument wsReceiptPaymentInstrument = mapper.map(receiptPaymentInstrument, WSReceiptPaymentInstrument.class);

			// The base currency is the receipt header's academy location currency. Each link in
			// the chain is null-checked, so payment-only instruments get no base currency id.
			if (receiptPaymentInstrument.getReceiptHeader() != null && receiptPaymentInstrument.getReceiptHeader().getAcademyLocation() != null && receiptPaymentInstrument.getReceiptHeader().getAcademyLocation().getCurrency() != null) {
				Long baseCurrencyId = receiptPaymentInstrument.getReceiptHeader().getAcademyLocation().getCurrency().getId();
				wsReceiptPaymentInstrument.setBaseCurrencyId(baseCurrencyId);
			}

			if (receiptPaymentInstrument.getReceiptHeader() != null) {
				// The receipt header's currency itself is not null-checked here.
				wsReceiptPaymentInstrument.setCurrencyId(receiptPaymentInstrument.getReceiptHeader().getCurrency().getId());
				wsReceiptPaymentInstrument.setCurrencyExchangeRate(receiptPaymentInstrument.getCurrencyExchangeRate());
				wsReceiptPaymentInstrument.setConvertedAmount(receiptPaymentInstrument.getConvertedAmount());
			}

			// Because the payment branch is an else-if on the bank check, an instrument with a
			// receipt header but no deposited bank falls through to it. If it also has a payment
			// header, the currency id, rate and converted amount are overwritten from the payment
			// side.
			if (receiptPaymentInstrument.getReceiptHeader() != null && receiptPaymentInstrument.getReceiptHeader().getDepositedBank() != null) {
				wsReceiptPaymentInstrument.setBankName(receiptPaymentInstrument.getReceiptHeader().getDepositedBank().getBankName());
				WSNameValue wsname = new WSNameValue();
				wsname.setValue(receiptPaymentInstrument.getReceiptHeader().getDepositedBank().getBankName());
				wsReceiptPaymentInstrument.setPaymentInstrumentBank(wsname);
			} else if (receiptPaymentInstrument.getPaymentHeader() != null) {
				wsReceiptPaymentInstrument.setCurrencyId(receiptPaymentInstrument.getPaymentHeader().getCurrency().getId());
				wsReceiptPaymentInstrument.setCurrencyExchangeRate(receiptPaymentInstrument.getCurrencyExchangeRate());
				wsReceiptPaymentInstrument.setConvertedAmount(receiptPaymentInstrument.getConvertedAmount());
			}

			// Rate text is built only when the receipt header, its location currency and the
			// conversion rate are all present. Otherwise it is cleared below.
			if (receiptPaymentInstrument.getReceiptHeader() != null && receiptPaymentInstrument.getAcadLocCurrencyConversion() != null &&
					receiptPaymentInstrument.getReceiptHeader().getAcademyLocation() != null &&
					receiptPaymentInstrument.getReceiptHeader().getAcademyLocation().getCurrency() != null &&
					receiptPaymentInstrument.getAcadLocCurrencyConversion().getExchangeRate() != null) {

				// When the receipt is in the location's own currency, a dash placeholder is shown
				// instead of a rate.
				if (Objects.equals(receiptPaymentInstrument.getReceiptHeader().getCurrency().getId(),
						receiptPaymentInstrument.getReceiptHeader().getAcademyLocation().getCurrency().getId())) {
					wsReceiptPaymentInstrument.setExchangeRate("   -   ");
				} else {
					// For a receipt in USD, a rate of 83.0 and a location currency named INR, this
					// yields " 1 USD = 83.0INR", with no space before the second currency name.
					wsReceiptPaymentInstrument.setExchangeRate(" 1 " + receiptPaymentInstrument.getReceiptHeader().getCurrency().getName() + " = "
							+ receiptPaymentInstrument.getAcadLocCurrencyConversion().getExchangeRate() +
							receiptPaymentInstrument.getReceiptHeader().getAcademyLocation().getCurrency().getName());
				}
			} else {
				// The explicit null overrides any exchange rate value the mapper copied from the
				// entity.
				wsReceiptPaymentInstrument.setExchangeRate(null);
			}

			// Setting currency converted amount
			if (receiptPaymentInstrument.getReceiptHeader() != null && receiptPaymentInstrument.getAcadLocCurrConvertedAmount() != null
					&& receiptPaymentInstrument.getReceiptHeader().getAcademyLocation() != null
					&& receiptPaymentInstrument.getReceiptHeader().getAcademyLocation().getCurrency() != null
					&& receiptPaymentInstrument.getReceiptHeader().getAcademyLocation().getCurrency().getCurrencyCode() != null) {
				// The converted amount is exposed only when the location currency has a currency
				// code. Otherwise it is nulled, even if the entity holds a value.
				wsReceiptPaymentInstrument.setCurrConvertedAmount(receiptPaymentInstrument.getAcadLocCurrConvertedAmount());
			} else {
				wsReceiptPaymentInstrument.setCurrConvertedAmount(null);
			}
			wsReceiptPaymentInstruments.add(wsReceiptPaymentInstrument);
		}
		return new GridData<WSReceiptPaymentInstrument>(page, totalCount, wsReceiptPaymentInstruments, limit);
	}

	@GET
	@Path("/findTransactionDeatilsForSponsor")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSReceiptPaymentInstrument> findTransactionDeatilsForSponsor(@QueryParam("page") Long page,
																				 @QueryParam("limit") int limit,
																				 @QueryParam("sort") String sort,
																				 @QueryParam("sponsorId") Long sponsorId,
																				 @QueryParam("studentId") Long studentId
	) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<TransactionDetails> transactionDetails = receiptPaymentInstrumentService.findTransactionDeatilsForSponsor(sponsorId, studentId, dataListCriteria);

		Long totalCount = receiptPaymentInstrumentService.findTotalCountTransactionDeatilsForSponsor(sponsorId, studentId);

		List<WSReceiptPaymentInstrument> wsReceiptPaymentInstruments = new ArrayList<>(transactionDetails.size());
		for (TransactionDetails details : transactionDetails) {
			wsReceiptPaymentInstruments.add(mapper.map(details, WSReceiptPaymentInstrument.class));
		}
		return new GridData<WSReceiptPaymentInstrument>(page, totalCount, wsReceiptPaymentInstruments, limit);
	}

	@GET
	@Path("/findReceiptPaymentInstrumentSmartSearch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findReceiptPaymentInstrumentSmartSearch(@QueryParam("name") String name) {

		// The search is scoped to the logged-in user's academy location, so the same name can
		// return different matches for users at different locations.
		Long userAcadLocId = academiaHelper.getLoggedInAcademyLocationId();

		List<NameValueModel> receiptPaymentInstruments = receiptPaymentInstrumentService.findReceiptPaymentInstrumentSmartSearch(name, userAcadLocId);

		List<WSNameValue> wsReceiptPaymentInstruments = new ArrayList<>(receiptPaymentInstruments.size());
		for (NameValueModel receiptPaymentInstrument : receiptPaymentInstruments) {
			WSNameValue wsEvaluationPlanCourses = mapper.map(receiptPaymentInstrument, WSNameValue.class);
			wsReceiptPaymentInstruments.add(wsEvaluationPlanCourses);
		}
		return wsReceiptPaymentInstruments;
	}

	@GET
	@Path("/findInstrument")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findInstrument(@QueryParam("userType") String userType,
											@QueryParam("userId") Long userId,
											@QueryParam("instrumentNo") String instrumentNo,
											@QueryParam("receiptId") Long receiptId) {

		List<NameValueModel> receiptPaymentInstruments = receiptPaymentInstrumentService.findInstrument(userType, userId, instrumentNo, receiptId);

		List<WSNameValue> wsReceiptPaymentInstruments = new ArrayList<>(receiptPaymentInstruments.size());
		for (NameValueModel receiptPaymentInstrument : receiptPaymentInstruments) {
			WSNameValue wsNameValue = mapper.map(receiptPaymentInstrument, WSNameValue.class);
			wsReceiptPaymentInstruments.add(wsNameValue);
		}
		return wsReceiptPaymentInstruments;
	}
}

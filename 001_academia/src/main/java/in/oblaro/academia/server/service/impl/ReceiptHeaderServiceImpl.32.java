package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.WSFeeAdjustmentMaster;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptPaymentInstrumentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReceiptSettlementModel;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {
	
	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private ReceiptPaymentInstrumentDAO receiptPaymentInstrumentDAO;

	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

	@Autowired
	private FeePlanDAO feePlanDAO;

	@Autowired
	private BankDrawnOnMasterService bankDrawnOnMasterService;
	
	@Autowired
	private FeePaymentModeService feePaymentModeService;

	@Autowired
	private SectionService sectionService;

	/**
	 * This map lives on the service instance, so entries stay across calls. A student id seen
	 * again gets its section code replaced.
	 */
	private Map<Long, String> studentIdSectionMap = new HashMap<>();

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveAndCreateBillForRBU(Long applicationId, Double amount,Long alId, Long pbstId, String stage) {
		Long receiptHeaderId = 0l;
		ReceiptHeader receiptHeader = new ReceiptHeader();
		List<FeePlanDetailModel> feePlanDetails = feePlanDAO.findApplicationFeePlanByPBSTIdAndALId(pbstId, alId);
		
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(alId);
		
		for (FeePlanDetailModel feePlan : feePlanDetails) {
			// Stage must be non-null and is matched without regard to case. If no fee plan row
			// matches, nothing is saved and 0 is returned. If several match, the same header
			// object is filled again and saved per match, and the last id is returned.
			if(stage.equalsIgnoreCase(feePlan.getStageName())) {
				receiptHeader.setAcademyLocation(academyLocation);
				
				Application application = new Application();
				application.setId(applicationId);
				receiptHeader.setApplicant(application);
				Currency currency = new Currency();
				currency.setId(feePlan.getCurrencyId());
				Long feePlanId =feePlan.getFeePlanId();
				Long feePlanRuleStageId = feePlan.getFeePlanRuleStageId();

				receiptHeader.setCurrency(currency);
				receiptHeader.setReceiptType(ReceiptType.REGULAR);
				String stageName = feePlan.getStageName();
				String feePlanType = feePlan.getFeePlanType();

				receiptHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);	
				BilledUserType receiptFor = new BilledUserType();
				receiptFor.setBilledUserType("APPLICANT");
				receiptFor.setId(2L);
				receiptHeader.setReceiptFor(receiptFor);
				receiptHeader.setTransactionDate(new Date());
				receiptHeader.setVoucherMode(VoucherMode.BANK);
				
				ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
				instrument.setInstrumentNo("NPF");
				instrument.setInstrumentDate(new Date());
				instrument.setAmount(amount);
				
				// The instrument number and the payment-mode name both use the fixed text "NPF".
				// The mode and bank are looked up by their exact stored names.
				String paymentMode = "NPF";
				FeePaymentMode feePaymentMode = feePaymentModeService.findByPaymentModeName(paymentMode);
				instrument.setPaymentMode(feePaymentMode);
				String specificBank = "Not Applicable";
				BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterService.findByBankName(specificBank);
				instrument.setInstrumentBank(bankDrawnOnMaster);
				// Both sides of the header–instrument link are set before saving: the instrument
				// points to its header and the header holds a one-element set.
				instrument.setReceiptHeader(receiptHeader);
				Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
				receiptPaymentInstruments.add(instrument);
				receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
				
				// The new receipt unique number is one past the value returned here; for example
				// 41 gives 42.
				Integer i = findReceiptUniqueNumber();
				receiptHeader.setReceiptUniqueNumber(++i);
				receiptHeader.setAmount(amount);
				receiptHeaderId = saveAndCreateBill(receiptHeader, feePlanId, feePlanRuleStageId, null, stageName, RaiseBillType.P_AND_C_FEE, feePlanType, null,pbstId,null,null);
				// The manual-receipt event is raised only for a positive id, so a failed save (0)
				// sends no message.
				if (receiptHeaderId > 0l) {
					Object[] contextData = new Object[] { receiptHeaderId };
					userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
				}
			}
		}
		return receiptHeaderId;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ReceiptHeader> findReceiptsWithPendingAmount() {
		return receiptHeaderDAO.findReceiptsWithPendingAmount();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void findInstrumentMapAndAmountByReceiptIds(final List<ReceiptHeader> receipts,
			final MultiMap receiptIdToInstrumentMap, final Map<Long, Double> instrumentIdToPendingAmount,
			final Map<Long, Double> receiptIdToPendingAmount) {
		final Map<Long, ReceiptHeader> receiptIdToReceiptMap = new HashMap<>(0);
		final MultiMap receiptIdToInstrumentMapLocal = new MultiValueMap();
		List<Long> receiptIds = new ArrayList<>(0);
		List<ReceiptPaymentInstrument> instruments = new ArrayList<>(0);
		List<Long> instrumentIds = new ArrayList<>(0);
		
		List<Long> partlySettledReceiptIds = new ArrayList<>(0);
		List<Long> partlySettledInstrumentIds = new ArrayList<>(0);

		final Map<Long, Double> instrumentIdToPendingAmountLocal = new HashMap<>(0);
		final Map<Long, Double> receiptIdToPendingAmountLocal = new HashMap<>(0);
		for (ReceiptHeader receipt : receipts) {
			receiptIds.add(receipt.getId());
			// Status must not be null. Only PARTLY_SETTLED receipts get pending-amount lookups;
			// other receipts get no entry in either pending map.
			if(receipt.getStatus().equals(ReceiptStatus.PARTLY_SETTLED))
				partlySettledReceiptIds.add(receipt.getId());
			receiptIdToReceiptMap.put(receipt.getId(), receipt);
		}

		// With no receipts, no instrument query is run and all three output maps stay unchanged.
		if (!receiptIds.isEmpty())
			instruments = receiptPaymentInstrumentDAO.findInstrumentsByReceiptId(receiptIds);

		for (ReceiptPaymentInstrument instrument : instruments) {
			instrumentIds.add(instrument.getId());
			// The multi-valued map keeps every instrument of a receipt under that receipt's id.
			receiptIdToInstrumentMapLocal.put(instrument.getReceiptHeader().getId(), instrument);
		}
		
		for(Long receiptId : partlySettledReceiptIds) {
			// The value is null for a partly settled receipt with no instruments; such a receipt
			// adds no instrument ids.
			List<ReceiptPaymentInstrument> instrumentsOfPartlySettledReceipt = (List<ReceiptPaymentInstrument>) receiptIdToInstrumentMapLocal.get(receiptId);
			if(instrumentsOfPartlySettledReceipt != null) {
				for(ReceiptPaymentInstrument instrument : instrumentsOfPartlySettledReceipt) {
					partlySettledInstrumentIds.add(instrument.getId());
				}
			}
		}
		
		List<ReceiptSettlementModel> pendingAmountOfInstruments = new ArrayList<>(0); 
		List<ReceiptSettlementModel> pendingAmountOfReceipts = new ArrayList<>(0); 
		
		if (!partlySettledInstrumentIds.isEmpty()) 
			pendingAmountOfInstruments = feeAdjustmentMasterDAO.findBalanceAmountOfInstruments(partlySettledInstrumentIds); 
		
		if(!partlySettledReceiptIds.isEmpty())
			pendingAmountOfReceipts = feeAdjustmentMasterDAO.findBalanceAmountOfReceipt(partlySettledReceiptIds); 
		
		for(ReceiptSettlementModel model : pendingAmountOfInstruments) 
			instrumentIdToPendingAmountLocal.put(model.getInstrumentId(), model.getInstrumentBalanceAmount()); 
		
		for(ReceiptSettlementModel model : pendingAmountOfReceipts) 
			receiptIdToPendingAmountLocal.put(model.getReceiptId(), model.getReceiptBalanceAmount()); 
		
		// The caller's maps are filled only here, after all lookups, so they are untouched if an
		// earlier lookup throws.
		receiptIdToInstrumentMap.putAll(receiptIdToInstrumentMapLocal);
		instrumentIdToPendingAmount.putAll(instrumentIdToPendingAmountLocal);
		receiptIdToPendingAmount.putAll(receiptIdToPendingAmountLocal);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveAndCreateBillForKRMU(Long applicationId, Double amount, Long alId, Long pbstId, String stage, String transactionid) {
		Long receiptHeaderId = 0l;
		ReceiptHeader receiptHeader = new ReceiptHeader();
		List<FeePlanDetailModel> feePlanDetails = feePlanDAO.findApplicationFeePlanByPBSTIdAndALId(pbstId, alId);
		
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(alId);
		
		for (FeePlanDetailModel feePlan : feePlanDetails) {
			if(stage.equalsIgnoreCase(feePlan.getStageName())) {
				receiptHeader.setAcademyLocation(academyLocation);
				
				Application application = new Application();
				application.setId(applicationId);
				receiptHeader.setApplicant(application);
				Currency currency = new Currency();
				currency.setId(feePlan.getCurrencyId());
				Long feePlanId =feePlan.getFeePlanId();
				Long feePlanRuleStageId = feePlan.getFeePlanRuleStageId();
				String stageName = feePlan.getStageName();
				String feePlanType = feePlan.getFeePlanType();

				receiptHeader.setCurrency(currency);
				receiptHeader.setReceiptType(ReceiptType.REGULAR);

				receiptHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);	
				BilledUserType receiptFor = new BilledUserType();
				receiptFor.setBilledUserType("APPLICANT");
				receiptFor.setId(2L);
				receiptHeader.setReceiptFor(receiptFor);
				receiptHeader.setTransactionDate(new Date());
				receiptHeader.setVoucherMode(VoucherMode.BANK);
				
				ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
				// The caller's transaction id becomes the instrument number, unlike the fixed
				// "NPF" used for the other applicant bill.
				instrument.setInstrumentNo(transactionid);
				instrument.setInstrumentDate(new Date());
				instrument.setAmount(amount);
				String paymentMode = "Online Transfer";
				FeePaymentMode feePaymentMode = feePaymentModeService.findByPaymentModeName(paymentMode);
				instrument.setPaymentMode(feePaymentMode);
				String specificBank = "No Paper Forms";
				BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterService.findByBankName(specificBank);
				instrument.setInstrumentBank(bankDrawnOnMaster);
				instrument.setReceiptHeader(receiptHeader);
				Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
				receiptPaymentInstruments.add(instrument);
				receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
				
				Integer i = findReceiptUniqueNumber();
				receiptHeader.setReceiptUniqueNumber(++i);
				receiptHeader.setAmount(amount);
				receiptHeaderId = saveAndCreateBill(receiptHeader, feePlanId, feePlanRuleStageId, null, stageName, RaiseBillType.P_AND_C_FEE, feePlanType, null, pbstId,null,null);
				if (receiptHeaderId > 0l) {
					Object[] contextData = new Object[] { receiptHeaderId };
					userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
				}
			}
		}
		return receiptHeaderId;
	}
	
	/**
	 * Fills the student-id-to-section-code map for the given student ids.
	 */
	private void initializeStudentIdSectionMap(Set<Long> stuIds) {
		List<NameValueModel> sectionByStudentId = sectionService.getSectionByStudentId(stuIds);
		// A null or empty result leaves the map as it was.
		if (!CollectionUtils.isEmpty(sectionByStudentId)) {
			sectionByStudentId.forEach(stuIdSection -> {
						studentIdSectionMap.put(stuIdSection.getId(), stuIdSection.getCode());
					});
		}
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ReceiptHeader findByStudentIdAndReceiptNo(Long studentId, String receiptNo) {
		return receiptHeaderDAO.findByStudentIdAndReceiptNo(studentId, receiptNo);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ReceiptHeader findByStudentIdAndPendingReceiptNo(Long studentId, String receiptNo) {
		return receiptHeaderDAO.findByStudentIdAndPendingReceiptNo(studentId, receiptNo);
	}

	@Override
	@Transactional
	public Map<String, Long> saveAutoAdjustmentForAIM(ReceiptHeader receiptHeader, Long billHeaderId) {
		Map<String, Long> map = new HashMap<>();
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();

		Long feeAdjustmentDetailId = 0L;
		// The instrument set must not be null. An empty set takes the receipt-level path below.
		int totalInstrument = receiptPaymentInstruments.size();
		if (totalInstrument > 0) {
			List<WSFeeAdjustmentMaster> feeAdjustmentMasters = feeAdjustmentMasterDAO
					.findByReceiptHeaderId(receiptHeader.getId());
			// With no earlier adjustments, every instrument is adjusted for its full amount.
			if (feeAdjustmentMasters != null && !feeAdjustmentMasters.isEmpty()) {
				Map<Long, Double> instrumentIdAndTotalAdjustedAmount = new HashMap<Long, Double>();
				for (WSFeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
					// Adjusted amounts are keyed by the adjustment master id and matched against
					// instrument ids. A later row with the same id replaces the earlier one.
					instrumentIdAndTotalAdjustedAmount.put(feeAdjustmentMaster.getId(),
							feeAdjustmentMaster.getAdjustedAmount());
				}
				// only the part of each instrument not yet adjusted is adjusted again
				for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
					// When earlier adjustments exist, an instrument with no matching entry, or one
					// already adjusted up to or beyond its amount, is skipped. Otherwise its
					// amount is reduced in place to the remainder; for example 1000 with 400
					// adjusted becomes 600 before adjusting.
					if (instrumentIdAndTotalAdjustedAmount.containsKey(receiptPaymentInstrument.getId())) {
						if (instrumentIdAndTotalAdjustedAmount.get(receiptPaymentInstrument.getId()) < receiptPaymentInstrument
								.getAmount()) {
							receiptPaymentInstrument.setAmount(receiptPaymentInstrument.getAmount()
									- instrumentIdAndTotalAdjustedAmount.get(receiptPaymentInstrument.getId()));
							// A currency conversion on the header selects multi-currency
							// adjustment, whose result is not kept. Only the single-currency path
							// sets the detail id.
							if (receiptHeader.getAcadLocCurrencyConversion() != null) {
								receiptAutoAdjustmentsForMultiCurrency(receiptHeader,
										receiptPaymentInstrument, billHeaderId);
							} else {
								feeAdjustmentDetailId = receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument,
										billHeaderId);
							}
						}
					}
				}
			} else {
				for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
					if (receiptHeader.getAcadLocCurrencyConversion() != null) {
						receiptAutoAdjustmentsForMultiCurrency(receiptHeader,
								receiptPaymentInstrument, billHeaderId);
					} else {
						feeAdjustmentDetailId = receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument,
								billHeaderId);
					}
				}
			}
		} else {
			// A header with no instruments is adjusted as a whole. Its amount is first reduced by
			// the amount already adjusted, when any exists; for example 5000 with 1200 adjusted
			// becomes 3800.
			WSFeeAdjustmentMaster feeAdjustmentMaster = feeAdjustmentMasterDAO.findReceiptAdjustedAmountByReceiptHeaderId(receiptHeader.getId());
			if(feeAdjustmentMaster!=null)
				receiptHeader.setAmount(receiptHeader.getAmount()-feeAdjustmentMaster.getAdjustedAmount());
			if (receiptHeader.getAcadLocCurrencyConversion() != null) {
				receiptAutoAdjustmentsForMultiCurrency(receiptHeader, null, billHeaderId);
			} else {
				feeAdjustmentDetailId = receiptAutoAdjustments(receiptHeader, null, billHeaderId);
			}
		}
		return map;
	}

	
}

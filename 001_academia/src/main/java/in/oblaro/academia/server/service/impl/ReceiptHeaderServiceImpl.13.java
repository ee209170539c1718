package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.CurrencyConversionType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptPaymentInstrumentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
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
	private ApplicationDAO applicationDAO;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	/**
	 * Loads collection rows and fills their display fields. When the location has a currency and
	 * one location is chosen, amounts are shown in the location currency (AL). When several
	 * locations are chosen, they are shown in the organization currency (ORG). When the location
	 * has no currency, no conversion applies (EX). With an empty location id list neither currency
	 * branch runs, and the rows are returned as the DAO gave them.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeeReportModel> findAllCollectionsForApplicant(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {

		List<FeeReportModel> collectionList = new ArrayList<FeeReportModel>(0);

		AcademyLocation academyLocation = this.academyLocationDAO.findById(feeReportModel.getAcademyLocationId());

		collectionList = this.receiptHeaderDAO.findAllCollectionsForApplicant(feeReportModel, dataListCriteria);

		List<Long> applicationIds = new ArrayList<Long>(0);
		for (FeeReportModel fee : collectionList) {
			applicationIds.add(fee.getApplicantId());
		}

		Map<Long, ParentDetailModel> applicationIdToParent = new HashMap<Long, ParentDetailModel>(0);
		// The parent lookup is skipped when there are no rows. Only the father's first name is
		// used.
		if (!applicationIds.isEmpty()) {
			applicationIdToParent = this.applicationDAO.findApplicantParentInformation(applicationIds,
					Relationship.FATHER);
		}

		if (academyLocation.getCurrency() != null) {
			if (feeReportModel.getAcademyLocationIds().size() == 1) {
				for (FeeReportModel obj : collectionList) {
					obj.setConversionType(CurrencyConversionType.AL.toString());
					if (obj.getApplicationCode() != null) {
						obj.setApplicationCode(obj.getApplicationCode());
					} else {
						obj.setApplicationCode(" ");
					}
					// A requested payment mode id of 0 labels every row as cash, whatever mode it
					// holds.
					if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0) {
						obj.setPaymentModeName(VoucherMode.CASH.getCodeValue());
					} else {
						obj.setPaymentModeName(obj.getPaymentModeName());
					}
					if (obj.getAcadLocExchangeRate() != null) {
						// A receipt already in the location currency shows "-" and its own amount.
						// Any other receipt shows a rate text such as "1 EUR = 1.1 USD" and the
						// amount converted to the location base currency.
						if (obj.getReceiptCurrency().getId() == academyLocation.getCurrency().getId()) {
							obj.setCurrencyExchangeRate("-");
							obj.setConvertedReceiptAmount(obj.getReceiptAmount());
							obj.setCurrencyId(obj.getCurrencyId());

						} else {
							obj.setCurrencyExchangeRate("1 " + obj.getReceiptCurrency().getName() + " = "
									+ obj.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
							obj.setConvertedReceiptAmount(obj.getReceiptAmountInALBaseCurrency());
							obj.setBaseCurrencyId(academyLocation.getCurrency().getId());
						}
					}
					obj.setCurrencyId(obj.getCurrencyId());
					// The settled amount is always taken in the location base currency, even when
					// no exchange rate is present.
					obj.setConvertedSettledAmount(obj.getSettledAmountInALBaseCurrency());
					obj.setBaseCurrencyId(academyLocation.getCurrency().getId());

					ParentDetailModel obj1 = applicationIdToParent.get(obj.getApplicantId());

					if (obj1 != null) {
						obj.setFatherName(obj1.getFirstName());
					}
				}
			} else if (feeReportModel.getAcademyLocationIds().size() > 1) {

				for (FeeReportModel obj : collectionList) {
					obj.setCurrencyCode(academyLocation.getAcademy().getOrganization().getCurrency().getCurrencyCode());
					obj.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
					obj.setConversionType(CurrencyConversionType.ORG.toString());
					if (obj.getApplicationCode() == null) {
						obj.setApplicationCode(" ");
					}
					if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0) {
						obj.setPaymentModeName(VoucherMode.CASH.getCodeValue());
					} else {
						obj.setPaymentModeName(obj.getPaymentModeName());
					}
					if (obj.getOrgExchangeRate() != null) {
						// A receipt in the organization currency shows "-" and its own amount. Any
						// other receipt shows the rate to the organization currency and the
						// converted amount.
						if (obj.getReceiptCurrency().getId() == academyLocation.getAcademy().getOrganization()
								.getCurrency().getId()) {
							obj.setCurrencyExchangeRate("-");
							obj.setConvertedReceiptAmount(obj.getReceiptAmount());
							obj.setBaseCurrencyId(
									academyLocation.getAcademy().getOrganization().getCurrency().getId());
						} else {
							obj.setCurrencyExchangeRate("1 " + obj.getReceiptCurrency().getName() + " = "
									+ obj.getOrgExchangeRate() + " "
									+ academyLocation.getAcademy().getOrganization().getCurrency().getName());
							obj.setConvertedReceiptAmount(obj.getReceiptAmountInOrgCurrency());
							obj.setBaseCurrencyId(
									academyLocation.getAcademy().getOrganization().getCurrency().getId());
						}
					}
					obj.setConvertedSettledAmount(obj.getSettledAmountInOrgCurrency());
					obj.setCurrencyId(obj.getCurrencyId());

					ParentDetailModel obj1 = applicationIdToParent.get(obj.getApplicantId());

					if (obj1 != null) {
						obj.setFatherName(obj1.getFirstName());
					}
				}
			}
		} else {
			for (FeeReportModel obj : collectionList) {
				obj.setConversionType(CurrencyConversionType.EX.toString());
				// In this branch only rows with an application code get a payment mode name and a
				// father name. Rows without a code just get a blank code.
				if (obj.getApplicationCode() != null) {
					obj.setApplicationCode(obj.getApplicationCode());
					if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0) {
						obj.setPaymentModeName(VoucherMode.CASH.getCodeValue());
					} else {
						obj.setPaymentModeName(obj.getPaymentModeName());
					}

					ParentDetailModel obj1 = applicationIdToParent.get(obj.getApplicantId());

					if (obj1 != null) {
						obj.setFatherName(obj1.getFirstName());
					}
				} else {
					obj.setApplicationCode(" ");
				}
			}
		}

		return collectionList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean receiptCodeUniqueCheque(String code) {

		// Returns true when no receipt uses the code, meaning the code is free.
		List<ReceiptHeader> list = this.receiptHeaderDAO.receiptCodeUniqueCheque(code);
		if (!list.isEmpty())
			return false;
		else
			return true;
	}

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private ReceiptPaymentInstrumentDAO receiptPaymentInstrumentDAO;

	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

	/**
	 * Settles every fully pending receipt. A receipt with payment instruments is settled once per
	 * instrument, each from that instrument's amount. A receipt without instruments is settled
	 * once from its whole amount. A non-null location currency conversion selects the
	 * multi-currency variant.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void autoSettleReceipt() {
		List<ReceiptHeader> receiptHeaders = this.receiptHeaderDAO.findReceiptwithStatusFullyPending();

		for (ReceiptHeader receiptHeader : receiptHeaders) {

			List<ReceiptPaymentInstrument> receiptPaymentInstruments = this.receiptPaymentInstrumentDAO
					.findReceiptPaymentInstrumentByReceiptHeaderId(receiptHeader.getId());
			Long totalInstrument = (long) receiptPaymentInstruments.size();

			if (totalInstrument > 0) {
				for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
					if (receiptHeader.getAcadLocCurrencyConversion() != null) {
						// Each instrument is adjusted in its own call, so the bills left pending
						// by one instrument are seen again by the next.
						receiptAutoAdjustmentsForMultiCurrencyThroughJob(receiptHeader, receiptPaymentInstrument);
					} else {
						receiptAutoAdjustmentsThroughJob(receiptHeader, receiptPaymentInstrument);
					}
				}

			} else {
				if (receiptHeader.getAcadLocCurrencyConversion() != null) {
					receiptAutoAdjustmentsForMultiCurrencyThroughJob(receiptHeader, null);
				} else {
					receiptAutoAdjustmentsThroughJob(receiptHeader, null);
				}
			}

		}
	}

	@Override
	@Transactional
	public Long receiptAutoAdjustmentsThroughJob(ReceiptHeader receiptHeader,
			ReceiptPaymentInstrument receiptPaymentInstrument) {
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;

		// billFor is compared without regard to case. The matching association on the receipt must
		// be set, because its id is read directly.
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id = receiptHeader.getStudent().getId();
		}

		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id = receiptHeader.getApplicant().getId();
		}

		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id = receiptHeader.getSponsor().getId();
		}

		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id = receiptHeader.getUser().getId();
		}

		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id = receiptHeader.getFeeThirdParties().getId();
		}

		FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
		Double receiptBalanceAmount;
		if (receiptPaymentInstrument != null) {
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();

			ReceiptHeader currentReceiptHeader = this.receiptHeaderDAO.get(receiptHeader.getId());
			// The receipt is read again so its current status decides the balance. Only a
			// PARTLY_SETTLED receipt starts from an earlier recorded balance; any other status
			// starts from the full amount.
			if (currentReceiptHeader.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)) {
				List<Double> minimumBalanceAmountList = this.feeAdjustmentMasterDAO
						.findMininumBalanceOfReceiptPaymentInstrumentByReceiptPaymentInstrumentId(
								receiptPaymentInstrument.getId());

				// This keeps the last value the query returns. With an empty list the full
				// instrument amount stays as the balance.
				for (Double amount : minimumBalanceAmountList) {
					receiptBalanceAmount = amount;
				}

			}

		} else {

			receiptBalanceAmount = receiptHeader.getAmount();

			ReceiptHeader currentReceiptHeader = this.receiptHeaderDAO.get(receiptHeader.getId());
			if (currentReceiptHeader.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)) {
				List<Double> minimumBalanceAmountOfReceiptHeaderList = this.feeAdjustmentMasterDAO
						.findMinimumBalanceOfReceiptHeaderByReceiptHeaderId(receiptHeader.getId());

				// This keeps the last value the query returns. With an empty list the full receipt
				// amount stays as the balance.
				for (Double amount : minimumBalanceAmountOfReceiptHeaderList) {
					receiptBalanceAmount = amount;
				}

			}
		}
		// This running total covers both parent and dependent adjustments and becomes the master's
		// adjusted amount.
		Double totalReceiptAmountToBeAdjust = 0D;
		Long billHeaderId = null;
		Double billBalanceAmount = null;
		Long billFeePlanRuleStageId = null;
		Double billAmountTobeAdjust = null;
		Double receiptAmountToBeAdjust = null;

		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<>();
		List<BillFeePlanRuleStage> billFeePlanRuleStages = this.billFeePlanRuleStageDAO
				.findByCriteriaForBillToBillAdjustment(null, id, raiseBillCategory, billedUserType, null,
						receiptHeader.getReceiptFor().getRaiseBillType(), receiptHeader.getCurrency().getId(), null);

		Long totalCount = (long) billFeePlanRuleStages.size();
		// Each row is an Object[]. Index 5 is read as the bill header id, 10 as the stage id, 15
		// as the fee stage head configuration id and 16 as the balance used for allocation.
		for (Iterator iterator = billFeePlanRuleStages.iterator(); iterator.hasNext();) {
			// These entities carry only an id and serve as references to existing rows.
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
			Object[] object = (Object[]) iterator.next();
			billHeaderId = (Long) object[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId = (Long) object[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);

			if ((Double) object[12] != null && (Double) object[14] != null) {
				if ((Double) object[12] > (Double) object[14]) {
					billBalanceAmount = (Double) object[14];
				} else {
					billBalanceAmount = (Double) object[12];
				}
			} else if ((Double) object[12] != null) {
				billBalanceAmount = (Double) object[12];
			} else {
				billBalanceAmount = (Double) object[14];
			}
			billBalanceAmount = (Double) object[16];

			if (billBalanceAmount == null) {
				billBalanceAmount = (Double) object[16];
			}

			// Greedy allocation: the receipt balance is used up bill by bill in the order the
			// query returns the rows. For example, receipt 500 and bill 300 give adjusted 300,
			// receipt left 200 and bill left 0; a next bill of 400 then gets 200, leaving the bill
			// at 200 and the receipt at 0.
			if (receiptBalanceAmount < billBalanceAmount) {
				billAmountTobeAdjust = receiptBalanceAmount;
				receiptAmountToBeAdjust = receiptBalanceAmount;
				billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
				receiptBalanceAmount = 0D;
			} else {
				billAmountTobeAdjust = billBalanceAmount;
				receiptAmountToBeAdjust = billBalanceAmount;
				receiptBalanceAmount = receiptBalanceAmount - billBalanceAmount;
				billBalanceAmount = 0D;
			}
			// An entry is kept only when its adjusted amount is above zero, so rows reached after
			// the receipt is used up add nothing. Their zero amounts still add to the running
			// total.
			if (receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {
				totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				if (feeAdjustmentDetails.getAdjustedAmount() > 0) {
					adjustmentDetails.add(feeAdjustmentDetails);
				}

			}

			Long feeStageHeadConfigId = (Long) object[15];

			List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			// Dependent fee heads of this stage's configuration are settled straight after their
			// parent row. They draw on the same remaining receipt balance and only cover bills
			// that are FULLY_PENDING or PARTLY_SETTLED.
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = this.feeStageHeadConfigurationService
					.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory, billStatus);

			for (DependentFeeHeadDetailModel dependentFeeHeadDetailModel : dependentFeeHeadDetailModels) {
				Double balanceAmount = dependentFeeHeadDetailModel.getBalanceAmount();

				BillHeader dependentBillHeader = new BillHeader();
				dependentBillHeader.setId(dependentFeeHeadDetailModel.getBillId());
				BillFeePlanRuleStage dependentBillFeePlanRuleStage = new BillFeePlanRuleStage();
				dependentBillFeePlanRuleStage.setId(dependentFeeHeadDetailModel.getId());
				FeeAdjustmentDetails dependentFeeAdjustmentDetails = new FeeAdjustmentDetails();
				if (balanceAmount != null) {
					if (balanceAmount > 0D) {
						if (receiptBalanceAmount < balanceAmount) {
							billAmountTobeAdjust = receiptBalanceAmount;
							receiptAmountToBeAdjust = receiptBalanceAmount;
							balanceAmount = balanceAmount - receiptBalanceAmount;
							receiptBalanceAmount = 0D;
						} else {
							billAmountTobeAdjust = balanceAmount;
							receiptAmountToBeAdjust = balanceAmount;
							receiptBalanceAmount = receiptBalanceAmount - balanceAmount;
							balanceAmount = 0D;
						}
						if (receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {
							totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
							dependentFeeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
							dependentFeeAdjustmentDetails.setBalanceAmount(balanceAmount);
							dependentFeeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
							dependentFeeAdjustmentDetails.setVoucherMode(voucherMode);
							dependentFeeAdjustmentDetails.setBillHeader(dependentBillHeader);
							dependentFeeAdjustmentDetails.setAdjustmentDate(new Date());
							dependentFeeAdjustmentDetails.setBillFeePlanRuleStage(dependentBillFeePlanRuleStage);
							if (dependentFeeAdjustmentDetails.getAdjustedAmount() > 0) {
								adjustmentDetails.add(dependentFeeAdjustmentDetails);
							}

						}
					}
				}
			}

		}
		// A master is built only when at least one stage row was returned. Without rows nothing is
		// created.
		if (totalCount > 0) {
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			if (StringUtils.isNotBlank(billFor)) {
				feeAdjustmentMaster.setAdjustmentFor(billFor);
			}

			// create the fee adjustment only if the bill user type id and the
			// adjustment user type id are the same
			Boolean checkBillUserTypeIdIsSame = this.feeAdjustmentMasterService
					.compareBillUserTypeId(feeAdjustmentMaster);
			if (checkBillUserTypeIdIsSame) {
				id = this.feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}
		}
		// This holds the created adjustment's id when one is created. Otherwise it is still the
		// billed party's id, or null when billFor matched none of the five types.
		return id;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findAllReceiptNoByAcademyLocations(String receiptNo, List<Long> academyLocationIds) {
		return this.receiptHeaderDAO.findAllReceiptNoByAcademyLocations(receiptNo, academyLocationIds);
	}

}

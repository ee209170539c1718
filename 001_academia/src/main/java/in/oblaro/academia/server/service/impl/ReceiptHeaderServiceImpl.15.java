package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.MobilePaymentModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.MobileUser;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.mobile.service.MobileUserService;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.StudentService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {
	
	@Autowired
	@Qualifier(value = "receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private MobileUserService mobileUserService;
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private CurrencyService currencyService;
	
	@Autowired
	private BilledUserTypeService billedUserTypeService;
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllDependentFeeHeadCollectionReport(FeeReportModel feeReportModel) {
		List<FeeReportModel> studentCollectionList = new ArrayList<>();
		List<FeeReportModel> applicantCollectionList = new ArrayList<>();
		// printId must not be null. Matching ignores case, and "all" runs both reports. Any other
		// value yields an empty list.
		if(feeReportModel.getPrintId().equalsIgnoreCase("student") || feeReportModel.getPrintId().equalsIgnoreCase("all")) {
			 studentCollectionList = findStudentDependentFeeHeadCollectionReport(feeReportModel);
		}
		if(feeReportModel.getPrintId().equalsIgnoreCase("applicant") || feeReportModel.getPrintId().equalsIgnoreCase("all")) {
			applicantCollectionList = findApplicantDependentFeeHeadCollectionReport(feeReportModel);
		}
		List<FeeReportModel> finalList = new ArrayList<>(studentCollectionList.size() + applicantCollectionList.size());
		// Applicants are added before students. After the sort this order matters only for rows
		// that compare equal, since Collections.sort is stable.
		finalList.addAll(applicantCollectionList);
		finalList.addAll(studentCollectionList);
		// The order comes from FeeReportModel's natural ordering.
		Collections.sort(finalList);
		return finalList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findApplicantDependentFeeHeadCollectionReport(FeeReportModel feeReportModel) {

		List<FeeReportModel> collectionList = receiptHeaderDAO
				.findApplicantDependentFeeHeadCollectionReport(feeReportModel);

		List<FeeReportModel> finalList = new ArrayList<>(collectionList.size());
		for (FeeReportModel model : collectionList) {
			FeeReportModel finalModel = new FeeReportModel();
			finalModel.setReceiptNo(model.getReceiptNo());
			finalModel.setReceiptDate(model.getReceiptDate());
			finalModel.setReceiptAmount(model.getReceiptAmount());
			finalModel.setPrintId(model.getPrintId());
			finalModel.setName(model.getName());
			finalModel.setVoucherMode(model.getVoucherMode());
			finalModel.setCollectedByName(model.getCollectedByName());
			finalModel.setProgramName(model.getProgramName());
			finalModel.setBatchName(model.getBatchName());
			finalModel.setSeatName(model.getSeatName());
			finalModel.setFeeHeadName(model.getFeeHeadName());
			finalModel.setFeeHeadAmount(model.getFeeHeadAmount());
			finalModel.setFeeHeadId(model.getFeeHeadId());
			finalModel.setReceiptHeaderId(model.getReceiptHeaderId());
			finalModel.setStudentId(model.getStudentId());
			finalModel.setDependentFeeHeadName(model.getDependentFeeHeadName());
			finalModel.setDependentAmountValue(model.getDependentAmountValue());
			finalModel.setPersonFirstName(model.getPersonFirstName());
			finalModel.setPersonMiddleName(model.getPersonMiddleName());
			finalModel.setPersonLastName(model.getPersonLastName());
			finalModel.setCurrencyId(model.getCurrencyId());
			finalModel.setCurrencyCode(model.getCurrencyCode());
			finalModel.setCurrencyName(model.getCurrencyName());
			finalModel.setAlSize(feeReportModel.getAlSize());

			if (model.getWhetherGroupingFeeHead() != null) {
				finalModel.setWhetherGroupingFeeHead(model.getWhetherGroupingFeeHead());
				finalModel.setGroupingFeeHeadId(model.getGroupingFeeHeadId());
				finalModel.setGroupingFeeHeadName(model.getGroupingFeeHeadName());
			}

			if (model.getDependentPercentageValue() != null) {
				finalModel.setDependentValue(model.getDependentPercentageValue() + "%");
				// Percentage case: a fee head of 2000 at 15 percent gives a dependent amount of
				// 300.
				Double dependentValue = model.getFeeHeadAmount() * (model.getDependentPercentageValue()) / 100;
				finalModel.setDependentFeeHeadAmount(dependentValue);
				if (model.getFeeHeadAmountInALBaseCurrency() != null) {
					// The dependent amount is converted with the ratio of the fee head's converted
					// amount to its own amount. For example, a fee head of 1000 shown as 80000
					// gives a ratio of 80, so a dependent 150 becomes 12000. An alSize of 1
					// selects the location base currency, 2 or more selects the org currency, and
					// anything else converts nothing.
					if (feeReportModel.getAlSize() == 1) {
						finalModel.setDependentFeeHeadAmountInALBaseCurrency(dependentValue
								* (model.getFeeHeadAmountInALBaseCurrency() / model.getFeeHeadAmount()));
					} else if (feeReportModel.getAlSize() >= 2) {
						finalModel.setDependentFeeHeadAmountInOrgCurrency(dependentValue
								* (model.getFeeHeadAmountInOrgCurrency() / model.getFeeHeadAmount()));
					}
				}
			} else {
				finalModel.setDependentValue(String.valueOf(model.getDependentFeeHeadAmount()));
				// With no percentage, the fixed dependent amount is spread by this fee head's
				// share of the bill. For example, dependent 500 on a bill of 5000 gives a fee head
				// of 2000 a share of 200. A zero bill amount gives Infinity or NaN instead of an
				// exception.
				Double dependentValue = (model.getDependentFeeHeadAmount() / model.getBillAmount())
						* model.getFeeHeadAmount();
				finalModel.setDependentFeeHeadAmount(dependentValue);
				if (feeReportModel.getAlSize() == 1) {
					if (model.getFeeAmountInALBaseCurrency() != null) {
						finalModel.setDependentFeeHeadAmountInALBaseCurrency(dependentValue
								* (model.getFeeHeadAmountInALBaseCurrency() / model.getFeeHeadAmount()));
					}
				} else if (feeReportModel.getAlSize() >= 2) {
					if (model.getFeeHeadAmountInOrgCurrency() != null) {
						finalModel.setDependentFeeHeadAmountInOrgCurrency(dependentValue
								* (model.getFeeHeadAmountInOrgCurrency() / model.getFeeHeadAmount()));
					}
				}
			}

			if (model.getFeeHeadAmountInALBaseCurrency() != null) {
				finalModel.setFeeHeadAmountInALBaseCurrency(model.getFeeHeadAmountInALBaseCurrency());
				finalModel.setBaseCurrencyId(model.getBaseCurrencyId());
				finalModel.setBaseCurrencyName(model.getBaseCurrencyName());
				if (finalModel.getCurrencyId() != finalModel.getBaseCurrencyId()) {
					// The rate shown is derived from the two fee head amounts, not read from a
					// stored rate. For example, 100 converted to 8250 prints "1 <currency>=82.5
					// <base currency>".
					finalModel.setCurrencyExchangeRate("1 " + model.getCurrencyName() + "="
							+ model.getFeeHeadAmountInALBaseCurrency().doubleValue()
									/ model.getFeeHeadAmount().doubleValue()
							+ " " + model.getBaseCurrencyName());
				} else {
					finalModel.setCurrencyExchangeRate("-");
				}

			}
			// Both conversion blocks can run for one row. When the org amount is also present, its
			// rate text replaces the base currency rate text set just above.
			if (model.getFeeHeadAmountInOrgCurrency() != null) {
				finalModel.setFeeHeadAmountInOrgCurrency(model.getFeeHeadAmountInOrgCurrency());
				finalModel.setOrgCurrencyId(model.getOrgCurrencyId());
				finalModel.setOrgCurrencyName(model.getOrgCurrencyName());
				if (model.getCurrencyId() != model.getOrgCurrencyId()) {
					finalModel.setCurrencyExchangeRate("1 " + model.getCurrencyName() + "="
							+ model.getFeeHeadAmountInOrgCurrency().doubleValue()
									/ model.getFeeHeadAmount().doubleValue()
							+ " " + model.getOrgCurrencyName());
				} else {
					finalModel.setCurrencyExchangeRate("-");
				}
			}

			// One lookup is made per row. With several matches the last one wins, and with none
			// the father name stays unset. This report joins first and last name.
			List<ReceiptPrintingReceiptForModel> fatherList = receiptHeaderDAO
					.findApplicantInformation(model.getApplicantId(), Relationship.FATHER);

			for (ReceiptPrintingReceiptForModel model3 : fatherList) {
				finalModel.setFatherName(model3.getFirstName() + " " + model3.getLastName());
			}
			finalList.add(finalModel);
		}

		return finalList;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findStudentDependentFeeHeadCollectionReport(FeeReportModel feeReportModel) {

		List<FeeReportModel> collectionList = receiptHeaderDAO
				.findStudentDependentFeeHeadCollectionReport(feeReportModel);

		// The location must exist, because its currency is read directly from the lookup result.
		// That currency is used only as a null check below.
		Currency acadLocCurrency = academyLocationService.findById(feeReportModel.getAcademyLocationId())
				.getCurrency();
		List<FeeReportModel> finalList = new ArrayList<>(collectionList.size());
		for (FeeReportModel model : collectionList) {
			FeeReportModel finalModel = new FeeReportModel();
			finalModel.setReceiptNo(model.getReceiptNo());
			finalModel.setReceiptDate(model.getReceiptDate());
			finalModel.setReceiptAmount(model.getReceiptAmount());
			finalModel.setPrintId(model.getPrintId());
			finalModel.setName(model.getName());
			finalModel.setVoucherMode(model.getVoucherMode());
			finalModel.setCollectedByName(model.getCollectedByName());
			finalModel.setProgramName(model.getProgramName());
			finalModel.setBatchName(model.getBatchName());
			finalModel.setSeatName(model.getSeatName());
			finalModel.setFeeHeadName(model.getFeeHeadName());
			finalModel.setFeeHeadAmount(model.getFeeHeadAmount());
			finalModel.setFeeHeadId(model.getFeeHeadId());
			finalModel.setReceiptHeaderId(model.getReceiptHeaderId());
			finalModel.setStudentId(model.getStudentId());
			finalModel.setDependentFeeHeadName(model.getDependentFeeHeadName());
			finalModel.setPersonFirstName(model.getPersonFirstName());
			finalModel.setPersonMiddleName(model.getPersonMiddleName());
			finalModel.setPersonLastName(model.getPersonLastName());
			finalModel.setStudentStatus(model.getStudentStatus());
			finalModel.setPrintId(model.getPrintId());
			finalModel.setCurrencyId(model.getCurrencyId());
			finalModel.setCurrencyCode(model.getCurrencyCode());
			finalModel.setCurrencyName(model.getCurrencyName());
			finalModel.setAlSize(feeReportModel.getAlSize());

			if (model.getWhetherGroupingFeeHead() != null) {
				finalModel.setWhetherGroupingFeeHead(model.getWhetherGroupingFeeHead());
				finalModel.setGroupingFeeHeadId(model.getGroupingFeeHeadId());
				finalModel.setGroupingFeeHeadName(model.getGroupingFeeHeadName());
			}

			// For students, the unconverted dependent amount is set only when the location has no
			// currency. Otherwise only a converted amount is filled in, and only if the matching
			// converted fee head amount is present.
			if (model.getDependentPercentageValue() != null) {
				finalModel.setDependentValue(model.getDependentPercentageValue() + "%");
				Double dependentValue = model.getFeeHeadAmount() * (model.getDependentPercentageValue()) / 100;
				if (acadLocCurrency != null) {
					if (feeReportModel.getAlSize() == 1) {
						if (model.getFeeHeadAmountInALBaseCurrency() != null) {
							finalModel.setDependentFeeHeadAmountInALBaseCurrency(dependentValue
									* (model.getFeeHeadAmountInALBaseCurrency() / model.getFeeHeadAmount()));
						}
					} else if (feeReportModel.getAlSize() >= 2) {
						if (model.getFeeHeadAmountInOrgCurrency() != null) {
							finalModel.setDependentFeeHeadAmountInOrgCurrency(dependentValue
									* (model.getFeeHeadAmountInOrgCurrency() / model.getFeeHeadAmount()));
						}
					}
				} else {
					finalModel.setDependentFeeHeadAmount(dependentValue);
				}
			} else {
				finalModel.setDependentValue(String.valueOf(model.getDependentFeeHeadAmount()));
				Double dependentValue = (model.getDependentFeeHeadAmount() / model.getBillAmount())
						* model.getFeeHeadAmount();
				if (acadLocCurrency != null) {
					if (feeReportModel.getAlSize() == 1) {
						if (model.getFeeHeadAmountInALBaseCurrency() != null) {
							finalModel.setDependentFeeHeadAmountInALBaseCurrency(dependentValue
									* (model.getFeeHeadAmountInALBaseCurrency() / model.getFeeHeadAmount()));
						}
					} else if (feeReportModel.getAlSize() >= 2) {
						if (model.getFeeHeadAmountInOrgCurrency() != null) {
							finalModel.setDependentFeeHeadAmountInOrgCurrency(dependentValue
									* (model.getFeeHeadAmountInOrgCurrency() / model.getFeeHeadAmount()));
						}
					}
				} else {
					finalModel.setDependentFeeHeadAmount(dependentValue);
				}
			}

			// For currency convertion.
			if (feeReportModel.getAlSize() == 1) {
				// Unlike the applicant report, alSize selects exactly one of the two conversions
				// here, so the rate text comes from a single source.
				if (model.getFeeHeadAmountInALBaseCurrency() != null) {
					finalModel.setFeeHeadAmountInALBaseCurrency(model.getFeeHeadAmountInALBaseCurrency());
					finalModel.setBaseCurrencyId(model.getBaseCurrencyId());
					finalModel.setBaseCurrencyName(model.getBaseCurrencyName());
					if (finalModel.getCurrencyId() != finalModel.getBaseCurrencyId()) {
						finalModel.setCurrencyExchangeRate("1 " + model.getCurrencyName() + "="
								+ model.getFeeHeadAmountInALBaseCurrency().doubleValue()
										/ model.getFeeHeadAmount().doubleValue()
								+ " " + model.getBaseCurrencyName());
					} else {
						finalModel.setCurrencyExchangeRate("-");
					}
				}

			} else if (feeReportModel.getAlSize() >= 2) {
				if (model.getFeeHeadAmountInOrgCurrency() != null) {
					finalModel.setFeeHeadAmountInOrgCurrency(model.getFeeHeadAmountInOrgCurrency());
					finalModel.setOrgCurrencyId(model.getOrgCurrencyId());
					finalModel.setOrgCurrencyName(model.getOrgCurrencyName());
					if (model.getCurrencyId() != model.getOrgCurrencyId()) {
						finalModel.setCurrencyExchangeRate("1 " + model.getCurrencyName() + "="
								+ model.getFeeHeadAmountInOrgCurrency().doubleValue()
										/ model.getFeeHeadAmount().doubleValue()
								+ " " + model.getOrgCurrencyName());
					} else {
						finalModel.setCurrencyExchangeRate("-");
					}
				}
			}

			List<ReceiptPrintingReceiptForModel> fatherList = receiptHeaderDAO
					.findStudentInformation(model.getStudentId(), Relationship.FATHER);

			// The student report keeps only the first name, and the last match wins.
			for (ReceiptPrintingReceiptForModel model3 : fatherList) {
				finalModel.setFatherName(model3.getFirstName());
			}
			finalList.add(finalModel);
		}

		return finalList;

	}
	
	@Override
	public List<FeeReportModel> findAllProgramWiseCollectionForApplicant(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		return receiptHeaderDAO.findAllProgramWiseCollectionForApplicant(feeReportModel, dataListCriteria);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findReceipts(Long academyLocationId) {
		// Only receipts raised for these three bill types are returned.
		List<RaiseBillType> raiseBillTypes = new ArrayList<>();
		raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
		raiseBillTypes.add(RaiseBillType.LATE_FEE);
		raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
		return receiptHeaderDAO.findReceipts(academyLocationId, raiseBillTypes);

	}

	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long makeMobilePayment(MobilePaymentModel mobilePaymentModel) {
		ReceiptHeader receiptHeader = new ReceiptHeader();
		MobileUser mobileUser = mobileUserService.findMobileUserByMobileUserId(mobilePaymentModel.getMobileUserId());
		Long academyLocationId = null;
		if (academyLocationId != null) {
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			receiptHeader.setAcademyLocation(academyLocation);
		}
		Currency currency = currencyService.findByCurrenyCode(mobilePaymentModel.getCurrencyCode());
		receiptHeader.setAmount(mobilePaymentModel.getReceiptAmount());
		receiptHeader.setTransactionDate(mobilePaymentModel.getReceiptDate());
		BilledUserType billedUserType = billedUserTypeService.findById(1l);
		receiptHeader.setReceiptFor(billedUserType);
		if (currency != null) {
			receiptHeader.setCurrency(currency);
		} else {
			// An unknown currency code falls back to a Currency that carries only id 1, set as a
			// reference without being loaded.
			Currency defaultCurrency = new Currency();
			defaultCurrency.setId(1l);
			receiptHeader.setCurrency(defaultCurrency);
		}
		// mobileUser must have been found, or reading its user id throws.
		Student student = studentService.findById(mobileUser.getUserId());
		
		// The new receipt number is one more than the value returned here. That value must not be
		// null, because unboxing null for the increment throws.
		Integer uniqueReceiptNumber = findReceiptUniqueNumber();
		receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
		// The method returns 0 when no receipt is created.
		Long receiptId = 0L;
		// A receipt is created only when the student, the location and the transaction id are all
		// present.
		if (student != null && academyLocationId != null && mobilePaymentModel.getTransactionId() != null) {
			receiptHeader.setStudent(student);
			receiptHeader.setVoucherMode(VoucherMode.BANK);
			receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
			Set<ReceiptPaymentInstrument> receiptPaymentInstrumentsSet = new HashSet<ReceiptPaymentInstrument>(0);
			ReceiptPaymentInstrument receiptPaymentInstrument = new ReceiptPaymentInstrument();
			receiptPaymentInstrument.setInstrumentNo(mobilePaymentModel.getTransactionId());
			receiptPaymentInstrument.setAmount(mobilePaymentModel.getReceiptAmount());
			FeePaymentMode feePaymentMode = new FeePaymentMode();
			feePaymentMode.setId(5l);
			receiptPaymentInstrument.setPaymentMode(feePaymentMode);
			receiptPaymentInstrument.setInstrumentDate(mobilePaymentModel.getReceiptDate());
			// Both sides of the header–instrument link are set before create, so the instrument
			// already points at its header when saved.
			receiptPaymentInstrument.setReceiptHeader(receiptHeader);

			receiptPaymentInstrumentsSet.add(receiptPaymentInstrument);
			receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstrumentsSet);

			// Auto adjustments run after create, so the header is already persisted when they are
			// applied.
			receiptId = create(receiptHeader);
			if (receiptPaymentInstrument != null) {
				receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument);
			}
		}
		return receiptId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findTotalReceiptAmountCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria,
			List<Long> receiptIds) {
		// Only partly settled and settled receipts are counted. This replaces any status list
		// already set on the caller's criteria object.
		List<ReceiptStatus> receiptStatus = new ArrayList<>();
		receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
		receiptStatus.add(ReceiptStatus.SETTLED);
		searchCriteria.setReceiptStatus(receiptStatus);
		FeeDashletModel dashletModel = receiptHeaderDAO.findTotalReceiptAmountCountForStudent(searchCriteria,
				receiptIds);
		// Excess is the receipt total minus the adjusted amount. For example, 12000 received with
		// 9500 adjusted gives 2500.
		Double excessFee = dashletModel.getTotalReceiptAmount() - dashletModel.getAdjustedAmount();
		dashletModel.setExcessFees(excessFee);
		return dashletModel;
	}
}

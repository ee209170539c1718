package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.CurrencyConversionType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
	private AcademiaHelper academiaHelper;
	
	 @Autowired
	 private AdmissionDAO admissionDAO;
	 
	 @Autowired
	 private AcademyLocationDAO academyLocationDAO;

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<FeeReportModel> findAllCollectionForUserWise(DataListCriteria dataListCriteria, List<Long> acLocIds,
			VoucherMode voucherMode, Date fromDate, Date toDate, Long userId, boolean isMyCollection) {

		List<FeeReportModel> collectionList = new ArrayList<FeeReportModel>(0);

		List<FeeReportModel> collectionList2 = receiptHeaderDAO.findAllSettledCollectionForUserWise(dataListCriteria,
				acLocIds, voucherMode, fromDate, toDate, userId, isMyCollection);
		collectionList.addAll(collectionList2);
		List<Long> studentIds = new ArrayList<Long>(0);
		for (FeeReportModel model : collectionList) {
			if (model.getStudentId() != null)
				studentIds.add(model.getStudentId());
		}
		Map<Long, FeeReportModel> map = new HashMap<>(0);

		if (!studentIds.isEmpty()) {
			List<FeeReportModel> models = admissionDAO.findAdmissionByStudentIds(studentIds);
			for (FeeReportModel model : models) {
				map.put(model.getStudentId(), model);
			}
		}
		List<FeeReportModel> feeReportList = new ArrayList<>();

		AcademyLocation academyLocation = academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());

		if (academyLocation.getCurrency() != null) {
			if (acLocIds.size() == 1) {
				for (FeeReportModel fReportModel : collectionList) {
					if (fReportModel.getStudentCode() != null) {
						if(map.get(fReportModel.getStudentId()) !=null) {
						fReportModel.setCode(map.get(fReportModel.getStudentId()).getStudentCode());
						fReportModel.setPrintName(map.get(fReportModel.getStudentId()).getStudentName());
						fReportModel.setProgramName(map.get(fReportModel.getStudentId()).getProgramName());
						fReportModel.setAdmissionCode(map.get(fReportModel.getStudentId()).getAdmissionCode());
						fReportModel.setAdmissionDate(map.get(fReportModel.getStudentId()).getAdmissionDate());
						}
					} else if (fReportModel.getApplicantCode() != null) {
						fReportModel.setCode(fReportModel.getApplicantCode());
						fReportModel.setPrintName(fReportModel.getApplicantName());
						fReportModel.setProgramName(fReportModel.getAppprogramName());
					} else if (fReportModel.getSponserCode() != null) {
						fReportModel.setCode(fReportModel.getSponserCode());
						fReportModel.setPrintName(fReportModel.getSponserName());
					} else if (fReportModel.getUserCode() != null) {
						fReportModel.setCode(fReportModel.getUserCode());
						fReportModel.setPrintName(fReportModel.getUserName());
					}
					fReportModel.setNarration(fReportModel.getNarration());
					fReportModel.setCurrencyCode(fReportModel.getCurrencyCode());
					fReportModel.setCurrencyName(academyLocation.getCurrency().getName());

					if (fReportModel.getAcadLocExchangeRate() != null) {
						if (fReportModel.getCurrencyId() == academyLocation.getCurrency().getId()) {
							fReportModel.setCurrencyExchangeRate("-");
							fReportModel.setCurrencyId(fReportModel.getCurrencyId());
							fReportModel.setConvertedReceiptAmount(fReportModel.getReceiptAmount());
						} else {
							fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getReceiptCurrency().getName()
									+ " = " + fReportModel.getAcadLocExchangeRate() + " "
									+ academyLocation.getCurrency().getName());
							fReportModel.setBaseCurrencyId(academyLocation.getCurrency().getId());
							fReportModel.setConvertedReceiptAmount(fReportModel.getReceiptAmountInALBaseCurrency());

						}
					}
					fReportModel.setConversionType(CurrencyConversionType.AL.toString());
					fReportModel.setConvertedSettledAmount(fReportModel.getSettledAmountInALBaseCurrency());
					fReportModel.setBaseCurrencyId(academyLocation.getCurrency().getId());

					feeReportList.add(fReportModel);

				}
			} else if (acLocIds.size() > 1) {

				for (FeeReportModel fReportModel : collectionList) {
					if (fReportModel.getStudentCode() != null) {
						if(map.get(fReportModel.getStudentId()) !=null) {
						fReportModel.setCode(map.get(fReportModel.getStudentId()).getStudentCode());
						fReportModel.setPrintName(map.get(fReportModel.getStudentId()).getStudentName());
						fReportModel.setProgramName(map.get(fReportModel.getStudentId()).getProgramName());
						fReportModel.setAdmissionCode(map.get(fReportModel.getStudentId()).getAdmissionCode());
						fReportModel.setAdmissionDate(map.get(fReportModel.getStudentId()).getAdmissionDate());
						}
					} else if (fReportModel.getApplicantCode() != null) {
						fReportModel.setCode(fReportModel.getApplicantCode());
						fReportModel.setPrintName(fReportModel.getApplicantName());
						fReportModel.setProgramName(fReportModel.getAppprogramName());
					} else if (fReportModel.getSponserCode() != null) {
						fReportModel.setCode(fReportModel.getSponserCode());
						fReportModel.setPrintName(fReportModel.getSponserName());
					} else if (fReportModel.getUserCode() != null) {
						fReportModel.setCode(fReportModel.getUserCode());
						fReportModel.setPrintName(fReportModel.getUserName());
					}
					fReportModel.setNarration(fReportModel.getNarration());
					fReportModel.setCurrencyCode(
							academyLocation.getAcademy().getOrganization().getCurrency().getCurrencyCode());
					fReportModel
							.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());

					if (fReportModel.getOrgExchangeRate() != null) {
						if (fReportModel.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency()
								.getId()) {
							fReportModel.setCurrencyExchangeRate("-");
							fReportModel.setBaseCurrencyId(
									academyLocation.getAcademy().getOrganization().getCurrency().getId());
							fReportModel.setConvertedReceiptAmount(fReportModel.getReceiptAmount());
						} else {
							fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getReceiptCurrency().getName()
									+ " = " + fReportModel.getOrgExchangeRate() + " "
									+ academyLocation.getAcademy().getOrganization().getCurrency().getName());
							fReportModel.setBaseCurrencyId(
									academyLocation.getAcademy().getOrganization().getCurrency().getId());
							fReportModel.setConvertedReceiptAmount(fReportModel.getReceiptAmountInOrgCurrency());

						}
					}
					fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
					fReportModel.setConvertedSettledAmount(fReportModel.getSettledAmountInOrgCurrency());
					fReportModel.setCurrencyId(fReportModel.getCurrencyId());
					feeReportList.add(fReportModel);

				}

			}
		} else {
			for (FeeReportModel fReportModel : collectionList) {
				if (fReportModel.getStudentCode() != null) {
					if(map.get(fReportModel.getStudentId()) !=null) {
					fReportModel.setCode(map.get(fReportModel.getStudentId()).getStudentCode());
					fReportModel.setPrintName(map.get(fReportModel.getStudentId()).getStudentName());
					fReportModel.setProgramName(map.get(fReportModel.getStudentId()).getProgramName());
					fReportModel.setAdmissionCode(map.get(fReportModel.getStudentId()).getAdmissionCode());
					fReportModel.setAdmissionDate(map.get(fReportModel.getStudentId()).getAdmissionDate());
					}
				} else if (fReportModel.getApplicantCode() != null) {
					fReportModel.setCode(fReportModel.getApplicantCode());
					fReportModel.setPrintName(fReportModel.getApplicantName());
					fReportModel.setProgramName(fReportModel.getAppprogramName());
				} else if (fReportModel.getSponserCode() != null) {
					fReportModel.setCode(fReportModel.getSponserCode());
					fReportModel.setPrintName(fReportModel.getSponserName());
				} else if (fReportModel.getUserCode() != null) {
					fReportModel.setCode(fReportModel.getUserCode());
					fReportModel.setPrintName(fReportModel.getUserName());
				}
				fReportModel.setConversionType(CurrencyConversionType.EX.toString());
				fReportModel.setNarration(fReportModel.getNarration());
				feeReportList.add(fReportModel);

			}
		}

		return feeReportList;

	}
	
	@Transactional(propagation = Propagation.REQUIRED)
	@Override
	public Long createBillReceiptByStage(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails) {

		ReceiptHeader receiptHeader = new ReceiptHeader();

		receiptHeader.setVoucherMode(VoucherMode.BANK);

		BilledUserType receiptFor = new BilledUserType();
		receiptFor.setId(2L);
		receiptFor.setBilledUserType("APPLICANT");
		receiptHeader.setReceiptFor(receiptFor);
		receiptHeader.setTransactionDate(wsApplicationPortalFeeDetails.getTransactionDate());
		receiptHeader.setNarration(wsApplicationPortalFeeDetails.getNarration());
		Application applicant = new Application();
		applicant.setId(wsApplicationPortalFeeDetails.getApplicantId());
		receiptHeader.setApplicant(applicant);
		
		String stageName = wsApplicationPortalFeeDetails.getStageName();
		receiptHeader.setReceiptType(ReceiptType.REGULAR);
		Integer uniqueReceiptNumber = findReceiptUniqueNumber();
		// The new receipt takes the number after the current one
		receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(wsApplicationPortalFeeDetails.getAcademyLocationId());
		receiptHeader.setAcademyLocation(academyLocation);
		Currency currency = new Currency();
		if(wsApplicationPortalFeeDetails.getCurrency() !=null && wsApplicationPortalFeeDetails.getCurrency().getId() !=null && wsApplicationPortalFeeDetails.getCurrency().getId()>0L) {
			currency.setId(wsApplicationPortalFeeDetails.getCurrency().getId());
		}else {
			currency.setId(1L);
		}
		
		receiptHeader.setCurrency(currency);

		ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
		instrument.setInstrumentNo(wsApplicationPortalFeeDetails.getInstrumentNo());
		instrument.setInstrumentDate(wsApplicationPortalFeeDetails.getTransactionDate());
		instrument.setAmount(wsApplicationPortalFeeDetails.getInstrumentAmount());
		FeePaymentMode feePaymentMode = new FeePaymentMode();
		feePaymentMode.setId(5L);
		instrument.setPaymentMode(feePaymentMode);
		instrument.setReceiptHeader(receiptHeader);

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
		receiptPaymentInstruments.add(instrument);
		receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
		
		Set<ApplicationFeeDetails> applicationFeeDetails = receiptHeader.getApplicationFeeDetails();
		for(ApplicationFeeDetails feeDetails : applicationFeeDetails) {
			feeDetails.setReceiptHeader(receiptHeader);
		}
		
		return saveAndCreateBill(receiptHeader, null, null, null, stageName, RaiseBillType.P_AND_C_FEE, "Application", RaiseBillCategory.BILL_RECEIVABLE, wsApplicationPortalFeeDetails.getProgramBacthSeatTypeId(), null,null);
	}

}

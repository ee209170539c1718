package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.SponsorshipReceiptGridSearchModel;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.SponsorshipReceiptGridModel;
import in.oblaro.academia.server.model.StudentCurrentInfoModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

    @Autowired
    @Qualifier("receiptHeaderDAO")
    private ReceiptHeaderDAO receiptHeaderDAO;

    @Autowired
    private FeePlanService feePlanService;

    @Autowired
    private VoucherService voucherService;

    @Autowired
    private AcademiaHelper academiaHelper;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private OrganizationUnitService organizationUnitService;

    @Transactional
    @Override
    public Long createReceiptAndSettleWithBill(ReceiptHeader receiptHeader, Long feePlanId, Long feePlanRuleStageId, Long feeHeadId,
            String stageName, RaiseBillType raiseBillType, String feePlanType, RaiseBillCategory raiseBillCategory,
            Long programBatchSeatTypeId, List<Long> billHeaderIds) {
        // getReceiptFor() must be non-null here.
        String billFor = receiptHeader.getReceiptFor().getBilledUserType();
        Long applicantId = null;
        List<Long> feeStageHeadConfigIds = new ArrayList<Long>();
        List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = null;
        // The match is case-insensitive. The applicant branch requires getApplicant() to be set,
        // and it replaces receiptHeader with the updated one.
        if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Applicant")) {
            applicantId  = receiptHeader.getApplicant().getId();

            admissionApplicationListingDetails = feePlanService.findAllAdmissionApplicationDetailsHeadWise(
                    null, stageName, feePlanType, null, null, applicantId, null, null, null);

            receiptHeader = updateApplicationFeeDetailInformation(receiptHeader, admissionApplicationListingDetails);

            for(AdmissionApplicationListingDetails details: admissionApplicationListingDetails) {
                if(!feeStageHeadConfigIds.contains(details.getFeeStageHeadConfigId())) {
                    feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
                }
            }
        }
        
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        // This snapshot is what the settlement loop at the end iterates, so it is fixed before the
        // header is persisted and vouchers are created. Being a set, it also drops instruments
        // that compare equal.
        Set<ReceiptPaymentInstrument> receiptPaymentInstrumentSet = new CopyOnWriteArraySet<ReceiptPaymentInstrument>();
        AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
        Double totalReceiptAmount = 0.0;
        for(ReceiptPaymentInstrument receiptPaymentInstrument: receiptPaymentInstruments) {
            receiptPaymentInstrumentSet.add(receiptPaymentInstrument);
            totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
        }
        
        // A zero total, from no instruments or amounts summing to 0.0, keeps the amount the header
        // already carries instead of overwriting it with zero.
        if(totalReceiptAmount != 0.0) {
            receiptHeader.setAmount(totalReceiptAmount);
        }
        
        // Without a location the receipt falls back to the logged-in user's location. Only a
        // caller-supplied location passes the seat type id on.
        if(receiptHeader.getAcademyLocation() == null) {
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
            receiptHeader.setAcademyLocation(academyLocation);
        } else {
            autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);
        }
        
        Long defaultOrganizationUnitId = Long.valueOf(0);
        if(receiptHeader.getAcademyLocation() != null) {
            defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(
                    receiptHeader.getAcademyLocation().getId());
        }
        
        // A default unit id of 0 or less means none was found, so the header keeps a null IAU in
        // that case.
        if(receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
            OrganizationUnit organizationUnit = new OrganizationUnit();
            organizationUnit.setId(defaultOrganizationUnitId);
            receiptHeader.setIau(organizationUnit);
        }
        
        // The generated id is put back on the header before voucher creation and bill adjustment,
        // which both receive this header.
        Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
        receiptHeader.setId(receiptHeaderId);

        voucherService.createReceiptVoucherDetails(receiptHeader);
        
        // With no instruments, one adjustment still runs with a null instrument, so the bills are
        // settled either way.
        if(receiptPaymentInstrumentSet.size() > 0) {
            for(ReceiptPaymentInstrument receiptPaymentInstrument: receiptPaymentInstrumentSet) {
                receiptAutoAdjustmentsWithBillIds(receiptHeader, receiptPaymentInstrument,
                        billHeaderIds, null);
            }
        } else {
            receiptAutoAdjustmentsWithBillIds(receiptHeader, null, billHeaderIds, null);
        }

        return receiptHeaderId;
    }

    @Transactional(readOnly = true)
    @Override
    public List<SponsorshipReceiptGridModel> searchSponsorshipReceipt(final DataListCriteria dataListCritiera,
            final SponsorshipReceiptGridSearchModel searchModel) {
        List<SponsorshipReceiptGridModel> sponsorshipReceipts = receiptHeaderDAO.searchSponsorshipReceipt(dataListCritiera, searchModel);
        // Enrichment is skipped for an empty result, so no student lookup runs with an empty id
        // list.
        if (!sponsorshipReceipts.isEmpty()) {
            setStudentRelatedInformation(sponsorshipReceipts);
        }

        AcademyLocation academyLocation = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());

        // Exchange-rate text is filled only when the logged-in location has a currency. Then every
        // row is flagged multi-currency, even rows without a converted amount.
        if (!sponsorshipReceipts.isEmpty() && academyLocation.getCurrency() != null) {
            for (SponsorshipReceiptGridModel model : sponsorshipReceipts) {
                if (model.getAcadLocCurrCovertedbalanceAmount() != null) {
                    // Same currency shows "-". Otherwise it reads like "1 USD = 3.67 AED". A
                    // converted amount implies getFromCurrencyName() is non-null.
                    if (model.getFromCurrencyName().equals(model.getCurrencyName())) {
                        model.setAlExchangeRate("-");
                    } else {
                        model.setAlExchangeRate("1 " + model.getFromCurrencyName() + " = "
                                + model.getAlCurrencyExRate() + " " + model.getToCurrencyName());
                    }
                }
                model.setIsMultiCurrency(Boolean.TRUE);
            }
        }
        return sponsorshipReceipts;
    }
    
	private void setStudentRelatedInformation(List<SponsorshipReceiptGridModel> sponsorshipReceipts) {
		List<Long> studentIds = new ArrayList<Long>(0); 
        for(SponsorshipReceiptGridModel model : sponsorshipReceipts) {
        	studentIds.add(model.getStudentId());
        }
        List<StudentCurrentInfoModel> studentCurrentInfos = studentDAO.searchCurrentProgBatchSection(studentIds);
        // Several current-info records can share a student id. Only the first one for each student
        // is used below.
        MultiMap studentInfoMap = new MultiValueMap();
        for(StudentCurrentInfoModel model : studentCurrentInfos) {
        	studentInfoMap.put(model.getStudentId(), model);
        }
        for(SponsorshipReceiptGridModel sponsorshipReceiptModel : sponsorshipReceipts) {
        	// A null code or name is joined as the text "null", e.g. "S01/null".
        	sponsorshipReceiptModel.setSponsorCodeName(sponsorshipReceiptModel.getSponsorCode()+"/"+
        			sponsorshipReceiptModel.getSponsorName());
        	// Students with no current-info record keep the program, batch and section values the
        	// search returned.
        	if(studentInfoMap.get(sponsorshipReceiptModel.getStudentId()) != null) {
        		List<StudentCurrentInfoModel> models = (List<StudentCurrentInfoModel>) studentInfoMap.get(sponsorshipReceiptModel.getStudentId());
        		StudentCurrentInfoModel studentInfoModel =  models.get(0);
        		sponsorshipReceiptModel.setProgramId(studentInfoModel.getCurrentProgramId());
	        	sponsorshipReceiptModel.setProgramPrintName(studentInfoModel.getCurrentProgram());
	        	sponsorshipReceiptModel.setBatchId(studentInfoModel.getCurrentBatchId());
	        	sponsorshipReceiptModel.setBatchName(studentInfoModel.getCurrentBatch());
	        	sponsorshipReceiptModel.setSectionId(studentInfoModel.getCurrentSectionId());
	        	sponsorshipReceiptModel.setSectionName(studentInfoModel.getCurrentSection());
	        	// Period fields are overwritten only when present, so existing values survive a
	        	// null.
	        	if(studentInfoModel.getProgramPeriodId() != null) {
	        		sponsorshipReceiptModel.setProgramPeriodId(studentInfoModel.getProgramPeriodId());
	        	}
	        	if(studentInfoModel.getProgramPeriodName() != null) {
	        		sponsorshipReceiptModel.setProgramPeriodName(studentInfoModel.getProgramPeriodName());
	        	}
	        }
        }
	}
	
	@Override
	@Transactional(readOnly = true)
	public Boolean whetherSuspenseAccountReceipt(Long receiptHeaderId) {
		List<ReceiptHeader> receipts = receiptHeaderDAO.findSuspenseAccountReceipt(receiptHeaderId);
		// A null or empty lookup result both mean the receipt is not a suspense-account receipt.
		if(receipts != null && !receipts.isEmpty()) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}
}

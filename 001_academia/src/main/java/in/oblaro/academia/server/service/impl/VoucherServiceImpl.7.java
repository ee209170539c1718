package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillTransactionType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherFlag;
import in.oblaro.academia.common.enumeration.VoucherLinkType;
import in.oblaro.academia.common.enumeration.VoucherPaymentType;
import in.oblaro.academia.common.enumeration.VoucherReceiptType;
import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.common.enumeration.VoucherVoucherType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.model.LedgerDataModel;
import in.oblaro.academia.server.model.Singleton;
import in.oblaro.academia.server.model.StatementOfAccountReportModel;
import in.oblaro.academia.server.model.TallyConfigModel;
import in.oblaro.academia.server.model.VoucherDataModel;
import in.oblaro.academia.server.model.VoucherDetailModel;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.model.VoucherNoSmartSearchDetails;
import in.oblaro.academia.server.model.VoucherSubLedgerModel;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.VoucherDetailService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.util.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.quartz.JobExecutionContext;
import org.oblaro.tally.integration.ConvertDateToYYMMDD;
import org.oblaro.tally.integration.ExportToTally;
import org.oblaro.tally.integration.LedgerData;
import org.oblaro.tally.integration.voucherData;
import org.oblaro.tally.integration.voucherDetail;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.xml.sax.SAXException;

/**
 * Voucher service. It exports vouchers to Tally, searches vouchers, fills in party codes for
 * detail grids, resets statuses and builds statements of account.
 */
@Service("voucherService")
public class VoucherServiceImpl extends GenericServiceImpl<Voucher> implements VoucherService {

	private Logger logger = LogManager.getLogger(this.getClass());

	@Autowired
	@Qualifier("voucherDAO")
	private VoucherDAO voucherDAO;
	
	@Autowired
	private IAUAccountingService iauAccountingService;
	
	@Autowired
	private VoucherDetailService voucherDetailService;
	
	@Autowired
	private OrganizationDAO organizationDAO;
		
	@Value("${tally.xls.location}")
	private String tallyDir;


	/**
	 * Scheduled export of vouchers, and of subledger ledgers where enabled, to each configured
	 * Tally company. Progress is reported through the trigger's entry in the shared map.
	 */
	@Override
	@Transactional
	public void exportToTally(JobExecutionContext context) throws JAXBException, ParserConfigurationException, SAXException,
			IOException {
    	String filePath=tallyDir;
    	int importType=3;
    	double percentageCompleted=0.0;
    	Date currentDate = new Date();
    	Organization organization = organizationDAO.findOrganization();
    	Boolean isVoucherVerificationRequired = Boolean.FALSE;
        // A null verification setting counts as not required.
        if(organization.getIsVoucherVerificationRequired()!=null && organization.getIsVoucherVerificationRequired())
        {
        	isVoucherVerificationRequired = Boolean.TRUE;
        }
        List<TallyConfigModel> tallyConfigModels = iauAccountingService.findAllTallyConfiguration(currentDate);
        // Each Tally configuration gets an equal share of the progress bar. With 4 configurations
        // the weight is 0.25, so finishing the second one reports 2 * 0.25 * 100 = 50. With no
        // configurations the loop never runs, and only the final 100 is written.
        double weightage = ((1.0/(new Double(tallyConfigModels.size()))));
        int loopCount = 0;
        // Progress is published in the shared map under the trigger's name, starting at 0 and
        // ending at 100.
        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(0.0));
    	for(TallyConfigModel tallyConfigModel : tallyConfigModels)
    	{
    		loopCount++;
    		String company=tallyConfigModel.getCompanyCode();
        	String tallyURL=tallyConfigModel.getCompanyIp();
        	IAUAccounting iauAccounting = iauAccountingService.findById(tallyConfigModel.getIauAccountingId());
        	Boolean whetherSubLedgerAccounting = iauAccounting.getWhetherSubLedgerAccounting();
        	Boolean whetherSales = iauAccounting.getWhetherSales();

        // Subledger IAUs first push their ledgers, then their vouchers. Other IAUs push vouchers
        // only, using ledger names as stored.
        if(whetherSubLedgerAccounting!=null && whetherSubLedgerAccounting) {

        	List<Voucher> vouchList=voucherDAO.findAllVoucherWhoseSubledgerCreatedByIauId(tallyConfigModel.getIauId());

        	List<LedgerData> ledgerDataList;
        	ledgerDataList=new ArrayList<LedgerData>(0);
        	
        	for(Voucher voucher :vouchList)
        	{
        		List<LedgerDataModel> ledgerDataModels= voucherDetailService.findAllLedgerDataModelByVoucherId(voucher.getId());
        		
        		for(LedgerDataModel ledgerDataModel: ledgerDataModels) {

            		LedgerData ledgerData=new LedgerData();
            		ledgerData.setISBILLWISEON("NO");
            		ledgerData.setISCOSTCENTRESON("NO");
            		ledgerData.setNAME(ledgerDataModel.getName());
            		ledgerData.setPARENT(ledgerDataModel.getParent());
            		// Ledger rows without a name are dropped rather than sent to Tally.
            		if(ledgerData.getNAME()!=null)
            		{
            			ledgerDataList.add(ledgerData);
            		}
            	}

        	}
        	importType=1;
        	ExportToTally exportToTallyObject = new ExportToTally();

    		// Import type 1 sends only the ledger list. The voucher list is null, so ledgers exist
    		// in Tally before the vouchers that post to them.
    		exportToTallyObject.exportVoucherToTally(company,importType,filePath,tallyURL,null,(ArrayList<LedgerData>)ledgerDataList); 
        	//Export Voucher

        	importType=3;

        	List<VoucherDataModel> voucherList=voucherDAO.findAllVouchersForSubledger(tallyConfigModel.getIauId(),isVoucherVerificationRequired);

	    	List<voucherData> finalVoucherList = new ArrayList<voucherData>(voucherList.size());
	    	Map<String, Long> voucherIds = new HashMap<String,Long>(voucherList.size());
	        for(VoucherDataModel voucher :voucherList)
			{
	        	// Exported vouchers come back from Tally by number, and this map turns them back
	        	// into ids. If two vouchers share a number, only the last id is kept, so only that
	        	// voucher is marked posted.
	        	voucherIds.put(voucher.getVoucherNumber(), voucher.getId());

				voucherData v=new voucherData();

	        	String voucherdate=DateUtil.formatDateToDDMMYYYY(voucher.getVocuherDate());
				String date=ConvertDateToYYMMDD.convertYYYY_MM_DDtoDate(voucherdate);
	            v.setDATE(date.trim());
	            v.setNARRATION(voucher.getNarration().trim());
                v.setVOUCHERNUMBER(voucher.getVoucherNumber().trim());
                // For IAUs set up for sales, any voucher raised from a bill is sent with the sales
                // voucher type. Every other voucher keeps its own type name.
                if(whetherSales!=null && whetherSales) {
                    if(voucher.getBillType()!=null) {
	            	v.setVOUCHERTYPENAME(BillTransactionType.SALES.toValue());
                    }else {
	            	v.setVOUCHERTYPENAME(voucher.getVoucherTypeName().trim());
                    }
                }else {
                	v.setVOUCHERTYPENAME(voucher.getVoucherTypeName().trim());
                }
	             
	            ArrayList<VoucherDetailModel> voucherDetails = (ArrayList<VoucherDetailModel>) voucherDetailService.findAllVoucherDetailsByVoucherId(voucher.getId());
	            ArrayList<voucherDetail> finalVoucherDetail = new ArrayList<>(voucherDetails.size());

			   for(VoucherDetailModel voucherDetailModel : voucherDetails)
				{
				   voucherDetail voucherDetail1 = new voucherDetail();

				  if(voucherDetailModel.getDebitAmount()>0)
					  {
					  	// With subledger accounting the entry posts to the subledger account key
					  	// when there is one, and falls back to the ledger name otherwise.
					  	if(voucherDetailModel.getSubLedgerAccountKey()!=null) {
					  		voucherDetail1.setLEDGERNAME(voucherDetailModel.getSubLedgerAccountKey());
					  	}else {
					  		voucherDetail1.setLEDGERNAME(voucherDetailModel.getLedgerName());
                            }
						// Debit lines go to Tally as negative amounts flagged deemed-positive
						// "Yes". A debit of 500 is sent as "-500.0". A line counts as credit
						// whenever its debit is zero or below.
						voucherDetail1.setAMOUNT(String.valueOf(voucherDetailModel.getDebitAmount()*-1).trim());
						voucherDetail1.setISDEEMEDPOSITIVE("Yes");
					  }
				  else
					  {
					  	if(voucherDetailModel.getSubLedgerAccountKey()!=null) {
					  		voucherDetail1.setLEDGERNAME(voucherDetailModel.getSubLedgerAccountKey());
					  	}else {
						voucherDetail1.setLEDGERNAME(voucherDetailModel.getLedgerName());
                            }
						// Credit lines keep their positive amount and are flagged "No".
						voucherDetail1.setAMOUNT(String.valueOf(voucherDetailModel.getCreditAmount()).trim());
						voucherDetail1.setISDEEMEDPOSITIVE("No");
					  }
				    finalVoucherDetail.add(voucherDetail1);
			      }
			      v.setALLLEDGERENTRIES(finalVoucherDetail);

			      finalVoucherList.add(v);

			}

	        ExportToTally exportToTally= new ExportToTally();

	        // Every voucher and ledger entry is logged before the export is attempted.
	        for(voucherData vv : finalVoucherList)
			{
				logger.info("VoucherNumber : "+vv.getVOUCHERNUMBER());
				for(voucherDetail vd: vv.getALLLEDGERENTRIES())
				{
					logger.info("Ledger Name : "+vd.getLEDGERNAME());
					logger.info("Amount : "+vd.getAMOUNT());
					logger.info("IsDeemedPositive : "+vd.getISDEEMEDPOSITIVE());
					
				}
			}


	        List<String> exportedVoucherIds =  exportToTally.exportVoucherToTally(company,importType,filePath,tallyURL,(ArrayList<voucherData>)finalVoucherList,null);

	        int n = 0;
	        if(exportedVoucherIds!=null && exportedVoucherIds.size()>0)
	        {
	        	for(String voucher :exportedVoucherIds)
		        {
		        	// The returned strings are voucher numbers, not ids. They are looked up in the
		        	// map built while preparing the export.
		        	Long exportedVoucherId = voucherIds.get(voucher.toString());
		        	Voucher vs = findById(exportedVoucherId);
			        // Only vouchers that Tally reports as exported become POSTED with a posting
			        // date. All of this happens inside the job's transaction.
			        vs.setVoucherStatus(VoucherStatus.POSTED);
			        vs.setPostingDate(new Date());
			        this.update(vs);
			        n++;
			        // n * 100 / size is integer division, so the step is whole percent before
			        // weighting. With 3 exported vouchers and n = 1 the step is 33, not 33.33.
			        percentageCompleted = percentageCompleted + new Double((((n * 100) / exportedVoucherIds.size())) * weightage);
			        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(percentageCompleted));
		        }

	        }
	        // This overwrites whatever the per-voucher updates reached with the exact boundary for
	        // the configurations finished so far.
	        percentageCompleted = new Double(loopCount)*weightage*100;
	        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(percentageCompleted));

        	} else {

        	List<VoucherDataModel> voucherList=voucherDAO.findAllVouchers(tallyConfigModel.getIauId(),isVoucherVerificationRequired);
            ArrayList<voucherData> finalVoucherList = new ArrayList<>(voucherList.size());
            Map<String, Long> voucherIds = new HashMap<String,Long>(voucherList.size());

            for(VoucherDataModel voucher :voucherList)
            {
            	voucherIds.put(voucher.getVoucherNumber(), voucher.getId());

            	voucherData v=new voucherData();

            	String voucherdate=DateUtil.formatDateToDDMMYYYY(voucher.getVocuherDate());
                String date=ConvertDateToYYMMDD.convertYYYY_MM_DDtoDate(voucherdate);
                v.setDATE(date.trim());
	            v.setNARRATION(voucher.getNarration().trim());
	            if(voucher.getVoucherNumber()!=null)
                {
	            	v.setVOUCHERNUMBER(voucher.getVoucherNumber().trim());
                }
	            if(whetherSales!=null && whetherSales)
	            {
	            	if(voucher.getBillType() != null)
	            	{
	            		v.setVOUCHERTYPENAME(BillTransactionType.SALES.toValue());
	            	}
	            	else
	            	{
	            		v.setVOUCHERTYPENAME(voucher.getVoucherTypeName().trim());
	            	}
	             
	            }
	            else
	            {
	            	v.setVOUCHERTYPENAME(voucher.getVoucherTypeName().trim());
	            }

	            List<VoucherDetailModel> voucherDetails = voucherDetailService.findAllVoucherDetailsByVoucherId(voucher.getId());

	            List<voucherDetail> finalVoucherDetail = new ArrayList<>(voucherDetails.size());

			   for(VoucherDetailModel voucherDetailModel : voucherDetails)
					{
				     voucherDetail voucherDetail1 = new voucherDetail();
				     if(voucherDetailModel.getDebitAmount()>0)
					  {
						voucherDetail1.setLEDGERNAME(voucherDetailModel.getLedgerName());
						// Uses the same sign rule as the subledger branch: negative debit with
						// "Yes", positive credit with "No".
						voucherDetail1.setAMOUNT(String.valueOf(voucherDetailModel.getDebitAmount()*-1).trim());
						voucherDetail1.setISDEEMEDPOSITIVE("Yes");
					  }
				     else
					  {
						voucherDetail1.setLEDGERNAME(voucherDetailModel.getLedgerName());
						voucherDetail1.setAMOUNT(String.valueOf(voucherDetailModel.getCreditAmount()).trim());
						voucherDetail1.setISDEEMEDPOSITIVE("No");
					  }
				    finalVoucherDetail.add(voucherDetail1);
			      }

			      v.setALLLEDGERENTRIES((ArrayList<voucherDetail>) finalVoucherDetail);
			      finalVoucherList.add(v);
            }

            ExportToTally exportToTally= new ExportToTally();

    		for(voucherData vv : finalVoucherList)
    		{
    			logger.info("Voucher Number : "+ vv.getVOUCHERNUMBER());

    			for(voucherDetail vd: vv.getALLLEDGERENTRIES())
    			{
    				logger.info("Ledger Name : "+ vd.getLEDGERNAME());
    				logger.info("Amount : "+ vd.getAMOUNT());
    				logger.info("IsDeemedPositive :  "+vd.getISDEEMEDPOSITIVE());

    			}

    		}

    		List<String> exportedVoucherIds =  exportToTally.exportVoucherToTally(company,importType,filePath,tallyURL,finalVoucherList,null);
	        int n = 0;
	        if(exportedVoucherIds!=null && exportedVoucherIds.size()>0)
	        {
	        	for(String voucher :exportedVoucherIds)
		        {
		        	Long exportedVoucherId = voucherIds.get(voucher.toString());
			        Voucher vs = findById(exportedVoucherId);
			        vs.setVoucherStatus(VoucherStatus.POSTED);
			        vs.setPostingDate(new Date());
			        this.update(vs);
			        n++;
			        percentageCompleted = percentageCompleted + new Double((((n * 100) / exportedVoucherIds.size())) * weightage);
			        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(percentageCompleted));
		        }
	        }
	        percentageCompleted = new Double(loopCount)*weightage*100;
	        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString(percentageCompleted));
          }
        }
        Singleton.getMap().put(context.getTrigger().getKey().getName(), Double.toString((double)100));
    }
	
	@Override
	@Transactional(
			readOnly = true,
			propagation = Propagation.REQUIRED)
	public List<VoucherDetailsGridModel> findVoucherByCriteria(DataListCriteria dataListCriteria, VoucherVoucherType voucherType, VoucherLinkType voucherLinkType, RaiseBillType billType, VoucherReceiptType receiptType, VoucherPaymentType paymentType, VoucherStatus voucherStatus, String voucherId, Date fromVoucherDate, Date toVoucherDate, VoucherFlag voucherFlag, String billNo, String receiptNo, String paymentVoucherNo, Long academyLocationId,Long iauId,List<Long> academyLocationIdsList) {
		return voucherDAO.findVoucherByCriteria(dataListCriteria, voucherType, voucherLinkType, billType, receiptType, paymentType, voucherStatus, voucherId, fromVoucherDate, toVoucherDate, voucherFlag, billNo, receiptNo, paymentVoucherNo, academyLocationId, iauId, academyLocationIdsList);
	}

	@Override
	@Transactional(
			readOnly = true,
			propagation = Propagation.REQUIRED)
	public List<VoucherNoSmartSearchDetails> findAllVoucherNo(Long vId, String voucherId) {
		return voucherDAO.findAllVoucherNo(vId, voucherId);
	}

	@Override
	@Transactional(
			readOnly = true,
			propagation = Propagation.REQUIRED)
	public VoucherDetailsGridModel findByVoucherId(Long id) {
		return voucherDAO.findByVoucherId(id);
	}

	/**
	 * Returns the detail lines of a voucher. Each line's ledger name is replaced by the student
	 * code of the bill, receipt or payment party, falling back to the applicant code.
	 */
	@Override
	@Transactional(
			readOnly = true,
			propagation = Propagation.REQUIRED)
	public List<VoucherDetailModel> findVoucherDetailInnerGrid(Long id) {
		VoucherSubLedgerModel voucherSubLedgerModel = voucherDAO.findVoucherDetails(id, null, null, null);
		List<VoucherDetailModel> voucherDetailModel = voucherDAO.findVoucherDetailInnerGrid(id);
		
		for(VoucherDetailModel vdm : voucherDetailModel) {
			// A reversal swaps the sides. Credit lines take the receivable bill party or the
			// payment party, and debit lines take the payable bill party or the receipt party.
			if(vdm.getVoucherFlag().equals(VoucherFlag.REVERSAL)) {
				if(vdm.getCreditAmount() != null && vdm.getCreditAmount() > 0) {
					if(voucherSubLedgerModel.getRaiseBillCategory() != null && voucherSubLedgerModel.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE)) {
						vdm.setLedgerName(voucherSubLedgerModel.getBillStudentCode() != null ? voucherSubLedgerModel.getBillStudentCode() : voucherSubLedgerModel.getBillApplicantCode());
					}
					// This check comes after the bill check, so when both apply the payment
					// party's code wins.
					if(voucherSubLedgerModel.getPaymentStudentCode() != null || voucherSubLedgerModel.getPaymentApplicantCode() != null) {
						vdm.setLedgerName(voucherSubLedgerModel.getPaymentStudentCode() != null ? voucherSubLedgerModel.getPaymentStudentCode() : voucherSubLedgerModel.getPaymentApplicantCode());
					}
				}
				if(vdm.getDebitAmount() != null && vdm.getDebitAmount() > 0) {
					if(voucherSubLedgerModel.getRaiseBillCategory() != null && voucherSubLedgerModel.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
						vdm.setLedgerName(voucherSubLedgerModel.getBillStudentCode() != null ? voucherSubLedgerModel.getBillStudentCode() : voucherSubLedgerModel.getBillApplicantCode());
					}
					if(voucherSubLedgerModel.getReceiptStudentCode() != null || voucherSubLedgerModel.getReceiptApplicantCode() != null) {
						vdm.setLedgerName(voucherSubLedgerModel.getReceiptStudentCode() != null ? voucherSubLedgerModel.getReceiptStudentCode() : voucherSubLedgerModel.getReceiptApplicantCode());
					}
				}
			}else {
				// On a normal voucher, credit lines take the payable bill party or the receipt
				// party, and debit lines take the receivable bill party or the payment party.
				if(vdm.getCreditAmount() != null && vdm.getCreditAmount() > 0) {
					if(voucherSubLedgerModel.getRaiseBillCategory() != null && voucherSubLedgerModel.getRaiseBillCategory().equals(RaiseBillCategory.BILL_PAYABLE)) {
						vdm.setLedgerName(voucherSubLedgerModel.getBillStudentCode() != null ? voucherSubLedgerModel.getBillStudentCode() : voucherSubLedgerModel.getBillApplicantCode());
					}
					if(voucherSubLedgerModel.getReceiptStudentCode() != null || voucherSubLedgerModel.getReceiptApplicantCode() != null) {
						vdm.setLedgerName(voucherSubLedgerModel.getReceiptStudentCode() != null ? voucherSubLedgerModel.getReceiptStudentCode() : voucherSubLedgerModel.getReceiptApplicantCode());
					}
				}
				if(vdm.getDebitAmount() != null && vdm.getDebitAmount() > 0) {
					if(voucherSubLedgerModel.getRaiseBillCategory() != null && voucherSubLedgerModel.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE)) {
						vdm.setLedgerName(voucherSubLedgerModel.getBillStudentCode() != null ? voucherSubLedgerModel.getBillStudentCode() : voucherSubLedgerModel.getBillApplicantCode());
					}
					if(voucherSubLedgerModel.getPaymentStudentCode() != null || voucherSubLedgerModel.getPaymentApplicantCode() != null) {
						vdm.setLedgerName(voucherSubLedgerModel.getPaymentStudentCode() != null ? voucherSubLedgerModel.getPaymentStudentCode() : voucherSubLedgerModel.getPaymentApplicantCode());
					}
				}
			}
		}
		return voucherDetailModel;
	}
	
	/**
	 * Puts the given vouchers back to CREATED in one update. It always returns TRUE.
	 */
	@Override
	@Transactional(
			readOnly = false,
			propagation = Propagation.REQUIRED)
	public Boolean findAllVoucherForUpdatingStatus(List<Long> ids) {
		List<Voucher> vouchers = voucherDAO.findAll(ids);
		// Each voucher is touched exactly once, so the parallel stream only sets a field and the
		// shared list is not modified.
		vouchers.parallelStream().forEach(voucher -> {
			voucher.setVoucherStatus(VoucherStatus.CREATED);
		});
		voucherDAO.updateAll(vouchers);
		return Boolean.TRUE;
	}
	
	/**
	 * Builds a statement of account with a running balance carried through the rows in the order
	 * the DAO returns them. An empty result gives an empty list.
	 */
	@Override
	@Transactional(
			readOnly = true,
			propagation = Propagation.REQUIRED)
	public List<StatementOfAccountReportModel> fetchTheStatementOfAccountReport(DataListCriteria dataListCriteria,Long id,Date statementFrom,Date statementTo,String billedUserType,Long programId,Long batchId) {
		List<StatementOfAccountReportModel> mainModel = new ArrayList<>();
		Double balanceAmount = 0.0;
		List<StatementOfAccountReportModel> statementOfAccountBillHeader = voucherDAO.fetchTheStatementOfAccountReport(dataListCriteria,id,statementFrom,statementTo,billedUserType,programId,batchId);
		for (StatementOfAccountReportModel billHeaderAccount: statementOfAccountBillHeader) {
			// The balance accumulates debit minus credit. For example, rows of (1000, 0) and (0,
			// 400) give balances of 1000 and then 600.
			balanceAmount = balanceAmount + (billHeaderAccount.getDebit() - billHeaderAccount.getCredit());
			// Every row carries the requested statement period so it can be shown in the report
			// header.
			billHeaderAccount.setStatementFrom(statementFrom);
			billHeaderAccount.setStatementTo(statementTo);
			billHeaderAccount.setBalanceAmount(balanceAmount);
			mainModel.add(billHeaderAccount);
		}
			
		
		return mainModel;
	}
}

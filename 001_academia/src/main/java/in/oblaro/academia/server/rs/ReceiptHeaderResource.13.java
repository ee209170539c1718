package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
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
    CurrencyExchangeHistoryService currencyExchangeHistoryService;

    @Autowired
    private ReceiptHeaderService receiptHeaderService;

    @Autowired
    private StudentService studentService;

    @Autowired
    private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

    @Autowired
    private AcademyLocationService academyLocationService;

    @Autowired
    private FeePaymentModeService feePaymentModeService;

    @Autowired
    private BankDrawnOnMasterService bankDrawnOnMasterService;

    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

    @Autowired
    private BilledUserTypeService billedUserTypeService;

    @Autowired
    private FeeAdjustmentMasterService feeAdjustmentMasterService;

    private static Semaphore semaphore = new Semaphore(1);

    @POST
    @Path("/generateReceiptForBankOffline")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public String generateReceiptForBankOffline(WSReceiptHeader wsReceiptHeader){

        ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader,ReceiptHeader.class);

        Map<String,Object> studentMap = studentService.findStudentByVAN(wsReceiptHeader.getVAN());
        if(!(studentMap!=null && !studentMap.isEmpty())){
            return "INVALID VAN";
        }
        BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterService.findByBankName("AXIS BANK LTD.");

        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        ReceiptPaymentInstrument instrument = receiptPaymentInstruments.stream().findFirst().get();
        if(receiptPaymentInstrumentService.whetherInstrumentDetailExist(null,null,instrument.getInstrumentNo(),instrument.getInstrumentDate(),bankDrawnOnMaster.getId())){
            return "DUPLICATE TRANSACTION";
        }
        Long academyLocationId = null;
        if(receiptHeader.getAcademyLocation()==null) {
            academyLocationId = studentService.findStudentAcademyLocationByStudentId((Long) studentMap.get("studentId"));
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(academyLocationId);
            receiptHeader.setAcademyLocation(academyLocation);
        }else{
            academyLocationId = receiptHeader.getAcademyLocation().getId();
        }

        receiptHeader.setRaiseBillType(RaiseBillType.fromCodeName("P_AND_C_FEE"));
        BilledUserType billedUserType = billedUserTypeService.findByRaiseBilTypeAndUserType("P_AND_C_FEE","STUDENT");
        receiptHeader.setReceiptFor(billedUserType);
        receiptHeader.setVoucherMode(VoucherMode.fromCodeName("BANK"));
        receiptHeader.setStatus(ReceiptStatus.fromCodeName("FULLY_PENDING"));
        Student student = new Student();
        student.setId((Long) studentMap.get("studentId"));
        receiptHeader.setStudent(student);
        Currency currency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
        receiptHeader.setCurrency(currency);
        receiptHeader.setReceiptType(ReceiptType.fromCodeName("REGULAR"));
        receiptHeader.setVoucherType(VoucherType.fromCodeName("RECEIPT"));
        receiptHeader.setTransactionDate(new Date());
        FeePaymentMode fpMode = feePaymentModeService.findByPaymentModeName("Online Transfer");

        for(Iterator iterator = receiptPaymentInstruments.iterator(); iterator.hasNext();){
            ReceiptPaymentInstrument receiptPaymentInstrument = (ReceiptPaymentInstrument)iterator.next();
            receiptPaymentInstrument.setReceiptHeader(receiptHeader);
            receiptPaymentInstrument.setPaymentMode(fpMode);
            receiptPaymentInstrument.setAmount(receiptHeader.getAmount());
            receiptPaymentInstrument.setInstrumentBank(bankDrawnOnMaster);
            break;
        }

        Long receiptId = 0L;
        AcademyLocation acadLoc = academyLocationService.findForCurrencyExchange(receiptHeader.getAcademyLocation().getId());
        if(acadLoc.getCurrency()!=null && acadLoc.getAcademy().getOrganization().getCurrency()!=null){
            CurrencyExchangeHistory acadLocCurrEx = currencyExchangeHistoryService.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(),acadLoc.getCurrency().getId(),receiptHeader.getTransactionDate());
            CurrencyExchangeHistory orgCurrEx = currencyExchangeHistoryService.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(),acadLoc.getAcademy().getOrganization().getCurrency().getId(),receiptHeader.getTransactionDate());
            receiptHeader.setAcLoc(acadLoc);
            receiptHeader.setAcadLocCurrEx(acadLocCurrEx);
            receiptHeader.setOrgCurrEx(orgCurrEx);
            if(acadLocCurrEx==null && orgCurrEx==null){
                return "CURRENCY EXCHANGE SETUP NOT DONE";
            }
        }

        if(receiptHeader.getCurrency() == null){
            receiptHeader.setCurrency(acadLoc.getAcademy().getOrganization().getCurrency());
        }

        Map<String, Long> receiptmap = new HashMap<>();
        // receipts are saved one at a time; failures fall through with an empty result
        try{
            semaphore.acquire();
            receiptmap = receiptHeaderService.saveAutoAdjustment(receiptHeader);
            if(receiptmap.get("RECEIPT_HEADER_ID") == -3){
                return "Currency Exchange Rate Not Define on UI";
            }
        }catch (Exception e) {
            
        }finally{
            semaphore.release();
        }
        receiptId = receiptmap.containsKey("RECEIPT_HEADER_ID")?receiptmap.get("RECEIPT_HEADER_ID"):Long.valueOf(0L);
        final Long adjustmentMasterId = receiptmap.get("FEE_ADJUSTMENT_DETAIL_ID");
        if (adjustmentMasterId != null && adjustmentMasterId > 0) {
            new Thread(() -> feeAdjustmentMasterService.callStudentBillSettlementSQSEvent(adjustmentMasterId, "BILL_SETTLED", "BILL_SETTLED")).start();
        }
        if(receiptId!=null){
            Object[] contextData = new Object[]{receiptId};
            userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_EVENT", contextData);
            userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_APPLICANT_EVENT", contextData);

            if(receiptId!=null && receiptHeader.getStudent() != null){

                sendReceiptToStudent(receiptId, receiptHeader.getStudent().getId());
            }else if(receiptId!=null && receiptHeader.getApplicant() != null){
                sendReceiptToApplicant(receiptId, receiptHeader.getApplicant().getId());
            }
        }
        return "SUCCESS";
    }
}

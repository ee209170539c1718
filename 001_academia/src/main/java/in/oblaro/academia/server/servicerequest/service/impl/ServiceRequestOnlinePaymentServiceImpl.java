/*
 * Records an online payment made for a service request and settles it with a receipt, all within
 * one transaction. The payment row is stored first. A bill is then generated for the student and
 * request setting, and a bank-mode receipt with one payment instrument is created for the paid
 * amount. The receipt is auto-adjusted against that bill only and then sent to the student, or
 * otherwise to the applicant.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.WSServiceRequestOnlinePayment;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.rs.ReceiptHeaderResource;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestOnlinePaymentDAO;
import in.oblaro.academia.server.servicerequest.dao.ServiceRequestSettingDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestOnlinePayment;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequestSetting;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestOnlinePaymentService;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("serviceRequestOnlinePaymentService")
public class ServiceRequestOnlinePaymentServiceImpl extends GenericServiceImpl<ServiceRequestOnlinePayment>
                    implements ServiceRequestOnlinePaymentService{


	@Autowired
	@Qualifier("serviceRequestOnlinePaymentDAO")
	private ServiceRequestOnlinePaymentDAO serviceRequestOnlinePaymentDAO;

	@Autowired
	private ServiceRequestSettingDAO serviceRequestSettingDAO;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private BillHeaderService  BillHeaderService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;
	
	@Autowired
	private ReceiptHeaderResource receiptHeaderResource;
	
	@Autowired
	private AcademiaHelper academiaHelper;

	
	@Override
	public GenericDAO<ServiceRequestOnlinePayment, Long> getBaseDAO() {
		return serviceRequestOnlinePaymentDAO;
	}

	ServiceRequestOnlinePaymentServiceImpl() {
	        super();
	}

	/**
	 * Returns the id of the stored payment row, not of the bill or the receipt.
	 */
	@Override
	@Transactional(readOnly = false, propagation=Propagation.REQUIRED)
	public Long saveServiceRequestOnlinePayment(WSServiceRequestOnlinePayment wsServiceRequestOnlinePayment) {
		// The setting is found by the setting id from the payment. When it or its fee plan rule
		// stage is absent, the payment's stage id stays as mapped.
		ServiceRequestSetting serviceRequestSetting = serviceRequestSettingDAO
				.findFeePlanRuleStageByServiceRequestId(wsServiceRequestOnlinePayment.getServiceRequstSettingId());
		ServiceRequestOnlinePayment serviceRequestOnlinePayment = mapper.map(wsServiceRequestOnlinePayment,
				ServiceRequestOnlinePayment.class);
		if (serviceRequestSetting != null && serviceRequestSetting.getFeePlanRuleStage() != null) {
			serviceRequestOnlinePayment.setFeePlanRuleStageId(serviceRequestSetting.getFeePlanRuleStage().getId());
		}
		
		// The stored payment gets the server's current time, while the receipt and instrument
		// below use the transaction date sent with the payment.
		serviceRequestOnlinePayment.setTransactionDate(new Date());
		
		Long serviceRequestOnlinePaymentId = serviceRequestOnlinePaymentDAO.create(serviceRequestOnlinePayment);
		
		// Only the setting id and student id are given to bill generation; every other criterion
		// is passed as null.
		Long billId=BillHeaderService.generateBills(null, wsServiceRequestOnlinePayment.getServiceRequstSettingId(), null, null, null, wsServiceRequestOnlinePayment.getStudentId(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);	
		
		ReceiptHeader receiptHeader=createReceiptForServiceRequestOnlinePayment(wsServiceRequestOnlinePayment, billId);
		
		// The list holds just the new bill id, so the receipt is adjusted against that bill alone.
		receiptHeaderService.receiptAutoAdjustmentsWithBillIds(receiptHeader,null,Arrays.asList(billId),null);
		
		// The receipt is sent to the student when it has one; the applicant branch also needs a
		// saved receipt id.
		if(receiptHeader!=null && receiptHeader.getStudent()!=null) {
		receiptHeaderResource.sendReceiptToStudent(receiptHeader.getId(),
				receiptHeader.getStudent().getId());
			
		}else if(receiptHeader.getId()!=null && receiptHeader.getApplicant()!=null){
			receiptHeaderResource.sendReceiptToApplicant(receiptHeader.getId(),receiptHeader.getApplicant().getId());
		}
		return serviceRequestOnlinePaymentId;
	}
	
	/**
	 * Builds the receipt with one payment instrument and saves it, storing the returned id on the
	 * receipt so the caller can adjust and send it.
	 */
	private ReceiptHeader createReceiptForServiceRequestOnlinePayment(
			WSServiceRequestOnlinePayment wsServiceRequestOnlinePayment, Long billId) {
		ReceiptHeader receiptHeader = new ReceiptHeader();
		receiptHeader.setVoucherMode(VoucherMode.BANK);
		// The receipt is marked as being for the "STUDENT" billed user type, given by a fixed id.
		BilledUserType receiptFor = new BilledUserType();
		receiptFor.setId(1l);
		receiptFor.setBilledUserType("STUDENT");
		receiptHeader.setReceiptFor(receiptFor);
		receiptHeader.setAmount(wsServiceRequestOnlinePayment.getReceiptAmount());
		receiptHeader.setTransactionDate(wsServiceRequestOnlinePayment.getTransactionDate());
		receiptHeader.setNarration("Online Payment Through Student Portal");
		Student student = new Student();
		student.setId(wsServiceRequestOnlinePayment.getStudentId());
		receiptHeader.setStudent(student);
		receiptHeader.setReceiptType(ReceiptType.REGULAR);
		
		// The receipt number is one more than the value returned. For example, 41 gives the
		// receipt number 42.
		Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
		receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
		
		AcademyLocation academyLocation = new AcademyLocation();
		// The location comes from the logged-in user's academy location, not from the payment.
		academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
		receiptHeader.setAcademyLocation(academyLocation);
		
		// A currency object is always attached, but it gets an id only when the payment carries a
		// currency id.
		Currency currency=new Currency();
		if(wsServiceRequestOnlinePayment.getCurrencyId() !=null) {
			currency.setId(wsServiceRequestOnlinePayment.getCurrencyId());
		}
		receiptHeader.setCurrency(currency);
		

		// The transaction id becomes the instrument number, and the instrument repeats the
		// receipt's date and amount with a fixed payment mode id.
		ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
		instrument.setInstrumentNo(wsServiceRequestOnlinePayment.getTxnid());
		instrument.setInstrumentDate(wsServiceRequestOnlinePayment.getTransactionDate());
		instrument.setAmount(wsServiceRequestOnlinePayment.getReceiptAmount());
		FeePaymentMode feePaymentMode = new FeePaymentMode();
		feePaymentMode.setId(5l);
		instrument.setPaymentMode(feePaymentMode);

		// The instrument points back at the receipt, and the receipt holds it in its instrument
		// set, so the two are linked both ways before saving.
		instrument.setReceiptHeader(receiptHeader);
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
		receiptPaymentInstruments.add(instrument);
		receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
		receiptHeader.setId(receiptHeaderService.create(receiptHeader));
		return receiptHeader;
	}
}

/*
 * Keeps a local record of each fee receipt that is to be sent to the mobile service, pushes it
 * there and tracks the outcome on that record. addReceipt saves a cash receipt as one record, and
 * a bank receipt as one record per payment instrument with the instrument id in receiptId. sync
 * later turns a record into a MobileReceiptModel, reading either the ReceiptHeader or the
 * ReceiptPaymentInstrument depending on the voucher mode. It then posts the model and writes the
 * remote id, sync status and error message back. deleteReceipt asks the mobile service to remove a
 * receipt first and drops the local record only if that call succeeds.
 */
package in.oblaro.academia.server.mobile.service.impl;

import com.google.gson.JsonObject;

import in.oblaro.academia.common.enumeration.MobileApiAction;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptPaymentInstrumentDAO;
import in.oblaro.academia.server.entity.MobileReceipt;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.mobile.MobileApiManager;
import in.oblaro.academia.server.mobile.dao.MobileReceiptDAO;
import in.oblaro.academia.server.mobile.model.MobileReceiptModel;
import in.oblaro.academia.server.mobile.model.MobileResponseModel;
import in.oblaro.academia.server.mobile.service.MobileReceiptService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mobileReceiptService")
public class MobileReceiptServiceImpl extends GenericServiceImpl<MobileReceipt> implements MobileReceiptService {

	/**
	 * Instantiates a new Mobile Receipt Service Impl
	 */
	MobileReceiptServiceImpl() {
	}

	/**
	 * Instantiates a new Mobile Receipt Service Impl Object with Mobile Receipt
	 * DAO Object
	 * 
	 * @param genericDao the MobileReceiptDAO
	 */
	public MobileReceiptServiceImpl(GenericDAO<MobileReceipt, Long> genericDao) {
		super(genericDao);
	}

	private static final Logger logger = LogManager.getLogger(MobileReceiptServiceImpl.class);

	/**
	 * Also returned by getBaseDAO, so the inherited generic operations and the methods here all
	 * work on the same DAO.
	 */
	@Autowired
	@Qualifier("mobileReceiptDAO")
	private MobileReceiptDAO mobileReceiptDAO;

	@Autowired
	private MobileApiManager mobileApiManager;

	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;

	@Autowired
	private ReceiptPaymentInstrumentDAO receiptpaymentInstrumentDAO;

	@Override
	public GenericDAO<MobileReceipt, Long> getBaseDAO() {
		return mobileReceiptDAO;
	}

	/**
	 * Only CASH and BANK modes store anything; a null or any other voucher mode leaves this method
	 * without saving. For BANK, a receipt with three payment instruments produces three update
	 * calls, each carrying one instrument's id. A receipt with no instruments saves nothing.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void addReceipt(MobileReceipt mobileReceipt) {
		VoucherMode voucherMode = mobileReceipt.getVoucherMode();
		if (voucherMode != null && voucherMode.equals(VoucherMode.CASH)) {
			mobileReceiptDAO.update(mobileReceipt);
		}
		if (voucherMode != null && voucherMode.equals(VoucherMode.BANK)) {
			// Find the list for receipt payment instruments for particular Receipt
			List<ReceiptPaymentInstrument> instrumentsList = receiptpaymentInstrumentDAO
					.findReceiptPaymentInstrumentByReceiptHeaderId(mobileReceipt.getReceiptId());

			for (ReceiptPaymentInstrument receiptPaymentInstrument : instrumentsList) {
				// Each instrument gets the object returned by DAOUtil.getCopyOfInstance, and that
				// object, not the caller's mobileReceipt, has its receiptId replaced and is saved.
				MobileReceipt instrumentReceipt = DAOUtil.getCopyOfInstance(mobileReceipt);
				instrumentReceipt.setReceiptId(receiptPaymentInstrument.getId());
				mobileReceiptDAO.update(instrumentReceipt);
			}
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MobileReceipt> findUnsyncdedRecords(String instituteId) {
		return mobileReceiptDAO.findUnsyncdedRecords(instituteId);
	}

	/**
	 * Posts to the "receiptAdd" action. A true response status stores the returned mobile receipt
	 * id, marks the record SYNCHRONIZED and clears any old error. A false status marks it FAILED
	 * with the service's message, and the record is updated in both cases.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void sync(MobileReceipt mobileReceipt) {
		long startTime = System.currentTimeMillis();
		MobileReceiptModel mobileReceiptModel = null;
		MobileResponseModel response = null;
		String actionUri = "receiptAdd";
		try {
			mobileReceiptModel = createMobileReceiptModel(mobileReceipt);
			response = mobileApiManager.postData(actionUri, mobileReceiptModel);
			if (response.getStatus()) {
				mobileReceipt.setMobileReceiptId(response.getReceipt_id());
				mobileReceipt.setStatus(MobileSyncStatus.SYNCHRONIZED);
				mobileReceipt.setErrorMessage(null);
			} else {
				mobileReceipt.setStatus(MobileSyncStatus.FAILED);
				mobileReceipt.setErrorMessage(response.getError_message());
			}
			mobileReceiptDAO.update(mobileReceipt);
		} catch (Exception exception) {
			mobileReceipt.setErrorMessage(exception.getLocalizedMessage());
			mobileReceiptDAO.update(mobileReceipt);
			exception.printStackTrace();
		}
		// The timing covers the success, failure and exception paths alike, since it is taken
		// after the try block.
		long stopTime = System.currentTimeMillis();
		logger.info("Receipt took : " + (stopTime - startTime) + " ms");
	}

	/**
	 * For CASH, receiptId is read as a ReceiptHeader id. Student, date, processor, remark, amount
	 * and status all come from that header, and inv_type is the voucher mode's code value. For any
	 * other mode, the amount and date are the instrument's own, inv_type is the payment mode name,
	 * and inv_number is set, which the cash branch never does.
	 */
	private MobileReceiptModel createMobileReceiptModel(MobileReceipt mobileReceipt) {
		MobileReceiptModel receiptModel = new MobileReceiptModel();
		receiptModel.setInstitute_id(mobileReceipt.getInstituteId());
		if (mobileReceipt.getVoucherMode().equals(VoucherMode.CASH)) {

			ReceiptHeader receiptHeader = receiptHeaderDAO.findById(mobileReceipt.getReceiptId());
			receiptModel.setStudent_id(receiptHeader.getStudent().getCode());
			receiptModel.setPayment_date(DateUtil.formatDateToDDMMYYYY(receiptHeader.getTransactionDate()));
			receiptModel.setInv_process_by(receiptHeader.getLastUpdatedBy().getPrintName());
			receiptModel.setRemark(receiptHeader.getNarration());
			receiptModel.setAmount(receiptHeader.getAmount().toString());
			receiptModel.setStatus(receiptHeader.getStatus().getCodeValue());
			receiptModel.setInv_type(mobileReceipt.getVoucherMode().getCodeValue());

		} else {
			// In other modes, receiptId holds the payment instrument id stored by addReceipt, so
			// the fields come from that one instrument.
			ReceiptPaymentInstrument instrument = receiptpaymentInstrumentDAO.findById(mobileReceipt.getReceiptId());
			receiptModel.setPayment_date(DateUtil.formatDateToDDMMYYYY(instrument.getInstrumentDate()));
			receiptModel.setStudent_id(instrument.getReceiptHeader().getStudent().getCode());
			receiptModel.setInv_process_by(instrument.getReceiptHeader().getLastUpdatedBy().getPrintName());
			receiptModel.setRemark(instrument.getReceiptHeader().getNarration());
			receiptModel.setAmount(instrument.getAmount().toString());
			receiptModel.setInv_type(instrument.getPaymentMode().getPaymentModeName());
			receiptModel.setInv_number(instrument.getInstrumentNo());
			receiptModel.setStatus(instrument.getReceiptHeader().getStatus().getCodeValue());
		}
		return receiptModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MobileReceipt findMobileReceipt(Long receiptId) {
		return mobileReceiptDAO.findMobileReceipt(receiptId);
	}

	/**
	 * The record is set to apiAction DELETE and status PENDING before the remote call. If an
	 * exception occurs, the saved record keeps those values plus the error message. The request
	 * body is a JSON object holding only "receipt_id" with the mobile-side id. On success the
	 * local record is deleted; on failure it is kept as FAILED with the service's message.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteReceipt(MobileReceipt mobileReceipt) {
		try {
			long startTime = System.currentTimeMillis();
			MobileResponseModel response = null;
			String actionUri = "deleteReceipt";
			mobileReceipt.setApiAction(MobileApiAction.DELETE);
			mobileReceipt.setStatus(MobileSyncStatus.PENDING);
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("receipt_id", mobileReceipt.getMobileReceiptId());
			response = mobileApiManager.postData(actionUri, jsonObject);
			if (response.getStatus()) {
				mobileReceiptDAO.delete(mobileReceipt);
			} else {
				mobileReceipt.setStatus(MobileSyncStatus.FAILED);
				mobileReceipt.setErrorMessage(response.getError_message());
				mobileReceiptDAO.update(mobileReceipt);
			}
			long stopTime = System.currentTimeMillis();
			logger.info("Mobile Bill Delete took : " + (stopTime - startTime) + " ms");
		} catch (Exception e) {
			mobileReceipt.setErrorMessage(e.getLocalizedMessage());
			mobileReceiptDAO.update(mobileReceipt);
			logger.error(e);
		}

	}

	/**
	 * Counts records for one institute through the DAO's own count query, not the inherited
	 * generic count.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long count(String instituteId) {
		return mobileReceiptDAO.count(instituteId);
	}

}

/*
 * Queues fee bills for a mobile API, sends them, and deletes them there. processBill creates one
 * PENDING MobileBill per fee plan rule stage of a bill. sync later handles a queued row: it finds
 * the student's mobile group when the row has none, builds a fee payload from the stage and its
 * bill header, posts it as "feeAdd", and stores the returned fee id with SYNCHRONIZED, or FAILED
 * with the error. deleteBill sends the stored mobile fee id to "deleteFee" and removes the local
 * row only when the API reports success. The remaining methods are read-only lookups and counts
 * handed to MobileBillDAO.
 */
package in.oblaro.academia.server.mobile.service.impl;

import com.google.gson.JsonObject;

import in.oblaro.academia.common.enumeration.MobileApiAction;
import in.oblaro.academia.common.enumeration.MobileERPGroupType;
import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.MobileBill;
import in.oblaro.academia.server.entity.MobileGroup;
import in.oblaro.academia.server.entity.MobileGroupUser;
import in.oblaro.academia.server.mobile.MobileApiManager;
import in.oblaro.academia.server.mobile.dao.MobileBillDAO;
import in.oblaro.academia.server.mobile.dao.MobileGroupUserDAO;
import in.oblaro.academia.server.mobile.model.MobileFeeModel;
import in.oblaro.academia.server.mobile.model.MobileResponseModel;
import in.oblaro.academia.server.mobile.service.MobileBillService;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("mobileBillService")
public class MobileBillServiceImpl extends GenericServiceImpl<MobileBill> implements MobileBillService {

	MobileBillServiceImpl() {
	}

	/**
	 * Passes the DAO to the generic base class, but getBaseDAO below returns the field-injected
	 * mobileBillDAO, not this argument.
	 */
	public MobileBillServiceImpl(GenericDAO<MobileBill, Long> genericDao) {
		super(genericDao);
	}

	private static final Logger logger = LogManager.getLogger(MobileBillServiceImpl.class);

	@Autowired
	@Qualifier("mobileBillDAO")
	private MobileBillDAO mobileBillDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private MobileApiManager mobileApiManager;
	
	@Autowired
	private MobileGroupUserDAO mobileGroupUserDAO;

	@Override
	public GenericDAO<MobileBill, Long> getBaseDAO() {
		return mobileBillDAO;
	}

	/**
	 * Queues one row per rule stage of the bill; a bill with no stages queues nothing, and
	 * existing rows for the bill are not checked, so a second call adds a second set.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void processBill(Long billId, MobileApiAction apiAction, String instituteId) {
		List<BillFeePlanRuleStage> ruleStagesList = billFeePlanRuleStageDAO.findBillFeePlanRuleStageDetailsByBillHeaderId(billId);
		for (BillFeePlanRuleStage billFeePlanRuleStage : ruleStagesList) {
			MobileBill mobileBill = new MobileBill();
			mobileBill.setInstituteId(instituteId);
			mobileBill.setBillId(billId);
			mobileBill.setStatus(MobileSyncStatus.PENDING);
			mobileBill.setApiAction(apiAction);
			// The stage id is what sync later uses to reload the stage and, through it, the bill
			// header.
			mobileBill.setBillStageId(billFeePlanRuleStage.getId());
			mobileBillDAO.update(mobileBill);
		}

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MobileBill> findUnSyncedRecords(String instituteId) {
		return mobileBillDAO.findUnSyncedRecords(instituteId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void sync(MobileBill mobileBill) {
		long startTime = System.currentTimeMillis();

		final String actionUri = "feeAdd";
		MobileResponseModel response = null;

		try {
			// A row that already has a group skips the lookup; otherwise sync continues only if a
			// group is found.
			boolean isContinue = mobileBill.getGroup() != null;
			if (mobileBill.getGroup() == null) {
				BillHeader billHeader = billHeaderDAO.findById(mobileBill.getBillId());
				billHeader.getDueDate();
				Long studentId = billHeader.getStudent().getId();
				
				// Only a membership in a group of type PBPS is searched for.
				MobileERPGroupType grpType = MobileERPGroupType.PBPS;
				MobileGroupUser groupuser = mobileGroupUserDAO.findMobileGroupForStudent(studentId, mobileBill.getInstituteId(), grpType); 				
				
				if (groupuser != null) {
					mobileBill.setGroup(groupuser.getMobileGroup());
					isContinue = true;
				} else {
					// With no group, the row is marked FAILED with a fixed message and no API call
					// is made.
					mobileBill.setStatus(MobileSyncStatus.FAILED);
					mobileBill.setErrorMessage("User is not assigned in any Section");
					mobileBillDAO.update(mobileBill);
				}
			}

			if (isContinue) {
				// The stage's own bill header feeds the payload, not the header loaded above for
				// the group lookup.
				BillFeePlanRuleStage billFeePlanRuleStage = billFeePlanRuleStageDAO.findById(mobileBill.getBillStageId());

				MobileFeeModel mobileFeeModel = createMobileFeeModel(mobileBill, billFeePlanRuleStage.getBillHeader(), billFeePlanRuleStage);
				// The head name is set before posting, so it is saved whether the call succeeds,
				// fails or throws.
				mobileBill.setHeadName(mobileFeeModel.getHead());
				response = mobileApiManager.postData(actionUri, mobileFeeModel);

				if (response.getStatus()) {
					// This fee id is the one deleteBill later sends to remove the fee remotely.
					mobileBill.setMobileBillId(response.getFee_id());
					mobileBill.setStatus(MobileSyncStatus.SYNCHRONIZED);
					mobileBill.setErrorMessage(null);
				} else {
					mobileBill.setStatus(MobileSyncStatus.FAILED);
					mobileBill.setErrorMessage(response.getError_message());

				}
				mobileBillDAO.update(mobileBill);
			}
		} catch (Exception e) {
			// Only the error message is set here and the status stays as it was; a group assigned
			// above is also saved by this update.
			mobileBill.setErrorMessage(e.getLocalizedMessage());
			mobileBillDAO.update(mobileBill);
			logger.error(e);
		}

		// Timing is logged on every path, including the no-group and exception paths.
		long stopTime = System.currentTimeMillis();
		logger.info("Bill sync took : " + (stopTime - startTime) + " ms");
	}

	/**
	 * Optional fields are skipped rather than filled: group id only when a group is set, due date
	 * only when non-null, and amount and head only when the stage has a head configuration.
	 */
	private MobileFeeModel createMobileFeeModel(MobileBill mobileBill, BillHeader billHeader, BillFeePlanRuleStage billFeePlanRuleStage) {
		MobileFeeModel mobileFeeModel = new MobileFeeModel();
		mobileFeeModel.setInstitute_id(mobileBill.getInstituteId());
		MobileGroup mobileGroup = mobileBill.getGroup();

		if (mobileGroup != null) {
			mobileFeeModel.setGroup_id(mobileGroup.getGroupId());
		}

		mobileFeeModel.setBill_date(DateUtil.formatDateToDDMMYYYY(billHeader.getBillingDate()));
		mobileFeeModel.setBill_no(billHeader.getBillNo());

		// Check for DueDate
		Date billDueDate = billHeader.getDueDate();
		if (billDueDate != null) {
			mobileFeeModel.setDue_date(DateUtil.formatDateToDDMMYYYY(billHeader.getDueDate()));
		}

		mobileFeeModel.setStatus(billHeader.getBillStatus().getCodeValue());
		// The student's code, not the database id, is sent as student_id.
		mobileFeeModel.setStudent_id(billHeader.getStudent().getCode());

		FeeStageHeadConfiguration headConfiguration = billFeePlanRuleStage.getFeeStageHeadConfiguration();
		if (headConfiguration != null) {
			mobileFeeModel.setAmount(billFeePlanRuleStage.getFeeAmount().toString());
			mobileFeeModel.setHead(billFeePlanRuleStage.getFeeStageHeadConfiguration().getFeeHead().getFeeHeadName());
		}

		return mobileFeeModel;
	}

	/**
	 * Returns a list because processBill creates one row per rule stage of the bill.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MobileBill> findMobileBill(Long billId) {
		return mobileBillDAO.findMobileBill(billId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteBill(MobileBill mobileBill) {
		try {
			long startTime = System.currentTimeMillis();
			MobileResponseModel response = null;
			final String actionUri = "deleteFee";
			
			// These are set before the remote call, so if the call throws, the catch block saves
			// the row as a PENDING DELETE together with the error message.
			mobileBill.setApiAction(MobileApiAction.DELETE);
			mobileBill.setStatus(MobileSyncStatus.PENDING);
			JsonObject jsonObject = new JsonObject();
			jsonObject.addProperty("fee_id", mobileBill.getMobileBillId()); 
			
			response = mobileApiManager.postData(actionUri, jsonObject);

			// On success, the local row is removed outright; on failure, it is kept as FAILED with
			// the API's message.
			if (response.getStatus()) {
				mobileBillDAO.delete(mobileBill);
			} else {
				mobileBill.setStatus(MobileSyncStatus.FAILED);
				mobileBill.setErrorMessage(response.getError_message());
				mobileBillDAO.update(mobileBill);
			}

			long stopTime = System.currentTimeMillis();
			logger.info("Mobile Bill Delete took : " + (stopTime - startTime) + " ms");
		} catch (Exception e) {
			mobileBill.setErrorMessage(e.getLocalizedMessage());
			mobileBillDAO.update(mobileBill);
			logger.error(e);
		}
	}

	/**
	 * Counts this institute's mobile bill rows through the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long count(String instituteId) { 
		return mobileBillDAO.count(instituteId);
	}

}

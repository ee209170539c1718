/*
 * Supplies closure reasons for enquiries and closure detail lookups, without the generic base
 * class the sibling services use. The three closure-detail methods share one rule: the enquiry
 * counts as an admission unless the model names an enquiry type and the ADMISSION type found by
 * code has a different id, and that flag goes to the DAO together with the model. The job helper
 * picks a default closure reason from the full list, and the two validate methods turn DAO lookups
 * into booleans.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.server.dao.ClosureReasonDAO;
import in.oblaro.academia.server.dao.EnquiryTypeDAO;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.ClosureReason;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.model.ClosureDetailsModel;
import in.oblaro.academia.server.service.ClosureReasonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("closureReasonService")
public class ClosureReasonServiceImpl implements ClosureReasonService {

	@Autowired
	@Qualifier(value = "closureReasonDAO")
	private ClosureReasonDAO closureReasonDAO;

	@Autowired
	private EnquiryTypeDAO enquiryTypeDAO;

	ClosureReasonServiceImpl() {
		super();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ClosureReason> findAll() {
		return closureReasonDAO.findAll();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ClosureReason getClosureReasonForJob() {
		ClosureReason temp = null;
		// Scans reasons in the DAO's order: a reason whose code equals Closed Successfully in any
		// letter case wins at once, otherwise the first reason seen is kept. For codes
		// [Transferred, closed successfully] the second is returned; for [Transferred, Duplicate]
		// it is Transferred; an empty list gives null.
		List<ClosureReason> list = findAll();
		for (ClosureReason closureReason : list) {
			if (closureReason.getReasonCode().equalsIgnoreCase("Closed Successfully")) {
				temp = closureReason;
				break;
			} else {
				if (temp == null) {
					temp = closureReason;
				}
			}
		}
		return temp;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ClosureReason findByReasonCode(String reasonCode) {
		return closureReasonDAO.findByReasonCode(reasonCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ClosureDetailsModel> findClosureDetails(WSEnquiryUpdateModel wsEnquiryUpdateModel) {
		// Defaults to admission: with no enquiry type on the model, or no ADMISSION type or id
		// found, the flag stays true. Example: a model type id of 7 against an ADMISSION id of 2
		// gives false, while a model type of 2 gives true.
		Boolean isAdmission = Boolean.TRUE;
		if(wsEnquiryUpdateModel.getEnquiryType() != null) {
			EnquiryType enqtype = enquiryTypeDAO.enquriyTypeByCode("ADMISSION");
			if(enqtype != null && enqtype.getId() != null && !enqtype.getId().equals(wsEnquiryUpdateModel.getEnquiryType())) {
				isAdmission = Boolean.FALSE;
			}
		}
		return closureReasonDAO.findClosureDetails(wsEnquiryUpdateModel, isAdmission);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findAcademiesForValidate(String name) {
		// Only a DAO result of TRUE gives true; FALSE and null both give false.
		Boolean isAcademy = closureReasonDAO.findAcademiesSmartSearch(name);
		if(Boolean.TRUE.equals(isAcademy)) {
		  return true;
		} else {
		return false;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findLocationForValidate(String name) {
		Boolean isLocation = closureReasonDAO.findLocationForValidate(name);
		if(isLocation == true) {
		  return true;
		}else {
			return false;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AdmissionEnquiryDetail findAdmissonDetailBySearchCriteria(Long enquiryStudentDetailID, Long programID, Long programBatchSeatConfigurationID) {
		return closureReasonDAO.findAdmissonDetailBySearchCriteria(enquiryStudentDetailID, programID, programBatchSeatConfigurationID);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ClosureDetailsModel> findClosureAndReopenDetails(WSEnquiryUpdateModel model) {
		// Same admission rule as findClosureDetails; a change to that rule has to be made in all
		// three detail methods.
		Boolean isAdmission = Boolean.TRUE;
		if(model.getEnquiryType() != null) {
			EnquiryType enqtype = enquiryTypeDAO.enquriyTypeByCode("ADMISSION");
			if(enqtype != null && enqtype.getId() != null && !enqtype.getId().equals(model.getEnquiryType())) {
				isAdmission = Boolean.FALSE;
			}
		}
		return closureReasonDAO.findClosureAndReopenDetails(model, isAdmission);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ClosureDetailsModel> findClosureAndReopenDetailsForCouncellingType(
			WSEnquiryUpdateModel wsEnquiryUpdateModel) {
		Boolean isAdmission = Boolean.TRUE;
		if(wsEnquiryUpdateModel.getEnquiryType() != null) {
			EnquiryType enqtype = enquiryTypeDAO.enquriyTypeByCode("ADMISSION");
			if(enqtype != null && enqtype.getId() != null && !enqtype.getId().equals(wsEnquiryUpdateModel.getEnquiryType())) {
				isAdmission = Boolean.FALSE;
			}
		}
		return closureReasonDAO.findClosureAndReopenDetailsForCouncellingType(wsEnquiryUpdateModel, isAdmission);
	}

}

/*
 * Service for applicant addresses that hands storage and lookups to the injected
 * ApplicantAddressDAO. Create and update reject an address whose type or type id is missing by
 * throwing an AcademiaApplicationException with a VALIDATION_EXCEPTION code, so the inherited save
 * is never reached. Each finder is a read-only transaction that passes its arguments to the DAO
 * method of the same name and returns that result unchanged. populateFromModel copies address
 * fields from one entity onto a target entity and returns the target.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ApplicantAddressDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.service.ApplicantAddressService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantAddressService")
public class ApplicantAddressServiceImpl extends GenericServiceImpl<ApplicantAddress>
		implements ApplicantAddressService {

	/**
	 * The DAO behind every finder here, and also the one getBaseDAO hands to the base class.
	 */
	@Autowired
	@Qualifier("applicantAddressDAO")
	private ApplicantAddressDAO applicantAddressDAO;

	ApplicantAddressServiceImpl() {
		super();
	}

	/**
	 * Supplies the base class with this service's only DAO.
	 */
	@Override
	public GenericDAO<ApplicantAddress, Long> getBaseDAO() {
		return applicantAddressDAO;
	}
	
	/**
	 * Both the type object and its id must be present. An address whose type is set but has a null
	 * id is rejected just like one with no type, and nothing is saved. The key
	 * ADDRESS_TYPE_PROBLEM_CREATE differs from the update key, so the failed operation can be told
	 * apart.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(ApplicantAddress entity) throws ValidationException {
		if (entity.getAddressType() != null && entity.getAddressType().getId() != null) {
			return super.create(entity);
		} else {
			throw new AcademiaApplicationException("ADDRESS_TYPE_PROBLEM_CREATE", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	
	/**
	 * Runs the same type check as create but with its own error key; the inherited update runs
	 * only when the check passes.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ApplicantAddress update(ApplicantAddress entity) throws ValidationException {
		if (entity.getAddressType() != null && entity.getAddressType().getId() != null) {
			return super.update(entity);
		} else {
			throw new AcademiaApplicationException("ADDRESS_TYPE_PROBLEM_UPDATE", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}
	

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantAddress> findByPersonId(Long personId) {
		return applicantAddressDAO.findByPersonId(personId);
	}

	/**
	 * userType is passed through as given, and the DAO alone decides how it and the id are read.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptPrintingModel> findFeePayerByApplicantOrPersonId(Long id, String userType) {
		return applicantAddressDAO.findFeePayerByApplicantOrPersonId(id, userType);
	}

	/**
	 * This single-type overload returns one address, while the overload below takes several type
	 * ids and returns a list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantAddress findByApplicantPersonIdAndAddressTypeId(Long applicantPersonId, Long addressTypeId) {
		return applicantAddressDAO.findByApplicantPersonIdAndAddressTypeId(applicantPersonId, addressTypeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantAddress> findByApplicantPersonIdAndAddressTypeId(Long applicantPersonId,
			List<Long> addressTypeIds) {
		return applicantAddressDAO.findByApplicantPersonIdAndAddressTypeId(applicantPersonId, addressTypeIds);
	}

	/**
	 * Overwrites the destination's fields with the source's, nulls included, and leaves alone
	 * anything not copied, such as the id. The address type is copied as well, so the result still
	 * needs a type with an id to pass update.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantAddress populateFromModel(ApplicantAddress wSApplicantAddressSrc,
			ApplicantAddress applicantAddressDest) {
		applicantAddressDest
				.setCountryRegionByParentRegionId(wSApplicantAddressSrc.getCountryRegionByParentRegionId());
		applicantAddressDest.setCity(wSApplicantAddressSrc.getCity());
		applicantAddressDest.setPincode(wSApplicantAddressSrc.getPincode());
		applicantAddressDest.setCountry(wSApplicantAddressSrc.getCountry());
		applicantAddressDest
				.setCountryRegionByCountryRegionId(wSApplicantAddressSrc.getCountryRegionByCountryRegionId());
		applicantAddressDest.setCode(wSApplicantAddressSrc.getCode());
		applicantAddressDest.setAddressText(wSApplicantAddressSrc.getAddressText());
		applicantAddressDest.setPhoneNo(wSApplicantAddressSrc.getPhoneNo());
		applicantAddressDest
				.setAddressType(wSApplicantAddressSrc.getAddressType());
		applicantAddressDest.setPrimaryEmailId(wSApplicantAddressSrc.getPrimaryEmailId());
		applicantAddressDest.setAlternateEmailId(wSApplicantAddressSrc.getAlternateEmailId());
		applicantAddressDest.setPhoneCountryCode(wSApplicantAddressSrc.getPhoneCountryCode());
		applicantAddressDest.setPhoneAreaCode(wSApplicantAddressSrc.getPhoneAreaCode());
		applicantAddressDest.setCellNo(wSApplicantAddressSrc.getCellNo());
		applicantAddressDest.setAlternateEmailId(wSApplicantAddressSrc.getAlternateEmailId());
		// The deleted flag is copied too, so a source marked deleted marks the destination the
		// same way.
		applicantAddressDest.setWhetherDeleted(wSApplicantAddressSrc.getWhetherDeleted());
		applicantAddressDest.setCellCountryCode(wSApplicantAddressSrc.getCellCountryCode());
		applicantAddressDest.setIsLegalAddress(wSApplicantAddressSrc.getIsLegalAddress());
		return applicantAddressDest;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantAddress findApplicantCurrentAddress(Long applicantPersonId) {
		return applicantAddressDAO.findApplicantCurrentAddress(applicantPersonId);
	}

	/**
	 * Handles a whole list of persons in one call and returns a map keyed by Long instead of a
	 * list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, WSNameValue> findApplicantPermanentAddress(List<Long> personIds) {
		return applicantAddressDAO.findApplicantPermanentAddress(personIds);
	}

}

/*
 * Spring service that answers person-address lookups, nearly all by passing the arguments straight
 * to the address DAO inside a read-only transaction that joins any caller's transaction. Lookups
 * come in single-id and list-of-ids forms, and the list forms return lists, maps or a MultiMap
 * exactly as the DAO builds them. The one method with logic of its own reads the current user id
 * from the security context through AcademiaHelper and appends a fixed choice to the DAO's list.
 * getBaseDAO hands the same DAO to the inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.PersonAddressModel;
import in.oblaro.academia.common.wsentity.WSFeePayerGoogleAdderss;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonAddressDAO;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PersonCurrentAddressModel;
import in.oblaro.academia.server.service.PersonAddressService;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean is registered under the name personAddessService, spelled as it stands, so any lookup
 * or Qualifier by name must use that exact string.
 */
@Service("personAddessService")
public class PersonAddressServiceImpl extends GenericServiceImpl<PersonAddress> implements PersonAddressService {

	@Autowired
	@Qualifier("personAddressDAO")
	private PersonAddressDAO personAddressDAO;

	/**
	 * Used only by findPersonAddressByAcademiaHelper, to read the id of the user in the security
	 * context.
	 */
	@Autowired
	AcademiaHelper academiaHelper;

	PersonAddressServiceImpl() {
		super();
	}

	/**
	 * Supplies the DAO the generic base class works through, so inherited operations share this
	 * store with the lookups below.
	 */
	@Override
	public GenericDAO<PersonAddress, Long> getBaseDAO() {
		return personAddressDAO;
	}

	/**
	 * readOnly = true tells Spring's transaction manager no writes are expected; REQUIRED reuses
	 * an open transaction rather than starting a new one.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonAddress> findPrimaryAddressByPersonId(Long personId) {
		return personAddressDAO.findPrimaryAddressByPersonId(personId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonAddress> findByPersonId(Long personId) {
		return personAddressDAO.findByPersonId(personId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonAddress> findByUserId(Long userId) {
		return personAddressDAO.findByUserId(userId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonAddress findPersonAddressByPersonId(Long personId) {
		return personAddressDAO.findPersonAddressByPersonId(personId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonAddress findPersonAddressByPersonIdAndAddressTypeId(Long personId, Long addressTypeId) {
		return personAddressDAO.findPersonAddressByPersonIdAndAddressTypeId(personId, addressTypeId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonAddress> findPersonAddressByPersonIdAndAddressTypeId(List<Long> personIds,
			List<Long> addressTypeIds) {
		return personAddressDAO.findPersonAddressByPersonIdAndAddressTypeId(personIds, addressTypeIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PersonAddress> findPersonAddressByPersonIds(List<Long> personIds) {
		return personAddressDAO.findPersonAddressByPersonIds(personIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonAddress findPersonPermanentAddressByPersonId(Long personId) {
		return personAddressDAO.findPersonPermanentAddressByPersonId(personId);
	}

	/**
	 * Overloaded by the list form below, which returns a map rather than a single address.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PersonAddress findPersonCurrentAddress(Long personId) {
		return personAddressDAO.findPersonCurrentAddress(personId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public MultiMap findByUserIds(List<Long> userIds) {
		return personAddressDAO.findByUserIds(userIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, PersonCurrentAddressModel> findPersonCurrentAddress(List<Long> personIds) {
		return personAddressDAO.findPersonCurrentAddress(personIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, PersonCurrentAddressModel> findPersonPermanentAddress(List<Long> personIds) {
		return personAddressDAO.findPersonPermanentAddress(personIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PersonAddressModel> findPersonAddressByAcademiaHelper() {
		// The id comes from the security context, not from an argument; it is the user id, held as
		// studentId and passed to the DAO.
		Long studentId = academiaHelper.getUserIdFromTheSecurityContext();
		List<PersonAddressModel> personAddressModelTemp = personAddressDAO.findPersonAddressByAcademiaHelper(studentId);
		// An entry with only the code OTHER and the name Other is added after the DAO rows: two
		// DAO entries give three results with OTHER last, and none gives a list of one.
		PersonAddressModel personAddressModel = new PersonAddressModel();
		personAddressModel.setCode("OTHER");
		personAddressModel.setAddressTypeName("Other");
		// Adding in place relies on the DAO returning a list that accepts additions.
		personAddressModelTemp.add(personAddressModel);
		return personAddressModelTemp;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Integer findPersonAddressCountByPersonId(Long personId) {
		return personAddressDAO.findPersonAddressCountByPersonId(personId);
	}

	/**
	 * Both Google-address lookups, by student person id here and by applicant person id below,
	 * return the DAO result unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSFeePayerGoogleAdderss findStudentCurrentGoogleAddress(Long personId) {
		return personAddressDAO.findStudentCurrentGoogleAddress(personId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSFeePayerGoogleAdderss findApplicantCurrentGoogleAddress(Long applicantPersonId) {
		return personAddressDAO.findApplicantCurrentGoogleAddress(applicantPersonId);
	}

}

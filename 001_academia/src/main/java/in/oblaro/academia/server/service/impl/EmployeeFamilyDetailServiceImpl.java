/*
 * Spring service bean for employee family details. Most methods are read-only pass-throughs to the
 * injected DAO. findByUserIdsAndRelation also builds a display name for each matching family
 * member, joining whichever name parts are present, and keys each name by the model's id.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FamilyRelationshipEnum;
import in.oblaro.academia.common.wsentity.EmployeeFamilyDetailModel;
import in.oblaro.academia.common.wsentity.WSEmployeeFamilyDetail;
import in.oblaro.academia.server.dao.EmployeeFamilyDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EmployeeFamilyDetail;
import in.oblaro.academia.server.service.EmployeeFamilyDetailService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("employeeFamilyDetailService")
public class EmployeeFamilyDetailServiceImpl extends GenericServiceImpl<EmployeeFamilyDetail>
		implements EmployeeFamilyDetailService {

	/**
	 * Injected by type, without a qualifier, so exactly one bean of this DAO type must exist.
	 */
	@Autowired
	EmployeeFamilyDetailDAO employeeFamilyDetailDAO;

	EmployeeFamilyDetailServiceImpl() {

	}

	@Override
	public GenericDAO<EmployeeFamilyDetail, Long> getBaseDAO() {
		return this.employeeFamilyDetailDAO;
	}

	/**
	 * Read-only lookups follow. Each joins or opens a transaction and returns the DAO's result
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EmployeeFamilyDetail> findByPersonId(Long personId) {
		return employeeFamilyDetailDAO.findByPersonId(personId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EmployeeFamilyDetail findByFamilyDetailId(Long id) {
		return this.employeeFamilyDetailDAO.findByFamilyDetailId(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSEmployeeFamilyDetail findByUserIdForEmp(Long userEmpId) {
		return this.employeeFamilyDetailDAO.findByUserIdForEmp(userEmpId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EmployeeFamilyDetail findByEmpFamilyDetailId(Long personId) {
		return this.employeeFamilyDetailDAO.findByEmpFamilyDetailId(personId);
	}

	/**
	 * The relationship filter is passed to the DAO, so any family relationship value works here
	 * and not only spouse.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, String> findByUserIdsAndRelation(List<Long> userEmpIds, FamilyRelationshipEnum relationship) {
		// Gets one flat model row per matching family member, carrying only the id and the name
		// parts.
		List<EmployeeFamilyDetailModel> empFamilyDetails = this.employeeFamilyDetailDAO.findByUserIdsAndRelation(userEmpIds, relationship);
		// A HashMap gives no ordering. If two rows share an id, the later row's name replaces the
		// earlier one.
		Map<Long, String> empIdAndSpouse = new HashMap<>();
		for(EmployeeFamilyDetailModel empFamilyDetail:empFamilyDetails) {
			// The name starts as null, so a row with all four name parts null puts a null value
			// into the map.
			String printName=null;
			// The salutation carries its own trailing space, so the first name is appended with no
			// separator. For example, salutation "Mr" plus first name "Ravi" gives "Mr Ravi".
			if(empFamilyDetail.getSalutation()!=null) {
				printName = empFamilyDetail.getSalutation() + " ";
			}
			if(empFamilyDetail.getFirstName()!=null) {
				printName = (printName != null ? printName : "") + empFamilyDetail.getFirstName();
			}
			if(empFamilyDetail.getMiddleName()!=null) {
				// The middle and last names get a leading space only when something came before
				// them. For example, with no salutation or first name, middle "K" and last "Rao"
				// give "K Rao", and adding first name "Ravi" gives "Ravi K Rao".
				printName = (printName != null ? printName + " " : "") + empFamilyDetail.getMiddleName();
			}
			if(empFamilyDetail.getLastName()!=null) {
				printName = (printName != null ? printName + " " : "") + empFamilyDetail.getLastName();
			}
			// Keys by the model's id, whatever the DAO fills it with.
			empIdAndSpouse.put(empFamilyDetail.getId(), printName);
		}
		return empIdAndSpouse;
	}

}

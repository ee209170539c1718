/*
 * Read-only query service for campaign schools: every method passes its arguments unchanged to the
 * injected school DAO and returns the DAO's result, and the methods differ only in transaction
 * handling. Most methods join the caller's transaction or start one; the two marked REQUIRES_NEW
 * always run in a fresh read-only transaction of their own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCampaignNewDetails;
import in.oblaro.academia.common.wsentity.WSCampaignSchool;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CampaignSchoolDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.service.CampaignSchoolService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("campaignSchoolService")
public class CampaignSchoolServiceImpl extends GenericServiceImpl<CampaignSchool> implements CampaignSchoolService {
	
	/**
	 * Selected by bean name; this one DAO backs both the inherited generic operations and every
	 * query here.
	 */
	@Autowired
	@Qualifier("campaignSchoolDAO")
	private CampaignSchoolDAO campaignSchoolDAO;

	/**
	 * Package-private no-argument constructor used when the container creates the bean; the DAO is
	 * injected into the field afterwards.
	 */
	CampaignSchoolServiceImpl() {
	}

	@Override
	public GenericDAO<CampaignSchool, Long> getBaseDAO() {
		return this.campaignSchoolDAO;
	}
	
	/**
	 * Searches by name and education department; the Boolean flag is passed through as it stands,
	 * so a null reaches the DAO untouched.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CampaignSchool> findAll(String schoolName, Long educationDepartmentId, Boolean educationDepartmentIsOther) {
		return this.campaignSchoolDAO.findAll(schoolName, educationDepartmentId, educationDepartmentIsOther);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CampaignSchool findBySchoolCode(String schoolCode) {
		return this.campaignSchoolDAO.findBySchoolCode(schoolCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CampaignSchool findBySchoolName(String schoolName) {
		return this.campaignSchoolDAO.findBySchoolName(schoolName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CampaignSchool> findAllCampaigns(DataListCriteria dataListCriteria) {
		return this.campaignSchoolDAO.findAllCampaigns(dataListCriteria);
	}

	/**
	 * Grid variant that adds the list criteria and the column sort order to the same name and
	 * department filters.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CampaignSchool> findAllGridData(DataListCriteria dataListCriteria, List<String> columnsInOrderToSort,
			String schoolName, Long educationDepartmentId, Boolean isEducationDeptOthers) {
		return this.campaignSchoolDAO.findAllGridData(dataListCriteria, columnsInOrderToSort, schoolName, educationDepartmentId, isEducationDeptOthers);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllSchoolCategory() 
	{
		return campaignSchoolDAO.findAllSchoolCategory();
	}

	/**
	 * Looks up schools through the full chain of school code, education department, country,
	 * region and city filters.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<CampaignSchool> findSchoolByDependency(String schoolCodeValue, Long educationDepartmentId,
			Boolean educationDepartmentIsOther, Long countryId, Long countryRegionId, Long cityId) {
		return this.campaignSchoolDAO.findSchoolByDependency(schoolCodeValue, educationDepartmentId, educationDepartmentIsOther, countryId, countryRegionId, cityId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findAllForAIM() {
		return campaignSchoolDAO.findAllForAIM();
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCampaignSchool> findWaiveOffApplicationFees(Long applicationId) {
		return campaignSchoolDAO.findWaiveOffApplicationFees(applicationId);
	}

	/**
	 * REQUIRES_NEW suspends any transaction the caller holds and runs this query in a separate
	 * one, which finishes before the caller's transaction resumes.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true)
	public List<WSCampaignNewDetails> findAllSchoolDetailsByIds(String schoolName, Long educationDepartmentId, Boolean isEducationDeptOthers, Long limit)
	{
		return campaignSchoolDAO.findAllSchoolDetailsByIds(schoolName, educationDepartmentId, isEducationDeptOthers, limit);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findIdBySchoolName(String schoolName) {
		return campaignSchoolDAO.findIdBySchoolName(schoolName);
	}

	/**
	 * Also REQUIRES_NEW, so the caller's transaction is suspended for the length of this lookup.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true)
	public CampaignSchool findByNumber(String number) {
		return campaignSchoolDAO.findByNumber(number);
	}

	/**
	 * Returns web-service school entities rather than CampaignSchool entities, filtered by name
	 * and list criteria.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCampaignSchool> findAllCampaignSchool(String schoolName, DataListCriteria dataListCriteria) {
		
		return campaignSchoolDAO.findAllCampaignSchool(schoolName,dataListCriteria);
	}

}

/*
 * Spring service for services an applicant person has opted into. It lists and counts them by
 * person id and status, finds one by id and lists every Service entity. Each call goes to one DAO
 * inside a read-only transaction, and that DAO is also the base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPersonServiceOptedDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantPersonServiceOpted;
import in.oblaro.academia.server.service.ApplicantPersonServiceOptedService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ApplicantPersonServiceOptedService Implementation
 *
 */
@Service("applicantPersonServiceOptedService")
public class ApplicantPersonServiceOptedServiceImpl extends GenericServiceImpl<ApplicantPersonServiceOpted> implements ApplicantPersonServiceOptedService{

	/**
	 * The single DAO behind every method here, including getBaseDAO.
	 */
	@Autowired
	private ApplicantPersonServiceOptedDAO applicantPersonServiceOptedDAO;

	/**
	 * Returns the opted-service DAO as this service's base DAO.
	 */
	public GenericDAO<ApplicantPersonServiceOpted, Long> getBaseDAO() {
		return applicantPersonServiceOptedDAO;
	}
	
	/**
	 * The person id, list criteria and status go to the DAO in that order.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantPersonServiceOpted> findByApplicantPersonIdAndStatus(
	    	Long applicantPersonId, DataListCriteria dataListCriteria, Status status) {
		return this.applicantPersonServiceOptedDAO.findByApplicantPersonIdAndStatus(applicantPersonId, dataListCriteria, status);
	}
	
	/**
	 * Counts with the same person id and status filter as the list query, without list criteria.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalCount(Long applicantPersonId, Status status) {
		return this.applicantPersonServiceOptedDAO.findTotalCount(applicantPersonId, status);
	}

	/**
	 * Overrides the inherited lookup to read through the opted-service DAO in a read-only
	 * transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicantPersonServiceOpted findById(Long id) {
		return this.applicantPersonServiceOptedDAO.findById(id);
	}
	
	/**
	 * The entity type is written out in full because the simple name Service already refers to the
	 * imported Spring annotation.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<in.oblaro.academia.server.entity.Service> findAllServices() {
		return this.applicantPersonServiceOptedDAO.findAllServices();
	}

}

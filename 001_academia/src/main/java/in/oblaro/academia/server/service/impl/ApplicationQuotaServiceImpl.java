/*
 * Spring service for the quota records of applications. It finds which quota types have been
 * evaluated for one application or for many, and finds the quota records that match an application
 * and a quota type. Every call goes straight to the injected DAO, which also backs the generic
 * base service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicationQuotaDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicationQuota;
import in.oblaro.academia.server.service.ApplicationQuotaService;

import java.util.List;

import org.apache.commons.collections.MultiMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicationQuotaService")
public class ApplicationQuotaServiceImpl extends GenericServiceImpl<ApplicationQuota> implements ApplicationQuotaService {

	@Autowired
	@Qualifier(value = "applicationQuotaDAO")
	private ApplicationQuotaDAO applicationQuotaDAO;

	ApplicationQuotaServiceImpl() {

	}

	@Override
	public GenericDAO<ApplicationQuota, Long> getBaseDAO() {
		return applicationQuotaDAO;
	}

	/**
	 * Returns only quota type ids, not quota records; use findByApplicationAndQuotaType to load
	 * the records for one of those types.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findEvaluatedQuotaTypeForApplication(Long applicationId) {
		return applicationQuotaDAO.findEvaluatedQuotaTypeForApplication(applicationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicationQuota> findByApplicationAndQuotaType(Long applicationId, Long quotaTypeId) {
		return applicationQuotaDAO.findByApplicationAndQuotaType(applicationId, quotaTypeId);
	}
	
	@Override
	public MultiMap findEvaluatedQuotaTypeForApplicationIds(List<Long> applicationIds) {
		return applicationQuotaDAO.findEvaluatedQuotaTypeForApplicationIds(applicationIds);
	}
}

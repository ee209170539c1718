/*
 * Lists and counts academy location contacts, and fetches contacts by company code, through the
 * injected AcademyLocationContactDAO. findAll and findAllCount share searchText and sponsorId, so
 * a caller can page with the criteria and use the count as the total across pages. The count takes
 * no DataListCriteria. Each call is read-only and joins the caller's transaction when there is
 * one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AcademyLocationContactDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocationContact;
import in.oblaro.academia.server.service.AcademyLocationContactService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("academyLocationContactService")
public class AcademyLocationContactServiceImpl extends GenericServiceImpl<AcademyLocationContact>
		implements AcademyLocationContactService {

	@Autowired
	@Qualifier("academyLocationContactDAO")
	AcademyLocationContactDAO academyLocationContactDAO;

	AcademyLocationContactServiceImpl() {
	}

	@Override
	public GenericDAO<AcademyLocationContact, Long> getBaseDAO() {
		return academyLocationContactDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationContact> findAll(String searchText, DataListCriteria dataListCriteria, Long sponsorId) {
		return academyLocationContactDAO.findAll(searchText, dataListCriteria, sponsorId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllCount(String searchText, Long sponsorId) {
		return academyLocationContactDAO.findAllCount(searchText, sponsorId);
	}

	/**
	 * Looks contacts up by companyCode alone, with no search text, paging criteria or sponsor
	 * filter applied.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocationContact> gridCompanyContact(String companyCode) {
		return academyLocationContactDAO.gridCompanyContact(companyCode);
	}

}

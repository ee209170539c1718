/*
 * Read-only queries for people's vaccination records. Each query is forwarded unchanged to
 * vaccinationInfoDAO under a read-only Spring transaction that joins any transaction already open.
 * Records can be fetched by one person with or without criteria, by a set of persons, or by record
 * id, and there is also a count per person.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSVaccinationInfoModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.VaccinationInfoDAO;
import in.oblaro.academia.server.entity.VaccinationInfo;
import in.oblaro.academia.server.service.VaccinationInfoService;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("vaccinationInfoService")
public class VaccinationInfoServiceImpl extends GenericServiceImpl<VaccinationInfo> implements VaccinationInfoService {

	/**
	 * The Qualifier selects the bean named vaccinationInfoDAO, so injection stays unambiguous if
	 * several VaccinationInfoDAO beans exist.
	 */
	@Autowired
	@Qualifier("vaccinationInfoDAO")
	private VaccinationInfoDAO vaccinationInfoDAO;

	VaccinationInfoServiceImpl() {
	}

	/**
	 * Gives the base class the DAO it works through for VaccinationInfo.
	 */
	@Override
	public GenericDAO<VaccinationInfo, Long> getBaseDAO() {
		return vaccinationInfoDAO;
	}

	/**
	 * The criteria-driven listing for one person. findAllByPersonId is the variant without
	 * criteria.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<VaccinationInfo> findbyPersonId(Long personId, DataListCriteria dataListCriteria) {
		return vaccinationInfoDAO.findbyPersonId(personId,dataListCriteria);
	}

	/**
	 * The count comes from its own DAO query rather than from the size of a fetched list, so a
	 * caller can pair it with the criteria listing.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalCount(Long personId) {
		return vaccinationInfoDAO.findTotalCount(personId);
	}

	/**
	 * Overridden here so the lookup by id runs inside a read-only transaction. The result is
	 * whatever the DAO returns for that id.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public VaccinationInfo findById(Long id) {
		return vaccinationInfoDAO.findById(id);
	}

	/**
	 * No criteria are applied, so the DAO decides which rows and what order come back.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<VaccinationInfo> findAllByPersonId(Long personId) {
		return vaccinationInfoDAO.findAllByPersonId(personId);
	}

	/**
	 * Answers for many persons in one call and returns WSVaccinationInfoModel objects instead of
	 * entities.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSVaccinationInfoModel> findByPersonIds(Set<Long> personIds) {
		return vaccinationInfoDAO.findByPersonIds(personIds);
	}
}

/*
 * Spring service for church information records that forwards each call to ChurchInformationDAO
 * inside a transaction it joins or starts. The reads (grid rows, a single record, membership
 * statuses) run read-only. The two delete methods run read-write so the DAO can remove employment
 * history rows and membership status mapping rows tied to one church information record. The same
 * DAO backs the inherited generic operations through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ChurchInformationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ChurchInformation;
import in.oblaro.academia.server.entity.MembershipStatus;
import in.oblaro.academia.server.service.ChurchInformationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("churchInformationService")
public class ChurchInformationServiceImpl extends GenericServiceImpl<ChurchInformation> implements ChurchInformationService {

	@Autowired
	@Qualifier("churchInformationDAO")
	private ChurchInformationDAO churchInformationDAO;

	ChurchInformationServiceImpl() {
	}

	@Override
	public GenericDAO<ChurchInformation, Long> getBaseDAO() {
		return churchInformationDAO;
	}

	/**
	 * The grid criteria and both person ids reach the DAO unchanged; no check here chooses between
	 * personId and applicantPersonId.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ChurchInformation> gridData(DataListCriteria dataListCriteria, Long personId, Long applicantPersonId) {
		return churchInformationDAO.gridData(dataListCriteria, personId, applicantPersonId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ChurchInformation newFindById(Long id) {
		return churchInformationDAO.newFindById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<MembershipStatus> findMembershipStatus() {
		return churchInformationDAO.findMembershipStatus();
	}

	/**
	 * The listed employment history ids and churchInfoId go to the DAO in a writable transaction,
	 * with no check here on the list's size or content.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteEmployment(List<Long> employmentHistoryIds, Long churchInfoId) {
		churchInformationDAO.deleteEmployment(employmentHistoryIds,churchInfoId);

	}

	/**
	 * Follows the same pattern as deleteEmployment, but for membership status mapping ids.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteMemberStatusMappping(List<Long> mappingIds, Long churchInfoId) {
		churchInformationDAO.deleteMemberStatusMappping(mappingIds,churchInfoId);

	}

}

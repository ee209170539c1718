/*
 * Spring service for communities whose query methods each hand their arguments unchanged to the
 * CommunityDAO. Each runs inside a read-only transaction, joining the caller's transaction when
 * one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CommunityDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Community;
import in.oblaro.academia.server.service.CommunityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("communityService")
public class CommunityServiceImpl extends GenericServiceImpl<Community> implements CommunityService {

	@Autowired
	@Qualifier("communityDAO")
	CommunityDAO communityDAO;

	CommunityServiceImpl() {
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Community> findAll() {
		return communityDAO.findAll();
	}

	/**
	 * Returns the injected DAO typed as the generic DAO for Community with Long ids.
	 */
	@Override
	public GenericDAO<Community, Long> getBaseDAO() {
		return communityDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Community> findByCommunityId(List<Long> academyLocationIdList) {
		return communityDAO.findByCommunityId(academyLocationIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Community> findAllByName(String communityName) {
		return communityDAO.findAllByName(communityName);
	}

	/**
	 * Owner id, paging criteria and the community id list all reach the DAO unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Community> gridDataWithCommunity(Long ownerId, DataListCriteria dataListCriteria, List<Long> commityIds) {
		return communityDAO.gridDataWithCommunity(ownerId,dataListCriteria,commityIds);
	}
}

/*
 * Spring service for community locations that passes each query straight to the
 * CommunityLocationDAO. Every call except getBaseDAO runs in a read-only transaction that joins
 * one already open or starts its own.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMastersSearchCriteria;
import in.oblaro.academia.common.wsentity.WSprogramBatchSeatTypeModel;
import in.oblaro.academia.server.dao.CommunityLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CommunityLocation;
import in.oblaro.academia.server.service.CommunityLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("communityLocationService")
public class CommunityLocationServiceImpl extends GenericServiceImpl<CommunityLocation> implements CommunityLocationService {

	@Autowired
	@Qualifier("communityLocationDAO")
	CommunityLocationDAO communityLocationDAO;

	CommunityLocationServiceImpl() {
	}

	/**
	 * Search text, paging criteria and master search criteria reach the DAO unchanged.
	 * findAllCount takes the same search text and master criteria but no paging criteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CommunityLocation> findAll(String searchText, DataListCriteria dataListCriteria,
                                           WSMastersSearchCriteria wsSMastersSearchCriteria) {
		return communityLocationDAO.findAll(searchText, dataListCriteria,wsSMastersSearchCriteria);
	}

	/**
	 * Returns the injected DAO typed as the generic DAO for this entity with Long ids.
	 */
	@Override
	public GenericDAO<CommunityLocation, Long> getBaseDAO() {
		return communityLocationDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllCount(String searchText, WSMastersSearchCriteria wsSMastersSearchCriteria) {
		return communityLocationDAO.findAllCount(searchText,wsSMastersSearchCriteria);
	}

	/**
	 * Looks up by a single id; the next method passes a whole seat-type model to the DAO instead.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CommunityLocation> findByProgramBatchSeatTypeId(Long id) {
		return  communityLocationDAO.findByProgramBatchSeatTypeId(id);
	}

	/**
	 * The model is handed to the DAO as is, so any ids it carries are read there.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CommunityLocation> findByProgramBatchSeatTypeIdList(WSprogramBatchSeatTypeModel model) {
		return communityLocationDAO.findByProgramBatchSeatTypeIdList(model);
	}
}

/*
 * Serves additional membership types through the generic service base and adds two read-only
 * lookups: one by a single committee participant id, and one by a list of participant ids. Both
 * pass their argument unchanged to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AdditionalMembershipTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AdditionalMembershipType;
import in.oblaro.academia.server.service.AdditionalMembershipTypeService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("additionalMembershipTypeService")
public class AdditionalMembershipTypeServiceImpl extends GenericServiceImpl<AdditionalMembershipType> implements AdditionalMembershipTypeService{

	@Autowired
	@Qualifier("additionalMembershipTypeDAO")
	private AdditionalMembershipTypeDAO additionalMembershipTypeDAO;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	AdditionalMembershipTypeServiceImpl() {

	}
	@Override
	public GenericDAO<AdditionalMembershipType, Long> getBaseDAO() {

		return additionalMembershipTypeDAO;
	}
	/**
	 * Joins an open transaction or starts a read-only one; the returned list holds whatever
	 * membership types the DAO links to that participant.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdditionalMembershipType> findAdditionalMembershipByCommitteeParticipantId(Long committeeParticipantId){
		return additionalMembershipTypeDAO.findAdditionalMembershipByCommitteeParticipantId(committeeParticipantId);
	}
	
	/**
	 * The whole id list goes to the DAO in one call rather than as one query per participant.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdditionalMembershipType> findAdditionalMembershipTypeList(List<Long> participantId){
		return additionalMembershipTypeDAO.findAdditionalMembershipTypeList(participantId);
	}
	
}

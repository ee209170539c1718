/*
 * Serves membership types as the Spring bean "membershiptypeservice", all lowercase, so lookups by
 * name must use that exact spelling. The injected DAO serves as the base DAO for
 * GenericServiceImpl, and the committee query delegates to it in a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.MembershipTypeDAO;
import in.oblaro.academia.server.entity.MembershipType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.MembershipTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("membershiptypeservice")
public class MembershipTypeServiceImpl extends GenericServiceImpl<MembershipType> implements MembershipTypeService {

	@Autowired
	private MembershipTypeDAO membershipTypeDAO;

	@Override
	public GenericDAO<MembershipType, Long> getBaseDAO() {
		return membershipTypeDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findMembershipTypeIdsByCommitteeId(Long committeeId) {
		return membershipTypeDAO.findMembershipTypeIdsByCommitteeId(committeeId);
	}
}

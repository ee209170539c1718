/*
 * Provides read-only lookups of hostel restriction types through a dedicated DAO: a filtered list
 * by gender and user group, and a single type by id. It also hands that DAO to the generic base
 * service for common operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostelRestrictionTypeDAO;
import in.oblaro.academia.server.entity.HostelRestrictionType;
import in.oblaro.academia.server.service.HostelRestrictionTypeService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hostelRestrictionTypeService")
public class HostelRestrictionTypeServiceImpl extends GenericServiceImpl<HostelRestrictionType>
		implements HostelRestrictionTypeService {

	@Autowired
	@Qualifier("hostelRestrictionTypeDAO")
	private HostelRestrictionTypeDAO hostelRestrictionTypeDAO;
	
	HostelRestrictionTypeServiceImpl(){
		
	}

	/**
	 * Supplies the restriction DAO to the generic base class for its inherited operations.
	 */
	@Override
	public GenericDAO<HostelRestrictionType, Long> getBaseDAO() {
		return this.hostelRestrictionTypeDAO;
	}

	/**
	 * Filtering by gender and user group, together with the list criteria, is done entirely in the
	 * DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelRestrictionType> findHostelRestriction(Long gender, Long userGroupId,
			DataListCriteria dataListCriteria) {
		return this.hostelRestrictionTypeDAO.findHostelRestriction(gender, userGroupId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public HostelRestrictionType findRestrictionTypeById(Long id) {
		// The DAO returns a list for an id lookup. An empty list yields null, and when more than
		// one row comes back only the first is returned.
		List<HostelRestrictionType> hostelRestrictionTypeList = new ArrayList<>();
		hostelRestrictionTypeList = hostelRestrictionTypeDAO.findRestrictionTypeById(id);
		return hostelRestrictionTypeList.isEmpty() ? null : hostelRestrictionTypeList.get(0);
	}

}

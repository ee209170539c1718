/*
 * Spring service for deleted fee plan coverage records, reached through the name
 * deletedFeePlanPersonCoveredService. Inherited generic operations run against the DAO returned by
 * getBaseDAO. The one custom lookup is passed straight to the same DAO inside a read-write
 * transaction, joining a caller's transaction if one is open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.DeletedFeePlanPersonCoveredDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DeletedFeePlanPersonCovered;
import in.oblaro.academia.server.service.DeletedFeePlanPersonCoveredService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("deletedFeePlanPersonCoveredService")
public class DeletedFeePlanPersonCoveredServiceImpl
		extends GenericServiceImpl<DeletedFeePlanPersonCovered>
		implements DeletedFeePlanPersonCoveredService {

	@Autowired
	@Qualifier("deletedFeePlanPersonCoveredDao")
	private DeletedFeePlanPersonCoveredDao deletedFeePlanPersonCoveredDao;
	
	DeletedFeePlanPersonCoveredServiceImpl() {
		super();
	}
	
	@Override
	public GenericDAO<DeletedFeePlanPersonCovered, Long> getBaseDAO() {
		return deletedFeePlanPersonCoveredDao;
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED, readOnly = false)
	public DeletedFeePlanPersonCovered findDeletedFeePlanRuleByFeePlanTypeIdAndStudentId(Long studentId,Long feePlanTypeId) {
		// Arguments go to the DAO in the order studentId then feePlanTypeId, the same order as
		// this method's parameters, and the DAO's result is returned unchanged.
		return deletedFeePlanPersonCoveredDao.findDeletedFeePlanRuleByFeePlanTypeIdAndStudentId(studentId,feePlanTypeId);
	}
}

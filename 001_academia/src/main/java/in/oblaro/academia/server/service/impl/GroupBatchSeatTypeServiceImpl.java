/*
 * Read-only service for seat types of an evaluation group, registered as the bean
 * "groupDateSeatTypeService". Its one query delegates to GroupBatchSeatTypeDAO, which getBaseDAO
 * also hands to the GenericServiceImpl superclass.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GroupBatchSeatTypeDAO;
import in.oblaro.academia.server.entity.GroupBatchSeatType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.GroupBatchSeatTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("groupDateSeatTypeService")
public class GroupBatchSeatTypeServiceImpl extends GenericServiceImpl<GroupBatchSeatType> implements GroupBatchSeatTypeService{

	@Autowired
	@Qualifier(value="groupBatchSeatTypeDAO")
	private GroupBatchSeatTypeDAO groupBatchSeatTypeDAO;

	GroupBatchSeatTypeServiceImpl() {
	}

	@Override
	public GenericDAO<GroupBatchSeatType, Long> getBaseDAO() {
		return groupBatchSeatTypeDAO;
	}

	/**
	 * Exposes only the evaluation group, detail sequence and section to callers; the DAO's last
	 * three parameters are always passed as null.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllSeatTypeByEvalGroupId(Long evaluationGroupId, Long evalDetailSeqId, Long sectionId) {
		return this.groupBatchSeatTypeDAO.findAllSeatTypeByEvalGroupId(evaluationGroupId, evalDetailSeqId, sectionId, null, null, null);
	}

}

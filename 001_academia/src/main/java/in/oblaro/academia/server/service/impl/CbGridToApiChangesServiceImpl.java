/*
 * Spring service typed on Grade through the generic service superclass, whose one method reads
 * grade master rows from its own grid DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CbGridToApiChangesDAO;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.service.CbGridToApiChangesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("cbGridToApiChangesService")
public class CbGridToApiChangesServiceImpl extends GenericServiceImpl<Grade> implements CbGridToApiChangesService {
	
	@Autowired
	private CbGridToApiChangesDAO cbGridToApiChangesDAO;
	
	CbGridToApiChangesServiceImpl(){
		
	}

	/**
	 * Returns grade master models rather than Grade entities. The models are filtered by grade id,
	 * type and status and shaped by the list criteria, all of which are forwarded to the DAO
	 * unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GradeMasterModel> findAllGrades(DataListCriteria citeria,Long gradeId, String gradeType,
			String gradeStatus) {
		return cbGridToApiChangesDAO.findAllGrades(citeria,gradeId,gradeType,gradeStatus);
	}

}

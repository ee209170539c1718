/*
 * Spring service for FacultyCourseInterestMsg records with no logic of its own. The generic
 * operations inherited from GenericServiceImpl run against the DAO injected below.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.FacultyCourseInterestMsgDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.FacultyCourseInterestMsg;
import in.oblaro.academia.server.service.FacultyCourseInterestMsgService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("facultyCourseInterestMsgService")
public class FacultyCourseInterestMsgServiceImpl extends GenericServiceImpl<FacultyCourseInterestMsg> implements FacultyCourseInterestMsgService{

	FacultyCourseInterestMsgServiceImpl(){}
	
	@Override
	public GenericDAO<FacultyCourseInterestMsg, Long> getBaseDAO() {
		// The field is filled by injection after construction, so the inherited operations depend
		// on Spring wiring it first.
		return facultyCourseInterestMsgDAO;
	}
	
	@Autowired
	private FacultyCourseInterestMsgDAO facultyCourseInterestMsgDAO;
	
	

}

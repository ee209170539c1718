/*
 * Supplies persistence for FacultyCourseInterestMsg entities entirely through GenericDAOImpl,
 * adding no queries of its own. Spring registers it as facultyCourseInterestMsgDAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FacultyCourseInterestMsgDAO;
import in.oblaro.academia.server.entity.FacultyCourseInterestMsg;

import org.springframework.stereotype.Repository;

@Repository(value = "facultyCourseInterestMsgDAO")
public class FacultyCourseInterestMsgDAOImpl extends GenericDAOImpl<FacultyCourseInterestMsg, Long> implements FacultyCourseInterestMsgDAO {

	/**
	 * Constructs a DAO for the specified entity class.
	 */
	public FacultyCourseInterestMsgDAOImpl() {
		super(FacultyCourseInterestMsg.class);
	}
}

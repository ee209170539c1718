/*
 * Spring repository that lists every EnquiryMode row, with no filter and no ordering, through the
 * generic DAO's criteria execution.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryModeDAO;
import in.oblaro.academia.server.entity.EnquiryMode;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

/**
 * EnquiryModeDAO Impl class
 *
 */
@Repository("enquiryModeDAO")
public class EnquiryModeDAOImpl extends GenericDAOImpl<EnquiryMode, Long> implements EnquiryModeDAO {

	public EnquiryModeDAOImpl() {
		super(EnquiryMode.class);
	}

	@Override
	public List<EnquiryMode> findAll() {
		Criteria criteria = getCriteria();

		return executeCriteria(criteria);
	}

}

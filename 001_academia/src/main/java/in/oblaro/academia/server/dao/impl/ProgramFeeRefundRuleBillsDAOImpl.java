/*
 * Binds GenericDAOImpl to the ProgramFeeRefundRuleBills entity and registers it as a Spring
 * repository. It adds no queries of its own, so every operation is inherited.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramFeeRefundRuleBillsDAO;
import in.oblaro.academia.server.entity.ProgramFeeRefundRuleBills;

import org.springframework.stereotype.Repository;

@Repository("programFeeRefundRuleBillsDAO")
public class ProgramFeeRefundRuleBillsDAOImpl extends GenericDAOImpl<ProgramFeeRefundRuleBills,Long> implements ProgramFeeRefundRuleBillsDAO{

	public ProgramFeeRefundRuleBillsDAOImpl() {
		super(ProgramFeeRefundRuleBills.class);
	}
	
}

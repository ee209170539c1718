/*
 * Spring repository for FeeRefund that adds nothing of its own, so every operation comes from
 * GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FeeRefundDAO;
import in.oblaro.academia.server.entity.FeeRefund;

import org.springframework.stereotype.Repository;

@Repository("feeRefundDAO")
public class FeeRefundDAOImpl  extends GenericDAOImpl<FeeRefund, Long> implements FeeRefundDAO {

	public FeeRefundDAOImpl() {
		super(FeeRefund.class);
	}

}

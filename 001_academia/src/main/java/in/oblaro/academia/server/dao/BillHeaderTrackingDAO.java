/*
 * Binds GenericDAO to BillHeaderTracking with Long and adds one list lookup filtered by a single
 * VoucherStatus value.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.VoucherStatus;
import in.oblaro.academia.server.entity.BillHeaderTracking;

import java.util.List;

public interface BillHeaderTrackingDAO extends GenericDAO<BillHeaderTracking, Long> {

	List<BillHeaderTracking> findAllBillsByVoucherStatus(VoucherStatus status);
	
}

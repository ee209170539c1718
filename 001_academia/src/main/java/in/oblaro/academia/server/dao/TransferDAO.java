/*
 * Declares data access for Transfer entities through GenericDAO with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Transfer;

import java.util.List;

public interface TransferDAO extends GenericDAO<Transfer, Long> {

	/**
	 * Takes four Long ids, so same-typed arguments must stay in the declared order.
	 */
	boolean isDuplicate(Long studentId, Long fromAcademyLocationId, Long fromAcademyCodeL, Long toAcademyLocationId);

	/**
	 * Takes no filter arguments at all.
	 */
	List<Transfer> findEligibleTransferStudents();

}

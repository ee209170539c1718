/*
 * Declares a per-user lookup of FireBasePersonInfo records.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FireBasePersonInfo;

import java.util.List;

public interface FireBasePersonInfoDAO extends GenericDAO<FireBasePersonInfo, Long> {

	/**
	 * Takes a user id and returns a list of records.
	 */
	List<FireBasePersonInfo> finaAllTokensByUserId(Long userId);

}

/*
 * Extends the generic service for FireBasePersonInfo records with a lookup of those records by
 * user id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FireBasePersonInfo;

import java.util.List;

public interface FireBasePersonInfoService extends GenericService<FireBasePersonInfo> {
	public List<FireBasePersonInfo> finaAllTokensByUserId(Long userId);

}

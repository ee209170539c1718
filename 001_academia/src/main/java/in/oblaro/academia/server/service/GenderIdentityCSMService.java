/*
 * Generic GenderIdentityCSM service plus a full list call named for cache loading.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GenderIdentityCSM;

import java.util.List;

public interface GenderIdentityCSMService extends GenericService<GenderIdentityCSM> {

	List<GenderIdentityCSM> findAllForCache();

}

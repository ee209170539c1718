/*
 * Exposes only the inherited GenericService operations for IdentityManager, adding nothing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.IdentityManager;

public interface IdentityManagerService extends GenericService<IdentityManager> {
}

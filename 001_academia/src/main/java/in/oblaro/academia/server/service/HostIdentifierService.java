/*
 * Binds GenericService to HostIdentifier with no added methods, so only inherited operations
 * exist.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HostIdentifier;

public interface HostIdentifierService extends GenericService<HostIdentifier> {

}

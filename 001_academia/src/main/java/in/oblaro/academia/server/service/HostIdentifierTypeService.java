/*
 * Binds GenericService to HostIdentifierType with no added methods; only inherited operations are
 * available.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HostIdentifierType;

public interface HostIdentifierTypeService extends GenericService<HostIdentifierType> {

}

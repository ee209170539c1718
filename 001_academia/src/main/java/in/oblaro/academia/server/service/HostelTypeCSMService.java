/*
 * Binds GenericService to the HostelType entity and adds no methods of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HostelType;

public interface HostelTypeCSMService extends GenericService<HostelType>{
}

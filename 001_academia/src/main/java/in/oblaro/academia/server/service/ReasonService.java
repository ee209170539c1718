/*
 * Exposes only the GenericService operations for Reason entities and adds none of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Reason;

public interface ReasonService extends GenericService<Reason> {

}

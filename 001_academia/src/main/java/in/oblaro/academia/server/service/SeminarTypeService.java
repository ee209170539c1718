/*
 * Adds no methods; every operation comes from GenericService for SeminarType.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SeminarType;

public interface SeminarTypeService extends GenericService<SeminarType> {
}

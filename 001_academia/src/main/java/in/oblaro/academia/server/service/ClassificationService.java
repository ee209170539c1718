/*
 * Adds to GenericService a Classification lookup by code that returns a list, not a single record.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Classification;

import java.util.List;

public interface ClassificationService extends GenericService<Classification>{
	List<Classification> findByCode(String code);

}

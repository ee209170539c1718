/*
 * Declares a single no-argument method returning a list of ReOpenReason, without extending
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ReOpenReason;

import java.util.List;

public interface ReopenReasonService {
	
	List<ReOpenReason> findAll();

}

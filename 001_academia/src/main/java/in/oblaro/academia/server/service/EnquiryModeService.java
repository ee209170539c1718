/*
 * Standalone contract, not extending GenericService, exposing only findAll for EnquiryMode
 * entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnquiryMode;

import java.util.List;

public interface EnquiryModeService  {

	/**
	 * @return List<EnquiryMode>
	 */
	public List<EnquiryMode> findAll();

}

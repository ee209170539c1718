/*
 * Spring service for CanvasUserMapping records. It adds no methods of its own and only supplies
 * its DAO to the GenericServiceImpl base.
 */
package in.oblaro.academia.server.canvas.service.impl;

import in.oblaro.academia.server.canvas.dao.CanvasUserMappingDAO;
import in.oblaro.academia.server.canvas.service.CanvasUserMappingService;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CanvasUserMapping;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("canvasUserMappingService")
public class CanvasUserMappingServiceImpl extends GenericServiceImpl<CanvasUserMapping>
		implements CanvasUserMappingService {

	@Autowired
	private CanvasUserMappingDAO canvasUserMappingDAO;

	/**
	 * Exposes the injected user-mapping DAO to the base class, typed as a GenericDAO with Long
	 * ids.
	 */
	@Override
	public GenericDAO<CanvasUserMapping, Long> getBaseDAO() {
		return canvasUserMappingDAO;
	}
}

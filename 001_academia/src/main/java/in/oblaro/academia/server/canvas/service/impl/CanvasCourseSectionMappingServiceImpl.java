/*
 * Spring service for CanvasCourseSectionMapping records. Its only job is to give the
 * GenericServiceImpl base the DAO it works through.
 */
package in.oblaro.academia.server.canvas.service.impl;

import in.oblaro.academia.server.canvas.dao.CanvasCourseSectionMappingDAO;
import in.oblaro.academia.server.canvas.service.CanvasCourseSectionMappingService;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CanvasCourseSectionMapping;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("canvasCourseSectionMappingService")
public class CanvasCourseSectionMappingServiceImpl extends GenericServiceImpl<CanvasCourseSectionMapping>
		implements CanvasCourseSectionMappingService {

	@Autowired
	private CanvasCourseSectionMappingDAO canvasCourseSectionMappingDAO;
	
	/**
	 * Hands the injected section-mapping DAO to the base class as a GenericDAO keyed by Long.
	 */
	@Override
	public GenericDAO<CanvasCourseSectionMapping, Long> getBaseDAO() {
		return canvasCourseSectionMappingDAO;
	}

}

/*
 * Spring service for CanvasUserCourseSectionMapping records. It gives the GenericServiceImpl base
 * the DAO that all of its inherited operations are built on.
 */
package in.oblaro.academia.server.canvas.service.impl;

import in.oblaro.academia.server.canvas.dao.CanvasUserCourseSectionMappingDAO;
import in.oblaro.academia.server.canvas.service.CanvasUserCourseSectionMappingService;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CanvasUserCourseSectionMapping;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("canvasUserCourseSectionMappingService")
public class CanvasUserCourseSectionMappingServiceImpl extends GenericServiceImpl<CanvasUserCourseSectionMapping> implements CanvasUserCourseSectionMappingService {

	@Autowired
	private CanvasUserCourseSectionMappingDAO canvasUserCourseSectionMappingDAO;
	
	/**
	 * Returns the injected user-section mapping DAO as a GenericDAO keyed by Long, as the base
	 * class's abstract hook requires.
	 */
	@Override
	public GenericDAO<CanvasUserCourseSectionMapping, Long> getBaseDAO() {
		return canvasUserCourseSectionMappingDAO;
	}

}

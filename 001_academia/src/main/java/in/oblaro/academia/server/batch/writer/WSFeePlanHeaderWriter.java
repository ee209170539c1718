/*
 * Saves uploaded fee plans one at a time under the academy location of the logged-in user. The
 * location id is read once per chunk, and each mapped plan gets it before feePlanService.create is
 * called.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSFeePlan;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSFeePlanHeaderWriter implements ItemWriter<WSFeePlan> {

	private static final Logger LOGGER = LogManager.getLogger();
	
	private static final String LOGGER_INFO = "Started the writer";
	
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private FeePlanService feePlanService;
	
	@Override
	public void write(List<? extends WSFeePlan> wsFeePlans) throws Exception {
		LOGGER.info(LOGGER_INFO);
		
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		
		// One AcademyLocation object is shared by every plan in the chunk and carries only the id,
		// which is the same on every pass.
		AcademyLocation academyLocation = new AcademyLocation();
		
		for (WSFeePlan wsFeePlan : wsFeePlans) {
			FeePlan feePlanEntity = MappingUtil.map(mapper, wsFeePlan, FeePlan.class);
			academyLocation.setId(academyLocationId);
			feePlanEntity.setAcademyLocation(academyLocation);
			feePlanService.create(feePlanEntity);
		}
	}
}

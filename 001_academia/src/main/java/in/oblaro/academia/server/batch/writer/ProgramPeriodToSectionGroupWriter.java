/*
 * Maps each section-group period row and links it through the section-group service, one service
 * call per row. An exception in the forEach stops the rows after it.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSSectionGroupPeriod;
import in.oblaro.academia.server.entity.SectionGroupPeriod;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ProgramPeriodToSectionGroupWriter  implements ItemWriter<WSSectionGroupPeriod> {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private SectionGroupService sectionGroupService;
	
	@Override
	public void write(final List<? extends WSSectionGroupPeriod> items) throws Exception {
		items.forEach(wssectionGroupPeriod -> {
			SectionGroupPeriod sectionGroupPeriod = MappingUtil.map(mapper, wssectionGroupPeriod, SectionGroupPeriod.class);
			sectionGroupService.mapPeriod(sectionGroupPeriod);
			
		});
	}

}

/*
 * Saves section groups one at a time: each item is mapped into a Section entity and handed to the
 * section group service, so a group is stored as the same entity type as a section.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSSectionGroup;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class SectionGroupWriter implements ItemWriter<WSSectionGroup>{
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private SectionGroupService sectionGroupService;
	
	

	@Override
	public void write(List<? extends WSSectionGroup> items) throws Exception {

		// A failure on one item stops the loop, leaving the earlier items already passed to the
		// service.
		items.forEach(item ->{
			
			Section sectionGroup = MappingUtil.map(mapper, item, Section.class);
			sectionGroupService.saveSectionGroup(sectionGroup);
		});
		
	}
}

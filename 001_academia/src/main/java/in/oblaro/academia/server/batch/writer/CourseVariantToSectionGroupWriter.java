/*
 * Links course variants to section groups from parsed rows, as the writer step of a Spring Batch
 * job.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSSectionGroupCourseVariant;
import in.oblaro.academia.server.dao.SectionGroupCourseVariantDAO;
import in.oblaro.academia.server.entity.SectionGroupCourseVariant;
import in.oblaro.academia.server.service.SectionGroupService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class CourseVariantToSectionGroupWriter implements ItemWriter<WSSectionGroupCourseVariant> {

    @Autowired
    @Qualifier("sectionGroupCourseVariantDAO")
    private SectionGroupCourseVariantDAO groupCourseVariantDAO;
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private SectionGroupService sectionGroupService;

    @Override
    public void write(List<? extends WSSectionGroupCourseVariant> items) throws Exception {
        // Items are handled in list order, and each one is mapped and then passed to the section
        // group service.
        items.forEach(wssectionGroupCourseVariants -> {
            // The mapped link still holds whatever the row supplied, and the service call that
            // follows decides how it is stored.
            SectionGroupCourseVariant sectionGroupCourseVariant = MappingUtil.map(mapper, wssectionGroupCourseVariants, SectionGroupCourseVariant.class);
            // If this call throws, the remaining items in the chunk are not processed.
            sectionGroupService.mapCourseVariant(sectionGroupCourseVariant);
        });

    }

}

/*
 * Saves each parsed course topic, linked by id to its course component and stamped with the
 * current time as its last update.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSCourseTopic;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseTopic;
import in.oblaro.academia.server.service.CourseTopicService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.Date;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CourseTopicCreationWriter implements ItemWriter<WSCourseTopic>{
    
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private CourseTopicService courseTopicService;

    @Override
    public void write(List<? extends WSCourseTopic> wsCourseTopics) throws Exception {
        for(WSCourseTopic wsCourseTopic : wsCourseTopics) {
            // Each item becomes its own saved topic, with no lookup beforehand.
            CourseTopic courseTopic = MappingUtil.includeCustomData(mapper, wsCourseTopic, CourseTopic.class);
            // The component carries only the id taken from the row, so the topic points at an
            // existing component without loading it.
            CourseComponent courseComponent = new CourseComponent();
            courseTopic.setCourseComponent(courseComponent);
            courseTopic.getCourseComponent().setId(wsCourseTopic.getCourseComponentId());
            courseTopic.setLastUpdate(new Date());
            courseTopicService.create(courseTopic);
        }
    }

}

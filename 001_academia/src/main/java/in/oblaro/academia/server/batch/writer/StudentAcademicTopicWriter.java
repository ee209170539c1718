/*
 * Saves student academic topic rows one by one: each item is mapped into an entity, and both the
 * mapped entity and the original item go to the service.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSStudentAcademicTopics;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;

import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class StudentAcademicTopicWriter implements ItemWriter<WSStudentAcademicTopics> {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentAcademicTopicsService studentAcademicTopicsService;

	@Override
	public void write(List<? extends WSStudentAcademicTopics> wsStudentAcademicTopicsList) throws Exception {

		for (WSStudentAcademicTopics wsStudentAcademicTopics : wsStudentAcademicTopicsList) {
			StudentAcademicTopics studentAcademicTopics = mapper.map(wsStudentAcademicTopics,
					StudentAcademicTopics.class);
			// The service gets the raw item alongside the entity, and this writer always passes
			// true as the third argument.
			studentAcademicTopicsService.saveAcademicTopicData(wsStudentAcademicTopics, studentAcademicTopics, true);
		}
	}

}

/*
 * Keeps from each chunk only the events that carry both an event name and an exam status, and
 * hands that filtered list to createExamEventDetail in a single call with the flag set to true.
 * Items that are filtered out are dropped without any log.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSExamEventDetailModel;
import in.oblaro.academia.server.service.ExamEventDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class AssessmentEventWriter implements ItemWriter<WSExamEventDetailModel> {
	
	@Autowired
	private ExamEventDetailService examEventDetailService;

	@Override
	public void write(List<? extends WSExamEventDetailModel> wsStudentAcademicTopicsList) throws Exception {
		Map<String,Double> map = new HashMap<>();
		List<WSExamEventDetailModel> list = new ArrayList<>();
		
		// Both fields must be non-null; an item with a name but no status, or the reverse, is not
		// passed on.
		for(WSExamEventDetailModel wsExamEventDetailModel:wsStudentAcademicTopicsList) {
			if(wsExamEventDetailModel.getEventName()!=null && wsExamEventDetailModel.getExamStatus()!=null)
				list.add(wsExamEventDetailModel);
		}
		//total weightage per course, method and period
		for(WSExamEventDetailModel wsListExamEventDetailModel: list) {
			Double newWeightage = null;
			String value1 = wsListExamEventDetailModel.getCourse().getId().toString();
			String value2 = wsListExamEventDetailModel.getMethodName();
			String value3 = wsListExamEventDetailModel.getPeriodId().toString();
			String key = value1+"-"+value2+"-"+value3;
			if(!map.containsKey(key))
				map.put(key,wsListExamEventDetailModel.getWeightage());
			else if("MARK".equals(wsListExamEventDetailModel.getGradeType())) {
				newWeightage = map.get(key);
				newWeightage = newWeightage+wsListExamEventDetailModel.getWeightage();
				map.put(key,newWeightage);
			}else {
				newWeightage = 100.0;
				map.put(key,newWeightage);
			}
		}
		// The whole filtered list goes in one call, so even a chunk where every item was filtered
		// out still calls the service, with an empty list.
		examEventDetailService.createExamEventDetail(list, true);
	}

}

/*
 * Saves each chunk of course coverage plans in a single updateAll call on the course coverage plan
 * service.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.service.CourseCoveragePlanService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CBSSessionTopicCreationWriter implements ItemWriter<CourseCoveragePlan> {
    @Autowired
    private CourseCoveragePlanService courseCoveragePlanService;
    @Override
    public void write(List<? extends CourseCoveragePlan> courseCoveragePlanList1) throws Exception {
       // The wildcard-typed chunk is copied into a new list of the concrete type; an empty chunk
       // still reaches updateAll with an empty list.
       List<CourseCoveragePlan> courseCoveragePlanList=new ArrayList();
       for(CourseCoveragePlan courseCoveragePlan:courseCoveragePlanList1){
           courseCoveragePlanList.add(courseCoveragePlan);
       }
       courseCoveragePlanService.updateAll(courseCoveragePlanList);


    }
}

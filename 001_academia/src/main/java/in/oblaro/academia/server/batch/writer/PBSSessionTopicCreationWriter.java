/*
 * Saves each chunk of course coverage plans with a single updateAll call.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.CourseCoveragePlan;
import in.oblaro.academia.server.service.CourseCoveragePlanService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class PBSSessionTopicCreationWriter implements ItemWriter<CourseCoveragePlan> {

	@Autowired
	private CourseCoveragePlanService courseCoveragePlanService;

	@Override
	public void write(List<? extends CourseCoveragePlan> courseCoveragePlanItems) throws Exception {

		// Copied into a List<CourseCoveragePlan> because the wildcard-typed chunk cannot be passed
		// where that exact type is required; row order is kept.
		List<CourseCoveragePlan> courseCoveragePlanList = new ArrayList<>();

		for (CourseCoveragePlan courseCoveragePlan : courseCoveragePlanItems) {
			courseCoveragePlanList.add(courseCoveragePlan);
		}

		courseCoveragePlanService.updateAll(courseCoveragePlanList);
	}
}

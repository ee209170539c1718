/*
 * Spring Batch writer that attaches a course fee definition to existing program course periods.
 * For each item it loads the period by id, points it at the fee definition id, copies the enable
 * flag and billing date, and saves the period through ProgramCoursePeriodService.update.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.model.CourseFeeDefinationProgramModel;
import in.oblaro.academia.server.service.ProgramCoursePeriodService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CourseFeeDefinitionMappingWriter extends CommonLoaderMapper implements ItemWriter<CourseFeeDefinationProgramModel> {
	
	@Autowired
	private ProgramCoursePeriodService programCoursePeriodService;

	@Override
	public void write(List<? extends CourseFeeDefinationProgramModel> list) throws Exception{
		
		for(CourseFeeDefinationProgramModel programCoursePeriodDetail : list)
		{
			try {
			ProgramCoursePeriod progrmCoursePeriod = programCoursePeriodService.findById(programCoursePeriodDetail.getId());
			
			CourseFeeDefination courseFeeDefination = new CourseFeeDefination();
			// An id-only CourseFeeDefination serves as the reference; no other definition field is
			// set or loaded here.
			courseFeeDefination.setId(programCoursePeriodDetail.getCourseFeeDefinitionId());
			progrmCoursePeriod.setCourseFeeDefination(courseFeeDefination);
			progrmCoursePeriod.setWhetherEnable(programCoursePeriodDetail.getWhetherEnable());
			progrmCoursePeriod.setBillingDate(programCoursePeriodDetail.getBillingDate());
			
			programCoursePeriodService.update(progrmCoursePeriod);
			
			}catch(Exception ex)
			{
				// Any failure in the lookup or the update goes to throwBindException with the row
				// number prefixed, so row 4 gives "Error in Line Number:4" plus the cause's
				// message.
				throwBindException("Error in Line Number:" + programCoursePeriodDetail.getRowNumber(), ex.getMessage());
			}
		}
		
	}

}

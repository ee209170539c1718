/*
 * Spring Batch writer that saves each CampaignSchool of a chunk unchanged, in list order, with one
 * CampaignSchoolService.create call per item; an empty chunk makes no calls.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.service.CampaignSchoolService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class CampaignSchoolWriter implements ItemWriter<CampaignSchool>  {

	@Autowired
	private CampaignSchoolService campaignSchoolService;
	
	@Override
	public void write(List<? extends CampaignSchool> list) throws Exception {

		for(CampaignSchool data : list)
		{
			campaignSchoolService.create(data);
		}
		
	}

}

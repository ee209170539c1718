/*
 * Passes each uploaded invigilator row that has a status to
 * ExamExternalInvigilatorsMasterDataService.createDetails, one call per row in list order. Null
 * rows and rows with a null status are skipped without error.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.model.ImportInvigilatorsModel;
import in.oblaro.academia.server.service.ExamExternalInvigilatorsMasterDataService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class ImportInvigilatorsWriter implements ItemWriter<ImportInvigilatorsModel> {
	
	@Autowired
	ExamExternalInvigilatorsMasterDataService examExternalInvigilatorsMasterDataService;
	
	
	@Override
	public void write(List<? extends ImportInvigilatorsModel> list) throws Exception {
		for(ImportInvigilatorsModel importInvigilatorsModel : list){
			// The status check filters out rows with no status before anything reaches the
			// service.
			if(null != importInvigilatorsModel && null != importInvigilatorsModel.getStatus()) {
				examExternalInvigilatorsMasterDataService.createDetails(importInvigilatorsModel);
			}
		}
	}

}

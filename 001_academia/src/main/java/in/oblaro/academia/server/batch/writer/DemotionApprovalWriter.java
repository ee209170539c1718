/*
 * Demotes students from loaded rows by passing each row that has both a section id and an
 * admission id to the promotion service. Rows missing either id are skipped with no error.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.model.StudentDemotionModelForLoader;
import in.oblaro.academia.server.service.PromotionService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class DemotionApprovalWriter extends CommonLoaderMapper implements ItemWriter<StudentDemotionModelForLoader> {
	private static final Logger LOGGER = LogManager.getLogger();
	@Autowired
	private PromotionService promotionService;	

	@Override
	public void write(List<? extends StudentDemotionModelForLoader> items) throws Exception {
		LOGGER.info ("Demotion Approval Loader Writer Started");
		// A failure on any row is logged and rethrown: the remaining rows in the chunk are skipped and the
		// step fails.
		try {
			for (StudentDemotionModelForLoader item : items)
			{
				// Both ids must be present for a row to be demoted. A row with only one of them is
				// ignored.
				if(item.getSectionId()!=null && item.getAdmissionId()!=null) {
						promotionService.demoteStudentLoader(item);
		    }	
				}
	   }
		catch (Exception e) {
			LOGGER.error("Error ",e);
			throw e;
		}
		LOGGER.info ("Positive Incident Writer End");
	}
}

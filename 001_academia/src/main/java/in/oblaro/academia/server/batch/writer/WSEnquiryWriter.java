/*
 * Creates one enquiry per loaded row through the enquiry service, passing false and null as its
 * other two arguments. Rows are saved one at a time, and a failure on any row is reported through
 * the inherited throwBindException with that row's number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.batch.util.EnquiryModelForLoader;
import in.oblaro.academia.server.service.EnquiryService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSEnquiryWriter extends CommonLoaderMapper implements ItemWriter<EnquiryModelForLoader> {
	
	@Autowired
	DozerBeanMapper mapper;
	
	@Autowired
	EnquiryService enquiryService;

	private static final Logger logger = LogManager.getLogger();
	
	@Override
	public void write(List<? extends EnquiryModelForLoader> enquiryModelForLoaderList) throws Exception {
		
		logger.debug("Writing Enquiry");
		
		for (EnquiryModelForLoader enqModelForLoader : enquiryModelForLoaderList) {
			try {
				enquiryService.createEnquiry(enqModelForLoader.getEnquiry(), false, null);
			} catch (Exception ex) {
				// The message carries the row number, e.g. row 12 gives "Error in Line Number:12",
				// with the cause's message as the second argument.
				throwBindException("Error in Line Number:" + enqModelForLoader.getRowNumber(), ex.getMessage());
			}
		}
		logger.debug("Writing Enquiry Done");	
	}

}

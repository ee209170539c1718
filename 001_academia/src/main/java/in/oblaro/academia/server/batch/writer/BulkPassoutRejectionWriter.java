/*
 * Spring Batch writer that rejects each pass-out item through PassingOutService. One try wraps the
 * whole loop, so the first failure stops the remaining items in the chunk and is passed to
 * throwBindException.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.service.PassingOutService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class BulkPassoutRejectionWriter extends CommonLoaderMapper implements ItemWriter<PassOutDataModel> {
	
	@Autowired
	private PassingOutService passingOutService;
	
	@Override
	public void write(List<? extends PassOutDataModel> passOutDataList) throws Exception {
		try {
			for(PassOutDataModel passOutData : passOutDataList) {
				rejectPassOutForLoader(passOutData);
			}
		}catch(Exception e) {
			
			// The label has no row number appended, so the message does not say which item failed.
			throwBindException("Error in Line Number:",e.getMessage());
		}
	}
	
	/**
	 * The id returned by the service is not used by write.
	 */
	private Long rejectPassOutForLoader(PassOutDataModel passOutData) throws BindException {
		return passingOutService.rejectPassOutForLoader(passOutData);
	}
}

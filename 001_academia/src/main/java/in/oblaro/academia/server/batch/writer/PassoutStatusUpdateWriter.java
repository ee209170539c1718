/*
 * Runs the auto pass-out service for each student row in the chunk, in order, and reports the
 * first failure through throwBindException.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.service.PassingOutService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class PassoutStatusUpdateWriter extends CommonLoaderMapper implements ItemWriter<PassOutDataModel> {
	@Autowired
	private PassingOutService passingOutService;
	

	@Override
	public void write(List<? extends PassOutDataModel> passOutDataList) throws Exception {
		// The try wraps the whole loop, so the first failing row stops the rest of the chunk; the
		// error text carries only the fixed prefix and the exception message, with no row number
		// added.
		try {
			for (PassOutDataModel passOutData : passOutDataList) {
				processStudentAutoPassOut(passOutData);
			}

		} catch (Exception e) {

			throwBindException("Error in Line Number:", e.getMessage());
		}
	}

	private void processStudentAutoPassOut(PassOutDataModel passOutData) throws BindException {
		passingOutService.processAutoPassOutForStudentBypassRules(passOutData);
	}
	

}

/*
 * Applies admission-setup updates item by item. Each model may carry an application setting
 * configuration and a program selection admission configuration, and each one present with an id
 * is passed to its own service's update. A failure in either update is reported through the
 * inherited throwBindException with the item's row number.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.wsentity.WSAdmissionSetupUpdateMapperModel;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.service.ApplicationSettingConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class AdmissionSetupUpdateWriter  extends CommonLoaderMapper implements ItemWriter<WSAdmissionSetupUpdateMapperModel>{

	@Autowired
	ApplicationSettingConfigurationService applicationSettingConfigurationService;
	@Autowired
	ProgramSelectionProcesAdmissionConfigurationService pspAdmissionConfigurationService;
	private static final Logger logger = LogManager.getLogger(AdmissionSetupUpdateWriter.class);

	@Override
	public void write(List<? extends WSAdmissionSetupUpdateMapperModel> wsAdmissionSetupUpdateMapperModelList) throws Exception {
		logger.debug("Writing Admission Setup");
		for(WSAdmissionSetupUpdateMapperModel wsAdmissionSetupUpdateMapperModel : wsAdmissionSetupUpdateMapperModelList) {
			try {
				// A configuration with a null id is skipped rather than created, so only
				// configurations that already carry an id are touched.
				if(wsAdmissionSetupUpdateMapperModel.getApplicationSettingConfiguration()!=null && wsAdmissionSetupUpdateMapperModel.getApplicationSettingConfiguration().getId()!=null) {
					applicationSettingConfigurationService.update(wsAdmissionSetupUpdateMapperModel.getApplicationSettingConfiguration());
				}
				if(wsAdmissionSetupUpdateMapperModel.getProgramSelectionProcesAdmissionConfiguration()!=null && wsAdmissionSetupUpdateMapperModel.getProgramSelectionProcesAdmissionConfiguration().getId()!=null) {
					pspAdmissionConfigurationService.update(wsAdmissionSetupUpdateMapperModel.getProgramSelectionProcesAdmissionConfiguration());
				}
			}catch (Exception ex) {
				throwBindException("Error in Line Number:"+wsAdmissionSetupUpdateMapperModel.getRowNumber(),ex.getMessage());
			}
		}
		logger.debug(" Writing Admission Setup Done");
	}

}

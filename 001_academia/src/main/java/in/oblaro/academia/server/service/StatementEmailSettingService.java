package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSStatementEmailSetting;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.StatementEmailSetting;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;
import in.oblaro.messaging.entity.MsgTemplateConfig;

import java.util.List;

import org.apache.log4j.Logger;

public interface StatementEmailSettingService extends GenericService<StatementEmailSetting>{
	
	/**
	 * Takes the whole list at once and returns a single String.
	 */
	public String saveConfiguration(List<WSStatementEmailSetting> ws);
	
	public List<StatementEmailSetting> findStatementEmailSetting();
	
	/**
	 * The caller passes its own log4j Logger for this method to write to.
	 */
	public void sendAdhocEmailWithJasper(List<StatementEmailSettingJapserModel> adhocEmailList,StatementEmailSetting setting,
	     		ReportTemplate reportTemplate,MsgTemplateConfig msgTemplateConfig,Logger logger );
	
	public void sendAdhocEmailWithJasperForAccountStatementEmailBasedOnFilter(List<StatementEmailSettingJapserModel> ws,StatementEmailSetting studentT,ReportTemplate resportTemplate,MsgTemplateConfig msgTemplate,Logger logger);

	/**
	 * Unlike the two methods above, this variant takes no StatementEmailSetting.
	 */
	public void sendAdhocEmailWithJasperForAccountStatementEmailBasedOnFilterScholarship(
			List<StatementEmailSettingJapserModel> models, ReportTemplate resportTemplate, MsgTemplateConfig msgTemplate, Logger logger);
}

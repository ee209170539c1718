/*
 * Saves leave credit settings in chunks where each item is itself a list, passing each usable list
 * to the service's updateAll in one call.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.server.entity.HREmpLeaveCreditSetting;
import in.oblaro.academia.server.service.HREmpLeaveCreditSettingService;

import java.util.List;

import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class is used for defining the business logic to update Employee Leave Balance
 * 
 */
public class EmployeeLeaveBalanceUpdateWriter implements ItemWriter<List<HREmpLeaveCreditSetting>> {

	
	@Autowired
	private HREmpLeaveCreditSettingService hrEmpLeaveCreditSettingService;

	@Override
	public void write(List<? extends List<HREmpLeaveCreditSetting>> itemsList) throws Exception {
		for (List<HREmpLeaveCreditSetting> itemList : itemsList) {
			// Null or empty inner lists are skipped, so updateAll never receives an empty list.
			if (itemList != null && !itemList.isEmpty()) {
				hrEmpLeaveCreditSettingService.updateAll(itemList);
			}
		}
	}
}

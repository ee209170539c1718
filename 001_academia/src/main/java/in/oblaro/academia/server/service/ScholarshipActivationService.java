/*
 * Declares a single operation that takes WsScholarshipAwardeeListSetup entries and returns
 * ScholarshipAwardeedListModel results, the same parameter and return types as
 * activeScholarshipGenerateCreditNote in ScholarshipAwardeeListSetupService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ScholarshipAwardeedListModel;
import in.oblaro.academia.common.wsentity.WsScholarshipAwardeeListSetup;

import java.util.List;

public interface ScholarshipActivationService {

	public List<ScholarshipAwardeedListModel> activeScholarshipGenerateCreditNoteOptimized(
			List<WsScholarshipAwardeeListSetup> awardeeListSetups);

}

/*
 * Declares saving a tracking record built from a BillHeader, a per-intake-year transfer call
 * returning a Long, and a parameterless job returning a list of Long ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BillHeaderTracking;

import java.util.List;

public interface BillHeaderTrackingService extends GenericService<BillHeaderTracking> {

	Long saveBillHeaderTracking(BillHeader billHeader);

	Long transferBillsFromTrackingToMain(Long intakeYearId);

	List<Long> autoBillTransferJob();
}

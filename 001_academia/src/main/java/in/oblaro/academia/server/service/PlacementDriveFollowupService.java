/*
 * Declares PlacementDriveFollowUp operations: a follow-up grid by drive id, saving a current and a
 * next follow-up in one call, lookup lists of names, activity types and statuses, and an Excel
 * export as raw bytes.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.entity.PlacementActivityType;
import in.oblaro.academia.server.entity.PlacementDriveFollowUp;
import in.oblaro.academia.server.entity.PlacementFollowUpName;
import in.oblaro.academia.server.entity.PlacementFollowUpStatus;

import java.util.List;

public interface PlacementDriveFollowupService extends GenericService<PlacementDriveFollowUp> {

	List<PlacementDriveFollowUp> getFolloupGridByDriveId(Long placementDriveId);

	/**
	 * Takes both the current and the next follow-up in one call and returns a single Long.
	 */
	Long saveNextFollowup(PlacementDriveFollowUp currentFollowUp, PlacementDriveFollowUp nextfollowup);

	List<PlacementFollowUpName> getFollowUpNames();

	List<PlacementActivityType> getActivityTypes();

	List<PlacementFollowUpStatus> getFollowupStatus();

	/**
	 * Returns the workbook as a byte array built from ExportDocumentData.
	 */
	byte[] generateExcelReportForPlacementDriveFollowup(ExportDocumentData exportDocumentData);

}

/*
 * Declares standalone operations for generating and publishing student-wise marksheets. It covers
 * detail lookup into MarksheetJobDetailsModel lists, splitting those lists into chunks, collecting
 * id sets from them, and a generation call that returns a String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.entity.ProgressionPanelDecision;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;

import java.util.List;
import java.util.Set;

public interface StudentwiseMarksheetGenerationService {
	List<MarksheetJobDetailsModel> findAllDetailsByStudentAndPeriod(ExamStudentSpecificCalculationModel examModel);

	/**
	 * Takes a file path and returns nothing.
	 */
	void docxFile(String docxFilePath);
	
	/**
	 * Returns void and takes six id sets, so any collected ids reach the caller only through those
	 * passed sets.
	 */
	void updatingCollections(List<MarksheetJobDetailsModel> size,Set<Long> examScheduleIds,Set<Long> personIds,Set<Long> acdermiIds,
			Set<Long> admisionsIds,Set<Long> evlnPlanIds,Set<Long> certificateIds);
	
	String marksheetGenerationStudentwise(ExamStudentSpecificCalculationModel examModel);

	/**
	 * Returns a boolean and also takes a ProgressionPanelDecision alongside the exam model.
	 */
	boolean publishMarksheetForAdmission(ExamStudentSpecificCalculationModel examModel,ProgressionPanelDecision panelDecision);

	/**
	 * Returns a list of lists, one per chunk, with the int argument as the chunk parameter.
	 */
	List<List<MarksheetJobDetailsModel>> processChoppedMarksheetDetails(List<MarksheetJobDetailsModel> userId,int size);
	
	/**
	 * Takes the JVM Runtime object together with a user id String.
	 */
	void examinationConstant(String userId,Runtime runtime);

}

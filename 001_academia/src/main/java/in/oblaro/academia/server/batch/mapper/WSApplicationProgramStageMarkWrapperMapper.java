/*
 * Maps rows of a marks sheet for application program stages into
 * WSApplicationProgramStageMarkWrapper objects, keeping state across calls. The first row
 * supplies, from column 6 on, the evaluation weightage ids that label each marks column; rows from
 * the third on are data rows, and earlier rows return an empty wrapper. For each marks column the
 * row's stage is looked up, the cell is checked against that evaluation's maximum marks, and one
 * WSApplicationProgramStageMarks is added. Because lineNumber, thirdrow and the collected ids live
 * in instance fields, one instance must see one file's rows in order from its first row.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarkWrapper;
import in.oblaro.academia.common.wsentity.WSApplicationProgramStageMarks;
import in.oblaro.academia.common.wsentity.WSSelectionStageEvalParamWeightage;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.ApplicationProgramStageMark;
import in.oblaro.academia.server.entity.SelectionStageEvalParamWeightage;
import in.oblaro.academia.server.service.ApplicationProgramStageMarkService;
import in.oblaro.academia.server.service.ApplicationProgramStageService;
import in.oblaro.academia.server.service.SelectionStageEvalParamWeightageService;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class WSApplicationProgramStageMarkWrapperMapper extends CommonLoaderMapper
implements FieldSetMapper<WSApplicationProgramStageMarkWrapper>{

	@Autowired
	private ApplicationProgramStageService applicationProgramStageService;
	
	@Autowired
	private ApplicationProgramStageMarkService applicationProgramStageMarkService;
	
	@Autowired
	private SelectionStageEvalParamWeightageService selectionStageEvalParamWeightageService;
	
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String INAVLID_MARKS= "You Have entered more than maximum marks";
	private static final String INVALID_MARKS_ERROR = "You Have entered invalid marks";
	private static final String NEGATIVE_MARKS_ERROR ="You Have entered negative marks";
	
	/**
	 * Collects, in column order, the evaluation weightage ids read from the first row; duplicates
	 * are kept, so list positions stay aligned with columns.
	 */
	class EvaluationIdModel {
		List<Long> evaluationIds;
		public EvaluationIdModel() {
			evaluationIds = new ArrayList<>();
		}
		
		public boolean addId(Long val) {
			return evaluationIds.add(val);
		}
		
		public List<Long> getEvalationIds() {
			return evaluationIds;
		}
	}
	/*
	 * The first two rows are header rows and are skipped; data rows carry selection process stage id,
	 * program selection process stage id and application program id in their first three columns.
	 */
	Long lineNumber = new Long(0);
	/**
	 * Starts at 1 and is incremented after every row, so it reaches 3 only when the third row is
	 * being mapped; lineNumber, counted from 0, marks the first row.
	 */
	int thirdrow = 1;
	EvaluationIdModel model = new EvaluationIdModel();
	@Override
	public WSApplicationProgramStageMarkWrapper mapFieldSet(FieldSet fieldSet) throws BindException {
		LOGGER.debug("welcomes to Mapping fileds");
		// Marks start at column index 6; columns 3 to 5 are not read by this mapper.
		int startIndex = 6;
		
		WSApplicationProgramStageMarkWrapper wsApplicationProgramStageMarkWrapper = new WSApplicationProgramStageMarkWrapper();
		if (lineNumber == 0) {
			for (int i = startIndex; i < fieldSet.getValues().length; i++) {
				// Every header cell from index 6 must parse as a long; the id read from column i
				// is stored at position i - 6.
				model.addId(fieldSet.readLong(i)); // Adds all eval ids to model.
			}
		}
		if (thirdrow >= 3) { 
		Long selectionProcessStageId = fieldSet.readLong(0);
		Long programSelectionProcessStageId = fieldSet.readLong(1);
		Long applicationProgramId = fieldSet.readLong(2);
		// Column i is paired with evaluationIds.get(i - 6): column 6 with the first id, column 8
		// with the third. Data rows must therefore have no more marks columns than the first row
		// had ids.
		List<Long> evaluationIds = model.getEvalationIds();
		WSApplicationProgramStageMarks appProgStageMarks = null;
		WSSelectionStageEvalParamWeightage selectionStageEvalParamWeightage =null;
		if(fieldSet.getValues().length > 0) {
			for(int i = startIndex; i<fieldSet.getValues().length; i++) {
				appProgStageMarks = new WSApplicationProgramStageMarks();
				selectionStageEvalParamWeightage = new WSSelectionStageEvalParamWeightage();
				Float marksEntered = null;
				// Looked up from the row's program selection process stage id and application
				// program id, so every marks column of the row gets the same stage id.
				ApplicationProgramStage applicationProgramStage = applicationProgramStageService.findByProgramSelectionProcessStageAndApplicationProgramId(programSelectionProcessStageId,
						applicationProgramId);
				SelectionStageEvalParamWeightage selectStageEvlParmWeightage=selectionStageEvalParamWeightageService.findById(evaluationIds.get(i - startIndex));					
				// The ceiling for this column comes from the evaluation weightage the header row
				// named for it.
				Float maximumWeightageMarks=selectStageEvlParmWeightage.getMaxMarks();
				appProgStageMarks.setApplicationProgramStageId(applicationProgramStage.getId());
				String marksEntered1 = null;
				try {
					marksEntered1=fieldSet.readString(i);
					marksEntered=Float.valueOf(marksEntered1);
					// Accepts 0 through the maximum inclusive: with a maximum of 20, "20" passes,
					// "20.5" gets INAVLID_MARKS and "-1" gets NEGATIVE_MARKS_ERROR. "NaN" parses
					// but fails both comparisons, so it lands on INAVLID_MARKS.
					if (marksEntered >= 0 && marksEntered <= maximumWeightageMarks) {
						appProgStageMarks.setMarksObtained(marksEntered);
						selectionStageEvalParamWeightage.setMarksObtained(marksEntered);
					} else if (marksEntered < 0) {
						throwBindException(NEGATIVE_MARKS_ERROR,String.valueOf(fieldSet.readFloat(i)));
					} else {
						throwBindException(INAVLID_MARKS, marksEntered1);
					}
				} catch (NumberFormatException e) {
					appProgStageMarks.setMarksObtained(null);
					selectionStageEvalParamWeightage.setMarksObtained(null);
					throwBindException(INVALID_MARKS_ERROR, marksEntered1);
				}
				
				// An existing mark for this evaluation and stage puts its id on the wrapper; the
				// wrapper holds one such id, so across columns the last column with an existing
				// mark sets it.
				ApplicationProgramStageMark applicationProgramStageMark=applicationProgramStageMarkService.findApplicationProgramStageMark(evaluationIds.get(i - startIndex),applicationProgramStage.getId());
				if(applicationProgramStageMark != null) {
					wsApplicationProgramStageMarkWrapper.setApplicationProgramStageMarkId(applicationProgramStageMark.getId());
				}
				selectionStageEvalParamWeightage.setId(evaluationIds.get(i-startIndex));
				appProgStageMarks.setSelectionStageEvalParamWeightage(selectionStageEvalParamWeightage);
				wsApplicationProgramStageMarkWrapper.getApplicationProgramStageMarks().add(appProgStageMarks);
				wsApplicationProgramStageMarkWrapper.setSelectionProcessStageId(selectionProcessStageId);
				
			}
		}
		
		}
		// Both counters advance for every row, header rows included, which is what moves later
		// calls past the header handling.
		thirdrow++;
		Long lineNumber = this.lineNumber;
		this.lineNumber++;		
		return wsApplicationProgramStageMarkWrapper;
	}

}

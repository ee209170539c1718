/*
 * Maps one delimited row of a homework or assignment mark-entry sheet to a MarkEntryModel, keeping
 * state across calls in the injected headerForMarkEntry. While header ids are unset, the row is
 * read as event ids from column 11 on. While header names are unset, the next row is read as event
 * names. Either header row returns a model with admission id -1. Later rows are student rows:
 * columns 0 to 4 hold admission id, course variant, period, section and name, and each column from
 * 11 on is paired with the stored ids to build events. Rows must therefore come in the order ids,
 * then names, then students.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.batch.util.HeaderForMarkEntry;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.ExamEventDetailDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class HomeworkAssignmentsMarkEntryMapper extends CommonLoaderMapper implements FieldSetMapper<MarkEntryModel> {
	private static final Logger logger = LogManager.getLogger(HomeworkAssignmentsMarkEntryMapper.class);

	/**
	 * Its null header ids or header names decide how each incoming row is read, so the same
	 * instance must see the header rows before any student rows.
	 */
	@Autowired
	private HeaderForMarkEntry headerForMarkEntry;
	
	@Autowired
	private ExamEventDetailDAO examEventDetailDAO;
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	/**
	 * A marks cell holding this text, in any case and ignoring surrounding spaces, leaves that
	 * event's obtained mark unset.
	 */
	private static final String ABSENT = "ABSENT";
	private static final String MARK_VALIDATION = "Marks can't be negative";
	private static final String MAX_MARK_VALIDATION = "Mark can't be greater than event max mark";
	private static final String REMARK_LIMIT = "Remarks can't be more than 255 characters.";

	
	@Override
	public MarkEntryModel mapFieldSet(FieldSet fieldSet) throws BindException {
		MarkEntryModel markEntryModel = new MarkEntryModel();
		
		logger.debug("Homework Assignments Mark Entry Mapper");
		
		// if header_ids is null, then its HEADER
				if(headerForMarkEntry.getHeaderIds() == null) {
					//number of headers present in 'fieldSet'
					List<Long> ids = new ArrayList<>(fieldSet.getFieldCount());
					// Columns 0 to 10 hold student details, so the first 11 values are skipped and
					// column 11 becomes index 0 of the id list.
					int i = 0;
					for(String stringIds : fieldSet.getValues()) {
						if(i < 11) {
							i++;
						    continue;
						}
						// A blank or non-numeric id cell fails the whole row.
						if(stringIds.equals("")) {
							this.throwBindException("Header ID missing, Please re-download template and process",stringIds);
						}else {
							try {
								Long id = Long.parseLong(stringIds);
								ids.add(id);
							}catch (NumberFormatException nfe) {
								this.throwBindException("Header ID not in proper format, Please re-download template and process",stringIds);
							}
							
						}
						
					}
					headerForMarkEntry.setHeaderIds(ids);
					// An admission id of -1 tells the caller this result came from a header row,
					// not a student.
					markEntryModel.setAdmissionId(-1l);
				}else if (headerForMarkEntry.getHeaderNames() == null) {
					List<String> eventNames = new ArrayList<>(fieldSet.getFieldCount());
					int i = 0;
					for(String eventName : fieldSet.getValues()) {
						if(i < 11) {
							i++;
							continue;
						}
						// Blank name cells are dropped rather than stored.
						if(!eventName.equals("")) {
							eventNames.add(eventName);
						}
					}
					headerForMarkEntry.setHeaderNames(eventNames);
					markEntryModel.setAdmissionId(-1l);
				}else {
					//rest of records, 'non-headers'
					String[] values = fieldSet.getValues();
					try {
						String admissionIdStringForm = values[0];
						//to obtain admission ID of associated student
						long admissionIdFromFS = -1l;
						// Blank or spaces-only ids are rejected before parsing. A non-numeric id
						// throws NumberFormatException, which the catch at the end of this block
						// handles.
						if (admissionIdStringForm.equals("") || admissionIdStringForm.replace(" ", "").equals("") || admissionIdStringForm.isEmpty()) {
							throwBindException("Admission ID missing, Please re-download template and process", admissionIdStringForm);
						}
						admissionIdFromFS = Long.parseLong(admissionIdStringForm);
						String courseVId=values[1];
						// A blank course variant is allowed and stored as null, whereas a blank
						// period or section is rejected.
						if ("".equalsIgnoreCase(courseVId.trim())) {
							markEntryModel.setCourseVariantId(null);
						} else {
							parseLongCourseVariant(markEntryModel, courseVId);
						}
						String periodID=values[2];
						if ("".equalsIgnoreCase(periodID.trim())) {
							throwBindException("Period ID is null","");
						} else {
							getPeriodId(markEntryModel, periodID);
						}
						String sectionID=values[3];
						if ("".equalsIgnoreCase(sectionID.trim())) {
							throwBindException("Section ID is null","");
						} else {
							parseSectionId(markEntryModel, sectionID);
						}
						//to obtain student name of associated student
						String nameFromFS = values[4];
						
						markEntryModel.setAdmissionId(admissionIdFromFS);
						markEntryModel.setAdmissionCode(values[3]);
						markEntryModel.setStudentName(nameFromFS);
						//to obtain events of associated student 
						List<MarkEntryEventModel> markEntryEvents = new ArrayList<>();
						// Each event uses the mark at i and, if present, a remark at i + 1. A
						// remark is read only when the next header id repeats this one. For ids
						// [7, 7, 9, 9], column 11 is event 7's mark and column 12 is its remark.
						for(int i = 11 ; i < values.length; ) {
							MarkEntryEventModel markEntryEvent = new MarkEntryEventModel();
							markEntryEvent.setEventId(headerForMarkEntry.getHeaderIds().get(i - 11));
							markEntryEvent.setEventName(headerForMarkEntry.getHeaderNames().get(i-11));
							// The size check stops the lookup one past the last id. For ids [7, 7,
							// 9] at i = 13, i - 10 is 3, which is not below size 3, so no remark
							// is read.
							boolean hasRemark = i - 10 < headerForMarkEntry.getHeaderIds().size() && headerForMarkEntry.getHeaderIds().get(i - 11).equals(headerForMarkEntry.getHeaderIds().get(i - 10));
							if(hasRemark) {
								String remark = values[i+1];
								if(!remark.trim().equals("")) {
									// The limit is inclusive, so a remark of exactly 255
									// characters is accepted.
									if(remark.length() <= 255) {
										markEntryEvent.setFinalDescription(remark);
									}else {
										throwBindException(REMARK_LIMIT,"");
									}
								}
							}
							// For an absent student the event still carries its id, name and any
							// remark.
							if(!(values[i].trim().equalsIgnoreCase(ABSENT))) {
									Long courseVariantId = null;
									Long periodId = null;
									// The event definition is looked up once per column by that
									// column's header id.
									EvaluationSequenceDetail event = evaluationSequenceDetailDAO.findMarksById(headerForMarkEntry.getHeaderIds().get(i-11));
									if(courseVId!=null && !courseVId.trim().isEmpty())
									{
										courseVariantId=Long.parseLong(courseVId);
									}
									if(!periodID.isEmpty() && periodID!=null)
									{
										periodId=Long.parseLong(periodID);
									}
									//validation for rounded Off mark/not allowing negative values/not allowing value above max mark
									if(event.getMarksOrGrade().equalsIgnoreCase("MARK") )
									{
										// The dynamic maximum depends on this row's course variant
										// and period, so the same event can have a different limit
										// on another row. A blank course variant passes null.
										Double dynamicMaxMarks=examEventDetailDAO.findEventMaxMark(courseVariantId,periodId,headerForMarkEntry.getHeaderIds().get(i-11));
										if(!values[i].trim().isEmpty())
										{
											// A blank marks cell skips parsing and range checks
											// and is stored as an empty string.
											Double eventMaxMark = event.getMaxMarks();
											Double markValue = null;
											markValue = parseMark(values, i, markValue);
											if(markValue < 0) {
												throwBindException(MARK_VALIDATION, values[i].trim());
											}
											markEntryEvent.setObtainedMarkOrGrade(values[i].trim());
											// Dynamic events are checked only when a dynamic
											// maximum was found. Events whose flag is null or
											// false use their own max marks. For example, a max of
											// 50 and a mark of "55" fail with "55,50.0".
											if(event.getWhetherDynamicEvent() != null && event.getWhetherDynamicEvent().booleanValue() == true && dynamicMaxMarks != null && markValue > dynamicMaxMarks) {//DYNAMIC MARK
												throwBindException(MAX_MARK_VALIDATION, values[i].trim() + "," + dynamicMaxMarks);
											}
											if((event.getWhetherDynamicEvent() == null || event.getWhetherDynamicEvent().booleanValue() != true) && eventMaxMark != null && markValue > eventMaxMark) {
												throwBindException(MAX_MARK_VALIDATION, values[i].trim() + ","+  eventMaxMark);
											}
										}else 
										{
											markEntryEvent.setObtainedMarkOrGrade(values[i].trim());
										}
										// Rounding replaces the stored text: "72.5" parses to
										// 72.5, Math.round gives 73, and "73" is stored.
										if(event.getWhetherRoundedMark() && values[i] !=null && !values[i].trim().isEmpty()) {
										try {
											markEntryEvent.setObtainedMarkOrGrade(String.valueOf(Math.round(Double.parseDouble(values[i].trim()))));
										}catch (NumberFormatException e) {
											throwBindException("Unable to parse Marks", values[i].trim());
										}
										}
									}else
									{
										markEntryEvent.setObtainedMarkOrGrade(values[i].trim());
									}
							}
							
							markEntryEvents.add(markEntryEvent);
							// When a remark was read, this also steps over its column, so the next
							// iteration starts at the next event's mark.
							i += hasRemark ? 2 : 1;
						}
						markEntryModel.setEventList(markEntryEvents);
					}catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
						if(ex instanceof NumberFormatException) {
							throwBindException("AdmissionID"," Not in proper format");
						}else if(ex instanceof ArrayIndexOutOfBoundsException){
							throwBindException("Admissiocode | student Name"," is missing or blank");
						}
					}
				}
		return markEntryModel;
	}

	/**
	 * Stores the parsed section id on the model, or passes the raw text to throwBindException when
	 * it is not a whole number.
	 */
	private void parseSectionId(MarkEntryModel markEntryModel, String sectionID) throws BindException {
		try {
			Long sectionIdValue = Long.parseLong(sectionID);
			markEntryModel.setSectionId(sectionIdValue);
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse section id", sectionID);
		}
	}

	/**
	 * The markValue argument is only the starting value. It is replaced by the parsed double on
	 * success, and a non-numeric cell goes to throwBindException.
	 */
	private Double parseMark(String[] values, int i, Double markValue) throws BindException {
		try {
			markValue = Double.parseDouble(values[i].trim());
		}catch (NumberFormatException nfe) {
			throwBindException("Unable to parse Mark", values[i].trim());
		}
		return markValue;
	}

	/**
	 * Stores the parsed period id on the model, or passes the raw text to throwBindException when
	 * it is not a whole number.
	 */
	private void getPeriodId(MarkEntryModel markEntryModel, String periodID) throws BindException {
		try {
			Long periodIdValue = Long.parseLong(periodID);
			markEntryModel.setPeriodId(periodIdValue);
		}catch (NumberFormatException nfe) {
			throwBindException("Unable to parse period id", periodID);
		}
	}

	/**
	 * Stores the parsed course variant id on the model, or passes the raw text to
	 * throwBindException when it is not a whole number.
	 */
	private void parseLongCourseVariant(MarkEntryModel markEntryModel, String courseVId) throws BindException {
		try {
			Long courseVariantValue = Long.parseLong(courseVId);
			markEntryModel.setCourseVariantId(courseVariantValue);
		} catch (NumberFormatException nfe) {
			throwBindException("Unable to parse course varient id", courseVId);
		}
	}
}

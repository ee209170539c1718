/*
 * Maps each row of the assessment event date import into an AssessmentEventDateModel, choosing how
 * to read the row from the state held in the injected HeaderForMarkEntry. The first row read while
 * no header ids are stored supplies event ids, and the next row supplies event names. Every later
 * row is a data row, and the two header rows come back with course id -1 and no event data. A data
 * row has five fixed columns (template name, plan id, course id, course code, course name), then a
 * date and time column pair for each event. These pairs are validated, keyed by course and event
 * id, and gathered into one EventDateTime per header id.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.server.batch.util.HeaderForMarkEntry;
import in.oblaro.academia.server.model.AssessmentEventDateModel;
import in.oblaro.academia.server.model.EventDateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

public class AssessmentEventDateMapper extends CommonLoaderMapper implements FieldSetMapper<AssessmentEventDateModel> {

	/**
	 * Holds state shared across calls, so rows must arrive in the order ids, names, data; nothing
	 * in this mapper clears it.
	 */
	@Autowired
	private HeaderForMarkEntry hfme;
	
	private static final String TEMPLATE_NAME = "importAssessmentEventConductedDate";

	@SuppressWarnings("unchecked")
	@Override
	public AssessmentEventDateModel mapFieldSet(FieldSet fieldSet) throws BindException {
		
		AssessmentEventDateModel returnModel = new AssessmentEventDateModel();
		
		if (hfme.getHeaderIds() == null) {

			// Blank cells are skipped, so a header of five fixed cells followed by "11", "", "12",
			// "" yields ids [11, 12], one per event rather than one per column.
			List<Long> ids = new ArrayList<Long>(fieldSet.getFieldCount());
			String[] values = null;
			values = fieldSet.getValues();
			List<String> valueList = Arrays.asList(values);
			Iterator<String> itrIds = valueList.iterator();

			// skip the five fixed leading columns
			for (int i = 0; i < 5 && itrIds.hasNext(); i++) {
				itrIds.next();
			}
			while (itrIds.hasNext()) {
				String stringIds = itrIds.next();
				if (StringUtils.isNotBlank(stringIds)) {
					try {
						Long id = Long.parseLong(stringIds);
						ids.add(id);
					} catch (NumberFormatException nfe) {
						// A non-numeric id cell is reported through throwBindException.
						throwBindException("Unable to parse id", "");
					}
				}
			}

			// A row with no usable ids after the fixed columns is reported here rather than stored
			// as the header.
			if (ids.isEmpty()) {
				throwBindException("Header ID missing, Please re-download template and process", "");
			}

			hfme.setHeaderIds(ids);
			returnModel.setCourseId(-1L);
			
		} else if (hfme.getHeaderNames() == null) {
			List<String> eventNames = new ArrayList<String>(fieldSet.getFieldCount());
			String[] values = null;
			values = fieldSet.getValues();
			List<String> valueList = Arrays.asList(values);
			Iterator<String> itrEventName = valueList.iterator();

			// skip the five fixed leading columns
			for (int i = 0; i < 5 && itrEventName.hasNext(); i++) {
				itrEventName.next();
			}
			while (itrEventName.hasNext()) {
				String eventName = itrEventName.next();
				// Blank cells and "Time" labels are dropped, so "Quiz", "Time", "Test", "Time"
				// becomes [Quiz, Test]. This keeps each name at the same index as its id.
				if(!eventName.equals("") && !eventName.contentEquals("Time")) {
					eventNames.add(eventName);
				}
			}

			hfme.setHeaderNames(eventNames);
			returnModel.setCourseId(-1L);
		} else {
			
			int nonDynamicCount = 5;
			String[] values = fieldSet.getValues();
			int fieldCount = fieldSet.getFieldCount();
			
			String templateName = values[0];
			if(StringUtils.equals(templateName, TEMPLATE_NAME)) {
				returnModel.setTemplateName(templateName);
			} else {
				invalid("template name not found, Please re-download template and process", "templateName");
			}
			
			String evaluationPlanId = values[1];
			// The plan id is trimmed only for the blank check, and the untrimmed value is what
			// gets parsed.
			if ("".equalsIgnoreCase(evaluationPlanId.trim())) {
				throwBindException("Evaluation Plan id is null", "");
			} else {
				try {
					Long planId = Long.parseLong(evaluationPlanId);
					returnModel.setEvaluationPlanId(planId);

				} catch (NumberFormatException e) {
					throwBindException("Unable to parse period id", evaluationPlanId);
				}
			}
			
			String courseID = values[2];
			if ("".equalsIgnoreCase(courseID.trim())) {
				throwBindException("course ID is null", "");
			} else {
				try {
					Long courseId = Long.parseLong(courseID);
					returnModel.setCourseId(courseId);

				} catch (NumberFormatException e) {
					throwBindException("Unable to parse course id", courseID);
				}
			}
			
			String CourseCode = values[3];
			if ("".equalsIgnoreCase(CourseCode.trim())) {
				throwBindException("module code is null or empty", "");
			} else {
				returnModel.setCourseCode(CourseCode);
			}
			
			String CourseName = values[4];
			if ("".equalsIgnoreCase(CourseName.trim())) {
				throwBindException("module name is null or empty", "");
			} else {
				returnModel.setCourseName(CourseName);
			}
			
			Set<EventDateTime> eventDateTime = new HashSet<EventDateTime>();
			// k indexes the header id and name lists, and counter tracks the position within a
			// date/time pair.
			int k = 0;
			int counter = 1;
			List<Long> headerIds = hfme.getHeaderIds();
			Map<String, String> dataMap = new HashMap<>();
			Long courseId = returnModel.getCourseId();
			// each event occupies two columns (date, time); k advances every second column
			for (int i = nonDynamicCount; i < fieldCount; i++) {
				// Traced: at i=5 counter is 1 and k stays 0; at i=6, k is 0; at i=7, k becomes 1;
				// at i=8, k is 1. So k equals (i-5)/2.
				if (counter % 2 != 0) {
                    if(counter != 1) {
                    	k++;
                    }
                    counter++;
			    } else {
			        counter++;
			    }
			    Long evId = hfme.getHeaderIds().get(k);
			    String eventName = hfme.getHeaderNames().get(k);
			    String courseCode = returnModel.getCourseCode();
                String courseName = returnModel.getCourseName();
			    // Dynamic columns start at the odd index 5, so odd indexes hold dates and even
			    // indexes hold times. This depends on there being exactly five fixed columns.
			    if (i % 2 != 0) {
					String date = values[i];
					String isValidDate = checkAndValidateDate(date);
					// An empty cell passes validation and is stored as an empty string.
					if (!isValidDate.isEmpty()) {
						String errMsg = isValidDate + " for " + courseCode +"/"+ courseName + " and "
								+ eventName;
						throwBindException(errMsg, date);
					} else {
	                    // With course 7 and event 11 the key is "7-11_date", and the matching time
	                    // key is "7-11_time".
	                    dataMap.put(courseId+"-"+evId+"_date", date);
					}
				} else {
					String time = values[i];
					String isValidTime = checkAndValidateTime(time);
					if (!isValidTime.isEmpty()) {
						throwBindException(isValidTime, time);
					} else {
	                    dataMap.put(courseId+"-"+evId+"_time", time);
					}
				}
			}
			// Builds one entry per header id. A time is copied only when that event's date is
			// non-blank, so a time entered without a date is dropped.
			headerIds.stream().forEach(eventId -> {
				EventDateTime edt = new EventDateTime();
				edt.setEventId(eventId);
				if(dataMap.containsKey(courseId+"-"+eventId+"_date")) {
					edt.setDate(dataMap.get(courseId+"-"+eventId+"_date"));
					if(StringUtils.isNotBlank(edt.getDate())) {
						if(dataMap.containsKey(courseId+"-"+eventId+"_time")) {
							edt.setTime(dataMap.get(courseId+"-"+eventId+"_time"));
						}
					}
				}
				eventDateTime.add(edt);
			});
			
			returnModel.setEventDateTime(eventDateTime);
			returnModel.setEventIds(hfme.getHeaderIds());
			
		}
		return returnModel;
	}

	/**
	 * Returns an empty string for an empty or valid date and an error message otherwise.
	 * "05/06/2024" passes the regex but fails the strict dd-MM-yyyy parse, and "31-02-2024" fails
	 * the parse because it is not a real date.
	 */
	private String checkAndValidateDate(String value) {
		StringBuilder msg = new StringBuilder();
		if (value.isEmpty()) {
			return "";
		}
		boolean isValidDate = isValidDateFormat(value);
		if (Boolean.FALSE.equals(isValidDate)) {
			msg.append("Date format is not valid! Required format dd-MM-yyyy");
		} else {
			if(Boolean.FALSE.equals(isValidDate(value))) {
				msg.append("Date format is not valid! Required format dd-MM-yyyy");
			}
		}
		return msg.toString();
	}

	public static boolean isValidDateFormat(String date) {
		String regex = "^(\\d{2})[/\\-](\\d{2})[/\\-](\\d{4})$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(date);
		return matcher.matches();
	}

	/**
	 * Returns an empty string for an empty or valid time, and a message otherwise.
	 */
	private String checkAndValidateTime(String time) {
		StringBuilder msg = new StringBuilder();
		if (time.isEmpty()) {
			return "";
		}
		if (!isValidTimeFormat(time)) {
			msg.append("Time format is not valid!");
		}
		return msg.toString();
	}

	public static boolean isValidTimeFormat(String time) {
		// Accepts 24-hour HH:mm with a two-digit hour: "23:59" passes, but "9:30" and "24:00" do
		// not.
		String timeRegex = "^([01]\\d|2[0-3]):([0-5]\\d)$";
		Pattern pattern = Pattern.compile(timeRegex);
		Matcher matcher = pattern.matcher(time);
		return matcher.matches();
	}
	
    public static boolean isValidDate(String date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
        // Non-lenient parsing rejects values such as 32-01-2024 instead of rolling them into the
        // next month.
        sdf1.setLenient(false);
        try {
			sdf1.parse(date);
		} catch (ParseException e) {
			return false;
		}
		return true;
    }

}

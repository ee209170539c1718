/*
 * Builds physical growth reports for students from rows the physical characteristics DAO returns.
 * The height and weight reports each run three queries: the student's own values, class averages,
 * and age-group averages given the birth year. Each report merges the rows into one entry per
 * month-year key and sorts the entries by month. progressGrid runs the progress query twice, once
 * for the student rows and once without the student filter to get month averages, changing and
 * then restoring the shared criteria object around the calls. studentBMICount keeps each student's
 * latest record and counts the records into four BMI bands.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.WSStudentBMIProgressModel;
import in.oblaro.academia.common.wsentity.WSHeightInfo;
import in.oblaro.academia.common.wsentity.WSStudentProgress;
import in.oblaro.academia.common.wsentity.WSWeightInfo;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.report.model.HeightWeightCriteria;
import in.oblaro.academia.server.report.model.StudentProgressCriteria;
import in.oblaro.academia.server.service.PhysicalCharacteristicsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("physicalCharacteristicsService")
public class PhysicalCharacteristicsServiceImpl extends GenericServiceImpl<PhysicalCharacteristics>
		implements PhysicalCharacteristicsService {
	PhysicalCharacteristicsServiceImpl() {
	}

	/**
	 * BMI band limits: below 18.5 is under weight, 18.5 to 24.9 is normal, 25.0 to 29.9 is over
	 * weight, and everything else is counted as obese.
	 */
	private static final Double BMI_UNDER_WEIGHT_VALUE = 18.5;
	private static final Double BMI_NORMAL_WEIGHT_VALUE = 24.9;
	private static final Double BMI_OVER_WEIGHT1_VALUE = 25.0;
	private static final Double BMI_OVER_WEIGHT2_VALUE = 29.9;
	/**
	 * Labels set on the four WSStudentBMIProgressModel entries that studentBMICount returns.
	 */
	private static final String NORMAL="Normal";
	private static final String UNDER_WEIGHT="Under Weight";
	private static final String OBESE="Obese";
	private static final String OVER_WEIGHT="Over Weight";
	/**
	 * Keys read from each DAO result row; the reports drop any row that lacks either of them.
	 */
	private static final String MONTH_NAME = "monthName";
	private static final String YEAR_NAME = "yearName";
	/**
	 * Used to parse the month-year keys back into dates for sorting; a key that does not fit this
	 * pattern makes the comparison return 0.
	 */
	private static final String DATE_FORMATE = "MMM-yyyy";

	/**
	 * The same DAO also backs the generic operations through getBaseDAO.
	 */
	@Autowired
	@Qualifier("physicalCharacteristicsDAO")
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

	@Override
	public GenericDAO<PhysicalCharacteristics, Long> getBaseDAO() {
		return physicalCharacteristicsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PhysicalCharacteristics> findAllPhysicalCharacteristicsByPersonId(Long personId, DataListCriteria dataListCriteria) {
		return physicalCharacteristicsDAO.findAllPhysicalCharacteristicsByPersonId(personId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PhysicalCharacteristics findLatestPhysicalCharacteristics(Long personId) {
		return physicalCharacteristicsDAO.findLatestPhysicalCharacteristics(personId);
	}

	/**
	 * Merges three height series into one WSHeightInfo per month, ordered earliest first.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSHeightInfo> heightReport(HeightWeightCriteria filterData) {
		List<WSHeightInfo> finalList = new ArrayList<>(0);
		Long studentId = filterData.getUserId();
		// Without a student id there is nothing to query, so an empty list is returned before any
		// DAO call.
		if(studentId == null){
			return finalList;
		}
		Student student = physicalCharacteristicsDAO.studentDetails(studentId);
		Long personId = student.getPerson().getId();
		// A missing birth date leaves the year at 0, and that 0 is still passed to the age-average
		// query.
		int studentBirthYr = 0;
		if(student.getPerson().getBirthDate() != null){
			studentBirthYr = DateUtil.getYearFromDate(student.getPerson().getBirthDate());
		}
		List<Map> studentHeight = physicalCharacteristicsDAO.studentHeightWeightInfo(personId, filterData);
		List<Map> classAvgHeight = physicalCharacteristicsDAO.studentClassAvgHeightWeightInfo(studentId, filterData);
		List<Map> ageAvgHeight = physicalCharacteristicsDAO.ageAvgHeightWeightInfo(studentId, studentBirthYr, filterData);
		// Keyed by short month name plus "-" plus year; a later student row with the same key
		// replaces the earlier one.
		Map<String, WSHeightInfo> mapData = new HashMap<>();
		// Student rows go in first, and each creates a fresh entry; the height is read through
		// toString, so both numeric and text values parse.
		for (Map map : studentHeight) {
			if (map.get("height") != null && map.get(YEAR_NAME) != null && map.get(MONTH_NAME) != null) {
				WSHeightInfo wsHeight = new WSHeightInfo();
				float h = (Float.parseFloat(map.get("height").toString()));
				wsHeight.setStudentHeight(h);
				String mnthName = DAOUtil.getShortMonthName(map.get(MONTH_NAME).toString());
				String yearName = map.get(YEAR_NAME).toString();
				String mnthYearName = mnthName + "-" + yearName;
				wsHeight.setMnthYear(mnthYearName);
				mapData.put(mnthYearName, wsHeight);
			}
		}
		// A class average fills the student's entry for the same month. If the student has no
		// reading that month, it becomes a new entry holding only the class average. The value
		// must be a Double and is rounded to two places.
		for (Map map : classAvgHeight) {
			if (map.get("classAvgHeight") != null && map.get(YEAR_NAME) != null && map.get(MONTH_NAME) != null) {
				WSHeightInfo wsHeight = new WSHeightInfo();
				Double h = (Double) (map.get("classAvgHeight"));
				wsHeight.setClassAvgHeight(DAOUtil.getTwoPlaceDecimalValue(h));
				String mnthYearName = null;
				if(map.get(MONTH_NAME) != null && map.get(YEAR_NAME) != null) {
					String mnthName = DAOUtil.getShortMonthName(map.get(MONTH_NAME).toString());
					String yearName = map.get(YEAR_NAME).toString();
					mnthYearName = mnthName + "-" + yearName;
				}
				wsHeight.setMnthYear(mnthYearName);
				WSHeightInfo heightInfo = mapData.get(mnthYearName);
				if (heightInfo != null) {
					heightInfo.setClassAvgHeight(DAOUtil.getTwoPlaceDecimalValue(h));
				} else {
					mapData.put(mnthYearName, wsHeight);
				}
			}
		}
		// Age-group averages merge the same way, so an entry can end up with any mix of the three
		// values.
		for (Map map : ageAvgHeight) {
			if (map.get("ageAvgHeight") != null && map.get(YEAR_NAME) != null && map.get(MONTH_NAME) != null) {
				WSHeightInfo wsHeight = new WSHeightInfo();
				Double h = (Double) (map.get("ageAvgHeight"));
				wsHeight.setAgeAvgHeight(DAOUtil.getTwoPlaceDecimalValue(h));
				String mnthYearName = null;
				if(map.get(MONTH_NAME) != null && map.get(YEAR_NAME) != null) {
					String mnthName = DAOUtil.getShortMonthName(map.get(MONTH_NAME).toString());
					String yearName = map.get(YEAR_NAME).toString();
					mnthYearName = mnthName + "-" + yearName;
				}
				wsHeight.setMnthYear(mnthYearName);
				WSHeightInfo heightInfo = mapData.get(mnthYearName);
				if (heightInfo != null) {
					heightInfo.setAgeAvgHeight(DAOUtil.getTwoPlaceDecimalValue(h));
				} else {
					mapData.put(mnthYearName, wsHeight);
				}
			}
		}
		// HashMap iteration order is arbitrary, hence the explicit sort that follows.
		for (Map.Entry<String, WSHeightInfo> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		// Each key is parsed back into a date, so a December entry sorts before the following
		// January. If either key fails to parse, the stack trace is printed and the pair compares
		// as equal.
		Collections.sort(finalList, new Comparator<WSHeightInfo>() {
			@Override
			public int compare(WSHeightInfo o1, WSHeightInfo o2) {
				try {
					Date date1 = new SimpleDateFormat(DATE_FORMATE).parse(o1.getMnthYear());
					Date date2 = new SimpleDateFormat(DATE_FORMATE).parse(o2.getMnthYear());
					return date1.compareTo(date2);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				return 0;
			}
		});
		return finalList;
	}

	/**
	 * Same three-query merge as heightReport, but for weight, using the classAvgWeight and
	 * ageAvgWeight row keys.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSWeightInfo> weightReport(HeightWeightCriteria filterData) {
		Long studentId = filterData.getUserId();
		Student student = physicalCharacteristicsDAO.studentDetails(studentId);
		Long personId = student.getPerson().getId();
		int studentBirthYr = 0;
		if(student.getPerson().getBirthDate() != null){
			studentBirthYr = DateUtil.getYearFromDate(student.getPerson().getBirthDate());
		}
		List<WSWeightInfo> finalList = new ArrayList<>(0);
		List<Map> studentWeight = physicalCharacteristicsDAO.studentHeightWeightInfo(personId, filterData);
		List<Map> classAvgWeight = physicalCharacteristicsDAO.studentClassAvgHeightWeightInfo(studentId, filterData);
		List<Map> ageAvgWeight = physicalCharacteristicsDAO.ageAvgHeightWeightInfo(studentId, studentBirthYr, filterData);
		Map<String, WSWeightInfo> mapData = new HashMap<>();
		for (Map map : studentWeight) {
			if (map.get("weight") != null && map.get(YEAR_NAME) != null && map.get(MONTH_NAME) != null) {
				WSWeightInfo wsWeight = new WSWeightInfo();
				// The weight is cast to String before parsing, so the DAO must return it as text
				// here.
				float w = (Float.parseFloat((String) map.get("weight")));
				wsWeight.setStudentWeight(w);
				String mnthName = DAOUtil.getShortMonthName(map.get(MONTH_NAME).toString());
				String yearName = map.get(YEAR_NAME).toString();
				String mnthYearName = mnthName + "-" + yearName;
				wsWeight.setMnthYear(mnthYearName);
				mapData.put(mnthYearName, wsWeight);
			}
		}
		// As in heightReport, this fills the existing month entry or adds one holding only the
		// class average.
		for (Map map : classAvgWeight) {
			if (map.get("classAvgWeight") != null && map.get(YEAR_NAME) != null && map.get(MONTH_NAME) != null) {
				WSWeightInfo wsWeight = new WSWeightInfo();
				Double w = (Double) (map.get("classAvgWeight"));
				wsWeight.setClassAvgWeight(DAOUtil.getTwoPlaceDecimalValue(w));
				String mnthYearName = null;
				if(map.get(MONTH_NAME) != null && map.get(YEAR_NAME) != null) {
					String mnthName = DAOUtil.getShortMonthName(map.get(MONTH_NAME).toString());
					String yearName = map.get(YEAR_NAME).toString();
					mnthYearName = mnthName + "-" + yearName;
				}
				wsWeight.setMnthYear(mnthYearName);
				WSWeightInfo weightInfo = mapData.get(mnthYearName);
				if (weightInfo != null) {
					weightInfo.setClassAvgWeight(DAOUtil.getTwoPlaceDecimalValue(w));
				} else {
					mapData.put(mnthYearName, wsWeight);
				}
			}
		}
		// Age-group averages are merged by the same rule.
		for (Map map : ageAvgWeight) {
			if (map.get("ageAvgWeight") != null && map.get(YEAR_NAME) != null && map.get(MONTH_NAME) != null) {
				WSWeightInfo wsWeight = new WSWeightInfo();
				Double w = (Double) (map.get("ageAvgWeight"));
				wsWeight.setAgeAvgWeight(DAOUtil.getTwoPlaceDecimalValue(w));
				String mnthYearName = null;
				if(map.get(MONTH_NAME) != null && map.get(YEAR_NAME) != null) {
					String mnthName = DAOUtil.getShortMonthName(map.get(MONTH_NAME).toString());
					String yearName = map.get(YEAR_NAME).toString();
					mnthYearName = mnthName + "-" + yearName;
				}
				wsWeight.setMnthYear(mnthYearName);
				WSWeightInfo weightInfo = mapData.get(mnthYearName);
				if (weightInfo != null) {
					weightInfo.setAgeAvgWeight(DAOUtil.getTwoPlaceDecimalValue(w));
				} else {
					mapData.put(mnthYearName, wsWeight);
				}
			}
		}
		for (Map.Entry<String, WSWeightInfo> entry : mapData.entrySet()) {
			finalList.add(entry.getValue());
		}
		// Same chronological ordering as the height report; keys that do not parse compare as
		// equal.
		Collections.sort(finalList, new Comparator<WSWeightInfo>() {
			@Override
			public int compare(WSWeightInfo o1, WSWeightInfo o2) {
				try {
					Date date1 = new SimpleDateFormat(DATE_FORMATE).parse(o1.getMnthYear());
					Date date2 = new SimpleDateFormat(DATE_FORMATE).parse(o2.getMnthYear());
					return date1.compareTo(date2);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				return 0;
			}
		});
		return finalList;
	}

	/**
	 * Returns the per-student progress rows, each given the month-wide height and weight averages
	 * and an age computed from the birth year.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentProgress> progressGrid(StudentProgressCriteria studentProgressCriteria, DataListCriteria dataListCriteria) {
		// The caller's student id and age are saved so the shared criteria object can be restored
		// after both queries.
		Long localStudentId = null;
		Long localAge = null;
		if(studentProgressCriteria.getStudentId() != null) {
			localStudentId = studentProgressCriteria.getStudentId();
		}
		studentProgressCriteria.setComplete(true);
		if(studentProgressCriteria.getAge() != null) {
			localAge = studentProgressCriteria.getAge();
			// The DAO receives the value DateUtil.getSubtractYearFromCurrentYear returns for the
			// age, not the age itself.
			studentProgressCriteria.setAge((long)DateUtil.getSubtractYearFromCurrentYear(studentProgressCriteria.getAge().intValue()));
		}
		List<WSStudentProgress> studentWiseData = physicalCharacteristicsDAO.progressGrid(studentProgressCriteria, dataListCriteria);
		// The second query runs with complete set to false, no student id and no DataListCriteria;
		// its rows supply the height and weight averages for each month.
		studentProgressCriteria.setComplete(false);
		studentProgressCriteria.setStudentId(null);
		List<WSStudentProgress> completeData = physicalCharacteristicsDAO.progressGrid(studentProgressCriteria, null);
		// Restores the caller's student id and age; complete is left true whatever it was on
		// entry.
		studentProgressCriteria.setComplete(true);
		studentProgressCriteria.setStudentId(localStudentId);
		studentProgressCriteria.setAge(localAge);
		// Keyed by the month name exactly as the DAO returns it, plus year; if two rows share a
		// key, the later one wins.
		Map<String, WSStudentProgress> mapData = new HashMap<>();
		for(WSStudentProgress data : completeData){
			String mnthYear = data.getMonthName() + "-" + data.getYearName();
			mapData.put(mnthYear, data);
		}
		for(WSStudentProgress data : studentWiseData){
			// The lookup must use the unshortened month name, so the shortening below has to stay
			// after it. Every month among the student rows must also appear in completeData, since
			// the lookup result is dereferenced.
			data.setHeightAvg(DAOUtil.getTwoPlaceDecimalValue(mapData.get(data.getMonthName() + "-" + data.getYearName()).getHeightAvg()));
			data.setWeightAvg(DAOUtil.getTwoPlaceDecimalValue(mapData.get(data.getMonthName() + "-" + data.getYearName()).getWeightAvg()));
			data.setMonthName(data.getMonthName() != null ? DAOUtil.getShortMonthName(data.getMonthName()) : "");
			// Age is recomputed from the birth year alone through DateUtil.getAge; rows without a
			// birth date keep the age the DAO set.
			if(data.getBirthDate() != null){
				Long birthyr = (long)DateUtil.getYearFromDate(data.getBirthDate());
				data.setAge(DateUtil.getAge(birthyr).longValue());
			}
		}
		return studentWiseData;
	}

	/**
	 * Reduces all matching records to one per student and counts those records into the four BMI
	 * bands.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentBMIProgressModel> studentBMICount(StudentProgressCriteria filterData){
		List<WSStudentProgress> list = physicalCharacteristicsDAO.getstudentAllRecord(filterData);
		Map<Long, WSStudentProgress> mapData = new HashMap<>();
		// A new record replaces the stored one unless the stored one has a strictly later update
		// date, so on equal or missing dates the last record in list order wins.
		for(WSStudentProgress student: list){
			Long studentId = student.getStudentId();
			WSStudentProgress mapRecord =  mapData.get(studentId);
			if(mapRecord == null) {
				mapData.put(studentId, student);
			}else{
				if(!isRecentRecord(mapRecord, student)){
					mapData.put(studentId, student);
				}
			}
		}
		List<WSStudentProgress> updatedDateList = new ArrayList<>(0);
		for (Map.Entry<Long, WSStudentProgress> entry : mapData.entrySet()) {
			updatedDateList.add(entry.getValue());
		}
		int underWeigthCount = 0;
		int normalCount = 0;
		int overWeigthCount = 0;
		int obeseCount = 0;
		List<WSStudentBMIProgressModel> finalList = new ArrayList<>(0);
		// Records with no usable height or no weight are skipped and counted in no band.
		for(WSStudentProgress wsStudentProgress : updatedDateList){
			Double heightInMtr = 0.0;
			Double BMI = 0.0;
			if(wsStudentProgress.getHeight() != null && !wsStudentProgress.getHeight().isEmpty()){
				// Height is divided by 100 before squaring. For example, height "150" gives 1.5,
				// and weight "45" then gives a BMI of 45 / 2.25 = 20.0, counted as normal.
				heightInMtr = Double.valueOf(wsStudentProgress.getHeight())/100;
			}
			if(wsStudentProgress.getWeight() != null && !wsStudentProgress.getWeight().isEmpty()){
				if(heightInMtr > 0.0){
					BMI = Double.valueOf(wsStudentProgress.getWeight()) / (heightInMtr * heightInMtr);
				}
			}
			if(heightInMtr <= 0.0 || wsStudentProgress.getWeight() == null || wsStudentProgress.getWeight().isEmpty()){
				continue;
			}
			// The bands are tested in order, so each counted record lands in exactly one count.
			if(BMI < BMI_UNDER_WEIGHT_VALUE) {
				++underWeigthCount;
			}else if(BMI >= BMI_UNDER_WEIGHT_VALUE && BMI <= BMI_NORMAL_WEIGHT_VALUE){
				++normalCount;
			}else if(BMI >= BMI_OVER_WEIGHT1_VALUE && BMI <= BMI_OVER_WEIGHT2_VALUE){
				++ overWeigthCount;
			}else{
				++obeseCount;
			}
		}
		// Always four entries, in the order Normal, Under Weight, Obese, Over Weight, including
		// bands whose count is zero.
		WSStudentBMIProgressModel bmi1 = new WSStudentBMIProgressModel();
		bmi1.setName(NORMAL);
		bmi1.setCount((long)normalCount);
		finalList.add(bmi1);
		WSStudentBMIProgressModel bmi2 = new WSStudentBMIProgressModel();
		bmi2.setName(UNDER_WEIGHT);
		bmi2.setCount((long)underWeigthCount);
		finalList.add(bmi2);
		WSStudentBMIProgressModel bmi3 = new WSStudentBMIProgressModel();
		bmi3.setName(OBESE);
		bmi3.setCount((long)obeseCount);
		finalList.add(bmi3);
		WSStudentBMIProgressModel bmi4 = new WSStudentBMIProgressModel();
		bmi4.setName(OVER_WEIGHT);
		bmi4.setCount((long)overWeigthCount);
		finalList.add(bmi4);
		return finalList;
	}

	/**
	 * True only when both dates exist and the stored record's date is strictly later; a null on
	 * either side gives false.
	 */
	private boolean isRecentRecord(WSStudentProgress mapRecords, WSStudentProgress currentRecord){
		Date mapRecordDate = mapRecords.getUpdateDate();
		Date curRecordDate = currentRecord.getUpdateDate();
		if(mapRecordDate != null && curRecordDate != null) {
			return mapRecordDate.after(curRecordDate);
		}
		return false;
	}
}

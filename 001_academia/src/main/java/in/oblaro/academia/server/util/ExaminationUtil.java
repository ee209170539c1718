/*
 * Examination helpers exposed as a Spring bean. Moderation methods query the rank DAOs for an
 * admission and period and fold the rows into maps keyed by joined ids, either summing values or
 * keeping one per key. Form-data getters turn loosely typed request parameters into typed values
 * and map absent or empty-string entries to null. Static helpers map native query rows onto
 * rule-grid objects by column position, split collections into batches, match result status
 * strings against constant lists, strip nulls and parse comma-separated ids.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.constants.ExamStatusConstant;
import in.oblaro.academia.common.enumeration.MarkingMethod;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.model.NameValueModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("examinationUtil")
public class ExaminationUtil {
	
	@Autowired private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	@Autowired private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	@Autowired private EvaluationSequenceRankDAO evaluationSequenceRankDAO;	

	/**
	 * Parse pattern for form dates; dashes in the input are turned into slashes first, so both
	 * separators are accepted.
	 */
	private static final String YYYY_MM_DD = "yyyy/MM/dd";
	private static final String EMPTY_STRING = "";
	private static final String DASH = "-";
	
	/**
	 * Merges moderation rows from the level-one, level-two and sequence DAOs. The level-one list
	 * is extended in place, so the DAO must return a modifiable list.
	 */
	public Map<String, Double> getMarksModeration(Long admissionId, Long periodId){
		List<NameValueModel> levelOneModeration = evaluationPlanLevelOneRankDAO.findAllMarksModeration(periodId, admissionId);
		levelOneModeration.addAll(evaluationPlanLevelTwoRankDAO.findAllMarksModeration(periodId, admissionId));
		levelOneModeration.addAll(evaluationSequenceRankDAO.findAllMarksModeration(periodId, admissionId));
		
		// Drops null rows the queries may return, so the loop below can call getters on every
		// entry.
		levelOneModeration.removeAll(Collections.singleton(null));
		
		Map<String, Double> returnMap = new HashMap<>();
		
		// The key "id-secondId" accumulates a sum across all rows sharing it, while
		// "id-secondId-firstName" holds the value of the last row with that name. For rows
		// (5,7,A,2.0) and (5,7,B,1.5), the map ends as 5-7=3.5, 5-7-A=2.0 and 5-7-B=1.5.
		for(NameValueModel levelData : levelOneModeration) {
			if(!returnMap.containsKey(levelData.getId() + "-" + levelData.getSecondId())) {
				returnMap.put(levelData.getId() + "-" + levelData.getSecondId(), levelData.getDoubleValue());
				returnMap.put(levelData.getId() + "-" + levelData.getSecondId() + "-" + levelData.getFirstName(), levelData.getDoubleValue());
			}else {
				Double moderateMarks = returnMap.get(levelData.getId() + "-" + levelData.getSecondId());
				returnMap.put(levelData.getId() + "-" + levelData.getSecondId(), levelData.getDoubleValue() + moderateMarks);
				returnMap.put(levelData.getId() + "-" + levelData.getSecondId() + "-" + levelData.getFirstName(), levelData.getDoubleValue());
			}
		}
		return returnMap;
	}
	
	/**
	 * Returns null when the key is missing, maps to null or maps to the empty string; otherwise
	 * the value's text is parsed, and non-numeric text throws NumberFormatException.
	 */
	public Long getLongValueByFormDataParams(Map<String, Object> formDataParams, String key) {
		return formDataParams.get(key) != null
				&& !formDataParams.get(key).equals(EMPTY_STRING)
						? Long.valueOf(Long.parseLong(String.valueOf(formDataParams.get(key))))
						: null;
	}
	
	/**
	 * Only an empty String value is mapped to null; any other object, even one whose text is
	 * blank, is returned through toString.
	 */
	public String getStringValueByFormDataParams(Map<String, Object> formDataParams, String key) {
		return formDataParams.get(key) != null
				&& !formDataParams.get(key).equals(EMPTY_STRING)
						? String.valueOf(formDataParams.get(key).toString())
						: null;
	}
	
	/**
	 * Same null and empty rules as the Long getter; text outside int range or not numeric throws
	 * NumberFormatException.
	 */
	public Integer getIntegerValueByFormDataParams(Map<String, Object> formDataParams, String key) {
		return formDataParams.get(key) != null
				&& !formDataParams.get(key).equals(EMPTY_STRING)
						? Integer.valueOf(Integer.parseInt(String.valueOf(formDataParams.get(key))))
						: null;
	}
	
	/**
	 * Boolean.parseBoolean yields true only for "true", ignoring case, so any other non-empty text
	 * becomes false rather than null.
	 */
	public Boolean getBooleanValueByFormDataParams(Map<String, Object> formDataParams, String key) {
		return formDataParams.get(key) != null
				&& !formDataParams.get(key).equals(EMPTY_STRING)
						? Boolean.valueOf(Boolean.parseBoolean(String.valueOf(formDataParams.get(key))))
						: null;
	}
	
	/**
	 * Splitting the value's text into ids is left to DAOUtil; the result from Arrays.asList is
	 * fixed-size, so callers cannot add or remove entries.
	 */
	public List<Long> getListOfLongValueByFormDataParams(Map<String, Object> formDataParams, String key) {
		return formDataParams.get(key) != null
				&& !formDataParams.get(key).equals(EMPTY_STRING)
						? Arrays.asList(DAOUtil.toLongArray(String.valueOf(formDataParams.get(key))))
						: null;
	}

	/**
	 * Same rules as the Long list getter, with the text split into strings by DAOUtil.
	 */
	public List<String> getListOfStringValueByFormDataParams(Map<String, Object> formDataParams, String key) {
		List<String> returnList = formDataParams.get(key) != null
				&& !formDataParams.get(key).equals(EMPTY_STRING)
						? Arrays.asList(DAOUtil.toStringArray(String.valueOf(formDataParams.get(key))))
						: null;

						return returnList;
	}
	/**
	 * A new SimpleDateFormat is built on every call, since that class keeps mutable parse state
	 * and must not be shared across threads. Unparseable text throws ParseException.
	 */
	public Date getDateYYYYMMDDValueByFormDataParams(Map<String, Object> formDataParams, String key)
			throws ParseException {
		return formDataParams.get(key) != null
				&& !formDataParams.get(key).equals(EMPTY_STRING)
						? new SimpleDateFormat(YYYY_MM_DD).parse(String.valueOf(formDataParams.get(key)).replace(DASH, "/"))
						: null;
	}

	/**
	 * Builds a rule grid from one native query row whose columns must appear in exactly the order
	 * read below, 43 in all; a shorter array throws ArrayIndexOutOfBoundsException. The counter is
	 * pre-incremented, so the first read is index 0 and each line consumes the next column whether
	 * or not it is null. A null column leaves that field at its default. Numeric columns go
	 * through Number so any numeric JDBC type works.
	 */
	public static Object resultConversion(Object[] tuple) {

		EvaluationRuleGrid grid = new EvaluationRuleGrid();
		int counter = -1;

		if (tuple[++counter] != null) grid.setId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setExamResultEventId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setCourseVariantId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setSectionId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setAdmissionId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setAdmissionCode((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setStudentCode((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setEvaluationPlanId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setEvaluationPlanNumber((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setEvaluationPlanType((String) tuple[counter]);
		// Enum columns must hold the exact constant name, since valueOf throws
		// IllegalArgumentException on anything else.
		if (tuple[++counter] != null) grid.setMarkingMethod(tuple[counter] != null ? MarkingMethod.valueOf((String) tuple[counter]) : null);
		if (tuple[++counter] != null) grid.setIsLongDistanceForTable((Boolean) tuple[counter]);
		if (tuple[++counter] != null) grid.setSectionName((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setPeriodId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setPeriodName((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setBatchId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setBatchName((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setProgramId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setProgramName((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setCourseVariantCode((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setCourseId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setCourseCode((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setCourseName((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setCourseCredits(((Number) tuple[counter]).floatValue());
		if (tuple[++counter] != null) grid.setRoundingMode(tuple[counter] != null ? RoundingModeEnum.valueOf((String) tuple[counter]) : null);
		if (tuple[++counter] != null) grid.setRoundingCount(((Number) tuple[counter]).intValue());
		if (tuple[++counter] != null) grid.setWhetherDroolApplicable((Boolean) tuple[counter]);
		if (tuple[++counter] != null) grid.setResultCalculationStatus((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setWhetherConsiderAbsentAsFail((Boolean) tuple[counter]);
		if (tuple[++counter] != null) grid.setConsiderOpenForMarkEntry((Boolean) tuple[counter]);
		if (tuple[++counter] != null) grid.setDroolRuleId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setDroolCode((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setTerminology(tuple[counter] != null ? TerminologyEnum.valueOf((String) tuple[counter]) : null);
		if (tuple[++counter] != null) grid.setRuleAppliedForLevelOneId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setRuleAppliedForLevelTwoId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setRuleAppliedForLevelThreeId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setRuleAppliedForLevelFourId(((Number) tuple[counter]).longValue());
		if (tuple[++counter] != null) grid.setWeightage(((Number) tuple[counter]).doubleValue());
		if (tuple[++counter] != null) grid.setWhetherATKTRequired((Boolean) tuple[counter]);
		if (tuple[++counter] != null) grid.setWhetherDetailSeqEquivalent((Boolean) tuple[counter]);
		if (tuple[++counter] != null) grid.setParamGradeType((String) tuple[counter]);
		if (tuple[++counter] != null) grid.setWhetherDetention((Boolean) tuple[counter]);
		// This column must arrive as a Byte; any other numeric type makes the cast throw
		// ClassCastException.
		if (tuple[++counter] != null) grid.setCalculationPriority((Byte) tuple[counter]);

		return grid;
	}

    /**
     * Cuts the list into consecutive chunks of batchSize, the last possibly shorter; 10 items with
     * size 4 give [0,4), [4,8) and [8,10). The chunks are subList views backed by the original, so
     * structural changes to it invalidate them. batchSize must be above zero for the loop to
     * advance.
     */
    public static <T> List<List<T>> splitListIntoBatches(List<T> originalList, int batchSize) {
        List<List<T>> batches = new ArrayList<>();
        for (int i = 0; i < originalList.size(); i += batchSize) {
            batches.add(originalList.subList(i, Math.min(i + batchSize, originalList.size())));
        }
        return batches;
    }
    
    /**
     * Unlike the list version, each chunk is copied into its own HashSet, so batches do not depend
     * on the source set. Which elements share a batch follows the set's iteration order.
     */
    public static <T> List<Set<T>> splitSetIntoBatches(Set<T> originalSet, int batchSize) {
        List<Set<T>> batches = new ArrayList<>();
        List<T> tempList = new ArrayList<>(originalSet); // Convert Set to List for indexed access
        for (int i = 0; i < tempList.size(); i += batchSize) {
            Set<T> batch = new HashSet<>(tempList.subList(i, Math.min(i + batchSize, tempList.size())));
            batches.add(batch);
        }
        return batches;
    }
    
    /**
     * True only when the result is not marked passed and the status matches, ignoring case, an
     * entry of the fail list; a null status gives false.
     */
    public static boolean whetherFailedCheck(String status, boolean whetherPassed) {
        if (status != null) {
           
            boolean isFailed = ExamStatusConstant.FAIL_STATUS_LIST.stream()
                .anyMatch(name -> name.equalsIgnoreCase(status));
            
            return !whetherPassed && isFailed;
        }
        return false;
    }

    /**
     * True when the status matches, ignoring case, an entry of the pass list; null gives false.
     */
    public static boolean whetherPassedCheck(String status) {
        if (status != null) {
           
            return ExamStatusConstant.PASS_STATUS_LIST.stream()
                .anyMatch(name -> name.equalsIgnoreCase(status));
            
        }
        return false;
    }
    
    /**
     * True when the status is one of the special statuses, compared without case; null gives
     * false.
     */
    public static boolean neitherPassNorFailCheck(String status) {
        
    	if (status != null) {
           
            return ExamStatusConstant.SPECIAL_STATUS_LIST.stream()
                .anyMatch(name -> name.equalsIgnoreCase(status));
            
        }
    	
        return false;
    }
    
    
    /**
     * True when the status is one of the special grades, compared without case; null gives false.
     */
    public static boolean specialGradeCheck(String status) {
        
    	if (status != null) {
           
            return ExamStatusConstant.SPECIAL_GRADE_LIST.stream()
                .anyMatch(name -> name.equalsIgnoreCase(status));
            
        }
    	
        return false;
    }


	/**
	 * Removes null elements from each given collection in place; null collections in the array are
	 * skipped, but a null array throws NullPointerException with the given message.
	 */
	@SafeVarargs
    public static <T> void removeNullValues(Collection<T>... collections) {
        Objects.requireNonNull(collections, "Collections array must not be null");
        for (Collection<T> collection : collections) {
            if (collection != null) {
                collection.removeIf(Objects::isNull);
            }
        }
    }
	
	/**
	 * Reads only sequence-level moderation rows and keys them by "programBatchStudentId-secondId".
	 * Unlike getMarksModeration, values are not summed: a later row with the same key overwrites
	 * the earlier one.
	 */
	public Map<String, Double> getMethodLevelMarksModeration(Long admissionId, Long periodId){
		
		
		List<NameValueModel> methodLevelModeration = evaluationSequenceRankDAO.findAllMarksModeration(periodId, admissionId);
		
		Map<String, Double> returnMap = new HashMap<>();
		
		for(NameValueModel levelData : methodLevelModeration) {
			
				returnMap.put(levelData.getProgramBatchStudentId() + "-" + levelData.getSecondId(), levelData.getDoubleValue());
			
			}
		return returnMap;
		
	}
	
	/**
	 * Parses comma-separated ids, trimming each part and skipping blanks, so " 1, 2,,3 " gives [1,
	 * 2, 3]. Null or blank input returns an immutable empty list, and a non-numeric part throws
	 * NumberFormatException.
	 */
	public static List<Long> convertStringIdsToList(String ids) {
	    List<Long> result = Collections.emptyList();

	    if (ids != null && !ids.trim().isEmpty()) {
	        result = Arrays.stream(ids.split(","))
                    .map(String::trim)
	                .filter(s -> !s.isEmpty())
	                .map(Long::valueOf)
	                .collect(Collectors.toList());
	    } 
	    return result;
	}
}

/*
 * Picks an eligibility recommendation entry for an applicant by matching JSON exam rules against
 * the applicant's school education records and an HE admission value. The public method first maps
 * the rules by their upper-cased EXAM value. It keeps only education records whose exam board has
 * an id and a code of 1, 3, 4 or 10, and it evaluates only the alphabetically first rule key. It
 * loads the HE admission value through the DAO and combines an HE check with a subject check. The
 * HE check is a lookup in a comma-separated list; the subject check covers board, aggregate, and
 * the HL, AD and OTHER mark ranges. The outcome becomes a key such as HE_YES_SUBJECT_NO, which is
 * looked up in the caller's dropdown map. The subject check writes defaults into both the rule
 * object and the education entities, so the call changes those inputs.
 */
package in.oblaro.academia.server.exam.util;

import in.oblaro.academia.server.dao.ApplicantEligibilityDetailDAO;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.util.StringUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ObjectUtils;

@Component
public class BuzzEligibilityCriteria {

    private static final String ERROR_LOG = "ErrorLog";
    protected static final String START_DATE = "startDate";
    protected static final String END_DATE = "endDate";
    protected static final String SEPERATOR = "_";
    protected static final String JSON_BOARD = "BOARD";
    protected static final String JSON_AGG = "AGG";
    protected static final String JSON_EXAM = "EXAM";
    protected static final String JSON_SUB = "SUB";
    protected static final String JSON_SUBS = "SUBS";
    protected static final String JSON_HE = "HE";
    protected static final String JSON_MAX = "MAX";
    protected static final String JSON_MIN = "MIN";
    protected static final String ELIGIBILITY_RECOMMENDATION = "Eligibility Recommendation";
    final public String recommandationName = "Int Curr";
    private static final String MANDATORY = "MANDATORY";

    /**
     * Supplies the applicant's HE admission value by person id; a null result steers the method
     * toward the HE_BLANK family of keys.
     */
    @Autowired
    private ApplicantEligibilityDetailDAO applicantEligibilityDetailDAO;

    /**
     * Calculate array-based eligibility for Buzz.
     */
    public DropDown calculateArrayBasedEligibilityForBuzz(
        JSONArray array,
        List<ApplicantEducationHistory> applicationEducationList,
        Map<String, DropDown> dropDownMap,
        DropDown dropdown,
        Long applicationId,
        Long applicantPersonId) {
        // Rules are keyed by their EXAM value upper-cased, so two rules with the same EXAM leave
        // only the later one.
        Map<String, JSONObject> jsonMap = jsonObjectMap(array);
        Boolean eligibility = null;
        // A record survives only if its board has a non-null id and a code of exactly "1", "3",
        // "4" or "10"; a null input list becomes empty. The filtered list replaces the parameter
        // for everything below.
        List<ApplicantEducationHistory> filteredEducationList = applicationEducationList == null
            ? Collections.emptyList()
            : applicationEducationList.stream()
                .filter(e -> e.getExamBoard() != null
                    && e.getExamBoard().getId() != null
                    && Arrays.asList("1", "3", "4", "10")
                    .contains(e.getExamBoard().getCode()))
                .collect(Collectors.toList());
        // Keyed by the upper-cased exam-passed code, so a later record for the same exam
        // overwrites an earlier one; each kept record needs a non-null exam-passed entry.
        Map<String, ApplicantEducationHistory> educationMap = applicationEducationMap(filteredEducationList);
        applicationEducationList = filteredEducationList;

        // Sorting makes the choice stable: only the alphabetically first EXAM key is evaluated,
        // e.g. keys GRADE12 and GRADE11 leave GRADE11. An empty rule array makes keys.get(0)
        // throw.
        List<String> keys = new ArrayList<>(jsonMap.keySet());
        StringBuilder dropDownKey = new StringBuilder();
        Collections.sort(keys);
        JSONObject object = jsonMap.get(keys.get(0));

        Object subObject = object.get(JSON_SUBS);
        Object heObject = object.get(JSON_HE);
        // Queried once and reused by every branch below.
        String heAdmissionOriginalDetail = applicantEligibilityDetailDAO.findHeAdmissionOriginalByPersonId(applicantPersonId);
        if (CollectionUtils.isEmpty(applicationEducationList)) {
            // Without an HE admission value only the rule's shape matters. A non-empty HE string
            // plus a SUBS that prints as neither "" nor "{}" gives HE_BLANK_SUBJECT_BLANK, HE
            // alone gives HE_BLANK, SUBS alone gives SUBJECT_BLANK, and neither gives null.
            if (heAdmissionOriginalDetail == null) {

                String subObjectString = subObject.toString();
                boolean isHeObjectValid = heObject instanceof String && !StringUtils.isEmpty((String) heObject);
                boolean isSubObjectValid = !StringUtils.isEmpty(subObjectString) && !"{}".equals(subObjectString);
                return isHeObjectValid && isSubObjectValid ? dropDownMap.get("HE_BLANK_SUBJECT_BLANK") :
                    isHeObjectValid ? dropDownMap.get("HE_BLANK") :
                        isSubObjectValid ? dropDownMap.get("SUBJECT_BLANK") : null;
            }

            ApplicantEducationHistory applicationEducation = educationMap.get(keys.get(0).toUpperCase());

            String heValues = (String) object.get(JSON_HE);

            boolean heEligibility = false;

            // HE is a comma-separated list matched exactly against the admission value, with no
            // trimming. HE "A,B" with value "B" matches, but "A, B" does not, because the entry is
            // " B".
            if (heObject instanceof String && !StringUtils.isEmpty((String) heObject)) {
                String[] heData = ((String) heObject).split(",");
                heEligibility = Arrays.asList(heData).contains(heAdmissionOriginalDetail);
            }

            eligibility = heEligibility;
            String subObjectString = subObject.toString();
            boolean isSubObjectEmpty = StringUtils.isEmpty(subObjectString) || "{}".equals(subObjectString);

            // With both HE and a non-empty SUBS configured, the result reports the HE outcome and
            // leaves the subject part blank.
            if (heObject instanceof String && !StringUtils.isEmpty((String) heObject) && !isSubObjectEmpty) {
                String key = Boolean.TRUE.equals(eligibility) ? "HE_YES_SUBJECT_BLANK" : "HE_NO_SUBJECT_BLANK";
                return dropDownMap.get(key);
            }

            // With no record for the rule's exam, an HE rule reports HE_YES or HE_NO; otherwise
            // the subject is reported as blank.
            if (applicationEducation == null) {
                if (heObject instanceof String && !StringUtils.isEmpty((String) heObject)) {
                    return dropDownMap.get(Boolean.TRUE.equals(eligibility) ? "HE_YES" : "HE_NO");
                }
                String subjectKey = "SUBJECT_BLANK";
                return dropDownMap.get(subjectKey);
            }

            // A non-empty SUBS with a matching record is decided by the subject check alone. If
            // none of these branches returns, control falls through to the record loop below.
            if (!isSubObjectEmpty) {
                boolean subjectEligibility = calculateSubjectBasedEligibility(applicationEducation, object);
                String subjectKey = subjectEligibility ? "SUBJECT_YES" : "SUBJECT_NO";
                dropDownKey.setLength(0);
                return subjectKey != null ? dropDownMap.get(subjectKey) : null;
            }
        }

        // Any record whose board is not one of the listed codes ends the method with the entry
        // stored under the empty-string key.
        for(ApplicantEducationHistory applicationEducation  : applicationEducationList) {
            boolean status = false;
            if (applicationEducation.getExamBoard() != null && applicationEducation.getExamBoard().getId() != null) {
                status = Optional.ofNullable(applicationEducation.getExamBoard())
                    .map(examBoard -> examBoard.getId() != null
                        && Arrays.asList("1", "3", "4", "10").contains(examBoard.getCode()))
                    .orElse(false);
            }
            if (!status) {
                return dropDownMap.get("");
            }
        }
        // The record must be for the same exam as the selected rule; otherwise the empty-string
        // entry is returned.
        ApplicantEducationHistory applicationEducation = educationMap.get(keys.get(0).toUpperCase());
        if (ObjectUtils.isEmpty(applicationEducation)) {
            return dropDownMap.get("");
        }

        String heValues = (String) object.get(JSON_HE);
        // When an HE admission value is present, the HE and subject outcomes are combined.
        if (heAdmissionOriginalDetail != null) {
            boolean heEligibility = false;

                if (heObject instanceof String && !StringUtils.isEmpty((String) heObject)) {
                    String[] heData = heValues.split(",");
                    heEligibility = Arrays.asList(heData).contains(heAdmissionOriginalDetail);
                    eligibility = heEligibility;
                    String subObjectString = subObject != null ? subObject.toString() : "";

                    // With no subject rules, the key comes from the value of the HE_YES or HE_NO
                    // entry. The trailing separator appended below is stripped again and the text
                    // is upper-cased, so a HE_YES entry whose value is "Eligible" leads to a
                    // lookup of "ELIGIBLE".
                    if (StringUtils.isEmpty(subObjectString) || "{}".equals(subObjectString)) {
                        String heKey = eligibility.booleanValue() ? "HE_YES" : "HE_NO";
                        dropDownKey.setLength(0);
                        dropDownKey.append(dropDownMap.get(heKey).getValue());
                        if (ObjectUtils.isEmpty(applicationEducation)) {
                            dropDownKey.append(SEPERATOR);
                            dropDownKey.append("BLANK");
                        }
                        dropDownKey.append(SEPERATOR);
                        String key = dropDownKey.substring(0, dropDownKey.length() - SEPERATOR.length());
                        return dropDownMap.get(key.toUpperCase());
                    } else {
                        // Both parts are configured, so the key joins them, e.g. an HE match with
                        // a failed subject check gives HE_YES_SUBJECT_NO.
                        boolean subjectEligibility = calculateSubjectBasedEligibility(applicationEducation, object);
                        String key = (eligibility.booleanValue() ? "HE_YES" : "HE_NO") + (subjectEligibility ? "_SUBJECT_YES" : "_SUBJECT_NO");
                        dropDownKey.setLength(0);
                        return key != null ? dropDownMap.get(key) : null;
                    }
                } else {
                    // The rule has no HE list, so only the subject outcome is reported.
                    boolean subjectEligibility = calculateSubjectBasedEligibility(applicationEducation, object);
                    String subjectKey = subjectEligibility ? "SUBJECT_YES" : "SUBJECT_NO";
                    dropDownKey.setLength(0);
                    return subjectKey != null ? dropDownMap.get(subjectKey) : null;
                }

        } else {
            dropDownKey.append(keys.get(0).toUpperCase());
            heValues = (String) object.get(JSON_HE);
            // The HE check needs both the HE list and the admission value. With the admission
            // value absent, the result is HE_BLANK, with a subject outcome only when SUBS is
            // non-empty.
            if (!calculateHeEligibility(heValues, heAdmissionOriginalDetail)) {

                if (subObject != null && !StringUtils.isEmpty(subObject.toString()) && !"{}".equals(subObject.toString())) {
                    eligibility = calculateSubjectBasedEligibility(applicationEducation, object);
                    String key = Boolean.TRUE.equals(eligibility) ? "HE_BLANK_SUBJECT_YES" :
                        Boolean.FALSE.equals(eligibility) ? "HE_BLANK_SUBJECT_NO" : null;
                    return key != null ? dropDownMap.get(key) : null;
                } else {
                    return dropDownMap.get("HE_BLANK");
                }
            } else {
                 // The board is checked again here; a failing board returns the dropdown the
                 // caller passed in, unchanged.
                 boolean status = Optional.ofNullable(applicationEducation.getExamBoard())
                    .map(examBoard -> examBoard.getId() != null
                        && Arrays.asList("1", "3", "4", "10").contains(examBoard.getCode()))
                    .orElse(false);
                if (!status){
                    return dropdown;
                }
                 // Both branches below return SUBJECT_YES or SUBJECT_NO according to this subject
                 // check.
                 eligibility = calculateSubjectBasedEligibility(applicationEducation, object);
                if (subObject instanceof String && StringUtils.isEmpty((String)subObject)) {
                    dropDownKey.append(SEPERATOR);
                    dropDownKey.append((eligibility.booleanValue() ? "YES" : "NO")).toString();

                    return dropDownMap.get((eligibility.booleanValue() ? "SUBJECT_YES" : "SUBJECT_NO"));
                } else {
                    dropDownKey.append(SEPERATOR);
                    dropDownKey.append((eligibility.booleanValue() ? "YES" : "NO")).toString();
                    return dropDownMap.get((eligibility.booleanValue() ? "SUBJECT_YES" : "SUBJECT_NO"));
                }
            }
        }
    }

    /**
     * Handle empty education list scenario.
     */
    private DropDown handleEmptyEducationList(List<String> keys, Map<String, JSONObject> jsonMap,
                                              Map<String, DropDown> dropDownMap, String heAdmissionOriginalDetail) {
        // Uses the same first-sorted rule as the main method; when an HE admission value exists it
        // gives null rather than a key.
        JSONObject object = jsonMap.get(keys.get(0));
        boolean isHeObjectValid = isValidHeObject(object);
        boolean isSubObjectValid = isValidSubObject(object);

        if (heAdmissionOriginalDetail == null) {
            return getDropDownForEmptyHeAdmission(isHeObjectValid, isSubObjectValid, dropDownMap);
        } else {
            return null;
        }
    }

    /**
     * Check if HE object is valid.
     */
    private boolean isValidHeObject(JSONObject object) {
        // Accepts only a non-empty String, so any other JSON type counts as not configured.
        Object heObject = object.get(JSON_HE);
        return heObject instanceof String && !StringUtils.isEmpty((String) heObject);
    }

    /**
     * Check if Subject object is valid.
     */
    private boolean isValidSubObject(JSONObject object) {
        // A SUBS that prints as "" or "{}" counts as empty.
        Object subObject = object.get(JSON_SUBS);
        return !StringUtils.isEmpty(subObject.toString()) && !"{}".equals(subObject.toString());
    }

    /**
     * Get dropdown for empty HE admission scenario.
     */
    private DropDown getDropDownForEmptyHeAdmission(boolean isHeObjectValid, boolean isSubObjectValid, Map<String, DropDown> dropDownMap) {
        // Same precedence as the inline check in the main method: both parts first, then HE only,
        // then subjects only.
        if (isHeObjectValid && isSubObjectValid) {
            return dropDownMap.get("HE_BLANK_SUBJECT_BLANK");
        } else if (isHeObjectValid) {
            return dropDownMap.get("HE_BLANK");
        } else if (isSubObjectValid) {
            return dropDownMap.get("SUBJECT_BLANK");
        } else {
            return null;
        }
    }

    /**
     * Process education history for eligibility calculation.
     */
    private DropDown processEducationHistory(ApplicantEducationHistory applicationEducation, Map<String, JSONObject> jsonMap,
                                             List<String> keys, Map<String, DropDown> dropDownMap, String heAdmissionOriginalDetail) {
        // An invalid board short-circuits to the empty-string entry before any rule is read.
        if (!isValidExamBoard(applicationEducation)) {
            return dropDownMap.get("");
        }

        JSONObject object = jsonMap.get(keys.get(0));
        // Here a missing HE list or a missing admission value counts as HE_NO rather than blank.
        boolean heEligibility = calculateHeEligibility((String) object.get(JSON_HE), heAdmissionOriginalDetail);
        boolean subjectEligibility = calculateSubjectBasedEligibility(applicationEducation, object);

        String key = buildDropDownKey(heEligibility, subjectEligibility);
        return dropDownMap.get(key);
    }

    /**
     * Build dropdown key based on eligibility.
     */
    private String buildDropDownKey(boolean heEligibility, boolean subjectEligibility) {
        // Gives one of four keys, e.g. (false, true) gives "HE_NO_SUBJECT_YES".
        return (heEligibility ? "HE_YES" : "HE_NO") + (subjectEligibility ? "_SUBJECT_YES" : "_SUBJECT_NO");
    }

    /**
     * Handle default eligibility calculation case.
     */
    private DropDown handleDefaultCase(List<String> keys, Map<String, JSONObject> jsonMap,
                                       Map<String, DropDown> dropDownMap, Map<String, ApplicantEducationHistory> educationMap) {
        // Ignores HE entirely and reports only the subject outcome for the record that matches the
        // first rule's exam.
        ApplicantEducationHistory applicationEducation = educationMap.get(keys.get(0).toUpperCase());
        if (ObjectUtils.isEmpty(applicationEducation)) {
            return dropDownMap.get("");
        }

        JSONObject object = jsonMap.get(keys.get(0));
        boolean eligibility = calculateSubjectBasedEligibility(applicationEducation, object);
        return dropDownMap.get(eligibility ? "SUBJECT_YES" : "SUBJECT_NO");
    }

    /**
     * Convert JSON array to a map.
     */
    private Map<String, JSONObject> jsonObjectMap(JSONArray array) {
        // Each array element must be a JSONObject with an EXAM entry.
        Map<String, JSONObject> jsonMap = new HashMap<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = (JSONObject) array.get(i);
            jsonMap.put(object.get(JSON_EXAM).toString().toUpperCase(), object);
        }
        return jsonMap;
    }

    /**
     * Convert application education list to a map.
     */
    private Map<String, ApplicantEducationHistory> applicationEducationMap(List<ApplicantEducationHistory> list) {
        // A null or empty list gives an empty map.
        Map<String, ApplicantEducationHistory> map = new HashMap<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (ApplicantEducationHistory applicantEducationHistory : list) {
                map.put(applicantEducationHistory.getExamPassed().getCode().toUpperCase(), applicantEducationHistory);
            }
        }
        return map;
    }

    /**
     * Calculate subject-based eligibility.
     */
    private boolean calculateSubjectBasedEligibility(ApplicantEducationHistory applicationEducation, JSONObject object) {
        boolean eligibility = false;
        // A missing BOARD or AGG is filled from the record itself and stored in the rule object. A
        // rule without them therefore accepts this record's board and aggregate, and the stored
        // values stay for later calls that reuse the same object.
        if (object.get(JSON_BOARD) == null) {
            object.put(JSON_BOARD, applicationEducation.getExamBoard().getCode());
        }

        // A blank percentage is written back to the entity as "0".
        if (applicationEducation.getPercentage() == null || applicationEducation.getPercentage().isEmpty()) {
            applicationEducation.setPercentage("0");
        }

        if (object.get(JSON_AGG) == null) {
            object.put(JSON_AGG, applicationEducation.getPercentage());
        }

        // BOARD is compared with equals, so it must match the board code in both type and text:
        // "3" matches "3", but a numeric 3 does not.
        if (object.get(JSON_BOARD).equals(applicationEducation.getExamBoard().getCode())) {
            double agg = convertToDouble(StringUtility.isAlphaNumericReturnZero(applicationEducation.getPercentage()));
            double aggJson = convertToDouble(StringUtility.isAlphaNumericReturnZero(object.get(JSON_AGG).toString()));
            Map<String, ApplicantSubjectMarkInfo> map = subjectMap(applicationEducation.getSubjectMarkInfo());
            // AGG is a minimum: a percentage of "65.5" against AGG "60" goes on to the subject
            // checks, while "55" leaves the result false.
            if (agg >= aggJson) {
                // SUBS must be a JSONObject at this point.
                JSONObject subjectObject = (JSONObject) object.get(JSON_SUBS);
                boolean eligibility1 = false;
                eligibility = subjectEligibilityWithJSONObject(subjectObject, map, eligibility1);
            }
        }
        return eligibility;
    }

    /**
     * Returns true when no HE list is given; otherwise it is true only for an exact match with the
     * record's specialization.
     */
    private Boolean checkIsHEExist(String heValues, ApplicantEducationHistory applicationEducation) {
        if (heValues != null) {
            String[] heData = heValues.split(",");
            for (int i = 0; i < heData.length; i++) {
                if (heData[i].equals(applicationEducation.getSpecialization())) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }

    }

    private double convertToDouble(String d) {

        // Throws NumberFormatException for text that is not a number.
        return Double.valueOf(d).doubleValue();
    }

    private boolean subjectEligibilityWithJSONObject(JSONObject subjectObject,
                                                     Map<String, ApplicantSubjectMarkInfo> map, boolean eligibility1) {
        boolean eligibility = false;
        // HL and AD are arrays of subject rules, and OTHER is an array of such arrays. Each group
        // that is present must pass, and a SUBS with none of them yields false.
        JSONArray homeLanguageJson = (JSONArray) subjectObject.get("HL");
        JSONArray AditionalLanguageJson = (JSONArray) subjectObject.get("AD");
        JSONArray OtherLanguageJson = (JSONArray) subjectObject.get("OTHER");
        ArrayList<JSONObject> arrayHomeLang = new ArrayList<JSONObject>();
        // the home language with the highest minimum mark is left out of the additional language check
        String toRemoveSubjectCode = null;
        if (homeLanguageJson != null) {
            for (int i = 0; i < homeLanguageJson.size(); i++) {
                arrayHomeLang.add((JSONObject) homeLanguageJson.get(i));
            }
            // Sorted by MIN descending, with each MIN parsed as a Long, so these MIN values must
            // be whole numbers. For example, HL with ENG MIN 50 and AFR MIN 40 puts ENG first, and
            // ENG is then skipped in the AD check.
            Collections.sort(arrayHomeLang, (JSONObject c1, JSONObject c2) -> (Long.valueOf(StringUtility.isAlphaNumericReturnZero(c2.get(JSON_MIN).toString()))
                .compareTo(Long.valueOf(StringUtility.isAlphaNumericReturnZero(c1.get(JSON_MIN).toString())))));
            if (!arrayHomeLang.isEmpty()) {
                toRemoveSubjectCode = arrayHomeLang.get(0).get(JSON_SUB).toString();
            }
        }

        // HL passes if at least one listed home language is within range.
        if (homeLanguageJson != null) {
            eligibility = calculateSubjectMarksWithJsonMarks(homeLanguageJson, map, null, false);
            if (!eligibility) {
                return eligibility;
            }
        }
        if (AditionalLanguageJson != null) {
            // AD skips the excluded home-language code, so that subject cannot satisfy both
            // groups.
            eligibility = calculateSubjectMarksWithJsonMarks(AditionalLanguageJson, map, toRemoveSubjectCode, true);
            if (!eligibility) {
                return eligibility;

            }

        }
        if (OtherLanguageJson != null) {
            // Each OTHER sub-array is a separate group, and the first one that fails returns
            // false.
            for (int i = 0; i < OtherLanguageJson.size(); i++) {
                eligibility = calculateSubjectMarksWithJsonMarks((JSONArray) OtherLanguageJson.get(i), map, null, false);
                if (!eligibility) {
                    return eligibility;
                }
            }
            return eligibility;

        }
        return eligibility;
    }

    private boolean calculateSubjectMarksWithJsonMarks(JSONArray homeLanguageJson,
                                                       Map<String, ApplicantSubjectMarkInfo> subjects, String excludeSubCode, Boolean isExclude) {
        Boolean eligibility = false;
        // A group passes when any one of its subjects that appears in the applicant's marks lies
        // within [MIN, MAX]; subjects the applicant lacks are ignored.
        for (int j = 0; j < homeLanguageJson.size(); j++) {
            JSONObject subjectObject = (JSONObject) homeLanguageJson.get(j);
            if (isExclude) {
                if (subjectObject.get(JSON_SUB).toString().equals(excludeSubCode)) {
                    subjectObject = null;
                }
            }
            if (subjectObject != null) {
                ApplicantSubjectMarkInfo subject = subjects.get(subjectObject.get(JSON_SUB).toString());
                if (subject != null) {
                    // Blank marks are written back to the entity as "0".
                    if (subject.getMarks() == null || subject.getMarks().isEmpty()) {
                        subject.setMarks("0");
                    }
                    double marks = 0;
                    marks = convertToDouble(StringUtility.isAlphaNumericReturnZero(subject.getMarks()));
                    double maxMarks, minMarks;
                    // A missing MAX or MIN defaults to the marks themselves, so that bound never
                    // fails: marks of 65 with MIN 50 and no MAX gives 50 ≤ 65 ≤ 65, which passes.
                    maxMarks = subjectObject.get(JSON_MAX) == null ? marks
                        : convertToDouble(StringUtility.isAlphaNumericReturnZero(subjectObject.get(JSON_MAX).toString()));
                    minMarks = subjectObject.get(JSON_MIN) == null ? marks
                        : convertToDouble(StringUtility.isAlphaNumericReturnZero(subjectObject.get(JSON_MIN).toString()));
                    if (marks >= minMarks && marks <= maxMarks) {
                        eligibility = true;
                    }
                }
            }
        }
        return eligibility;

    }

    private Map<String, ApplicantSubjectMarkInfo> subjectMap(Set<ApplicantSubjectMarkInfo> subjects) {
        Map<String, ApplicantSubjectMarkInfo> map = new HashMap<String, ApplicantSubjectMarkInfo>();
        // Keyed by the equivalent subject's code when one is set, so rule SUB codes also match
        // through equivalents; two subjects with the same key keep the last one.
        for (ApplicantSubjectMarkInfo subject : subjects) {
            map.put(
                (subject.getSubject().getEquivalentSubjectId() != null
                    ? subject.getSubject().getEquivalentSubjectId().getCode() : subject.getSubject().getCode()),
                subject);
        }

        return map;
    }

    /**
     * Calculate HE-based eligibility.
     */
    private boolean calculateHeEligibility(String heValues, String heAdmissionOriginalDetail) {
        // A missing side on either end is a non-match: HE "X,Y" with value "Y" gives true, and a
        // null HE gives false.
        if (heValues != null && heAdmissionOriginalDetail != null) {
            return Arrays.asList(heValues.split(",")).contains(heAdmissionOriginalDetail);
        }
        return false;
    }

    /**
     * Validate if exam board is valid (one of 1, 3, 4, 10).
     */
    private boolean isValidExamBoard(ApplicantEducationHistory applicationEducation) {
        // A null board, a null id or an unlisted code all give false.
        return Optional.ofNullable(applicationEducation.getExamBoard())
            .map(examBoard ->  examBoard.getId() != null && Arrays.asList("1", "3", "4", "10").contains(examBoard.getCode()))
            .orElse(false);
    }
}

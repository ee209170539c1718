/*
 * Names the kinds of exam request, as plain constants without codes or labels.
 */
package in.oblaro.academia.common.enumeration;

public enum ExamRequestType {
    
    REVALUATION,
    EXAM_DATE_CHANGE,
    CENTRE_CHANGE,
    EXAM_WITHDRAWAL,
    LACK_OF_ATTENDANCE,
    LACK_OF_OTHER_CRITERIA,
    RE_EXAMINATION,
    EXAM_LEAVE

}

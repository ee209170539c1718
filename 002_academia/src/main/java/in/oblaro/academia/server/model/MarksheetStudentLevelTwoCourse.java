/*
 * Holds one course row of a student's marksheet: paper identity, up to four scored nodes, a
 * level-one total, credits, grade, exam session and status. Each node has a name, maximum grade,
 * maximum marks, marks obtained and grade obtained. Lombok's @Getter and @Setter generate a public
 * accessor pair for every field. The class computes nothing from its values; its only hand-written
 * method is a diagnostic toString.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MarksheetStudentLevelTwoCourse {

	private String paperCode;
	private String paperName;
	private String type;
	/**
	 * Two separate plan identifiers, evalutionPlanId and evaluationPlanOneId, are stored side by
	 * side, and the generated accessors keep that spelling, as getEvalutionPlanId.
	 */
	private Long evalutionPlanId;
	private Long evaluationPlanOneId;
	/**
	 * The boxed Double and Long fields default to null, so a course with fewer than four nodes can
	 * leave the later node groups unset, and readers must expect null there.
	 */
	private String node1Name;
	private String node1MaxGrade;
	private Double node1MaxMarks;
	private Double node1MarksObtained;
	private String node1GradeObtained;
	private String node2Name;
	private String node2MaxGrade;
	private Double node2MaxMarks;
	private Double node2MarksObtained;
	private String node2GradeObtained;
	private String node3Name;
	private String node3MaxGrade;
	private Double node3MaxMarks;
	private Double node3MarksObtained;
	private String node3GradeObtained;
	private String node4Name;
	private String node4MaxGrade;
	private Double node4MaxMarks;
	private Double node4MarksObtained;
	private String node4GradeObtained;
	/**
	 * The level1 values sit beside the node fields with nothing in this class tying them together,
	 * so any total of node marks has to be worked out by whoever fills the object.
	 */
	private Double level1MarksObtained;
	private Double level1TotalMarks;
	private String level1GradeObtained;
	private String level1Grade;
	/**
	 * markOrGrade and minMarksOrGrade are plain strings, so callers decide how to read them, and
	 * nothing here checks their content.
	 */
	private String markOrGrade;
	private String minMarksOrGrade;
	private Double effectiveMarks;
	/**
	 * Credits use Float while marks use Double, so arithmetic that mixes the two widens to double.
	 */
	private Float credits;
	private Float obtainedCredits;
	private String grade;

	private String examSession;


	/**
	 * minMarks is a String although the per-node maximums are Double, so comparing it with marks
	 * needs a parse by the caller.
	 */
	private String minMarks;
	private String status;

	@Override
	public String toString() {
		// The string lists field values, then the same values again through the Lombok getters,
		// then getClass(), Object's identity hashCode() and Object's own toString(). Since the
		// getters return the fields unchanged, each value appears twice, and null fields print as
		// the text null.
		return "MarksheetStudentLevelTwoCourse [paperCode=" + paperCode + ", paperName=" + paperName + ", type=" + type
				+ ", evalutionPlanId=" + evalutionPlanId + ", evaluationPlanOneId=" + evaluationPlanOneId
				+ ", node1Name=" + node1Name + ", node1MaxGrade=" + node1MaxGrade + ", node1MaxMarks=" + node1MaxMarks
				+ ", node1MarksObtained=" + node1MarksObtained + ", node1GradeObtained=" + node1GradeObtained
				+ ", node2Name=" + node2Name + ", node2MaxGrade=" + node2MaxGrade + ", node2MaxMarks=" + node2MaxMarks
				+ ", node2MarksObtained=" + node2MarksObtained + ", node2GradeObtained=" + node2GradeObtained
				+ ", node3Name=" + node3Name + ", node3MaxGrade=" + node3MaxGrade + ", node3MaxMarks=" + node3MaxMarks
				+ ", node3MarksObtained=" + node3MarksObtained + ", node3GradeObtained=" + node3GradeObtained
				+ ", node4Name=" + node4Name + ", node4MaxGrade=" + node4MaxGrade + ", node4MaxMarks=" + node4MaxMarks
				+ ", node4MarksObtained=" + node4MarksObtained + ", node4GradeObtained=" + node4GradeObtained
				+ ", level1MarksObtained=" + level1MarksObtained + ", level1TotalMarks=" + level1TotalMarks
				+ ", level1GradeObtained=" + level1GradeObtained + ", level1Grade=" + level1Grade + ", markOrGrade="
				+ markOrGrade + ", examSession=" + examSession + ", minMarks=" + minMarks + ", status=" + status
				+ ", getPaperCode()=" + getPaperCode() + ", getPaperName()=" + getPaperName() + ", getType()="
				+ getType() + ", getEvalutionPlanId()=" + getEvalutionPlanId() + ", getEvaluationPlanOneId()="
				+ getEvaluationPlanOneId() + ", getNode1Name()=" + getNode1Name() + ", getNode1MaxGrade()="
				+ getNode1MaxGrade() + ", getNode1MaxMarks()=" + getNode1MaxMarks() + ", getNode1MarksObtained()="
				+ getNode1MarksObtained() + ", getNode1GradeObtained()=" + getNode1GradeObtained() + ", getNode2Name()="
				+ getNode2Name() + ", getNode2MaxGrade()=" + getNode2MaxGrade() + ", getNode2MaxMarks()="
				+ getNode2MaxMarks() + ", getNode2MarksObtained()=" + getNode2MarksObtained()
				+ ", getNode2GradeObtained()=" + getNode2GradeObtained() + ", getNode3Name()=" + getNode3Name()
				+ ", getNode3MaxGrade()=" + getNode3MaxGrade() + ", getNode3MaxMarks()=" + getNode3MaxMarks()
				+ ", getNode3MarksObtained()=" + getNode3MarksObtained() + ", getNode3GradeObtained()="
				+ getNode3GradeObtained() + ", getNode4Name()=" + getNode4Name() + ", getNode4MaxGrade()="
				+ getNode4MaxGrade() + ", getNode4MaxMarks()=" + getNode4MaxMarks() + ", getNode4MarksObtained()="
				+ getNode4MarksObtained() + ", getNode4GradeObtained()=" + getNode4GradeObtained()
				+ ", getExamSession()=" + getExamSession() + ", getMinMarks()=" + getMinMarks() + ", getStatus()="
				+ getStatus() + ", getLevel1MarksObtained()=" + getLevel1MarksObtained() + ", getLevel1TotalMarks()="
				+ getLevel1TotalMarks() + ", getLevel1GradeObtained()=" + getLevel1GradeObtained()
				+ ", getLevel1Grade()=" + getLevel1Grade() + ", getMarkOrGrade()=" + getMarkOrGrade() + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + "]";
	}
	
}

/*
 * Carries assessment data for a subject, extending WSVersionableEntity with two id values, a
 * condonation flag, a batch name, a list of status strings and two Long-to-Boolean maps. It is
 * published as an XML root element. Every field starts null, including the maps and the list, so
 * callers must check before reading them.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSubjectAssessmentDetail extends WSVersionableEntity
{
	/**
	 * A key absent from this map returns null from Map.get, which differs from a key stored with
	 * false.
	 */
	private Map<Long, Boolean>				planRankData;
	private Long	 		examStudentAverageId;
	private Boolean 		isCondoneSubject;
	private Long			evaluationPlanRankId;
	private List<String>	   statusList;
	private String 		   batchName;
	private Map<Long, Boolean>	   marksheetData;
	/**
	 * Getter and setter share the map reference itself, so edits made through either side change
	 * the one map held here.
	 */
	public Map<Long, Boolean> getPlanRankData() {
		return planRankData;
	}
	public void setPlanRankData(Map<Long, Boolean> planRankData) {
		this.planRankData = planRankData;
	}
	public Long getExamStudentAverageId() {
		return examStudentAverageId;
	}
	public void setExamStudentAverageId(Long examStudentAverageId) {
		this.examStudentAverageId = examStudentAverageId;
	}
	public Boolean getIsCondoneSubject() {
		return isCondoneSubject;
	}
	public void setIsCondoneSubject(Boolean isCondoneSubject) {
		this.isCondoneSubject = isCondoneSubject;
	}
	public Long getEvaluationPlanRankId() {
		return evaluationPlanRankId;
	}
	public void setEvaluationPlanRankId(Long evaluationPlanRankId) {
		this.evaluationPlanRankId = evaluationPlanRankId;
	}
	public List<String> getStatusList() {
		return statusList;
	}
	public void setStatusList(List<String> statusList) {
		this.statusList = statusList;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public Map<Long, Boolean> getMarksheetData() {
		return marksheetData;
	}
	public void setMarksheetData(Map<Long, Boolean> marksheetData) {
		this.marksheetData = marksheetData;
	}


}

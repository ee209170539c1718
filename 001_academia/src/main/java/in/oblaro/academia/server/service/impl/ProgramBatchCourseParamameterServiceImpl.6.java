package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.BatchCourseRequisiteCriteria;
import in.oblaro.academia.server.entity.CourseRequisiteCriteria;
import in.oblaro.academia.server.entity.EducationHistory;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("programBatchCourseParamameterService")
public class ProgramBatchCourseParamameterServiceImpl extends GenericServiceImpl<ProgramBatchCourseParam> implements ProgramBatchCourseParamameterService{

	@Autowired
	private CourseDAO courseDAO;

	/*
	 * Reads the module codes from the JSON, resolves them to courses and drops
	 * the ones not in the given course ids; returns null when nothing is left.
	 */
	private List<List<NameValueModel>> jsonCoRequisite(JSONArray jsonArray, List<Long> rootRequiPrerequisites) {
		List<String> courseCodeList = new ArrayList<>();
		// Expects the first element to hold MODULES.MODULE; any other shape fails with a cast or
		// null error.
		JSONObject objectJson = (JSONObject) jsonArray.get(0);
		JSONObject jsons=(JSONObject) objectJson.get("MODULES");
		JSONArray jsoArray=(JSONArray) jsons.get("MODULE");

		List<List<NameValueModel>> returnList=new ArrayList<>();
		List<NameValueModel> modelList=new ArrayList<>();
		for(int i=0;i<jsoArray.size();i++){
			// A nested array opens a new group, and each group becomes one inner list of the
			// result.
			if(jsoArray.get(i) instanceof JSONArray){
				JSONArray arr=(JSONArray) jsoArray.get(i);
				modelList=new ArrayList<>();
				for(int j=0;j<arr.size();j++){
					JSONObject object = (JSONObject) arr.get(j);
					NameValueModel obj=new NameValueModel();
					obj.setCode(object.get("MODULE CODE").toString());
					modelList.add(obj);
					courseCodeList.add(object.get("MODULE CODE").toString());
				}
				returnList.add(modelList);
			}else if(jsoArray.get(i) instanceof JSONObject){
				// A single object is appended to the current list; both size branches add it the
				// same way.
				JSONObject arr=(JSONObject) jsoArray.get(i);
				if(arr.size()>1){
					NameValueModel obj=new NameValueModel();
					obj.setCode(arr.get("MODULE CODE").toString());
					modelList.add(obj);
					courseCodeList.add(arr.get("MODULE CODE").toString());
				} else{
					NameValueModel obj=new NameValueModel();
					obj.setCode(arr.get("MODULE CODE").toString());
					modelList.add(obj);
					courseCodeList.add(arr.get("MODULE CODE").toString());
				}
			}
		}
		// With no nested arrays, all single objects form one group.
		if(returnList==null || returnList.isEmpty()) {
			returnList.add(modelList);
		}
		List<NameValueModel> courseModel=courseDAO.findCourseIdsByCourseCodes(courseCodeList);
		for (List<NameValueModel> list : returnList) {
			for (NameValueModel model : list) {
				for (NameValueModel ob : courseModel) {
					// Codes with no matching course keep a null id and value.
					if(ob.getCode().equals(model.getCode())) {
						model.setId(ob.getId());
						model.setValue(ob.getValue());
					}
				}
			}
		}

		List<NameValueModel> removeReturnList = new ArrayList<>();
		List<List<NameValueModel>> emptyList = null;
		List<NameValueModel> listOfReturnCourse = returnList.stream().flatMap(List::stream).collect(Collectors.toList());
		List<Long> ids = listOfReturnCourse.stream().map(obj -> {
			return obj.getId();
		}).collect(Collectors.toList());
		// What is left are modules outside the given course ids. For example, if codes resolve to
		// ids 1, 2 and 3 and the given ids are 1 and 3, only module 2 is dropped from its group.
		ids.removeAll(rootRequiPrerequisites);
		boolean flag = false;
		if(ids!=null && !ids.isEmpty()) {
			for (List<NameValueModel> list : returnList) {
				for (NameValueModel model : list) {
					for (Long id : ids) {
						if(id!=null) {
							if(model.getId().longValue()==id.longValue()) {
								removeReturnList.add(model);
							}
						}else {
							// A null id here comes from a code that findCourseIdsByCourseCodes did
							// not resolve, and it makes the whole JSON invalid.
							flag = true;
						}
					}
				}
			}
		}
		
		if(flag) {
			throw new AcademiaApplicationException("Json_invalid", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		for (List<NameValueModel> list : returnList) {
			list.removeAll(removeReturnList);
		}
		// Groups emptied by the removal are dropped, so every remaining group holds at least one
		// module.
		returnList.removeIf(rt->{
			return rt.isEmpty();
		});
		if (returnList.stream().flatMap(List::stream).collect(Collectors.toList()).isEmpty()) {
			returnList = emptyList =null;
			return returnList;
		} else {
			return returnList;
		}
	}

	private Boolean checkCoursePreRequisitesForObtaiAndNotObtain(CourseRequisiteCriteria courseRequisiteCriteria,
			Map<Long, String> courseMap, Boolean obtainNotObtainSubject, NameValueModel cumalative, List<Long> completedCourseIds,
			List<Long> registerCourseIds, List<EducationHistory> educationHistorys, Map<Long, List<Long>> courseAndEquilanceMap,
			Map<Long, Double> completeMarks, Map<Long, String> completeGrade, Map<Long, String> preRequsiteSubjectMap) {
		Boolean returnValue = false;
		if (courseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			// This must happen before the children are visited, because each SQL child looks up
			// its parent's operator by the parent's id.
			courseMap.put(courseRequisiteCriteria.getId(), courseRequisiteCriteria.getLogicalOperator());
			Set<CourseRequisiteCriteria> courseRequisiteCriterias = courseRequisiteCriteria.getCourseRequisiteCriterias();
			for (CourseRequisiteCriteria courseRequisiteCriteria2 : courseRequisiteCriterias) {
				if (courseRequisiteCriteria2.getCourseRelationType().equals("EDUCATION")) {
					// The running result is threaded through the children and replaced by whatever
					// each child returns. Only EDUCATION children are visited.
					obtainNotObtainSubject = checkCoursePreRequisitesForObtaiAndNotObtain(courseRequisiteCriteria2, courseMap, obtainNotObtainSubject,
							cumalative, completedCourseIds, registerCourseIds, educationHistorys, courseAndEquilanceMap, completeMarks, completeGrade, preRequsiteSubjectMap);
				}
			}
			return obtainNotObtainSubject;
		} else if (courseRequisiteCriteria.getCriteriaType().equals("SQL")) {
			if (!courseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")) {
				// Early returns hand back true without combining it with the running result, and
				// the caller's loop takes it as the new running value.
				return true;
			}
			if(educationHistorys.isEmpty()) {
				return true;
			}
			Long examPassedId = courseRequisiteCriteria.getExamPassed().getId();
			EducationHistory educationHistory = educationHistorys.stream()
					.filter(eh -> examPassedId.equals(eh.getExamPassed().getId())).findAny().orElse(null);
			if(educationHistory==null) {
				return true;
			}

			if (!courseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
				if(courseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
				{
					Integer checkValue;
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
								.filter(sub -> sub.getSubject().getValue().equals(courseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if(subjects == null) {
							return true;
						}
						checkValue = Integer.valueOf(subjects.getMarks());
						returnValue = checkEducationRequisites(courseRequisiteCriteria, returnValue, educationHistory, checkValue);
						if(!returnValue) {
							// Only a failed OBTAIN check records the subject, so the map collects
							// the subjects that blocked the rule.
							preRequsiteSubjectMap.put(courseRequisiteCriteria.getSubject().getId(), "OBTAIN");
						}
					} catch (NumberFormatException e) {
						// Marks that are not a whole number count as satisfying the rule.
						return true;
					} 
				}
				else
				{
					return true;
				}
			} else {
				try {
					SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
							.filter(sub -> sub.getSubject().getValue().equals(courseRequisiteCriteria.getSubject().getValue()))
							.findFirst().orElse(null);
					if(subjects == null) {
						preRequsiteSubjectMap.put(courseRequisiteCriteria.getSubject().getId(),"NOT_OBTAIN");
						 // A NOT_OBTAIN rule fails when the subject is absent. The subject is
						 // recorded and false is returned directly, skipping the AND/OR
						 // combination.
						 return false;
					}
					returnValue = true;
				} catch (NumberFormatException e) {
					return true;
				} 
			}

			// The operator comes from the parent LOGICAL node, which stored it in courseMap before
			// recursing, so a SQL node must sit under an already visited LOGICAL node. A null
			// running result means this is the first leaf, so the leaf's own result becomes the
			// result; an operator other than AND or OR leaves the running result unchanged.
			if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("AND")) 
			{
				return obtainNotObtainSubject == null ? returnValue : obtainNotObtainSubject && returnValue;
				
			} else if (courseMap.get(courseRequisiteCriteria.getCourseRequisiteCriteria().getId()).equals("OR")) {
				return obtainNotObtainSubject == null ? returnValue : obtainNotObtainSubject || returnValue;
				
			} else {
				return obtainNotObtainSubject;
			}
		} else {
			return obtainNotObtainSubject;
		}
	}

	/**
	 * Batch-level counterpart of the course check, with the same rules for LOGICAL and SQL nodes.
	 */
	private Boolean checkBatchCoursePreRequisitesForObtaiAndNotObtain(
			BatchCourseRequisiteCriteria batchCourseRequisiteCriteria, Map<Long, String> courseMap, Boolean obtainOrNotObtainSubject,
			NameValueModel cumalative, List<Long> completedCourseIds, List<Long> registerCourseIds, List<EducationHistory> educationHistorys,
			Map<Long, String> preRequsiteSubjectMap) {
		Boolean returnValue = false;

		if (batchCourseRequisiteCriteria.getCriteriaType().equals("LOGICAL")) {
			courseMap.put(batchCourseRequisiteCriteria.getId(), batchCourseRequisiteCriteria.getLogicalOperator());
			Set<BatchCourseRequisiteCriteria> batchCourseRequisiteCriterias = batchCourseRequisiteCriteria
					.getBatchCourseRequisiteCriterias();
			for (BatchCourseRequisiteCriteria courseRequisiteCriteria2 : batchCourseRequisiteCriterias) {
				if (courseRequisiteCriteria2.getCourseRelationType().equals("EDUCATION")) {
					obtainOrNotObtainSubject = checkBatchCoursePreRequisitesForObtaiAndNotObtain(courseRequisiteCriteria2, courseMap,
							obtainOrNotObtainSubject, cumalative, completedCourseIds, registerCourseIds, educationHistorys, preRequsiteSubjectMap);
				}
			}
			return obtainOrNotObtainSubject;
		} else if (batchCourseRequisiteCriteria.getCriteriaType().equals("SQL")) {
			if (!batchCourseRequisiteCriteria.getCourseRelationType().equals("EDUCATION")) {
				return true;
			}
			// An empty history list finds no match and so also returns true.
			Long examPassedId = batchCourseRequisiteCriteria.getExamPassed().getId();
			EducationHistory educationHistory = educationHistorys.stream()
					.filter(eh -> examPassedId.equals(eh.getExamPassed().getId())).findAny().orElse(null);
			if(educationHistory==null) {
				return true;
			}

			if (!batchCourseRequisiteCriteria.getEducationFields().equals("NOT_OBTAIN")) {
				if(batchCourseRequisiteCriteria.getEducationFields().equals("OBTAIN"))
				{
					Integer checkValue;
					try {
						SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
								.filter(sub -> sub.getSubject().getValue().equals(batchCourseRequisiteCriteria.getSubject().getValue()))
								.findFirst().orElse(null);
						if(subjects == null) {
							return true;
						}
						checkValue = Integer.valueOf(subjects.getMarks());
						returnValue = checkEducationRequisites(batchCourseRequisiteCriteria, returnValue, educationHistory, checkValue);
						if(!returnValue) {
							preRequsiteSubjectMap.put(batchCourseRequisiteCriteria.getSubject().getId(), "OBTAIN");
						}
					} catch (NumberFormatException e) {
						return true;
					} 
				}
				else
				{
					return true;
				}
			} else {
				try {
					SubjectMarkInfo subjects = educationHistory.getSubjectMarkInfo().stream()
							.filter(sub -> sub.getSubject().getValue().equals(batchCourseRequisiteCriteria.getSubject().getValue()))
							.findFirst().orElse(null);
					if(subjects == null) {
						preRequsiteSubjectMap.put(batchCourseRequisiteCriteria.getSubject().getId(),"NOT_OBTAIN");
						return false;
					}
					returnValue = true;
				} catch (NumberFormatException e) {
					return true;
				} 
			}
			// Same parent-operator lookup as the course variant; the parent must be a LOGICAL node
			// already recorded in courseMap.
			if (courseMap.get(batchCourseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId()).equals("AND")) 
			{
				return obtainOrNotObtainSubject == null ? returnValue : obtainOrNotObtainSubject && returnValue;
				
			} else if (courseMap.get(batchCourseRequisiteCriteria.getBatchCourseRequisiteCriteria().getId()).equals("OR")) {
				return obtainOrNotObtainSubject == null ? returnValue : obtainOrNotObtainSubject || returnValue;
				
			} else {
				return obtainOrNotObtainSubject;
			}
		} else {
			return obtainOrNotObtainSubject;
		}
	}
}

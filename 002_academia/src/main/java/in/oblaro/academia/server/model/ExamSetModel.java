/*
 * Groups evaluation rules into four sets, one each for the method, sub type, type and plan levels.
 * Each level also has a matching map, keyed by a Long id, whose values are untyped maps. Every
 * collection starts empty, so callers can add to what a getter returns without a null check. The
 * getters hand back the live collections rather than copies. A setter replaces the whole
 * collection, and passing null makes the matching getter return null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.EvaluationRule;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExamSetModel {

	/**
	 * Fields have package access, so classes in this package can read or swap them without going
	 * through the accessors.
	 */
	Set<EvaluationRule> methodRule = new HashSet();
	Set<EvaluationRule> subTypeRule = new HashSet();
	Set<EvaluationRule> typeRule = new HashSet();
	Set<EvaluationRule> planRule = new HashSet();
	
	/**
	 * Inner maps use Object keys and values, so the compiler checks nothing about their contents,
	 * and readers must cast to whatever the filling code put in.
	 */
	Map<Long, Map<Object, Object>> methodParentRelationshipList = new HashMap();
	Map<Long, Map<Object, Object>> subTypeParentRelationshipList = new HashMap();
	Map<Long, Map<Object, Object>> typeParentRelationshipList = new HashMap();
	Map<Long, Map<Object, Object>> planParentRelationshipList = new HashMap();
	public Set<EvaluationRule> getMethodRule() {
		return methodRule;
	}
	public void setMethodRule(Set<EvaluationRule> methodRule) {
		this.methodRule = methodRule;
	}
	public Set<EvaluationRule> getSubTypeRule() {
		return subTypeRule;
	}
	public void setSubTypeRule(Set<EvaluationRule> subTypeRule) {
		this.subTypeRule = subTypeRule;
	}
	public Set<EvaluationRule> getTypeRule() {
		return typeRule;
	}
	public void setTypeRule(Set<EvaluationRule> typeRule) {
		this.typeRule = typeRule;
	}
	public Set<EvaluationRule> getPlanRule() {
		return planRule;
	}
	public void setPlanRule(Set<EvaluationRule> planRule) {
		this.planRule = planRule;
	}
	public Map<Long, Map<Object, Object>> getMethodParentRelationshipList() {
		return methodParentRelationshipList;
	}
	public void setMethodParentRelationshipList(Map<Long, Map<Object, Object>> methodParentRelationshipList) {
		this.methodParentRelationshipList = methodParentRelationshipList;
	}
	public Map<Long, Map<Object, Object>> getSubTypeParentRelationshipList() {
		return subTypeParentRelationshipList;
	}
	public void setSubTypeParentRelationshipList(Map<Long, Map<Object, Object>> subTypeParentRelationshipList) {
		this.subTypeParentRelationshipList = subTypeParentRelationshipList;
	}
	public Map<Long, Map<Object, Object>> getTypeParentRelationshipList() {
		return typeParentRelationshipList;
	}
	public void setTypeParentRelationshipList(Map<Long, Map<Object, Object>> typeParentRelationshipList) {
		this.typeParentRelationshipList = typeParentRelationshipList;
	}
	public Map<Long, Map<Object, Object>> getPlanParentRelationshipList() {
		return planParentRelationshipList;
	}
	public void setPlanParentRelationshipList(Map<Long, Map<Object, Object>> planParentRelationshipList) {
		this.planParentRelationshipList = planParentRelationshipList;
	}
	
	
	
}

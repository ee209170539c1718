/*
 * Bean that holds a search term, an optional row cap and a set of location ids, with plain
 * accessors and JAXB root-element support.
 */
package in.oblaro.academia.common.model;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SearchCriteriaModel {
	
	 private String term;
	 private Integer maxRows;
	 /**
	  * The set starts as an empty HashSet, so the getter returns a non-null set until a setter
	  * call replaces it. The getter returns this same set rather than a copy, so adding to the
	  * result changes this object.
	  */
	 private Set<Long> academyLocationId = new HashSet<>();

	
	
	 public String getTerm() {
		return term;
	}
	 public void setTerm(String term) {
		this.term = term;
	}
	 public Integer getMaxRows() {
		return maxRows;
	}
	 public void setMaxRows(Integer maxRows) {
		this.maxRows = maxRows;
	}
	public Set<Long> getAcademyLocationId() {
		return academyLocationId;
	}
	public void setAcademyLocationId(Set<Long> academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	
}

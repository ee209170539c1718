/*
 * Holds two lists of date and minutes pairs, planned and actual, which start empty, so the getters
 * return null only after a setter is given null.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

public class CourseProgressTrackerDetailData {
	/**
	 * Non-static inner class: each Data needs an enclosing instance, created as tracker.new
	 * Data().
	 */
	public class Data{
		private String date;
		private Long minutes;
		
		
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public Long getMinutes() {
			return minutes;
		}
		public void setMinutes(Long minutes) {
			this.minutes = minutes;
		}
	}
	
	private List<Data> planned = new ArrayList<CourseProgressTrackerDetailData.Data>();
	private List<Data> actual = new ArrayList<CourseProgressTrackerDetailData.Data>();
	
	public List<Data> getPlanned() {
		return planned;
	}
	public void setPlanned(List<Data> planned) {
		this.planned = planned;
	}
	public List<Data> getActual() {
		return actual;
	}
	public void setActual(List<Data> actual) {
		this.actual = actual;
	}
}

/*
 * Holds completed and remaining counts of courses and credits as four primitive counters.
 */
package in.oblaro.academia.server.model;

public class StudentCourseSummary {

	/**
	 * Primitive fields start at zero, so a fresh summary reports 0 courses and 0.0 credits, never
	 * null. Setters accept any value, including negatives, and nothing keeps completed plus
	 * remaining equal to a total.
	 */
	private int coursesCompleted = 0;
	private int coursesRemaining = 0;
	private float creditsCompleted = 0f;
	private float creditsRemaining = 0f;

	public int getCoursesCompleted() {
		return coursesCompleted;
	}

	public void setCoursesCompleted(int coursesCompleted) {
		this.coursesCompleted = coursesCompleted;
	}

	public int getCoursesRemaining() {
		return coursesRemaining;
	}

	public void setCoursesRemaining(int coursesRemaining) {
		this.coursesRemaining = coursesRemaining;
	}

	public float getCreditsCompleted() {
		return creditsCompleted;
	}

	public void setCreditsCompleted(float creditsCompleted) {
		this.creditsCompleted = creditsCompleted;
	}

	public float getCreditsRemaining() {
		return creditsRemaining;
	}

	public void setCreditsRemaining(float creditsRemaining) {
		this.creditsRemaining = creditsRemaining;
	}

}

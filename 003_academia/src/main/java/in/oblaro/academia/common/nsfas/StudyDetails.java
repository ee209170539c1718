/*
 * Binds a StudyDetails element. It holds cycle, level of study and campus as strings, three
 * yes-or-no flags for accommodation, travel and meals, and a nested Programmes element that has
 * its own type. JAXB reads and writes the public fields directly through field access, so it does
 * not call the accessors.
 */
package in.oblaro.academia.common.nsfas;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "StudyDetails")
@XmlAccessorType(XmlAccessType.FIELD)
public class StudyDetails {
	
	@XmlElement(name = "Cycle")
	public String cycle;
	
	@XmlElement(name = "LevelOfStudy")
	public String levelOfStudy;
	
	@XmlElement(name = "Campus")
	public String campus;
	
	/**
	 * The three flags are primitive booleans, so an absent element reads as false and cannot be
	 * told apart from an explicit false; marshalling writes all three every time.
	 */
	@XmlElement(name = "Accommodation")
	public boolean accommodation;
	
	@XmlElement(name = "Travel")
	public boolean travel;
	
	@XmlElement(name = "Meals")
	public boolean meals;
	
	/**
	 * Null when no Programmes element is present, unlike the flags above.
	 */
	@XmlElement(name = "Programmes")
	public NSFASApplicationProgrammesRS programmes;

	public StudyDetails() {
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public String getLevelOfStudy() {
		return levelOfStudy;
	}

	public void setLevelOfStudy(String levelOfStudy) {
		this.levelOfStudy = levelOfStudy;
	}

	public String getCampus() {
		return campus;
	}

	public void setCampus(String campus) {
		this.campus = campus;
	}

	public boolean getAccommodation() {
		return accommodation;
	}

	public void setAccommodation(boolean accommodation) {
		this.accommodation = accommodation;
	}

	public boolean getTravel() {
		return travel;
	}

	public void setTravel(boolean travel) {
		this.travel = travel;
	}

	public boolean getMeals() {
		return meals;
	}

	public void setMeals(boolean meals) {
		this.meals = meals;
	}

	public NSFASApplicationProgrammesRS getProgrammes() {
		return programmes;
	}

	public void setProgrammes(NSFASApplicationProgrammesRS programmes) {
		this.programmes = programmes;
	}
}

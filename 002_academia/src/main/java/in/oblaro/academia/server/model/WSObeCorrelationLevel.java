/*
 * Holds a named correlation level and its percentage on top of VersionableEntity; both are
 * nullable, and nothing checks the percentage's range.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.VersionableEntity;

public class WSObeCorrelationLevel extends VersionableEntity {

	private String levelName;

	private Double levelPercentage;

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public Double getLevelPercentage() {
		return levelPercentage;
	}

	public void setLevelPercentage(Double levelPercentage) {
		this.levelPercentage = levelPercentage;
	}	

}
